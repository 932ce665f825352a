package com.elrara.libs.online;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);

        String title = titleOf(info);
        String desc = info.getDesc() == null ? "" : info.getDesc();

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

    /**
     * The server's title, or "发现新版本" with the version name when it sends none.
     */
    private static String titleOf(UpgradeInfo info) {
        if (!TextUtils.isEmpty(info.getTitle())) {
            return info.getTitle();
        }
        if (!TextUtils.isEmpty(info.getVersionName())) {
            return "发现新版本 " + info.getVersionName();
        }
        return "发现新版本";
    }
}
