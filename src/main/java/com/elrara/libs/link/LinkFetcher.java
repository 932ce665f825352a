package com.elrara.libs.link;

import android.content.Context;

import com.elrara.libs.config.AppConfig;
import com.elrara.libs.http.HttpRequest;

/**
 * Asks the server for a link to open at start. Only a non-empty link reaches the listener, on
 * the main thread.
 */
public class LinkFetcher {

    private static final String LINK_PATH = "/mobi/v1/link.json";

    private final Context context;

    public LinkFetcher(Context context) {
        this.context = context;
    }

    /**
     * Every call sends a new request. A null listener still sends it, and the link is then
     * dropped.
     */
    public void fetch(OnLinkListener listener) {
        HttpRequest.create(context, AppConfig.baseUrl + LINK_PATH,
                new LinkRequestCallback(listener)).send();
    }
}
