/*
 * Connects the history adapter's delete callback to the search activity, which removes the keyword
 * at that position from stored history.
 */
package com.elrara.apps.hairstyle.article.search;

class DeleteHistoryListener implements OnHistoryDeleteListener {
    final HairstyleSearchActivity activity;

    DeleteHistoryListener(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        activity.removeHistory(position);
    }
}
