package com.elrara.libs.common;

import android.app.Activity;

/**
 * Base screen of the libraries and the app. It remembers when it has been destroyed, so replies
 * that arrive late can leave its views alone.
 */
public class BaseActivity extends Activity {

    private boolean activityDestroyed = false;

    /**
     * True from onDestroy on, for the rest of this instance's life.
     */
    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy(), so code running during teardown already sees it.
        activityDestroyed = true;
        super.onDestroy();
    }
}
