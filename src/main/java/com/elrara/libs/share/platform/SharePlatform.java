/*
 * Enumerates the share targets, each with a display label and a drawable resource id. Constants
 * that override getPlatformResId supply their own selector, and GENERIC falls back to 0.
 */
package com.elrara.libs.share.platform;

import com.elrara.libs.R;

public enum SharePlatform {
    GENERIC("generic"),
    SINA("新浪") {
        public int getPlatformResId() {
            return R.drawable.bg_wx_friend_selector;
        }
    },
    WEIXIN("微信好友") {
        public int getPlatformResId() {
            return R.drawable.bg_wx_friend_selector;
        }
    },
    CIRCLE("朋友圈") {
        public int getPlatformResId() {
            return R.drawable.bg_wx_friendster_selector;
        }
    },
    QQ("QQ好友") {
        public int getPlatformResId() {
            return R.drawable.bg_qq_selector;
        }
    };

    private String platformName;

    SharePlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Base result 0 means no drawable; only GENERIC uses it, since every other constant overrides
     * this method.
     */
    public int getPlatformResId() {
        return 0;
    }

    public static SharePlatform[] getDefaultSharePlatform() {
        // Builds a new array on each call, so a caller can change it without affecting later
        // calls.
        return new SharePlatform[]{CIRCLE, WEIXIN, QQ};
    }
}
