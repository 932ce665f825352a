package com.elrara.libs.splashscreen;

/**
 * Hears splash data, from the cache or from the server.
 */
public interface SplashEntityListener {

    /**
     * The entity may already be expired, so check getExpirationTime before showing it.
     */
    void onSplashLoaded(SplashScreenEntity entity);
}
