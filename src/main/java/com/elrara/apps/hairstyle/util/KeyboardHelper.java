package com.elrara.apps.hairstyle.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view of the activity.
 */
public class KeyboardHelper {

    private Activity activity;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Focuses the view and brings the keyboard up for it.
     */
    public void show(View view) {
        InputMethodManager imm = getInputMethodManager();
        if (view == null || imm == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Takes the keyboard down from the view's window; without a view, from the focused one.
     */
    public void hide(View view) {
        InputMethodManager imm = getInputMethodManager();
        if (imm == null) {
            return;
        }
        if (view == null && activity != null) {
            view = activity.getCurrentFocus();
        }
        if (view == null) {
            return;
        }
        IBinder token = view.getWindowToken();
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    private InputMethodManager getInputMethodManager() {
        if (activity == null) {
            return null;
        }
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
