package com.elrara.libs.util;

import android.widget.ListView;

/**
 * Small helpers for views.
 */
public class ViewUtils {

    /**
     * Jumps the list back to its first row, header included.
     */
    public static void scrollToTop(ListView listView) {
        // Position 0 counts header views, so a header stays visible above the first data row.
        listView.setSelection(0);
    }
}
