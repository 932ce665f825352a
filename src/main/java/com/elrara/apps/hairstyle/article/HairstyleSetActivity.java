/*
 * Sets up the article grid screen and drives its two loading paths. onCreate binds the views and
 * header, builds the status controller and the api, attaches the adapter over articles, and
 * requests the list through ArticleListCallback, which ends in showArticles. A pull to refresh
 * goes through ListRefreshListener to refreshArticles, whose SearchCallback ends in showRefreshed.
 * Both callbacks first set fetchedArticles. The show methods then copy it into articles, the list
 * the adapter holds, and notify the adapter.
 */
package com.elrara.apps.hairstyle.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.category.HairstyleCategoryActivity;
import com.elrara.apps.hairstyle.article.search.HairstyleSearchActivity;
import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.apps.hairstyle.state.StateViewController;
import com.elrara.dsp.dtdsp.DspIconDescView;
import com.elrara.libs.common.BaseActivity;
import com.elrara.libs.share.ShareDialog;
import com.elrara.libs.share.content.ShareContentBinder;
import com.elrara.libs.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发型技巧列表页面
 *
 * Screen listing hairstyle articles in a grid under a header of category buttons, search bar
 * and ad.
 */
public class HairstyleSetActivity extends BaseActivity implements View.OnClickListener {

    private View headerView;
    private View emptyView;
    private View loadingView;
    private ArticleGridAdapter adapter;
    /**
     * Package-private so that SearchCallback can call failRefresh on it when a refresh fails.
     */
    ScrollGridView gridView;

    /**
     * This is the list the adapter holds, so it must stay the same object. Loads replace its
     * contents with clear and addAll rather than reassigning the field.
     */
    private List<Article> articles = new ArrayList<Article>();
    /**
     * The request callbacks overwrite this with each parsed response before they call showArticles
     * or showRefreshed.
     */
    List<Article> fetchedArticles = new ArrayList<Article>();

    /**
     * Stays null if the StateViewController constructor throws in setupLoading, which is why
     * loadArticles and showArticles check it.
     */
    StateViewController statusView;
    /**
     * Created in init; the callbacks read it to parse responses.
     */
    HairstyleApi api;

