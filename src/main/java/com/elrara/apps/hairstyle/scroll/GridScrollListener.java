package com.elrara.apps.hairstyle.scroll;

import android.widget.AbsListView;

/**
 * Watches the inner grid: reaching the last row asks the wrapper for the next page, and a new
 * scroll by the user lets a failed page load be tried again.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final ScrollGridView scrollGridView;

    GridScrollListener(ScrollGridView scrollGridView) {
        this.scrollGridView = scrollGridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any move by the user, dragging or flinging, clears a failed load, so the next end
        // reached tries again.
        if (scrollState != SCROLL_STATE_IDLE) {
            scrollGridView.onUserScroll();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer row is the last item, so this holds once the footer comes into view.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // This runs on every scroll step while the end shows; ScrollGridView's flags keep it
            // from loading the same page twice.
            scrollGridView.onScrolledToEnd();
        }
    }
}
