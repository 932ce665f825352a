/*
 * Runs a search for the text of a tapped hot-tag button: it hides the keyboard, copies the text
 * into the search box with the cursor at its end, then searches.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.View;
import android.widget.TextView;

class HotTagClickListener implements View.OnClickListener {
    final HairstyleSearchActivity activity;

    HotTagClickListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        String keyword = ((TextView) view).getText().toString();
        activity.searchEditText.setText(keyword);
        activity.searchEditText.setSelection(keyword.length());
        activity.search(keyword);
    }
}
