/*
 * Dismisses the keyboard whenever the view it is attached to is touched.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final HairstyleSearchActivity activity;

    KeyboardHideTouchListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
