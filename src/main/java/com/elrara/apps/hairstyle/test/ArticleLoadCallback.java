/*
 * Request callback for the recommended-article query on the results screen. parse() turns the JSON
 * response into a list of articles through the activity's loader. onSuccess() casts that list back
 * and passes it on to fill the activity's shared list, adapter and state panel.
 */
package com.elrara.apps.hairstyle.test;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.libs.http.RequestCallback;

class ArticleLoadCallback implements RequestCallback {

    final HairstyleTestResultActivity activity;

    ArticleLoadCallback(HairstyleTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        showArticles((List<Article>) result);
    }

    @Override
    public Object parse(JSONObject responseData) throws JSONException {
        return parseArticles(responseData);
    }

    public List<Article> parseArticles(JSONObject responseData) throws JSONException {
        return activity.articleLoader.parseArticleList(responseData);
    }

    public void showArticles(List<Article> articles) {
        // Skips all view updates once the activity is finishing or destroyed, because the response
        // can arrive after the screen is gone.
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }

        // An empty list shows the empty state and leaves any earlier articles in place.
        if (articles.size() <= 0) {
            activity.showEmpty();
        } else {
            // Replaces the list rather than appending to it, so a retry does not duplicate
            // entries.
            activity.articles.clear();
            activity.articles.addAll(articles);
            activity.adapter.notifyDataSetChanged();
            activity.showList();
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        ToastUtils.show(activity, R.string.network_exception);
        activity.showError();
    }
}
