/*
 * Turns a tap on a history row into a search for that keyword by passing the row position to the
 * activity, which bounds-checks it.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryListItemClickListener implements AdapterView.OnItemClickListener {
    final HairstyleSearchActivity activity;

    HistoryListItemClickListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectHistory(position);
    }
}
