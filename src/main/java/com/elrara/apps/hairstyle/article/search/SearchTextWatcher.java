/*
 * Shows the search box's clear button while the box holds text. When the text becomes empty, it
 * hides the button and switches the screen back to the history panel, whether the text was cleared
 * by the clear button or by deleting the last character. Only the after-change hook is used.
 */
package com.elrara.apps.hairstyle.article.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

class SearchTextWatcher implements TextWatcher {
    final HairstyleSearchActivity activity;
    final ImageButton clearButton;

    SearchTextWatcher(HairstyleSearchActivity activity, ImageButton clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
            activity.showHistory();
        }
    }
}
