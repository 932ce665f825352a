/*
 * Handles the response to the first category request. parse turns the JSON into articles through
 * the activity's HairstyleApi. On success the activity's list is replaced, the last article's id
 * is saved as the next-page key, and the state view switches to content or empty. On failure the
 * grid's refresh ends, the error state shows, and a toast appears.
 */
package com.elrara.apps.hairstyle.article.category;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.libs.http.RequestCallback;

class FirstPageCallback implements RequestCallback {
    final HairstyleCategoryActivity activity;

    FirstPageCallback(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        showFirstPage((List<Article>) result);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return parseArticles(json);
    }

    public void showFirstPage(List<Article> articles) {
        // Skips all view updates once the activity is closing, because the response can arrive
        // after finish.
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.gridView.finishRefresh(articles.size());
        if (articles.size() != 0) {
            activity.showContent();
            activity.gridView.setVisibility(View.VISIBLE);
            // The last article's id becomes the cursor for loadNextPage; for example, ids a, b, c
            // leave nextPageKey as c.
            activity.nextPageKey = articles.get(articles.size() - 1).getId();
            activity.articles.clear();
            activity.articles.addAll(articles);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showEmpty();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.gridView.failRefresh();
        activity.stateHelper.showError();
        ToastUtils.show(activity, R.string.error_unknown_hint);
    }

    public List<Article> parseArticles(JSONObject json) throws JSONException {
        return activity.articleApi.parseArticleList(json);
    }
}
