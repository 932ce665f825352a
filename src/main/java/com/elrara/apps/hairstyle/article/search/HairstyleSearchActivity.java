/*
 * Runs the article search screen, which switches between a panel of hot tags and stored search
 * history and a grid of results. Searches start from the search button, the keyboard's search
 * action, a history row or a hot tag, and each path ends in search(). search() records the
 * keyword, clears the paging track and requests the first page. The request callbacks write the
 * paging track and hasMore flag back into this activity's fields, and the grid's load-more
 * listener reuses them with the stored keyword to fetch later pages.
 */
package com.elrara.apps.hairstyle.article.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.android.common.storage.PersistentList;
import com.common.base.util.toast.ToastUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.article.ArticleGridAdapter;
import com.elrara.apps.hairstyle.article.HairstyleApi;
import com.elrara.apps.hairstyle.util.KeyboardHelper;
import com.elrara.apps.hairstyle.util.LoadingDialogHelper;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.apps.hairstyle.view.ColorChangeButton;
import com.elrara.apps.hairstyle.view.FlowLayout;
import com.elrara.libs.http.RequestCallback;
import com.elrara.libs.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HairstyleSearchActivity extends BaseActivity {

    EditText searchEditText;
    ScrollGridView resultGrid;
    private TextView emptyView;
    private RelativeLayout historyContainer;
    private ListView historyListView;
    private RelativeLayout searchHistoryLayout;
    private FlowLayout hotTagsLayout;

    private HistoryAdapter historyAdapter;
    ArticleGridAdapter articleAdapter;
    private PersistentList<String> historyStore;
    List<Article> articles;

    HairstyleApi articleApi;

    /**
     * Keyword of the latest search; load-more requests reuse it so that later pages belong to the
     * same query.
     */
    String currentKeyword;
    /**
     * Paging token from the latest response; while it is empty no further page is requested, and
     * each new search resets it to empty.
     */
    String searchTrack = "";
    /**
     * Set from the response's hasMore value; when it isn't 1 the grid is told that zero new items
     * arrived.
     */
    int hasMore = 1;

    /**
     * One callback object serves every load-more request, since its only state is the activity it
     * updates.
     */
    RequestCallback<List<Article>> loadMoreCallback = new LoadMoreCallback(this);
    private View.OnClickListener tagClickListener = new HotTagClickListener(this);
    private View.OnClickListener topBarClickListener = new TopBarClickListener(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HairstyleSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        // The store and API must exist before the views: initHistoryList hands historyStore's
        // items to its adapter, and initResultGrid wraps the articles list.
        initRepository();
        initViews();
        // The screen opens on the history panel, and the history block is then hidden if no
        // keywords are stored.
        showHistory();
        updateHistoryVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    private void initRepository() {
        articleApi = new HairstyleApi(this);
        historyStore = articleApi.createSearchHistory();
        articles = new ArrayList<Article>();
    }

    private void initViews() {
        initTopBar();
        initSearchBox();
        initHistoryLayout();
        initHistoryList();
        initResultGrid();
    }

    private void updateHistoryVisibility() {
        if (historyStore.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        findViewById(R.id.search_back_view).setOnClickListener(topBarClickListener);
    }

    private void initSearchBox() {
        searchEditText = (EditText) findViewById(R.id.searchEt);
        // The search button, clear button and back arrow share one listener that switches on view
        // id.
        findViewById(R.id.iv_searchview_button).setOnClickListener(topBarClickListener);
        ImageButton clearButton = (ImageButton) findViewById(R.id.iv_searchview_edit_clear);
        clearButton.setOnClickListener(topBarClickListener);
        // The watcher shows the clear button while there is text and returns to the history panel
        // once the box is emptied.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearButton));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this));
    }

    private void initHistoryLayout() {
        searchHistoryLayout = (RelativeLayout) findViewById(R.id.trend_and_history_layout);
        hotTagsLayout = (FlowLayout) findViewById(R.id.search_view_tag_flowlayout);
        addHotTags(hotTagsLayout);
        // Touching the history and tag panel dismisses the keyboard without consuming the touch.
        searchHistoryLayout.setOnTouchListener(new KeyboardHideTouchListener(this));
    }

    private void initHistoryList() {
        historyContainer = (RelativeLayout) findViewById(R.id.search_history_layout);
        historyListView = (ListView) findViewById(R.id.lv_search_history);
        historyListView.setOnItemClickListener(new HistoryListItemClickListener(this));
        historyAdapter = new HistoryAdapter(this, historyStore.getItems());
        // Deletion is routed back through removeHistory, so the store, the list and the visibility
        // stay in step.
        historyAdapter.setDeleteListener(new DeleteHistoryListener(this));
        historyListView.setAdapter(historyAdapter);
    }

    void selectHistory(int position) {
        // Positions outside the store are ignored.
        if (position >= 0 && position < historyStore.size()) {
            hideKeyboard();
            String keyword = historyStore.getItems().get(position);
            searchEditText.setText(keyword);
            // Puts the cursor after the last character, e.g. at index 4 for a four-character
            // keyword.
            searchEditText.setSelection(keyword.length());
            search(keyword);
        }
    }

    void removeHistory(int position) {
        if (position >= 0 && position < historyStore.size()) {
            // The adapter is notified after the store changes so that the list redraws from the
            // shorter data; the block hides once the last keyword is gone.
            historyStore.remove(position);
            historyAdapter.notifyDataSetChanged();
            updateHistoryVisibility();
        }
    }

    private void saveHistory(String keyword) {
        // The API decides how the keyword goes into the store; the list and visibility are
        // refreshed afterwards so that a first entry makes the history block appear.
        articleApi.addToHistory(historyStore, keyword);
        historyAdapter.notifyDataSetChanged();
        updateHistoryVisibility();
    }

    private void initResultGrid() {
        emptyView = (TextView) findViewById(R.id.textview_no_search_result);
        resultGrid = (ScrollGridView) findViewById(R.id.xlv_result);
        // Pull-to-refresh is switched off; the grid's listener is used only to load further pages.
        resultGrid.setRefreshEnabled(false);
        resultGrid.setOnRefreshListener(new ResultRefreshListener(this));
        resultGrid.setOnTouchListener(new ResultTouchListener(this));
        // The adapter wraps the same articles list that the callbacks clear and append to, so
        // notifying it is enough to redraw.
        articleAdapter = new ArticleGridAdapter(this, articles);
        resultGrid.getRefreshableView().setAdapter(articleAdapter);
    }

    /**
     * Hides the history panel and shows either the grid or the no-result text, depending on
     * whether any article is loaded.
     */
    final void showResults() {
        searchHistoryLayout.setVisibility(View.GONE);
        if (articles.size() > 0) {
            resultGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            resultGrid.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void showHistory() {
        emptyView.setVisibility(View.GONE);
        resultGrid.setVisibility(View.GONE);
        searchHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void addHotTags(FlowLayout flowLayout) {
        // Styling values handed unchanged to every tag button through setView.
        int[] colors = {
            Color.parseColor("#333333"),
            Color.parseColor("#333333"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#e9e9e9"),
            60, 1,
            Color.parseColor("#e9e9e9")
        };
        // Resource dimensions come back as float pixels and are truncated to whole pixels here.
        int horizontalPadding = (int) getResources().getDimension(R.dimen.trend_search_button_horizontal_padding);
        int verticalPadding = (int) getResources().getDimension(R.dimen.trend_search_button_vertical_padding);

        String[] hotWords = getResources().getStringArray(R.array.article_search_hot_words);
        int count = hotWords.length;

        // Each hot word gets its own button, and all buttons share one listener that searches for
        // the tapped button's text.
        for (int i = 0; i < count; i++) {
            ColorChangeButton hotTagView = new ColorChangeButton(this);
            hotTagView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            hotTagView.setGravity(Gravity.CENTER);
            hotTagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            hotTagView.setView(colors);
            hotTagView.setText(hotWords[i]);
            hotTagView.setTextSize(12);
            hotTagView.setOnClickListener(tagClickListener);
            flowLayout.addView(hotTagView);
        }
    }

    final void search(String keyword) {
        // Step order matters: the keyword is saved to history before the request, and the track is
        // cleared so that the first page is fetched rather than a continuation.
        LoadingDialogHelper.show(this, "正在搜索...");
        currentKeyword = keyword;
        saveHistory(keyword);
        searchTrack = "";
        resultGrid.startLoading();
        // A new SearchCallback for each search replaces the whole result list when it answers.
        articleApi.searchArticles(keyword, searchTrack, new SearchCallback(this));
    }

    final void hideKeyboard() {
        new KeyboardHelper(this).hide(searchEditText);
    }

    final void showKeyboard() {
        new KeyboardHelper(this).show(searchEditText);
    }

    final void submitSearch() {
        // Empty input shows a prompt toast instead of searching; the text is not trimmed, so input
        // of only spaces still searches.
        if (searchEditText.getText().toString().length() <= 0) {
            ToastUtils.show(this, "请输入搜索词");
        } else {
            hideKeyboard();
            search(searchEditText.getText().toString());
        }
    }
}
