package com.elrara.share.wechat;

import android.content.Context;

import com.infra.lib.share.SharePlatform;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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


}
