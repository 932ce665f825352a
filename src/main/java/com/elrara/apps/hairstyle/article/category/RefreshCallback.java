/*
 * Handles the response to a pull-to-refresh request. The activity's list is replaced with the
 * parsed articles, the next-page key moves to the last article's id, and the state view switches
 * to content or empty. On failure only the refresh indicator is marked failed and a toast appears,
 * so the list on screen stays.
 */
package com.elrara.apps.hairstyle.article.category;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.libs.http.RequestCallback;

class RefreshCallback implements RequestCallback {
    final HairstyleCategoryActivity activity;

    RefreshCallback(HairstyleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        showRefreshed((List<Article>) result);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return parseArticles(json);
    }

    public void showRefreshed(List<Article> articles) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        if (articles.size() != 0) {
            activity.nextPageKey = articles.get(articles.size() - 1).getId();
            activity.showContent();
        } else {
            activity.showEmpty();
        }
        // Unlike FirstPageCallback, the list is cleared and rebuilt even when the response is
        // empty, so the grid behind the empty state is emptied too.
        activity.gridView.finishRefresh(articles.size());
        activity.articles.clear();
        activity.articles.addAll(articles);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.gridView.failRefresh();
        ToastUtils.show(activity, R.string.error_unknown_hint);
    }

    public List<Article> parseArticles(JSONObject json) throws JSONException {
        return activity.articleApi.parseArticleList(json);
    }
}
