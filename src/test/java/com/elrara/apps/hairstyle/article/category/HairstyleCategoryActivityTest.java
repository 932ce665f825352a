/*
 * Drives the hairstyle category screen under Robolectric against the shared test server, checking
 * its loading, empty and error states, its paging and its pull-to-refresh. Each test launches the
 * screen from a plain or list activity, waits on the main looper with waitUntil or idleFor, and
 * then inspects views and the request log. count and id read the grid's original adapter, so
 * header and footer rows never shift positions. lastPage picks the newest category request from
 * server.requests(), which lets the paging tests check which beforeid the screen sent.
 */
package com.elrara.apps.hairstyle.article.category;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairstyleCategoryActivityTest extends AppTestBase {

    private static final String PAGE = "/v1/hairstyle_category_get.json";

    /**
     * Launches the screen for the given category code with the title 长发 from a bare set-up
     * activity, and returns the instance that startedFrom builds from that launch.
     */
    private static HairstyleCategoryActivity open(String cate) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HairstyleCategoryActivity.launch(from, cate, "长发");
        return startedFrom(from, HairstyleCategoryActivity.class);
    }

    /**
     * Category 1008 fills a first page of six articles, so tests that call this start after that
     * load has finished.
     */
    private static HairstyleCategoryActivity firstPage() throws Exception {
        HairstyleCategoryActivity c = open("1008");
        waitUntil(() -> count(c) == 6);
        return c;
    }

    private static GridViewWithHeaderAndFooter grid(Activity c) {
        // The layout id names the ScrollGridView wrapper; the rows live in the grid it returns
        // from getRefreshableView.
        return ((ScrollGridView) c.findViewById(R.id.activity_article_category_grid)).getRefreshableView();
    }

    private static int count(Activity c) {
        return grid(c).getOriginalAdapter().getCount();
    }

    private static String id(Activity c, int position) {
        return ((Article) grid(c).getOriginalAdapter().getItem(position)).getId();
    }

    private static void toBottom(Activity c) {
        GridViewWithHeaderAndFooter g = grid(c);
        // Scrolls in 100-pixel steps until the grid's last position is on screen; the paging tests
        // rely on reaching that end to ask for the next page.
        while (g.getLastVisiblePosition() < g.getCount() - 1) {
            g.scrollListBy(100);
        }
    }

    private static String lastPage() {
        // Keeps the most recent request on the category path, or null when none was made; the
        // query string stays attached so callers can match parameters.
        String last = null;
        for (String request : server.requests()) {
            last = request.startsWith(PAGE) ? request : last;
        }
        return last;
    }

    private static ScrollGridView pull(Activity c) {
        ScrollGridView sgv = c.findViewById(R.id.activity_article_category_grid);
        // The drag ends 100 dp below its 10-pixel start, scaled by screen density; at density 1.5
        // it moves from y 10 to y 160.
        float y = 10 + 100 * c.getResources().getDisplayMetrics().density;
        // Down, move and up carry rising event times of 0, 50 and 100 ms, so the wrapper receives
        // them as one continuous drag.
        sgv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        sgv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        sgv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, y, 0));
        return sgv;
    }

    private static int shown(Activity c, int id) {
        return c.findViewById(id).getVisibility();
    }

    @Test
    public void listButtonOpensTitledCategoryLoadingThenFirstPageUnderHiddenAd() throws Exception {
        HairstyleSetActivity list = Robolectric.buildActivity(HairstyleSetActivity.class).setup().get();
        list.findViewById(R.id.btn_changfa).performClick();
        // The intent the button fired is replayed in a controller that stops after create, so the
        // screen can be checked before its first load has answered.
        ActivityController<HairstyleCategoryActivity> started = Robolectric.buildActivity(
                HairstyleCategoryActivity.class, shadowOf(list).getNextStartedActivity()).create();
        HairstyleCategoryActivity c = started.get();
        assertEquals("长发", ((TextView) c.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(View.VISIBLE, shown(c, R.id.include_page_data_tips_layout_loading));
        assertEquals(View.GONE, shown(c, R.id.activity_article_category_grid));

        started.start().resume().visible();
        waitUntil(() -> count(c) == 6);
        assertEquals("107", id(c, 0));
        // The appId parameter is cut off so only the category is compared; having no beforeid
        // marks this as a first-page request.
        assertEquals(PAGE + "?cate=1008", lastPage().replaceAll("&appId=.*", ""));
        assertEquals(View.GONE, shown(c, R.id.activity_article_category_state));
        assertEquals(View.VISIBLE, shown(c, R.id.activity_article_category_grid));
        assertEquals(1, grid(c).getHeaderViewCount());
        assertEquals(View.GONE, ((View) c.findViewById(R.id.article_category_ad).getParent()).getVisibility());
    }

    @Test
    public void emptyCategoryShowsEmptyTextWithoutRetry() throws Exception {
        HairstyleCategoryActivity c = open("9999");
        waitUntil(() -> shown(c, R.id.include_page_data_tips_layout) == View.VISIBLE);
        assertEquals(c.getString(R.string.article_list_empty),
                ((TextView) c.findViewById(R.id.include_page_data_tips_txt_tips)).getText().toString());
        // An empty result offers no retry button, unlike a failure, whose action button reloads.
        assertEquals(View.GONE, shown(c, R.id.include_page_data_tips_btn_action));
        assertEquals(View.GONE, shown(c, R.id.activity_article_category_grid));
    }

    @Test
    public void failureShowsErrorWhoseRetryLoadsAgain() throws Exception {
        // Every request on the category path fails until clearFailures, so the first load ends in
        // the error tips and an unknown-error toast.
        server.failPath(PAGE);
        HairstyleCategoryActivity c = open("1008");
        waitUntil(() -> shown(c, R.id.include_page_data_tips_layout) == View.VISIBLE);
        assertEquals(c.getString(R.string.error_unknown_hint), ShadowToast.getTextOfLatestToast());

        // With failures cleared, the tips' action button starts a fresh load that passes through
        // the loading view before the six articles arrive.
        server.clearFailures();
        c.findViewById(R.id.include_page_data_tips_btn_action).performClick();
        assertEquals(View.VISIBLE, shown(c, R.id.include_page_data_tips_layout_loading));
        waitUntil(() -> count(c) == 6);
        assertEquals(View.GONE, shown(c, R.id.activity_article_category_state));
    }

    @Test
    public void scrollingToBottomAppendsPageBeforeLastIdUntilAnEmptyOne() throws Exception {
        HairstyleCategoryActivity c = firstPage();
        toBottom(c);
        waitUntil(() -> count(c) == 7);
        // The second page is requested with beforeid=102 and brings a single article, 101, which
        // is appended at position 6.
        assertTrue(lastPage().contains("beforeid=102"));
        assertEquals("101", id(c, 6));

        // The page requested with beforeid=101 comes back empty, and the footer reports this as
        // loading complete.
        toBottom(c);
        TextView footer = c.findViewById(R.id.footer_message);
        waitUntil(() -> footer.getText().toString().equals(c.getString(R.string.scroll_foot_loading_complete)));
        assertTrue(lastPage().contains("beforeid=101"));
        // After the empty page, scrolling away and back to the bottom must send no request and
        // keep the seven articles, so paging stays stopped.
        int asked = server.requests().size();
        grid(c).scrollListBy(-300);
        toBottom(c);
        idleFor(100);
        assertEquals(asked, server.requests().size());
        assertEquals(7, count(c));
    }

    @Test
    public void pullDownReloadsFirstPageAndPagingStartsOver() throws Exception {
        HairstyleCategoryActivity c = firstPage();
        toBottom(c);
        waitUntil(() -> count(c) == 7);
        // The grid goes back to its first row and layout is allowed to settle before the pull
        // gesture starts.
        grid(c).setSelection(0);
        idleFor(100);

        pull(c);
        waitUntil(() -> count(c) == 6);
        // The refresh requests the first page again, with no beforeid, and replaces the seven
        // articles with six.
        assertFalse(lastPage().contains("beforeid"));

        toBottom(c);
        waitUntil(() -> count(c) == 7);
        // Paging after the refresh starts over from beforeid=102 rather than continuing after 101.
        assertTrue(lastPage().contains("beforeid=102"));
    }

    @Test
    public void failedPageLoadAndFailedPullKeepTheListAndSaySo() throws Exception {
        HairstyleCategoryActivity c = firstPage();
        // From here on every category request fails, so both the next page and the later pull
        // fail.
        server.failPath(PAGE);
        toBottom(c);
        TextView footer = c.findViewById(R.id.footer_message);
        waitUntil(() -> footer.getText().toString().equals(c.getString(R.string.scroll_foot_loading_failed)));
        assertTrue(lastPage().contains("beforeid=102"));
        assertEquals(c.getString(R.string.error_unknown_hint), ShadowToast.getTextOfLatestToast());
        // A failed page leaves the six articles in place; only the footer text and a toast report
        // the failure.
        assertEquals(6, count(c));

        grid(c).setSelection(0);
        idleFor(100);
        // The toast count is taken before pulling, so exactly one toast must follow the failed
        // refresh.
        int toasts = ShadowToast.shownToastCount();
        View header = pull(c).getChildAt(0);
        // The wrapper's first child is visible while the pull runs and must disappear once the
        // failed refresh ends.
        assertEquals(View.VISIBLE, header.getVisibility());
        waitUntil(() -> header.getVisibility() == View.GONE);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(c.getString(R.string.error_unknown_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(6, count(c));
        // The list keeps its six articles, and the state view stays hidden instead of falling back
        // to the error tips.
        assertEquals(View.GONE, shown(c, R.id.activity_article_category_state));
    }

    @Test
    public void backButtonCloses() {
        HairstyleCategoryActivity c = open("1008");
        c.findViewById(R.id.titlebar_back).performClick();
        assertTrue(c.isFinishing());
    }
}
