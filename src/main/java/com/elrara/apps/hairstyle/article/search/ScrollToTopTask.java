package com.elrara.apps.hairstyle.article.search;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Scrolls the result grid back to its first item and resets its loading state.
 */
class ScrollToTopTask implements Runnable {
    final SearchCallback callback;

    ScrollToTopTask(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((GridViewWithHeaderAndFooter) callback.activity.resultGrid.getRefreshableView()).requestFocus();
        ((GridViewWithHeaderAndFooter) callback.activity.resultGrid.getRefreshableView()).setSelection(0);
        callback.activity.resultGrid.resetState();
    }
}
