package com.elrara.apps.hairstyle.state;

/**
 * Told when the retry button of the tips panel is tapped.
 */
public interface RetryListener {
    /**
     * Runs from the button's click, on the main thread.
     */
    void onRetry();
}
