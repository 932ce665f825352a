/*
 * Registering this on the loading view makes that view clickable, so taps on it are consumed there
 * instead of reaching the views behind.
 */
package com.elrara.apps.hairstyle.article;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final HairstyleSetActivity activity;

    NoOpClickListener(HairstyleSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
