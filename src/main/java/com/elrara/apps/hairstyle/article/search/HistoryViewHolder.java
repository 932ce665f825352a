/*
 * Caches a history row's title and delete icon so that recycled rows skip repeated view lookups.
 */
package com.elrara.apps.hairstyle.article.search;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
    final HistoryAdapter adapter;
    TextView titleView;
    ImageView iconView;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
