/*
 * Callback interface with a single method that receives the clicked footer view.
 */
package com.elrara.apps.hairstyle.scroll.footer;

import android.view.View;

public interface FooterClickListener {
    void onFooterClick(View v);
}
