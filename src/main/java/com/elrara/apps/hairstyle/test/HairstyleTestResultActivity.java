/*
 * Results screen that requests recommended articles using the three quiz answers and shows them in
 * a grid under two header rows. onCreate reads the answers, builds the grid with a tips header and
 * an ad header, sets up the status panel, then starts the load. ArticleLoadCallback fills the
 * package-visible articles list and adapter, then picks the list, empty or error state.
 * RetryCallback calls loadArticles() again. finishWithResult() returns code 1, so the quiz steps
 * beneath this screen close too.
 */
package com.elrara.apps.hairstyle.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.article.ArticleGridAdapter;
import com.elrara.apps.hairstyle.article.HairstyleApi;
import com.elrara.apps.hairstyle.state.StateViewController;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.dsp.dtdsp.DspIconDescView;
import com.elrara.libs.common.BaseActivity;
import com.elrara.libs.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试结果界面
 *
 * Results screen. The list, loading, error and empty states swap visibility between the grid
 * and the status panel.
 */
public class HairstyleTestResultActivity extends BaseActivity {

    private ScrollGridView gridView;

    private View statusView;
    private StateViewController statusPanel;

    /**
     * Package-visible so ArticleLoadCallback can replace the contents in place; the adapter is
     * built over this same list instance.
     */
    List<Article> articles;
    ArticleGridAdapter adapter;
    HairstyleApi articleLoader;

    private String hairLength;
    private String faceShape;
    private String selectedStyle;

    private View.OnClickListener clickListener = new ResultClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hairstyle_test_result);

        // The order matters. readIntent() creates articles and articleLoader, which initGrid() and
        // loadArticles() use. bindViews() also sets up the status panel that loadArticles() shows
        // first.
        readIntent();
        bindViews();
        loadArticles();
    }

    private void readIntent() {
        Intent intent = getIntent();
        hairLength = intent.getStringExtra("hair_length"); // 发长选项
        faceShape = intent.getStringExtra("face_shape"); // 脸型选项
        selectedStyle = intent.getStringExtra("style");

        articleLoader = new HairstyleApi(this);
        articles = new ArrayList<Article>();
    }

    private void bindViews() {
        findViewById(R.id.result_btn_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_return).setOnClickListener(clickListener);

        initGrid();
        initStatus();
    }

    private void addHeaderAd() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_advert, null);
        headerView.setBackgroundResource(R.color.activity_bg);

        DspIconDescView iconDescView = (DspIconDescView) headerView.findViewById(R.id.icon_desc);

        iconDescView.render(10, new AdRenderCallback(this, headerView));

        // Added after the tips header, so the ad sits second among the header rows above the grid
        // items.
        gridView.getRefreshableView().addHeaderView(headerView);
    }

    private void initGrid() {
        gridView = (ScrollGridView) findViewById(R.id.result_list);

        addTipsHeader();

        addHeaderAd();

        adapter = new ArticleGridAdapter(this, articles);
        gridView.getRefreshableView().setAdapter(adapter);

        // Scroll loading is switched off and the footer marked complete, so the grid shows the
        // single page from one request.
        gridView.setScrollLoadEnabled(false);
        gridView.onLoadComplete();
    }

    private void initStatus() {
        statusView = findViewById(R.id.status_panel);
        try {
            statusPanel = new StateViewController(statusView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the text the status panel shows in its empty state.
        statusPanel.setEmptyText("\u554a\u54e6~\u6ca1\u6709\u5408\u9002\u7684\u53d1\u578b\u63a8\u8350\u54e6(\uff1e\ufe4f\uff1c)");
        statusPanel.setOnRetryListener(new RetryCallback(this));
    }

    final void loadArticles() {
        showLoading();
        // Joins the three answers with "|". For example, hair_length "1009", face_shape "1012" and
        // style "1001" give "1009|1012|1001". A missing extra is joined as the text null.
        String styleQuery = hairLength + "|" + faceShape + "|" + selectedStyle;
        articleLoader.fetchRecommended(styleQuery, new ArticleLoadCallback(this));
    }

    private void addTipsHeader() {
        TextView header = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);

        // Converts 10 dp to pixels for this screen's density, then applies it on all four sides.
        int padding = DensityUtils.dpToPx(this, 10.0f);
        header.setPadding(padding, padding, padding, padding);

        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        header.setTextColor(getResources().getColor(R.color.text1));
        header.setBackgroundResource(R.color.pink_bg);
        header.setText(getResources().getString(R.string.hairstyle_test_result_tips));
        gridView.getRefreshableView().addHeaderView(header);
    }

    /**
     * Each state method checks statusPanel for null, because it stays null if its constructor
     * threw in initStatus(). The grid's visibility is set either way.
     */
    private void showLoading() {
        if (statusPanel != null) {
            statusPanel.showLoading();
        }
        gridView.setVisibility(View.GONE);
    }

    final void showError() {
        if (statusPanel != null) {
            statusPanel.showError();
        }
        gridView.setVisibility(View.GONE);
    }

    final void showEmpty() {
        if (statusPanel != null) {
            statusPanel.showEmpty();
        }
        gridView.setVisibility(View.GONE);
    }

    final void showList() {
        if (statusPanel != null) {
            statusPanel.showContent();
        }
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Result 1 is the code that HairstyleTestActivity.onActivityResult() looks for before closing
     * its step.
     */
    final void finishWithResult() {
        setResult(1);
        finish();
    }
}
