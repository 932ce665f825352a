/*
 * Handles clicks on the main screen's views by view id. The promo image opens PromoManager, the
 * two buttons launch the test and set pages, and the ad container opens the app wall in
 * BrowserActivity. Any other id is ignored.
 */
package com.elrara.apps.hairstyle;

import android.view.View;

import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.browser.BrowserActivity;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.libs.promo.PromoManager;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hairstyle_promo: {
                PromoManager.open(activity);
                break;
            }
            case R.id.hs_love_test_btn: {
                HairstyleTestActivity.launch(activity);
                break;
            }
            case R.id.hairstyle_set_button: {
                HairstyleSetActivity.start(activity);
                break;
            }
            case R.id.hairstyle_set_ad: {
                // A relative path carrying the same app id 1006 that HairStyleApplication passes
                // to AppConfig.init.
                String url = "/appwall.html?appId=1006&deviceType=1";
                BrowserActivity.launch(activity, "更多女神必备app", url);
                break;
            }
        }
    }
}
