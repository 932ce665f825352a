/*
 * Forwards each link delivered by the link fetcher to LinkRouter, using the main activity as the
 * launch context.
 */
package com.elrara.apps.hairstyle;

import com.elrara.libs.link.OnLinkListener;

class PushLinkListener implements OnLinkListener {
    final MainActivity activity;

    PushLinkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlReceived(String url) {
        LinkRouter.handleLink(activity, url);
    }
}
