/*
 * Shows a paged grid of articles for one category, with an ad header and a state view for loading,
 * empty and error. onCreate reads the category id and title, wires the views, the API and the
 * state controller, then requests the first page. loadFirstPage, refreshList and loadNextPage
 * share the articles list, the adapter and nextPageKey. The first two pass null as the key, the
 * third passes the stored key, and each has its own callback that updates the shared state.
 */
package com.elrara.apps.hairstyle.article.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.article.ArticleGridAdapter;
import com.elrara.apps.hairstyle.article.HairstyleApi;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.apps.hairstyle.state.StateViewController;
import com.elrara.dsp.dtdsp.DspIconDescView;
import com.elrara.libs.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HairstyleCategoryActivity extends BaseActivity implements View.OnClickListener {
	private View stateView;
	ScrollGridView gridView;
	StateViewController stateHelper;
	
	private String categoryId;
	private String categoryTitle;
	private TextView titleView;
	private View backButton;
	
	HairstyleApi articleApi;
	ArticleGridAdapter adapter;
	/**
	 * Id of the last loaded article, sent as the cursor for the next page; only the callbacks set
	 * it, on a non-empty response, so it is null before the first one.
	 */
	String nextPageKey;
	/**
	 * The adapter holds this list by reference, so the callbacks change it in place and call
	 * notifyDataSetChanged instead of replacing it.
	 */
	List<Article> articles = new ArrayList<Article>();
	
	public static void launch(Activity activity, String category, String title) {
		Intent intent = new Intent(activity, HairstyleCategoryActivity.class);
		intent.putExtra("cate", category);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hairstyle_category);

		// The order matters: categoryId must be read, and the views and API must exist, before
		// setupContent and loadFirstPage use them.
		readExtras();
		initComponents();
		setupContent();
		loadFirstPage();
	}

	private void initComponents() {
		findViews();
		articleApi = new HairstyleApi(this);
		initStateHelper();
	}
	
	private void setupContent() {
		titleView.setText(categoryTitle);
		backButton.setOnClickListener(this);
		
		addHeaderAd();
		
		gridView.setOnRefreshListener(new CategoryRefreshListener(this));
		adapter = new ArticleGridAdapter(this, articles);
		gridView.getRefreshableView().setAdapter(adapter);
	}
	
	private void addHeaderAd() {
		View adView = getLayoutInflater().inflate(R.layout.listitem_article_category_ad, null);
		adView.setBackgroundResource(R.color.activity_bg);
		DspIconDescView iconDescView = (DspIconDescView) adView.findViewById(R.id.article_category_ad);
		// The ad header stays in the grid whatever the render outcome; AdRenderListener only
		// toggles its visibility.
		iconDescView.render(10, new AdRenderListener(this, adView));
		gridView.getRefreshableView().addHeaderView(adView);
	}

	private void initStateHelper() {
		try {
			stateHelper = new StateViewController(stateView);
			// Consume clicks on the state view so they do not reach the views below
			stateView.setOnClickListener(new NoopClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			// If the controller cannot be built, stateHelper stays null, which is why the show
			// methods check it, and the empty text and retry listener are never set.
			return;
		}
		stateHelper.setEmptyText(getString(R.string.article_list_empty));
		stateHelper.setOnRetryListener(new CategoryReloadListener(this));
	}

	private void readExtras() {
		categoryId = getIntent().getStringExtra("cate");
		categoryTitle = getIntent().getStringExtra("title");
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.titlebar_title);
		backButton = findViewById(R.id.titlebar_back);
		stateView = findViewById(R.id.activity_article_category_state);
		gridView = (ScrollGridView) findViewById(R.id.activity_article_category_grid);
		// The grid starts hidden and is first shown when FirstPageCallback receives a non-empty
		// page.
		gridView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	final void loadFirstPage() {
		if (stateHelper != null) {
			stateHelper.showLoading();
		}
		// Clears the grid's load-more state before a request that passes null instead of
		// nextPageKey.
		gridView.resetLoadMore();
		articleApi.requestArticles(categoryId, null, new FirstPageCallback(this));
	}
	
	final void showEmpty() {
		if (stateHelper != null) {
			stateHelper.showEmpty();
		}
	}
	
	final void showContent() {
		if (stateHelper != null) {
			stateHelper.showContent();
		}
	}

	final void refreshList() {
		gridView.resetLoadMore();
		// Unlike loadFirstPage, this shows no loading state, so the pull-to-refresh indicator is
		// the only feedback.
		articleApi.requestArticles(categoryId, null, new RefreshCallback(this));
	}
	
	final void loadNextPage() {
		articleApi.requestArticles(categoryId, nextPageKey, new LoadMoreCallback(this));
	}
}
