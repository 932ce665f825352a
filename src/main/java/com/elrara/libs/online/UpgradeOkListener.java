/*
 * Holds what the ok text needs: the activity, url, title and description for DownloadHelper, plus
 * the dialog to close.
 */
package com.elrara.libs.online;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elrara.libs.download.DownloadHelper;

/**
 * Starts downloading the new version and closes the upgrade dialog.
 */
class UpgradeOkListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;
    final String url;
    final String title;
    final String desc;

    UpgradeOkListener(Dialog dialog, Activity activity, String url, String title, String desc) {
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onClick(View view) {
        // The download call comes first and the dialog closes afterwards, both on the click's main
        // thread.
        DownloadHelper.download(activity, url, title, desc);
        dialog.dismiss();
    }
}
