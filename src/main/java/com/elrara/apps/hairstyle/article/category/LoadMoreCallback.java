/*
 * Handles the response to a next-page request. The parsed articles are appended to the activity's
 * list, the last one's id becomes the new next-page key, and the adapter is notified. An empty
 * page only ends the grid's load-more with a count of zero. On failure the load-more is marked
 * failed and a toast appears, while the content already shown stays.
 */
package com.elrara.apps.hairstyle.article.category;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.libs.http.RequestCallback;

class LoadMoreCallback implements RequestCallback {
    final HairstyleCategoryActivity activity;

    LoadMoreCallback(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        appendPage((List<Article>) result);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return parseArticles(json);
    }

    public void appendPage(List<Article> articles) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.gridView.finishLoadMore(articles.size());
        if (articles.size() != 0) {
            // With no new articles, nextPageKey keeps its old value, so the next load-more sends
            // the same cursor.
            activity.nextPageKey = articles.get(articles.size() - 1).getId();
            activity.articles.addAll(articles);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.gridView.failLoadMore();
        ToastUtils.show(activity, R.string.error_unknown_hint);
    }

    public List<Article> parseArticles(JSONObject json) throws JSONException {
        return activity.articleApi.parseArticleList(json);
    }

}
