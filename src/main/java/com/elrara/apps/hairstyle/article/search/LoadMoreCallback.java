/*
 * Handles responses for follow-up result pages. Parsing stores the next paging track and hasMore
 * flag on the activity. The success path then appends the articles to the shared list and tells
 * the grid how many arrived. Success and failure updates are both skipped once the activity is
 * finishing or destroyed.
 */
package com.elrara.apps.hairstyle.article.search;

import java.util.List;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.util.JsonUtils;
import com.elrara.libs.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback implements RequestCallback {
    final HairstyleSearchActivity activity;

    LoadMoreCallback(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        onPageLoaded((List<Article>) data);
    }

    @Override
    public List<Article> parse(JSONObject json) throws JSONException {
        return parseResponse(json);
    }

    public void onPageLoaded(List<Article> nextPage) {
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            // When hasMore isn't 1 the grid is told that zero items arrived; e.g. a last page of 6
            // articles with hasMore 0 reports 0.
            activity.resultGrid.finishLoadMore(activity.hasMore == 1 ? nextPage.size() : 0);
            activity.articles.addAll(nextPage);
            activity.articleAdapter.notifyDataSetChanged();
        }
    }

    public List<Article> parseResponse(JSONObject response) throws JSONException {
        // Overwrites the shared paging state; the next onLoadMore sends this track.
        activity.searchTrack = JsonUtils.getString(response, "track");
        activity.hasMore = JsonUtils.getInt(response, "hasMore");
        return activity.articleApi.parseArticleList(response);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            ToastUtils.show(activity, R.string.default_fail_hint);
            activity.resultGrid.failLoadMore();
        }
    }
}
