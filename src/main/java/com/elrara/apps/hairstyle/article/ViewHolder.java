/*
 * Caches DetailAdapter row views: stepText and detailText for text rows, and imageView for image
 * rows.
 */
package com.elrara.apps.hairstyle.article;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView imageView;
    TextView stepText;
    TextView detailText;
}
