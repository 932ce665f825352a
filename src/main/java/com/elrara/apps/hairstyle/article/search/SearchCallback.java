/*
 * Handles the response to a new search. Parsing stores the paging track and hasMore flag on the
 * activity. Success replaces the result list, shows the results view and scrolls the grid back to
 * the top. Failure dismisses the loading dialog and shows a toast.
 */
package com.elrara.apps.hairstyle.article.search;

import java.util.List;

import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.util.JsonUtils;
import com.elrara.apps.hairstyle.util.LoadingDialogHelper;
import com.elrara.libs.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SearchCallback implements RequestCallback {
    final HairstyleSearchActivity activity;

    SearchCallback(HairstyleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        onSearchLoaded((List<Article>) data);
    }

    @Override
    public List<Article> parse(JSONObject json) throws JSONException {
        return parseResponse(json);
    }

    public void onSearchLoaded(List<Article> results) {
        // When hasMore isn't 1 the grid is told zero items arrived; e.g. 20 results with hasMore 1
        // report 20.
        activity.resultGrid.finishLoadMore(activity.hasMore == 1 ? results.size() : 0);
        LoadingDialogHelper.dismiss();
        // Clearing before adding leaves the list with this search's first page alone, dropping
        // pages from an earlier keyword.
        activity.articles.clear();
        activity.articles.addAll(results);
        activity.articleAdapter.notifyDataSetChanged();
        activity.showResults();
        // Posted so that the scroll runs on a later pass of the UI thread, after the adapter
        // change has been handled.
        activity.resultGrid.post(new ScrollToTopTask(this));
    }

    public List<Article> parseResponse(JSONObject response) throws JSONException {
        activity.searchTrack = JsonUtils.getString(response, "track");
        activity.hasMore = JsonUtils.getInt(response, "hasMore");
        return activity.articleApi.parseArticleList(response);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        LoadingDialogHelper.dismiss();
        ToastUtils.show(activity, R.string.default_fail_hint);
        activity.resultGrid.failLoadMore();
    }
}
