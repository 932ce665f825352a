/*
 * Set on the cancel text by UpgradeDialog; after dismissal, only a new checkUpgrade reply can show
 * the offer again.
 */
package com.elrara.libs.online;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the upgrade dialog without downloading.
 */
class UpgradeCancelListener implements View.OnClickListener {

    final Dialog dialog;

    UpgradeCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
