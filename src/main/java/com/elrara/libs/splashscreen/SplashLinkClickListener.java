package com.elrara.libs.splashscreen;

import android.content.Intent;
import android.view.View;

import com.elrara.libs.push.PushHelper;

/**
 * A tap on the splash ad: stops the timed jump, opens the next screen with the ad's link in
 * PushHelper.EXTRA_LINK (the next screen follows it as it follows a push link) and finishes the
 * splash.
 */
class SplashLinkClickListener implements View.OnClickListener {

    final SplashScreenActivity activity;
    final String link;

    SplashLinkClickListener(SplashScreenActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // This is cleared first so the timed jump does not also start the next screen.
        activity.canJump = false;

        Intent intent = new Intent(activity, activity.getNextActivityClass());
        intent.putExtra(PushHelper.EXTRA_LINK, link);
        // These two flags reuse a running instance of the next screen, which gets the link in
        // onNewIntent instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
