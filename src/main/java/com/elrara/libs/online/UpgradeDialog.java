/*
 * Builds the dialog from one UpgradeInfo and wires its two texts: the ok listener gets the url,
 * title and description for the download, and the cancel listener gets only the dialog.
 */
package com.elrara.libs.online;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.elrara.libs.R;

/**
 * Offers the new version: its title and description, "立即升级" to download it and "以后再说"
 * to close.
 */
class UpgradeDialog extends Dialog {

    UpgradeDialog(Activity activity, UpgradeInfo info) {
        super(activity);
        // Window features must be requested before setContentView, or the title bar can't be
        // dropped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);

        String title = info.getTitle();
        String desc = info.getDesc();

        TextView titleText = (TextView) findViewById(R.id.upgrade_title_txt);
        TextView descText = (TextView) findViewById(R.id.upgrade_desc_txt);
        TextView okText = (TextView) findViewById(R.id.upgrade_ok_txt);
        TextView cancelText = (TextView) findViewById(R.id.upgrade_cancel_txt);

        titleText.setText(title);
        descText.setText(desc);
        okText.setOnClickListener(
                new UpgradeOkListener(this, activity, info.getUrl(), title, desc));
        cancelText.setOnClickListener(new UpgradeCancelListener(this));
    }

}
