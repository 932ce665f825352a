/*
 * Exercises the hairstyle detail screen under Robolectric: its loading state, the rendered article
 * list, error retry, sharing and the top bar's double tap. created replays the launch intent into
 * a controller that stops after create, and loaded runs the rest of the lifecycle and waits until
 * the state view hides. Expected texts come from the test server's own data through detail. Rows
 * are built straight from the list adapter, so they can be checked whether or not they are on
 * screen.
 */
package com.elrara.apps.hairstyle.article.detail;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.libs.share.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class HairstyleDetailActivityTest extends AppTestBase {

    /**
     * Launches the given article with the title 标题 from a bare activity and stops after create, so
     * callers can look at the screen before its load and then drive start, resume and visible
     * themselves.
     */
    private static ActivityController<HairstyleDetailActivity> created(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HairstyleDetailActivity.launch(from, id, "标题");
        return Robolectric.buildActivity(HairstyleDetailActivity.class, shadowOf(from).getNextStartedActivity()).create();
    }

    private static HairstyleDetailActivity loaded(String id) throws Exception {
        HairstyleDetailActivity d = created(id).start().resume().visible().get();
        // The state view hiding marks the end of loading, whether the load succeeded or not.
        waitUntil(() -> shown(d, R.id.activity_hairstyle_detail_state) == View.GONE);
        return d;
    }

    private static int shown(Activity d, int id) {
        return d.findViewById(id).getVisibility();
    }

    private static JSONObject detail(String id) throws Exception {
        JSONArray all = server.data().getJSONArray("articles");
        // Walks the server's articles array until an entry has the id; an absent id runs past the
        // end, where getJSONObject throws JSONException.
        for (int i = 0; ; i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i).getJSONObject("detail");
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Activity d, int position) {
        ListView list = d.findViewById(R.id.activity_hairstyle_detail_list);
        // Passing no recycled view makes the adapter inflate a fresh row for the position, even
        // one that is scrolled off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void back(Activity d) {
        // Sends a down event and then an up event, as a real back press does.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadingThenCoverNumberedStepsSizedImagesAndShareFooter() throws Exception {
        ActivityController<HairstyleDetailActivity> started = created("107");
        HairstyleDetailActivity d = started.get();
        assertEquals(View.VISIBLE, shown(d, R.id.include_page_data_tips_layout_loading));
        started.start().resume().visible();
        waitUntil(() -> shown(d, R.id.activity_hairstyle_detail_state) == View.GONE);

        // Row 0 is the header built from detail.header, rows 1 to 4 follow content items 0 to 3,
        // and row 5 is the share footer.
        JSONArray content = detail("107").getJSONArray("content");
        assertEquals(detail("107").getJSONObject("header").getString("desc"), text(row(d, 0), R.id.listheader_hairstyle_detail_title));
        float density = d.getResources().getDisplayMetrics().density;
        int screen = d.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams cover = row(d, 0).findViewById(R.id.listheader_hairstyle_detail_cover).getLayoutParams();
        // The cover is the screen width less 21 dp, rounded, with a 3:2 aspect; at 320 pixels and
        // density 1 that gives a width of 299 and a height of 199, since the division is
        // truncated.
        assertEquals(screen - Math.round(21 * density), cover.width);
        assertEquals((int) (cover.width / 1.5), cover.height);

        // Text items are numbered by their own count, so the image at content index 2 takes no
        // number and the text item after it is 步骤3.
        String[] steps = {"步骤1", "步骤2", null, "步骤3"};
        for (int i = 0; i < 4; i++) {
            if (steps[i] != null) {
                assertEquals(steps[i], text(row(d, i + 1), R.id.step_text));
                assertEquals(content.getJSONObject(i).getString("detail"), text(row(d, i + 1), R.id.detail_text));
            } else {
                ViewGroup.LayoutParams image = row(d, i + 1).findViewById(R.id.image_view).getLayoutParams();
                // Images are 43 dp narrower than the screen and take their height from the item's
                // ratio; a 277-pixel width at ratio 2 gives a height of 138.
                assertEquals(screen - Math.round(43 * density), image.width);
                assertEquals((int) (image.width / content.getJSONObject(i).getDouble("ratio")), image.height);
            }
        }
        assertTrue(row(d, 5).findViewById(R.id.listfooter_hairstyle_detail_share) != null);
    }

    @Test
    public void articleTheServerNoLongerHasClosesWithToast() throws Exception {
        // Article 999 is not in the server's data, and the screen closes itself with a toast
        // instead of showing tips.
        HairstyleDetailActivity d = created("999").start().resume().visible().get();
        waitUntil(d::isFinishing);
        assertEquals("该内容已被删除~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureShowsErrorWhoseRetryLoadsAgain() throws Exception {
        // Failing the detail path makes the first load end in the error tips, whose text is the
        // unknown-error hint.
        server.failPath("/v1/hairstyle_article_detail.json");
        HairstyleDetailActivity d = created("101").start().resume().visible().get();
        waitUntil(() -> shown(d, R.id.include_page_data_tips_layout) == View.VISIBLE);
        assertEquals(d.getString(R.string.error_unknown_hint), text(d.getWindow().getDecorView(), R.id.include_page_data_tips_txt_tips));

        server.clearFailures();
        d.findViewById(R.id.include_page_data_tips_btn_action).performClick();
        assertEquals(View.VISIBLE, shown(d, R.id.include_page_data_tips_layout_loading));
        waitUntil(() -> shown(d, R.id.activity_hairstyle_detail_state) == View.GONE);
        assertEquals(6, ((ListView) d.findViewById(R.id.activity_hairstyle_detail_list)).getAdapter().getCount());
    }

    @Test
    public void headerAndFooterShareTheArticleAndBackClosesTheDialogFirst() throws Exception {
        HairstyleDetailActivity d = loaded("101");
        d.findViewById(R.id.listheader_hairstyle_detail_share).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        JSONObject header = detail("101").getJSONObject("header");
        // The dialog's share fields are read by reflection: the title, the header's desc, the
        // header image on the server base with the !150 suffix, and the article page under
        // ApiHost.baseUrl.
        assertEquals("气质中分长发，温柔又显瘦", getField(dialog, "shareTitle"));
        assertEquals(header.getString("desc"), getField(dialog, "shareDesc"));
        assertEquals(server.baseUrl() + header.getString("img") + "!150", getField(dialog, "shareImageUrl"));
        assertEquals(ApiHost.baseUrl + "/article/101", getField(dialog, "shareUrl"));

        // The first back press closes the open dialog and leaves the activity running.
        back(d);
        assertFalse(dialog.isShowing() || d.isFinishing());
        row(d, 5).findViewById(R.id.listfooter_hairstyle_detail_share).performClick();
        // The footer button reopens the same dialog instance instead of building a second one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // Of these two presses, the first closes the dialog again and the second finishes the
        // activity.
        back(d);
        back(d);
        assertTrue(d.isFinishing());
    }

    @Test
    public void twoQuickTapsOnTopBarScrollToTopOneDoesNot() throws Exception {
        HairstyleDetailActivity d = loaded("101");
        ListView list = d.findViewById(R.id.activity_hairstyle_detail_list);
        // The list starts away from the top so that a scroll back to position 0 can be seen.
        list.setSelection(3);
        idleFor(100);
        View bar = d.findViewById(R.id.activity_hairstyle_detail_top_left);
        // A single tap leaves the list where it was; a second tap 100 ms of looper time later
        // counts as the quick pair and scrolls the list to the top.
        bar.performClick();
        idleFor(100);
        assertNotEquals(0, list.getFirstVisiblePosition());
        bar.performClick();
        idleFor(100);
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
