/*
 * Opens the hairstyle set from home's button and checks its behaviour against the server. It
 * covers loading while the list request is held, a two-column grid of 15 articles under one
 * header, error and retry, the empty list, pull-to-refresh, taps to detail, category and search,
 * and the share dialog. Helpers reach the inner grid through ScrollGridView.getRefreshableView and
 * count only the wrapped adapter, so the header is left out. failPath and clearFailures switch the
 * list request between failing and serving, and the data's articles array sets what the list gets.
 */
package com.elrara.apps.hairstyle.article;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.MainActivity;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.category.HairstyleCategoryActivity;
import com.elrara.apps.hairstyle.article.detail.HairstyleDetailActivity;
import com.elrara.apps.hairstyle.article.search.HairstyleSearchActivity;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.libs.share.ShareDialog;
import com.elrara.libs.share.config.ShareSetup;
import com.elrara.share.wechat.WeChatConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairstyleSetTest extends AppTestBase {

    /**
     * The path of the list request that failPath targets.
     */
    private static final String LIST = "/v1/hairstyle_article_list.json";

    private HairstyleSetActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.hairstyle_set_button).performClick();
        return startedFrom(home, HairstyleSetActivity.class);
    }

    private HairstyleSetActivity opened() throws Exception {
        HairstyleSetActivity list = open();
        // 15 is the article count in the server's default data, so reaching it means the first
        // load is done.
        waitUntil(() -> grid(list).getOriginalAdapter().getCount() == 15);
        return list;
    }

    private static GridViewWithHeaderAndFooter grid(HairstyleSetActivity list) {
        return ((ScrollGridView) list.findViewById(R.id.collage_gridview)).getRefreshableView();
    }

    private static int shown(HairstyleSetActivity list, int id) {
        return list.findViewById(id).getVisibility();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Intent tap(HairstyleSetActivity list, int id, Class<?> next) {
        list.findViewById(id).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pull(HairstyleSetActivity list) {
        ScrollGridView view = (ScrollGridView) list.findViewById(R.id.collage_gridview);
        // 100 dp below the down point in pixels for this density, plus the 10 px start; at density
        // 3 that gives 310.
        float far = 10 + 100 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the downTime t and are 50 ms apart, so they form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, far, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, far, 0));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void showsLoadingThenTheGridOfArticlesUnderTheHeader() throws Exception {
        ImageLoader.getInstance().clearMemoryCache(); // the loader outlives a test
        ImageLoader.getInstance().clearDiskCache();
        HairstyleSetActivity list;
        synchronized (server.data()) { // the stand-in answers nothing while its data is held
            list = open();
            assertEquals(View.VISIBLE, shown(list, R.id.loading_view));
            assertEquals(View.VISIBLE, shown(list, R.id.include_page_data_tips_layout_loading));
        }
        GridViewWithHeaderAndFooter grid = grid(list);
        waitUntil(() -> grid.getOriginalAdapter().getCount() == 15);
        assertEquals(View.GONE, shown(list, R.id.loading_view));
        // Two columns and one header; the search bar shows and the dsp ad view stays hidden.
        assertEquals(2, grid.getNumColumns());
        assertEquals(1, grid.getHeaderViewCount());
        assertEquals(View.VISIBLE, shown(list, R.id.search_bar));
        assertEquals(View.GONE, shown(list, R.id.dsp));

        // findViewById returns the first match, which is the first article's cell.
        assertEquals("中分微卷短发，时髦又好打理", text(list.findViewById(R.id.item_title)));
        assertEquals("4096", text(list.findViewById(R.id.item_attention)));
        // The request for /img/a3.png reaching the server shows that item images are actually
        // fetched from it.
        waitUntil(() -> server.requests().contains("/img/a3.png"));
    }

    @Test
    public void failureShowsErrorAndRetryLoadsAgain() throws Exception {
        // Failing the list path makes the first load fail; the tips layout and a toast both show
        // online_loading_text.
        server.failPath(LIST);
        HairstyleSetActivity list = open();
        waitUntil(() -> shown(list, R.id.include_page_data_tips_layout) == View.VISIBLE);
        assertEquals(list.getString(R.string.online_loading_text), text(list.findViewById(R.id.include_page_data_tips_txt_tips)));
        assertEquals("点击刷新", text(list.findViewById(R.id.include_page_data_tips_btn_action)));
        assertEquals(list.getString(R.string.online_loading_text), ShadowToast.getTextOfLatestToast());

        server.clearFailures();
        // Retry swaps the tips for the loading layout at once, before any reply.
        list.findViewById(R.id.include_page_data_tips_btn_action).performClick();
        assertEquals(View.VISIBLE, shown(list, R.id.include_page_data_tips_layout_loading));
        assertEquals(View.GONE, shown(list, R.id.include_page_data_tips_layout));
        waitUntil(() -> grid(list).getOriginalAdapter().getCount() == 15);
        assertEquals(View.GONE, shown(list, R.id.loading_view));
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        // An empty articles array gives a grid with no items and shows the empty view.
        server.data().put("articles", new JSONArray());
        HairstyleSetActivity list = open();
        waitUntil(() -> shown(list, R.id.empty_view) == View.VISIBLE);
        assertEquals(View.GONE, shown(list, R.id.loading_view));
        assertEquals(0, grid(list).getOriginalAdapter().getCount());
    }

    @Test
    public void tapsOpenDetailCategorySearchAndCancelCloses() throws Exception {
        HairstyleSetActivity list = opened();
        Intent detail = tap(list, R.id.itemImage, HairstyleDetailActivity.class);
        // The first cell is article 115, and its title travels with it.
        assertEquals("115", detail.getStringExtra("id"));
        assertEquals("中分微卷短发，时髦又好打理", detail.getStringExtra("title"));

        Intent cate = tap(list, R.id.btn_changfa, HairstyleCategoryActivity.class);
        assertEquals("1008", cate.getStringExtra("cate"));
        assertEquals("长发", cate.getStringExtra("title"));

        tap(list, R.id.search_bar, HairstyleSearchActivity.class);
        list.findViewById(R.id.cancel_btn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pullDownRefreshesTheGrid() throws Exception {
        HairstyleSetActivity list = opened();
        ScrollGridView view = (ScrollGridView) list.findViewById(R.id.collage_gridview);
        JSONArray articles = server.data().getJSONArray("articles");
        GridViewWithHeaderAndFooter g = grid(list);
        while (g.getLastVisiblePosition() < g.getCount() - 1) g.scrollListBy(100);
        assertEquals(View.GONE, list.findViewById(R.id.footer_image).getVisibility());
        while (g.getFirstVisiblePosition() > 0 || g.getChildAt(0).getTop() < 0) g.scrollListBy(-100);

        server.data().put("articles", new JSONArray());
        pull(list);
        waitUntil(() -> grid(list).getOriginalAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, shown(list, R.id.empty_view));
        assertEquals(list.getString(R.string.scroll_foot_loading_complete), text(list.findViewById(R.id.footer_message)));
        // Child 0 of the ScrollGridView shows during a pull and is hidden once the refresh ends.
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());

        // A failed refresh shows that child at once, hides it when done and toasts the error.
        server.failPath(LIST);
        pull(list);
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        waitUntil(() -> view.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.online_loading_text), ShadowToast.getTextOfLatestToast());

        server.clearFailures();
        // Putting the saved array back lets the next pull refill all 15 items.
        server.data().put("articles", articles);
        pull(list);
        waitUntil(() -> grid(list).getOriginalAdapter().getCount() == 15);
        assertEquals(View.GONE, shown(list, R.id.empty_view));
    }

    @Test
    public void shareButtonOpensTheShareDialogAndWeChatSharesThroughItsId() throws Exception {
        HairstyleSetActivity list = opened();
        list.findViewById(R.id.share_btn).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("将应用分享到：", text(dialog.getWindow().getDecorView().findViewById(R.id.popwindow_share_title_txt)));
        // The shared content is the app's own title and description strings, a fixed image URL and
        // the introduction page on the server.
        assertEquals(list.getString(R.string.share_app_title), field(dialog, "shareTitle"));
        assertEquals(list.getString(R.string.share_app_description), field(dialog, "shareDesc"));
        assertEquals("http://static.hairstyle.example/s1/f725e534c36f42748503361873f5d00d.png", field(dialog, "shareImageUrl"));
        assertEquals(server.baseUrl() + "/application_introduction.html", field(dialog, "shareUrl"));

        GridView platforms = (GridView) dialog.findViewById(R.id.popwindow_share_gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < platforms.getAdapter().getCount(); i++) {
            // Each cell is built fresh by getView with no convertView, so the names come from new
            // views in the adapter's order.
            names.append(text(platforms.getAdapter().getView(i, null, platforms).findViewById(com.elrara.libs.R.id.item_share_platform_name))).append(' ');
        }
        assertEquals("朋友圈 微信好友 QQ好友 ", names.toString());

        // init runs after the dialog exists, and the WeChat config still gets this id, so the id
        // is read at share time.
        ShareSetup.init("wx-test-id", "qq-test-id");
        // Position 1 is the second platform; with its app not installed it toasts, and the dialog
        // closes.
        platforms.performItemClick(platforms.getChildAt(1), 1, 1);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("wx-test-id", ((WeChatConfig) field(field(dialog, "weChatPlatform"), "config")).getAppId());
    }

    @Test
    public void backClosesTheShareDialogBeforeTheScreen() throws Exception {
        HairstyleSetActivity list = opened();
        list.findViewById(R.id.share_btn).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The first back goes to the dialog and closes it; the screen finishes only on the second.
        back(list);
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());
        back(list);
        assertTrue(list.isFinishing());
    }

    private static void back(HairstyleSetActivity list) {
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
