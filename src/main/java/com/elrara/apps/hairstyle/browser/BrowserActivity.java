package com.elrara.apps.hairstyle.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.libs.common.BaseActivity;

/**
 * 内置浏览器
 *
 * A title bar with a back button and the title, over a WebView showing the page. Links open in
 * the same WebView, and Back goes back through its history before it leaves the screen.
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;

    /**
     * The extras "title" and "url" are read back in onCreate. A url without a scheme, such as
     * "/appwall.html", is taken against ApiHost.baseUrl.
     */
    public static void launch(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        ((TextView) findViewById(R.id.h5_title_txt)).setText(title);
        findViewById(R.id.h5_title_btn_back).setOnClickListener(new BackClickListener(this));

        webView = (WebView) findViewById(R.id.dt_h5_webview);
        setupWebView();

        String pageUrl = resolveUrl(url);
        // An empty or missing url leaves the WebView blank instead of loading an empty address.
        if (pageUrl.length() > 0) {
            webView.loadUrl(pageUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, tapping a link would hand it to another app instead of this
        // WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * An absolute URL as is; a path is joined to ApiHost.baseUrl.
     */
    static String resolveUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return "";
        }
        String trimmed = url.trim();
        // A scheme such as http or file marks an absolute URL; "page.html" has none and is joined
        // below.
        if (Uri.parse(trimmed).getScheme() != null) {
            return trimmed;
        }
        String base = ApiHost.baseUrl;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return trimmed.startsWith("/") ? base + trimmed : base + "/" + trimmed;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back steps through the pages first; the screen closes only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
