package com.elrara.libs.share.config;

/**
 * Keeps the WeChat app id that sharing needs.
 */
public class ShareSetup {

    private static String weChatAppId = "";

    public static void init(String weChatAppId, String tencentAppId) {
        // A null id is stored as "", so getWeChatAppId never returns null.
        ShareSetup.weChatAppId = weChatAppId == null ? "" : weChatAppId;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }
}
