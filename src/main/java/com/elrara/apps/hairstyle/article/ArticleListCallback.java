/*
 * Handles the activity's initial article-list request. parse turns the response JSON into articles
 * through the activity's api. onSuccess stores them as fetchedArticles and calls showArticles.
 * onFailure switches the status view to its error state and shows a toast.
 */
package com.elrara.apps.hairstyle.article;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.libs.http.RequestCallback;

class ArticleListCallback implements RequestCallback {
    final HairstyleSetActivity activity;

    ArticleListCallback(HairstyleSetActivity activity) {
        this.activity = activity;
    }

    public void onArticlesLoaded(List<Article> articles) {
        // All UI work is skipped when the activity is finishing or destroyed, because the response
        // can arrive after the screen has closed.
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            activity.fetchedArticles = articles;
            activity.showArticles();
        }
    }

    @Override
    public void onFailure(int errCode, String msg) {
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            activity.statusView.showError();
            ToastUtils.show(activity, R.string.online_loading_text);
        }
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return parseList(json);
    }

    public List<Article> parseList(JSONObject json) throws JSONException {
        return activity.api.parseArticleList(json);
    }

    @Override
    public void onSuccess(Object data) {
        onArticlesLoaded((List<Article>)data);
    }
}
