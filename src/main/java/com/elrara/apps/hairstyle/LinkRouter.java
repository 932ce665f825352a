/*
 * Routes link strings to screens. Links with the hs scheme are dispatched by URI authority to
 * in-app pages, the upgrade check or a download, and any other link goes to an external browser.
 * handleLink stores the caller in the static currentActivity for one call so the private open
 * methods can launch from it. It clears that field again on both the success path and the
 * exception path.
 */
package com.elrara.apps.hairstyle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.article.category.HairstyleCategoryActivity;
import com.elrara.apps.hairstyle.article.detail.HairstyleDetailActivity;
import com.elrara.apps.hairstyle.browser.BrowserActivity;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.libs.download.DownloadHelper;
import com.elrara.libs.online.UpgradeManager;
import com.common.base.util.toast.ToastUtils;
import com.infra.lib.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LinkRouter {
    private static final String TAG = LinkRouter.class.getSimpleName();

    /**
     * Set only while handleLink runs and read by the route helpers; null between calls.
     */
    private static Activity currentActivity;

    /**
     * Returns false for null or empty input or when routing throws. Otherwise it returns true,
     * including for an hs link whose authority matches no route, which then does nothing.
     */
    public static boolean handleLink(Activity currentActivity, String link) {
        LogUtil.log(TAG, "handleLink() link = " + link);
        if (link == null || "".equals(link)) {
            return false;
        }
        try {
            String strLink = link.trim();
            LinkRouter.currentActivity = currentActivity;
            Uri uri = Uri.parse(strLink);
            String scheme = uri.getScheme();
            if ("hs".equals(scheme)) {
                routeHsUri(uri);
            } else {
                openInBrowser(LinkRouter.currentActivity, strLink);
            }
            LinkRouter.currentActivity = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LinkRouter.currentActivity = null;
            return false;
        }
    }

    /**
     * Hands the link to whichever app handles a VIEW intent, in a new task; if no such app exists,
     * a toast is shown instead of throwing.
     */
    public static void openInBrowser(Activity activity, String strLink) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(strLink));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show(activity, "打开失败，未找到浏览器");
        }

    }

    /**
     * Authorities are matched exactly and case-sensitively, and unknown ones fall through
     * silently.
     */
    private static void routeHsUri(Uri uri) {
        String authority = uri.getAuthority();
        if ("webview".equals(authority)) {
            openWebView(uri);
        } else if ("upgrade".equals(authority)) {
            openUpgrade();
        } else if ("download".equals(authority)) {
            openDownload(uri);
        } else if ("hair_set".equals(authority)) {
            openSetPage(uri);
        } else if ("hair_detail".equals(authority)) {
            openDetailPage(uri);
        } else if ("hair_category".equals(authority)) {
            openCategoryPage(uri);
        } else if ("hair_test".equals(authority)) {
            openTestPage(uri);
        }

    }

    private static void openTestPage(Uri uri) {
        HairstyleTestActivity.launch(currentActivity);
    }

    private static void openCategoryPage(Uri uri) {
        String category = uri.getQueryParameter("id");
        String title = uri.getQueryParameter("title");
        HairstyleCategoryActivity.launch(currentActivity, category, title);
    }

    private static void openDetailPage(Uri uri) {
        String articleId = uri.getQueryParameter("id");
        String title = uri.getQueryParameter("title");
        HairstyleDetailActivity.launch(currentActivity, articleId, title);
    }

    private static void openSetPage(Uri uri) {
        HairstyleSetActivity.start(currentActivity);
    }

    private static void openWebView(Uri uri) {
        String title = uri.getQueryParameter("title");
        String url = uri.getQueryParameter("url");

        try {
            // The url parameter is URL-decoded again as UTF-8; if the charset were unsupported,
            // the value read from the query is kept as is.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BrowserActivity.launch(currentActivity, title, url);
    }

    private static void openUpgrade() {
        UpgradeManager.checkUpgrade(currentActivity);
    }

    private static void openDownload(Uri uri) {
        // Reads the raw query so the title and desc markers are found as literal separators before
        // any percent-escapes are decoded.
        String query = uri.getEncodedQuery();
        String url = "";
        String title = "";
        String desc = "";
        // the query holds url first, then title and desc in either order
        if (query.indexOf("url=") >= 0 &&
                query.indexOf("&title=") >= 0 && query.indexOf("&desc=") >= 0) {
            // For url=a%2Fb.apk&title=App&desc=Hi the title marker comes first. Splitting on
            // &title= gives url=a%2Fb.apk and App&desc=Hi, and splitting the second part on &desc=
            // gives title App and desc Hi. Decoding then turns the url into a/b.apk.
            if (query.indexOf("&title=") < query.indexOf("&desc=")) {
                String[] splits = query.split("&title=");
                // The url is taken by dropping the first four characters, so the query must begin
                // with url=.
                url = splits[0].substring("url=".length());
                String[] splits2 = splits[1].split("&desc=");
                title = splits2[0];
                desc = splits2[1];
            } else {
                String[] splits = query.split("&desc=");
                url = splits[0].substring("url=".length());
                String[] splits2 = splits[1].split("&title=");
                desc = splits2[0];
                title = splits2[1];
            }
        } else {
            return;
        }

        try {
            url = URLDecoder.decode(url, "UTF-8");
            title = URLDecoder.decode(title, "UTF-8");
            desc = URLDecoder.decode(desc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DownloadHelper.download(currentActivity, url, title, desc);
    }
}
