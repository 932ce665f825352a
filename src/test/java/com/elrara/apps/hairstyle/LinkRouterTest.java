package com.elrara.apps.hairstyle;

import android.app.DownloadManager;
import android.content.Intent;

import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.article.category.HairstyleCategoryActivity;
import com.elrara.apps.hairstyle.article.detail.HairstyleDetailActivity;
import com.elrara.apps.hairstyle.browser.BrowserActivity;
import com.elrara.apps.hairstyle.test.HairstyleTestActivity;
import com.elrara.libs.push.PushHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LinkRouterTest extends AppTestBase {

    private ActivityController<MainActivity> home;

    /** A link reaching the open home screen, as a push notification's tap brings it. */
    private Intent follow(String link) {
        // newIntent runs the same path as a notification tap reaching an open home; the next
        // started intent is then read and consumed.
        home.newIntent(new Intent(home.get(), MainActivity.class).putExtra(PushHelper.EXTRA_LINK, link));
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static long requestsTo(String path) {
        return server.requests().stream().filter(r -> r.startsWith(path)).count();
    }

    private ShadowDownloadManager.ShadowRequest download(long id) {
        return shadowOf(shadowOf(home.get().getSystemService(DownloadManager.class)).getRequest(id));
    }

    @Test
    public void startLinkAndPushedLinksOpenTheirScreens() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The start link from link.json arrives asynchronously, so the test waits for a started
        // activity before checking that it is the hairstyle set.
        waitUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        assertEquals(HairstyleSetActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        String page = server.baseUrl() + "/article/101?from=push";
        // The title is percent-encoded and the url fully encoded; the extras come back decoded.
        Intent web = follow("hs://webview?title=%E6%96%87%E7%AB%A0&url=" + URLEncoder.encode(page, "UTF-8"));
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("文章", web.getStringExtra("title"));
        assertEquals(page, web.getStringExtra("url"));
        Intent detail = follow("hs://hair_detail?id=101&title=中分");
        assertEquals(HairstyleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
        assertEquals("中分", detail.getStringExtra("title"));
        Intent category = follow("hs://hair_category?id=1008&title=长发");
        assertEquals(HairstyleCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The category id travels in the cate extra, not in id.
        assertEquals("1008", category.getStringExtra("cate"));
        assertEquals(HairstyleTestActivity.class.getName(), follow("hs://hair_test").getComponent().getClassName());
        Intent outside = follow("https://example.com/hair?a=1");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/hair?a=1", outside.getDataString());

        String apk = URLEncoder.encode(server.baseUrl() + "/download/a.apk", "UTF-8");
        // Query order does not matter, since title and desc are read by name; each link queues its
        // own request, ids 0 and then 1.
        follow("hs://download?url=" + apk + "&title=新版&desc=说明");
        follow("hs://download?url=" + apk + "&desc=说明2&title=新版2");
        assertEquals(server.baseUrl() + "/download/a.apk", download(0).getUri().toString());
        assertEquals("新版", download(0).getTitle().toString());
        assertEquals("说明", download(0).getDescription().toString());
        assertEquals("新版2", download(1).getTitle().toString());
        assertEquals("说明2", download(1).getDescription().toString());

        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 1);
        follow("hs://upgrade");
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
    }

    @Test
    public void emptyOrQuerylessLinksDoNothingAndNoBrowserToasts() throws Exception {
        // An empty start link, plus a promo_2 parameter whose stored key marks that the online
        // fetch finished.
        server.data().getJSONObject("link").put("url", "");
        server.data().getJSONObject("online").put("promo_2", "1");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> home.get().getSharedPreferences("online_config", 0).contains("promo_2"));
        Thread.sleep(200);
        idleFor(100);
        // With an empty start link, home starts nothing by itself.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // Neither a download link without a query nor one with only url=a.apk queues a request.
        follow("hs://download");
        follow("hs://download?url=a.apk");
        assertEquals(0, shadowOf(home.get().getSystemService(DownloadManager.class)).getRequestCount());
        // checkActivities(true) makes startActivity throw when no activity handles the intent, so
        // the market link starts nothing and home shows the no-browser toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(follow("market://details?id=x"));
        assertEquals("打开失败，未找到浏览器", ShadowToast.getTextOfLatestToast());

        // A second home fetches online.json again but not link.json, so across the two screens
        // link.json is requested once.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> requestsTo("/mobi/v1/config/online.json") == 2);
        Thread.sleep(200);
        assertEquals(1, requestsTo("/mobi/v1/link.json"));
    }
}
