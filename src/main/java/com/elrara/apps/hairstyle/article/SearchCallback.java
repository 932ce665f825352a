/*
 * Handles the result of a pull-to-refresh request. Parsing goes through the activity's api.
 * Success stores the list as fetchedArticles and calls showRefreshed. Failure ends the grid's
 * refresh with failRefresh and shows a toast. Both results are ignored once the activity is
 * finishing or destroyed.
 */
package com.elrara.apps.hairstyle.article;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.libs.http.RequestCallback;

class SearchCallback implements RequestCallback {
    final HairstyleSetActivity activity;

    SearchCallback(HairstyleSetActivity activity) {
        this.activity = activity;
    }


    public void onSearchLoaded(List<Article> articles) {
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            activity.fetchedArticles = articles;
            activity.showRefreshed();
        }
    }

    @Override
    public void onFailure(int errCode, String msg) {
        if (!activity.isFinishing() && !activity.isActivityDestroyed()) {
            activity.gridView.failRefresh();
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
        onSearchLoaded((List<Article>)data);

    }
}
