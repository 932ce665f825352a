/*
 * Click handler for the results screen. The close button only finishes the screen, while the
 * return button finishes it with result 1 so the quiz steps behind it close too.
 */
package com.elrara.apps.hairstyle.test;

import android.view.View;

import com.elrara.apps.hairstyle.R;

class ResultClickListener implements View.OnClickListener {

    final HairstyleTestResultActivity activity;

    ResultClickListener(HairstyleTestResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_btn_close:
                activity.finish();
                break;
            case R.id.btn_return:
                activity.finishWithResult();
                break;
        }

    }
}
