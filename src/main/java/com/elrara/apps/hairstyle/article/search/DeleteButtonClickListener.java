/*
 * Forwards a tap on one history row's delete icon to the adapter's delete listener, along with the
 * row position captured when the row was bound.
 */
package com.elrara.apps.hairstyle.article.search;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    DeleteButtonClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter may have no listener set, and then the tap does nothing.
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(position);
        }
    }
}
