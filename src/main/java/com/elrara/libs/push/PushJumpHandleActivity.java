package com.elrara.libs.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrara.libs.common.BaseActivity;

/**
 * A screen that push notifications open. The link in the intent's EXTRA_LINK, on create and on
 * each new intent, goes to handlePushJump.
 */
public class PushJumpHandleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchPushLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest push rather than the one that created the
        // screen.
        setIntent(intent);
        dispatchPushLink(intent);
    }

    /**
     * Does nothing here; screens that follow push links override it.
     */
    protected void handlePushJump(String pushUrl) {
    }

    private void dispatchPushLink(Intent intent) {
        String link = intent.getStringExtra(PushHelper.EXTRA_LINK);
        // PushReceiver puts "" when a push has no link. Both that and null are skipped.
        if (!TextUtils.isEmpty(link)) {
            handlePushJump(link);
        }
    }
}
