/*
 * Shows one article as a list with a cover header, a share footer and a banner ad, plus a state
 * view for loading and error. onCreate reads the article id and title, inflates the header and
 * footer, builds the state controller and API, then calls loadDetail. Its DetailCallback fills the
 * shared fields detail, headerTitle, coverImage, listView and footerView. The share buttons open a
 * reused dialog built from the loaded detail, and a quick second tap on the top-left area scrolls
 * the list to the top.
 */
package com.elrara.apps.hairstyle.article.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.HairstyleApi;
import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.apps.hairstyle.state.StateViewController;
import com.elrara.dsp.dtdsp.DspBannerView;
import com.elrara.libs.common.BaseActivity;
import com.elrara.libs.share.ShareDialog;
import com.elrara.libs.share.content.ShareContentBinder;
import com.elrara.libs.util.ViewUtils;

public class HairstyleDetailActivity extends BaseActivity implements View.OnClickListener {
	private String articleId;
	private String title;
	
	ListView listView;
	private TextView titleView;
	private ImageButton backButton;
	
	ImageView coverImage;
	TextView headerTitle;
	private LinearLayout shareButton;
	private LinearLayout footerShareButton;
	private View headerView;
	View footerView;
	
	private View stateContainer;
	StateViewController stateHelper;
	
	HairstyleApi articleApi;
	/**
	 * Starts empty, with no cover, and DetailCallback replaces it when the response arrives;
	 * showShareDialog reads its cover.
	 */
	ArticleDetail detail = new ArticleDetail();
	
	private ShareDialog shareDialog;
	/**
	 * Time in milliseconds of the tap on the top-left area that opened the current double-tap
	 * window.
	 */
	private long lastClickTime = 0;
	
	public static void launch(Activity activity, String id, String title) {
		Intent intent = new Intent(activity, HairstyleDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hairstyle_detail);

		readExtras();
		initComponents();
		setupContent();
		loadDetail();
	}

	private void initComponents() {
		findViews();
		// Runs after findViews because the controller needs stateContainer.
		initStateHelper();
		articleApi = new HairstyleApi(this);
	}

	final void loadDetail() {
		if (stateHelper != null) {
			stateHelper.showLoading();
		}
		articleApi.requestDetail(articleId, new DetailCallback(this));
	}

	private void setupContent() {
		titleView.setText(title);
		backButton.setOnClickListener(this);
		
		// The header is added here, but the footer is added only by DetailCallback after a
		// successful load.
		listView.addHeaderView(headerView);
		
		shareButton.setOnClickListener(this);
		footerShareButton.setOnClickListener(this);
		findViewById(R.id.activity_hairstyle_detail_top_left).setOnClickListener(this);
	}

	private void readExtras() {
		// Reads the bundle directly, so the activity expects to be started through launch, which
		// always puts both extras.
		articleId = getIntent().getExtras().getString("id");
		title = getIntent().getExtras().getString("title");
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		headerView = getLayoutInflater().inflate(R.layout.listheader_hairstyle_detail, null);
		headerTitle = (TextView) headerView.findViewById(R.id.listheader_hairstyle_detail_title);
		coverImage = (ImageView) headerView.findViewById(R.id.listheader_hairstyle_detail_cover);
		shareButton = (LinearLayout) headerView.findViewById(R.id.listheader_hairstyle_detail_share);
		
		footerView = getLayoutInflater().inflate(R.layout.listfooter_hairstyle_detail, null);
		footerShareButton = (LinearLayout) footerView.findViewById(R.id.listfooter_hairstyle_detail_share);
		
		titleView = (TextView) findViewById(R.id.titlebar_title);
		backButton = (ImageButton) findViewById(R.id.titlebar_back);
		listView = (ListView) findViewById(R.id.activity_hairstyle_detail_list);
		stateContainer = findViewById(R.id.activity_hairstyle_detail_state);
		addBannerAd();
	}
	
	private void addBannerAd() {
        DspBannerView bannerView = (DspBannerView) findViewById(R.id.activity_hairstyle_detail_ad);
        bannerView.render(10);
	}

	private void initStateHelper() {
		try {
			stateHelper = new StateViewController(stateContainer);
			stateHelper.setRetryText("点击刷新");
			stateHelper.setErrorText(getString(R.string.error_unknown_hint));
			stateHelper.setOnRetryListener(new DetailReloadListener(this));
		} catch (Exception e) {
			// If the controller cannot be built, stateHelper stays null, and loadDetail checks for
			// that before showing loading.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.activity_hairstyle_detail_top_left:
			scrollToTopOnTap();
			break;
		case R.id.listheader_hairstyle_detail_share:
		case R.id.listfooter_hairstyle_detail_share:
			showShareDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 两次点击返回顶部
	 */
	private void scrollToTopOnTap() {
		long time = System.currentTimeMillis();
		// For example, taps at 1000 and 1300 are 300 apart, which is not more than 350, so the
		// second tap scrolls to the top. lastClickTime is not updated then, so a third tap at 1500
		// is 500 after 1000 and only opens a new window.
		if (time - lastClickTime > 350) {
			// 大于350认为不是双击
			lastClickTime = time;
		} else {
			// 双击
			ViewUtils.scrollToTop(listView);
		}
	}

	private void showShareDialog() {
		// The dialog is created once and reused, and its content is rebound from the current
		// detail each time it opens.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this, "");
		}
		String title = detail.getShareTitle();
		String description = detail.getCover().getTitle();
		String imageUrl = detail.getCover().getImageUrl() + "!150";
		// The shared link is built from the API host's base URL and the article id.
		String url = ApiHost.baseUrl + "/article/" + articleId;
		ShareContentBinder.bind(shareDialog, title, description, imageUrl, url);
		shareDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open share dialog instead of leaving the activity; returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
