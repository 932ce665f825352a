package com.elrara.libs.link;

/**
 * Hears the link that LinkFetcher got from the server.
 */
public interface OnLinkListener {

    /**
     * Called on the main thread with a trimmed, non-empty link.
     */
    void onUrlReceived(String url);
}
