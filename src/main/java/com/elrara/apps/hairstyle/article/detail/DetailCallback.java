/*
 * Handles the article detail response for HairstyleDetailActivity, with parse handing the JSON to
 * the activity's HairstyleApi. On success the detail is stored on the activity, the list and
 * content state are shown, the header title and cover are filled, the footer is added, and the
 * items are bound through a DetailAdapter. On failure the activity either closes with a toast or
 * shows the error state.
 */
package com.elrara.apps.hairstyle.article.detail;

import android.view.View;

import com.lib.base.core.util.ScreenUtils;
import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.DetailAdapter;
import com.elrara.libs.image.ImageLoader;
import com.elrara.libs.http.RequestCallback;
import com.elrara.libs.display.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DetailCallback implements RequestCallback {
    final HairstyleDetailActivity activity;

    DetailCallback(HairstyleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        showDetail((ArticleDetail) result);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return parseDetail(json);
    }

    public void showDetail(ArticleDetail articleDetail) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        activity.detail = articleDetail;
        activity.listView.setVisibility(View.VISIBLE);
        if (activity.stateHelper != null) {
            activity.stateHelper.showContent();
        }
        activity.headerTitle.setText(activity.detail.getCover().getTitle());
        int padding = DensityUtils.dpToPx(activity, 21f);
        // The cover spans the screen width minus 21dp, and its height follows the cover ratio. For
        // example, a 1080px screen at density 3 gives a width of 1080 - 63 = 1017, and a ratio of
        // 1.5 gives a height of 678.
        int width = ScreenUtils.getScreenWidth(activity) - padding;
        String url = activity.detail.getCover().getImageUrl();
        activity.coverImage.getLayoutParams().width = width;
        activity.coverImage.getLayoutParams().height = (int) (width / activity.detail.getCover().getAspectRatio());
        ImageLoader.display(url, activity.coverImage, "type_no_default_image");
        activity.listView.addFooterView(activity.footerView);
        DetailAdapter adapter = new DetailAdapter(activity, activity.detail.getItems());
        activity.listView.setAdapter(adapter);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing() || activity.isActivityDestroyed()) {
            return;
        }
        // Code 125 means the article no longer exists, so the activity closes and a toast says the
        // content was deleted; any other code shows the error state.
        if (errorCode == 125) {//status=125文章不存在
            activity.finish();
            ToastUtils.show(activity,"该内容已被删除~");
        } else {
            activity.stateHelper.showError();
            ToastUtils.show(activity, R.string.error_unknown_hint);
        }
    }

    public ArticleDetail parseDetail(JSONObject json) throws JSONException {
        return activity.articleApi.parseArticleDetail(json);
    }
}
