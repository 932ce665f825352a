/*
 * Dismisses the keyboard when the result grid is touched, returning false so that the grid still
 * handles the touch itself.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.MotionEvent;
import android.view.View;

class ResultTouchListener implements View.OnTouchListener {
    final HairstyleSearchActivity activity;

    ResultTouchListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return false;
    }
}
