/*
 * Immutable value built by UpgradeCallback.parse; versionCode is compared with the installed code,
 * while title, desc and url fill UpgradeDialog and the download.
 */
package com.elrara.libs.online;

/**
 * The newest version as the server describes it.
 */
class UpgradeInfo {

    private final int versionCode;
    private final String title;
    private final String desc;
    private final String url;

    UpgradeInfo(int versionCode, String title, String desc, String url) {
        this.versionCode = versionCode;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    int getVersionCode() {
        return versionCode;
    }

    String getTitle() {
        return title;
    }

    String getDesc() {
        return desc;
    }

    String getUrl() {
        return url;
    }
}
