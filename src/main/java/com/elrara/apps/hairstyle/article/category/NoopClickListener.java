/*
 * A click listener that does nothing; it is set on the category state view so taps on it are
 * consumed there.
 */
package com.elrara.apps.hairstyle.article.category;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final HairstyleCategoryActivity activity;

    NoopClickListener(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

}
