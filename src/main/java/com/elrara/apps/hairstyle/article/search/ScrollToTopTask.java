/*
 * Focuses the result grid's inner view, selects its first item to scroll back to the top, then
 * resets the grid's state after a new search.
 */
package com.elrara.apps.hairstyle.article.search;


class ScrollToTopTask implements Runnable {
    final SearchCallback callback;

    ScrollToTopTask(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.resultGrid.getRefreshableView().requestFocus();
        callback.activity.resultGrid.getRefreshableView().setSelection(0);
        callback.activity.resultGrid.resetState();
    }
}
