/*
 * Runnable posted shortly after the splash activity is created; when run, it arms the 2500 ms jump
 * timer.
 */
package com.elrara.libs.splashscreen;

class SplashStartTask implements Runnable {

    final SplashScreenActivity activity;

    SplashStartTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startJumpTimer();
    }
}
