/*
 * Holds the WeChat app id for WeChatPlatform. Instances come only from create, and a null id is
 * later registered as an empty string.
 */
package com.elrara.share.wechat;

public class WeChatConfig implements com.infra.lib.share.SharePlatformConfig {
    private String appId;

    private WeChatConfig() {

    }

    public static WeChatConfig create(String appId) {
        WeChatConfig config = new WeChatConfig();
        config.appId = appId;
        return config;
    }

    public String getAppId() {
        return appId;
    }
}
