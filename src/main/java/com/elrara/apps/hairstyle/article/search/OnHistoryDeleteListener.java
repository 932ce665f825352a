/*
 * Callback for deleting one stored keyword, given by its index in the history list.
 */
package com.elrara.apps.hairstyle.article.search;

public interface OnHistoryDeleteListener {
    void onDelete(int keywordIndex);
}
