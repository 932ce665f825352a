package com.elrara.libs.share.config;

/**
 * Keeps the app ids that sharing needs: WeChat's and Tencent's (QQ).
 */
public class ShareSetup {

    private static String weChatAppId = "";
    private static String tencentAppId = "";

    public static void init(String weChatAppId, String tencentAppId) {
        ShareSetup.weChatAppId = weChatAppId == null ? "" : weChatAppId;
        ShareSetup.tencentAppId = tencentAppId == null ? "" : tencentAppId;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static String getTencentAppId() {
        return tencentAppId;
    }
}