    private ShareDialog shareDialog;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HairstyleSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hairstyle_list);

        // init must finish before loadArticles, which needs api and statusView.
        init();
        loadArticles();
    }

    /**
     * bindViews runs first because setupLoading needs loadingView and setupList needs gridView and
     * headerView.
     */
    private void init() {
        bindViews();
        setupLoading();
        api = new HairstyleApi(this);
        setupList();
    }

    private void setupLoading() {
        // Any exception here is printed and swallowed, so the screen still opens. statusView may
        // then be null or only partly configured.
        try {
            statusView = new StateViewController(loadingView);
            statusView.setRetryText("点击刷新");
            statusView.setErrorText(getString(R.string.online_loading_text));
            statusView.setOnRetryListener(new ReloadListener(this));
            loadingView.setOnClickListener(new NoOpClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.category_title);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);

        gridView = (ScrollGridView) findViewById(R.id.collage_gridview);
        loadingView = findViewById(R.id.loading_view);

        // header
        headerView = getLayoutInflater().inflate(R.layout.collage_list_header, null);
        headerView.findViewById(R.id.btn_changfa).setOnClickListener(this);
        headerView.findViewById(R.id.btn_zhongfa).setOnClickListener(this);
        headerView.findViewById(R.id.btn_duanfa).setOnClickListener(this);
        headerView.findViewById(R.id.btn_yuanlian).setOnClickListener(this);
        headerView.findViewById(R.id.btn_fanglian).setOnClickListener(this);
        headerView.findViewById(R.id.btn_jianlian).setOnClickListener(this);
        headerView.findViewById(R.id.btn_changlian).setOnClickListener(this);
        headerView.findViewById(R.id.btn_guazilian).setOnClickListener(this);
        headerView.findViewById(R.id.search_bar).setOnClickListener(this);
        // The empty-state view lives inside the header, not in the activity layout.
        emptyView = headerView.findViewById(R.id.empty_view);
        setupHeaderAd(headerView);
    }

    private void setupHeaderAd(View headerView) {
        View adOuterContainer = headerView.findViewById(R.id.dsp);
        adOuterContainer.setBackgroundResource(R.color.line_color);

        DspIconDescView adNativeView = (DspIconDescView)adOuterContainer.findViewById(R.id.dsp_icon_desc_view);
        // The callback receives the outer container, so the whole ad block is shown on success or
        // removed on failure.
        adNativeView.render(10, new AdRenderCallback(this, adOuterContainer));

    }

    /**
     * ReloadListener also calls this when the user retries from the error state. The result
     * arrives in ArticleListCallback.
     */
    final void loadArticles() {
        if (statusView != null) {
            statusView.showLoading();
        }
        api.fetchArticleList(new ArticleListCallback(this));
    }

    final void showArticles() {
        gridView.setVisibility(View.VISIBLE);
        if (statusView != null) {
            statusView.showContent();
        }

        // A non-empty result replaces the grid's contents. An empty result keeps whatever articles
        // were already there and only shows the empty view, which this method never hides.
        if (fetchedArticles.size() != 0) {
            articles.clear();
            articles.addAll(fetchedArticles);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void refreshArticles() {
        // Load-more state is reset before the request. The same list endpoint is used, but with
        // SearchCallback, so the result goes to showRefreshed.
        gridView.resetLoadMore();
        api.fetchArticleList(new SearchCallback(this));
    }

    final void showRefreshed() {
        // The refresh is finished with the new count before the contents change. Unlike
        // showArticles, this replaces the list even when the result is empty, which clears the
        // grid, and it toggles the empty view and footer in both directions.
        gridView.finishRefresh(fetchedArticles.size());
        if (fetchedArticles.size() != 0) {
            emptyView.setVisibility(View.GONE);
            gridView.setFooterState(0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.showNoMore();
        }
        articles.clear();
        articles.addAll(fetchedArticles);
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        // The header goes into the grid's inner view before the adapter is set. The adapter wraps
        // articles by reference, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        gridView.getRefreshableView().addHeaderView(headerView);
        gridView.setOnRefreshListener(new ListRefreshListener(this));
        adapter = new ArticleGridAdapter(this, articles);
        gridView.getRefreshableView().setAdapter(adapter);
        gridView.setFooterState(0);
        gridView.initLoadMore();
    }

    @Override
    public void onClick(View v) {
        // Close, share and search return at once. Each category button opens the category screen
        // with its own code and label, then leaves the switch. Clicks from any other view reach
        // default and do nothing.
        switch (v.getId()) {
        case R.id.cancel_btn:
            finish();
            return;
        case R.id.share_btn:
            showShareDialog();
            return;
        case R.id.search_bar:
            HairstyleSearchActivity.start(this);
            return;
        case R.id.btn_changfa:
            HairstyleCategoryActivity.launch(this, "1008", "长发");
            break;
        case R.id.btn_zhongfa:
            HairstyleCategoryActivity.launch(this, "1009", "中发");
            break;
        case R.id.btn_duanfa:
            HairstyleCategoryActivity.launch(this, "1010", "短发");
            break;
        case R.id.btn_yuanlian:
            HairstyleCategoryActivity.launch(this, "1011", "圆脸");
            break;
        case R.id.btn_fanglian:
            HairstyleCategoryActivity.launch(this, "1012", "方脸");
            break;
        case R.id.btn_jianlian:
            HairstyleCategoryActivity.launch(this, "1013", "鹅脸");
            break;
        case R.id.btn_changlian:
            HairstyleCategoryActivity.launch(this, "1014", "长脸");
            break;
        case R.id.btn_guazilian:
            HairstyleCategoryActivity.launch(this, "1015", "瓜子脸");
            break;

        default:
            break;
        }
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            // Created on first use and then reused. The content and dialog title are set again on
            // each call before the dialog is shown.
            shareDialog = new ShareDialog(this, "");
        }

        String title = getResources().getString(R.string.share_app_title);
        String description = getResources().getString(R.string.share_app_description);
        String imgUrl = ImageUrlUtils.resolve(this, "http://static.hairstyle.example/s1/f725e534c36f42748503361873f5d00d.png");
        String url = ApiHost.baseUrl + "/application_introduction.html";

        ShareContentBinder.bind(shareDialog, title, description, imgUrl, url);
        shareDialog.setTitle("将应用分享到：");
        shareDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open share dialog and consumes the key, so the activity stays open.
        // Otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
