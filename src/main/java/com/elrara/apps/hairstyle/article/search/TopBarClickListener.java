/*
 * Dispatches clicks from the back arrow, search button and clear button by view id: back closes
 * the screen, search submits the query, clear empties the box.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.View;

import com.elrara.apps.hairstyle.R;

class TopBarClickListener implements View.OnClickListener {
    final HairstyleSearchActivity activity;

    TopBarClickListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_view:
                activity.finish();
                break;
            case R.id.iv_searchview_button:
                activity.submitSearch();
                break;
            // Setting empty text fires the text watcher, which hides this button and shows the
            // history panel.
            case R.id.iv_searchview_edit_clear:
                activity.showKeyboard();
                activity.searchEditText.setText("");
                break;
        }
    }
}
