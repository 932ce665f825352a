package com.elrara.apps.hairstyle.scroll;

/**
 * Told by ScrollGridView when the user pulls the grid down to refresh it, and when the grid is
 * scrolled to its last row and the next page should be loaded.
 */
public interface RefreshListener {
    void onRefresh();

    /**
     * ScrollGridView counts a load as running until a finish or fail call comes.
     */
    void onLoadMore();
}
