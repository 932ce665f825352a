package com.elrara.apps.hairstyle.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

/**
 * One loading dialog (a spinner and a message) at a time, shown over an activity while a request
 * runs.
 */
public class LoadingDialogHelper {

    private static Dialog dialog;

    private LoadingDialogHelper() {
    }

    /**
     * Replaces a dialog that is still showing. Nothing is shown over a finishing activity.
     */
    public static void show(Activity activity, String msg) {
        // Dismissed first, so even a finishing activity loses the old dialog, and only one dialog
        // is ever kept.
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        Dialog loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.common_progress_dialog);
        // Only the layout's own box shows, not the dialog frame around it.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView content = (TextView) loadingDialog.findViewById(R.id.progress_dialog_content);
        content.setText(msg);
        // Touching outside does not close it, but Back still can, and so does dismiss().
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        dialog = loadingDialog;
    }

    /**
     * Safe when no dialog is showing.
     */
    public static void dismiss() {
        Dialog loadingDialog = dialog;
        // Cleared before dismissing, so the static field never points to a closed dialog.
        dialog = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
