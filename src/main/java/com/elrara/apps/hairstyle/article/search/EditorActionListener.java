/*
 * Lets the soft keyboard's search action submit the typed query through the activity.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final HairstyleSearchActivity activity;

    EditorActionListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action id starts a query; any other action returns true, which reports
        // it as handled without doing anything.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.submitSearch();
            return false;
        }
        return true;
    }
}
