// Stand-in for the WeChat SDK's WXAPIFactory: there is no WeChat app here, so the API it makes
// reports WeChat as not installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static class NoWeChatApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always false; the WeChat SDK checks the device.
            return false;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            return false;
        }
    }
}
