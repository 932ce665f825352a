package com.elrara.apps.hairstyle.state;

import android.view.View;

/**
 * Passes a tap on the retry button on to the controller's retry listener.
 */
class RetryClickListener implements View.OnClickListener {
    final StateViewController controller;

    RetryClickListener(StateViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The controller ignores the tap when no retry listener is set.
        controller.retry();
    }
}
