/*
 * Shares web pages through the WeChat SDK. The constructor creates and registers an API handle
 * from the config's app id. share then builds a webpage message and sends it to a chat or to the
 * timeline.
 */
package com.elrara.share.wechat;

import android.content.Context;

import com.infra.lib.share.SharePlatform;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeChatPlatform implements SharePlatform {

    private final String platformName = "PlatformTencentWX";

    private Context context;
    private WeChatConfig config;
    private IWXAPI api;

    public WeChatPlatform(Context context, WeChatConfig config) {
        this.context = context;
        this.config = config;
        registerApi();
    }

    /**
     * A null config leaves api null, which makes every later share call return false.
     */
    private void registerApi() {
        if (null != config) {
            String appId = config.getAppId();
            if (appId == null) {
                appId = "";
            }
            api = WXAPIFactory.createWXAPI(context, appId, true);
            if (null != api) {
                api.registerApp(appId);
            }
        }
    }

    /**
     * Shares a web page to a WeChat chat, or to the friends' timeline when timeline is true.
     * Returns false when the WeChat app is not installed (or does not take the request).
     */
    public boolean share(String title, String desc, String url, boolean timeline) {
        if (null == api || !api.isWXAppInstalled()) {
            return false;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix webpage plus the current time in milliseconds, so calls
        // made in different milliseconds get distinct ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
