package com.elrara.apps.hairstyle.util;

import android.app.Activity;
import android.content.Context;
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
        // Focus comes first, because the keyboard opens for the view that has focus.
        view.requestFocus();
        getInputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Takes the keyboard down from the view's window.
     */
    public void hide(View view) {
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
