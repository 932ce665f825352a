package com.elrara.share.wechat;

public class WeChatConfig implements com.infra.lib.share.SharePlatformConfig {
    private String appId;

    private WeChatConfig() {

    }

    public String getAppId() {
        return appId;
    }
}
