/*
 * Set on the cancel view in ShareDialog's constructor; dismissing leaves the share content as it
 * was set.
 */
package com.elrara.libs.share;

import android.view.View;

/**
 * "取消" closes the share panel.
 */
class ShareCancelListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
