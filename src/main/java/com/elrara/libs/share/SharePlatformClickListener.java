/*
 * Routes a tap on a grid cell to the dialog: the tapped position picks the platform from the same
 * adapter the grid shows, and ShareDialog.shareTo does the sharing.
 */
package com.elrara.libs.share;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a platform shares on it.
 */
class SharePlatformClickListener implements AdapterView.OnItemClickListener {

    final ShareDialog dialog;
    final SharePlatformAdapter adapter;

    SharePlatformClickListener(ShareDialog dialog, SharePlatformAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.shareTo(adapter.getItem(position));
    }
}
