/*
 * Acts on the splash timer's delayed message. It opens the next screen chosen by the subclass and
 * finishes the splash.
 */
package com.elrara.libs.splashscreen;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashJumpHandler extends Handler {

    final SplashScreenActivity activity;

    SplashJumpHandler(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // If canJump is false the message is dropped and the splash stays open.
                if (activity.canJump) {
                    Intent intent = new Intent(activity, activity.getNextActivityClass());
                    // Clear-top plus single-top brings an existing instance of the next activity
                    // forward instead of stacking a duplicate.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
