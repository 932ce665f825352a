/*
 * Drives the hairstyle search screen, opened from the list screen's search bar, through hot words,
 * typed searches, history, paging, failures and the clear, delete and back controls. open stores
 * the launched activity in s, which the view and field helpers read. results checks the loading
 * dialog, waits for it to close and returns the ids in the result grid. searches rebuilds the
 * keyword and track of every search request from the server's log, in order. History outlives the
 * activity, so its order is checked both on the live screen and on a freshly built one.
 */
package com.elrara.apps.hairstyle.article.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.ArticleGridAdapter;
import com.elrara.apps.hairstyle.article.HairstyleSetActivity;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.apps.hairstyle.view.ColorChangeButton;
import com.elrara.apps.hairstyle.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairstyleSearchTest extends AppTestBase {

    private static final String SEARCH = "/v1/hairstyle_article_search.json?";

    /**
     * Set by open; every non-static helper reads the screen through this field.
     */
    private HairstyleSearchActivity s;

    private void open() {
        HairstyleSetActivity list = Robolectric.buildActivity(HairstyleSetActivity.class).setup().get();
        list.findViewById(R.id.search_bar).performClick();
        s = startedFrom(list, HairstyleSearchActivity.class);
    }

    private EditText field() {
        return s.findViewById(R.id.searchEt);
    }

    private View view(int id) {
        return s.findViewById(id);
    }

    /** The search requests so far, as "keyword=..&track=..". */
    private static List<String> searches() {
        List<String> found = new ArrayList<String>();
        for (String r : server.requests()) {
            if (r.startsWith(SEARCH)) {
                // The path prefix is cut, along with the appId parameter and everything after it,
                // leaving for example keyword=长发&track=.
                found.add(r.substring(SEARCH.length()).replaceAll("&appId=.*", ""));
            }
        }
        return found;
    }

    /** Checks the loading dialog is up, waits for the reply, and returns the ids in the grid. */
    private List<String> results(String keyword) throws Exception {
        // The dialog is taken before waiting, so the one that must be showing is the dialog this
        // search opened.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在搜索...", ((TextView) dialog.findViewById(R.id.progress_dialog_content)).getText().toString());
        waitUntil(() -> !dialog.isShowing());
        // The field must hold the keyword afterwards, which also shows that hot-word and history
        // taps write the word into the field.
        assertEquals(keyword, field().getText().toString());
        return ids();
    }

    private List<String> ids() {
        ScrollGridView grid = (ScrollGridView) view(R.id.xlv_result);
        // Reading ArticleGridAdapter directly means header and footer rows are not counted.
        ArticleGridAdapter a = (ArticleGridAdapter) grid.getRefreshableView().getOriginalAdapter();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            ids.add(a.getArticle(i).getId());
        }
        return ids;
    }

    private static List<String> history(HairstyleSearchActivity activity) {
        ListView lv = activity.findViewById(R.id.lv_search_history);
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            words.add((String) lv.getAdapter().getItem(i));
        }
        return words;
    }

    private void typeAndTapSearch(String keyword) {
        field().setText(keyword);
        view(R.id.iv_searchview_button).performClick();
    }

    private void tapHotWord(int i) {
        ((FlowLayout) view(R.id.search_view_tag_flowlayout)).getChildAt(i).performClick();
    }

    private View historyRow(int i) {
        // Pending looper work runs first, so the history ListView has laid out its row views
        // before one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) view(R.id.lv_search_history)).getChildAt(i);
    }

    private static List<String> list(String... items) {
        return Arrays.asList(items);
    }

    @Test
    public void opensOnHotWordsWithEmptyHistoryHidden() {
        open();
        FlowLayout flow = (FlowLayout) view(R.id.search_view_tag_flowlayout);
        String[] words = s.getResources().getStringArray(R.array.article_search_hot_words);
        assertEquals(words.length, flow.getChildCount());
        for (int i = 0; i < words.length; i++) {
            ColorChangeButton b = (ColorChangeButton) flow.getChildAt(i);
            assertEquals(words[i], b.getText().toString());
            assertTrue(b.isShown() && b.getWidth() > 0);
        }
        assertEquals(View.GONE, view(R.id.search_history_layout).getVisibility());
        assertFalse(view(R.id.xlv_result).isShown() || view(R.id.textview_no_search_result).isShown());
        assertTrue(searches().isEmpty());
    }

    @Test
    public void hotWordsStayInsideTheMeasuredHeightWhenARowMissesOnlyByItsGap() {
        open();
        FlowLayout flow = (FlowLayout) view(R.id.search_view_tag_flowlayout);
        // 10 dp in whole pixels; at density 1.5 that is 15.
        int gap = (int) (10 * s.getResources().getDisplayMetrics().density);
        // Words 4 to 7 fit in one row only without the last gap, so the last one wraps.
        int width = flow.getPaddingLeft() + flow.getPaddingRight() + 3 * gap - 1;
        // With no padding, a gap of 10 and four 50-pixel words, the width is 229, one pixel short
        // of the four words plus their three gaps.
        for (int i = 4; i < 8; i++) {
            width += flow.getChildAt(i).getMeasuredWidth();
        }
        // A height spec of 0 is UNSPECIFIED, so the layout picks its own height, and that height
        // must still cover the wrapped word.
        flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        flow.layout(0, 0, width, flow.getMeasuredHeight());
        assertTrue(flow.getChildAt(7).getBottom() <= flow.getMeasuredHeight() - flow.getPaddingBottom());
        assertTrue(flow.getChildAt(7).getTop() > flow.getChildAt(6).getTop());
    }

    @Test
    public void keyboardThenButtonSearchShowResultsThenNoResultText() throws Exception {
        open();
        field().setText("长发");
        // The keyboard's search action starts the first search and the search button starts the
        // second; both send an empty track.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(list("107", "106", "103", "101"), results("长发"));
        assertTrue(view(R.id.xlv_result).isShown());
        assertFalse(view(R.id.trend_and_history_layout).isShown());

        typeAndTapSearch("不存在");
        assertTrue(results("不存在").isEmpty());
        assertTrue(view(R.id.textview_no_search_result).isShown());
        assertFalse(view(R.id.xlv_result).isShown());
        assertEquals(list("keyword=长发&track=", "keyword=不存在&track="), searches());
        // History lists the newest keyword first.
        assertEquals(list("不存在", "长发"), history(s));
    }

    @Test
    public void hotWordAndHistoryRowSearchAndMoveTheWordToTheFront() throws Exception {
        open();
        // Hot words 0 and 2 search 短发 and 卷发, which results confirms through the field text.
        tapHotWord(0);
        assertEquals(list("115", "114", "113", "112"), results("短发"));
        tapHotWord(2);
        assertEquals(list("102"), results("卷发"));
        assertEquals(list("卷发", "短发"), history(s));

        // Clearing the field first shows that the history tap itself writes 短发 back into it.
        field().setText("");
        ((ListView) view(R.id.lv_search_history)).performItemClick(historyRow(1), 1, 1);
        // Position 1 holds the older word; searching it again moves it ahead of 卷发.
        assertEquals(list("115", "114", "113", "112"), results("短发"));
        assertEquals(list("短发", "卷发"), history(s));
    }

    @Test
    public void historyKeepsTheNewestThreeAcrossRestarts() throws Exception {
        open();
        // Four searches against a limit of three drop the oldest one, 长发.
        for (String word : list("长发", "卷发", "短发", "不存在")) {
            typeAndTapSearch(word);
            results(word);
        }
        assertEquals(list("不存在", "短发", "卷发"), history(s));

        // A second screen, built without the list screen, reads the same saved history and shows
        // its layout.
        HairstyleSearchActivity again = Robolectric.buildActivity(HairstyleSearchActivity.class).setup().get();
        assertEquals(list("不存在", "短发", "卷发"), history(again));
        assertTrue(again.findViewById(R.id.search_history_layout).isShown());
    }

    @Test
    public void emptyFieldShowsHintAndSearchesNothing() {
        open();
        view(R.id.iv_searchview_button).performClick();
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        // Resetting toasts first means the second check proves that the keyboard path shows its
        // own hint.
        ShadowToast.reset();
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        // After a wait, no dialog has appeared and neither the request log nor the history has
        // changed.
        idleFor(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(searches().isEmpty());
        assertTrue(history(s).isEmpty());
    }

    private void scrollToBottom() {
        // Pending looper work runs first, so the grid has laid out the latest results before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        GridViewWithHeaderAndFooter g = ((ScrollGridView) view(R.id.xlv_result)).getRefreshableView();
        while (g.getLastVisiblePosition() < g.getCount() - 1) {
            g.scrollListBy(100);
        }
    }

    private boolean footerLoading() {
        // A visible footer image is taken as the sign that a page load is in progress.
        return view(R.id.xlv_result).findViewById(R.id.footer_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void scrollingLoadsNextPagesWithTheTrackUntilTheLast() throws Exception {
        open();
        // The 长发 search yields four ids, and scrolling it to the bottom sends no page request; the
        // log below holds no 长发 entry with a track.
        typeAndTapSearch("短发");
        results("短发");
        typeAndTapSearch("长发");
        assertEquals(list("107", "106", "103", "101"), results("长发"));
        scrollToBottom();
        idleFor(500);
        assertFalse(footerLoading());

        tapHotWord(0);
        results("短发");
        scrollToBottom();
        waitUntil(() -> ids().size() == 5);
        // The page request carries track=4 while four ids were shown, and it adds 111 as the
        // fifth; a further scroll sends nothing.
        assertEquals(list("115", "114", "113", "112", "111"), ids());
        scrollToBottom();
        idleFor(500);
        assertFalse(footerLoading());
        // Only the last entry is a page request; the three before it are the searches in the order
        // they were made.
        assertEquals(list("keyword=短发&track=", "keyword=长发&track=", "keyword=短发&track=",
                "keyword=短发&track=4"), searches());
    }

    @Test
    public void failedSearchOrPageEndsLoadingAndSaysSo() throws Exception {
        open();
        server.failPath("/v1/hairstyle_article_search.json");
        typeAndTapSearch("短发");
        // Even a failed search closes the loading dialog, then shows the default failure hint.
        results("短发");
        assertEquals(s.getString(R.string.default_fail_hint), ShadowToast.getTextOfLatestToast());
        server.clearFailures();
        typeAndTapSearch("短发");
        results("短发");

        ShadowToast.reset();
        server.failPath("/v1/hairstyle_article_search.json");
        // With the search path failing again, the next page fails too: a toast shows, the four ids
        // stay and the footer stops loading.
        scrollToBottom();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(4, ids().size());
        assertFalse(footerLoading());
    }

    @Test
    public void deleteRowClearFieldTouchHidesKeyboardAndBackCloses() throws Exception {
        open();
        typeAndTapSearch("长发");
        results("长发");
        typeAndTapSearch("卷发");
        results("卷发");

        // Clearing the field returns to the hot words and history and hides the results.
        view(R.id.iv_searchview_edit_clear).performClick();
        assertEquals("", field().getText().toString());
        assertTrue(view(R.id.trend_and_history_layout).isShown());
        assertTrue(view(R.id.search_view_tag_flowlayout).isShown());
        assertFalse(view(R.id.xlv_result).isShown());

        // History reads 卷发 then 长发, so row 1 deletes 长发; deleting the last remaining row hides the
        // history section.
        historyRow(1).findViewById(R.id.iv_delete_float).performClick();
        assertEquals(list("卷发"), history(s));
        assertTrue(view(R.id.search_history_layout).isShown());
        historyRow(0).findViewById(R.id.iv_delete_float).performClick();
        assertFalse(view(R.id.search_history_layout).isShown());

        InputMethodManager imm = (InputMethodManager) s.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is still up after the searches; a single touch down on the hot-word and
        // history area is enough to hide it.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        view(R.id.trend_and_history_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        view(R.id.search_back_view).performClick();
        assertTrue(s.isFinishing());
    }
}
