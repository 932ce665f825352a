/*
 * Click handler for the quiz steps. The close button finishes only the current step, and each of
 * the five option images passes its tag string to onOptionSelected().
 */
package com.elrara.apps.hairstyle.test;

import android.view.View;

import com.elrara.apps.hairstyle.R;

class StepClickListener implements View.OnClickListener {

    final HairstyleTestActivity activity;

    StepClickListener(HairstyleTestActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                activity.finish();
                break;
            case R.id.test_option_1:
            case R.id.test_option_2:
            case R.id.test_option_3:
            case R.id.test_option_4:
            case R.id.test_option_5:
                // The cast matches the String tags that the step's show method set on each image.
                activity.onOptionSelected((String) view.getTag());
                break;
        }
    }
}
