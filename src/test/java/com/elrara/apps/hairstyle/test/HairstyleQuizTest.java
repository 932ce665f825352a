/*
 * Robolectric tests of the three-step hairstyle quiz (HairstyleTestActivity) and its result screen
 * (HairstyleTestResultActivity), driven by the inherited server. The helpers click an option,
 * check which activity the resulting intent targets and build that activity from the intent, so
 * each step is a separate instance; deliver() hands a finishing child's result back to its parent,
 * standing in for the system. Some tests build step 3 directly from extras (resultFor), and others
 * walk from the home button, so the home screen's part is covered too. The result tests read the
 * server's recorded requests to check the recommendation query and how often it is sent.
 */
package com.elrara.apps.hairstyle.test;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elrara.apps.hairstyle.AppTestBase;
import com.elrara.apps.hairstyle.MainActivity;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.Article;
import com.elrara.apps.hairstyle.article.detail.HairstyleDetailActivity;
import com.elrara.apps.hairstyle.scroll.ScrollGridView;
import com.elrara.dsp.dtdsp.DspAdConfigCenter;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairstyleQuizTest extends AppTestBase {

    /**
     * Option views in screen order; option n of a step is OPTIONS[n - 1], so options are numbered
     * from 1.
     */
    private static final int[] OPTIONS = {R.id.test_option_1, R.id.test_option_2,
            R.id.test_option_3, R.id.test_option_4, R.id.test_option_5};
    /**
     * Request path prefix of the recommendation call; the recorded requests carry the query after
     * it.
     */
    private static final String RECOMMEND = "/v1/hairstyle_article_recommend.json";

    /**
     * Set only by quizFromHome(), so that quiz() can check that home is still open after the whole
     * chain has closed.
     */
    private MainActivity home;

    private HairstyleTestActivity quizFromHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.hs_love_test_btn).performClick();
        return startedFrom(home, HairstyleTestActivity.class);
    }

    /**
     * Clicks option n (counted from 1), asserts that the started intent targets the expected class
     * and returns the intent without starting anything.
     */
    private static Intent tapped(Activity step, int option, Class<?> next) {
        step.findViewById(OPTIONS[option - 1]).performClick();
        Intent intent = shadowOf(step).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds and fully sets up the next screen from the intent the click produced, as the system
     * would.
     */
    private static <T extends Activity> T tap(Activity step, int option, Class<T> next) {
        return Robolectric.buildActivity(next, tapped(step, option, next)).setup().get();
    }

    /**
     * Builds step 3 straight from the extras the earlier steps pass on (to_step 3, hair_length,
     * face_shape), taps the style option and returns the result controller before create(), so a
     * caller can change state such as DspAdConfigCenter.testFill before the screen loads.
     */
    private static ActivityController<HairstyleTestResultActivity> resultFor(String length,
            String face, int style) {
        Intent step3 = new Intent(RuntimeEnvironment.getApplication(), HairstyleTestActivity.class)
                .putExtra("to_step", 3).putExtra("hair_length", length).putExtra("face_shape", face);
        Activity step = Robolectric.buildActivity(HairstyleTestActivity.class, step3).setup().get();
        return Robolectric.buildActivity(HairstyleTestResultActivity.class,
                tapped(step, style, HairstyleTestResultActivity.class));
    }

    /**
     * Picks from the server's request log only the recommendation calls; the result tests count
     * these calls to prove that a retry sends exactly one more request.
     */
    private static List<String> recommendRequests() {
        List<String> found = new ArrayList<String>();
        for (String request : server.requests()) {
            if (request.startsWith(RECOMMEND)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * The child must already be finishing; its result code and intent are then fed to the parent
     * as if the system had returned them.
     */
    private static void deliver(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * The counter text (for example "1/3") must carry exactly one colour span, in the primary
     * colour and covering only its first character, and exactly the first `options` of the five
     * option views must be shown.
     */
    private static void assertStep(Activity step, String counter, int options) {
        CharSequence text = ((TextView) step.findViewById(R.id.test_step_counter)).getText();
        assertEquals(counter, text.toString());
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
        // One span only: a second span, or none at all, means the counter is styled differently.
        assertEquals(1, spans.length);
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(1, spanned.getSpanEnd(spans[0]));
        assertEquals(step.getResources().getColor(R.color.primary), spans[0].getForegroundColor());
        for (int i = 0; i < 5; i++) {
            assertEquals(i < options, step.findViewById(OPTIONS[i]).isShown());
        }
    }

    /**
     * Reads the articles from the grid's original adapter rather than from the grid view itself,
     * so the list of ids holds articles only.
     */
    private static List<String> ids(HairstyleTestResultActivity result) {
        ListAdapter adapter = grid(result).getRefreshableView().getOriginalAdapter();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Article) adapter.getItem(i)).getId());
        }
        return ids;
    }

    private static ScrollGridView grid(Activity result) {
        return (ScrollGridView) result.findViewById(R.id.result_list);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String tips(Activity result) {
        return ((TextView) result.findViewById(R.id.include_page_data_tips_txt_tips)).getText().toString();
    }

    @Test
    public void eachStepShowsItsQuestionAndOptions() {
        HairstyleTestActivity step1 = quizFromHome();
        // Step 1 offers three choices, while steps 2 and 3 offer all five.
        assertStep(step1, "1/3", 3);
        HairstyleTestActivity step2 = tap(step1, 1, HairstyleTestActivity.class);
        assertStep(step2, "2/3", 5);
        assertStep(tap(step2, 1, HairstyleTestActivity.class), "3/3", 5);
    }

    @Test
    public void resultListsTheRecommendationsUnderItsHeadersAndOpensOne() throws Exception {
        // testFill makes the ad stubs render during create(); it is cleared in finally so that a
        // failing create() cannot leave ads filled for the other tests.
        DspAdConfigCenter.testFill = true;
        ActivityController<HairstyleTestResultActivity> controller = resultFor("1008", "1011", 2);
        try {
            controller.create();
        } finally {
            DspAdConfigCenter.testFill = false;
        }
        final HairstyleTestResultActivity result = controller.get();
        // Right after create the loading view is up and the list is hidden; the list only appears
        // once the reply arrives.
        assertTrue(shown(result, R.id.include_page_data_tips_layout_loading));
        assertFalse(shown(result, R.id.result_list));
        waitUntil(() -> shown(result, R.id.result_list));
        assertEquals(1, recommendRequests().size());
        // Length 1008 and face 1011 come from the extras, and style option 2 becomes 1001, so all
        // three tags go in one pipe-separated cateStr.
        assertTrue(recommendRequests().get(0).contains("cateStr=1008|1011|1001"));
        assertFalse(shown(result, R.id.status_panel));
        assertEquals(Arrays.asList("101", "115", "106"), ids(result));

        // The rest of the lifecycle lays out the grid, so its children exist to be inspected.
        controller.start().resume().visible();
        GridView list = grid(result).getRefreshableView();
        assertEquals("根据你的选择，为你推荐以下发型",
                ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        View ad = (View) result.findViewById(R.id.icon_desc).getParent();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The ad's container sits at grid child index 2, with the header text at child 0.
        assertEquals(2, list.indexOfChild((View) ad.getParent()));
        // findViewById returns the first item image, which belongs to the first recommendation,
        // "101", so the detail screen must receive that id.
        result.findViewById(R.id.itemImage).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(HairstyleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void aFailureShowsTheErrorWhoseRetryLoadsAgain() throws Exception {
        // The failing path answers with HTTP 200 and status 500 in the body, so the screen's error
        // handling is driven by that status.
        server.failPath(RECOMMEND);
        final HairstyleTestResultActivity result = resultFor("1010", "1013", 1).setup().get();
        waitUntil(() -> shown(result, R.id.include_page_data_tips_layout));
        // The same message appears both as a toast and in the tips view.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("网络异常，请稍后重试", tips(result));
        assertFalse(shown(result, R.id.result_list));

        server.clearFailures();
        // With no articles left, the retry succeeds but finds no recommendations.
        server.data().put("articles", new JSONArray());
        result.findViewById(R.id.include_page_data_tips_btn_action).performClick();
        // A retry click shows loading and hides the tips at once, before any reply has arrived.
        assertTrue(shown(result, R.id.include_page_data_tips_layout_loading));
        assertFalse(shown(result, R.id.include_page_data_tips_layout));
        // Waiting for exactly two recorded calls proves that the retry sent one new request.
        waitUntil(() -> recommendRequests().size() == 2 && shown(result, R.id.include_page_data_tips_layout));
        assertEquals("啊哦~没有合适的发型推荐哦(＞﹏＜)", tips(result));
        // The empty-result tips have no action button, unlike the error tips.
        assertFalse(shown(result, R.id.include_page_data_tips_btn_action));
        assertFalse(shown(result, R.id.result_list));
    }

    @Test
    public void closeButtonsCloseOnlyTheirOwnScreen() {
        HairstyleTestActivity step1 = quizFromHome();
        HairstyleTestActivity step2 = tap(step1, 1, HairstyleTestActivity.class);
        HairstyleTestActivity step3 = tap(step2, 1, HairstyleTestActivity.class);
        HairstyleTestResultActivity result = tap(step3, 1, HairstyleTestResultActivity.class);
        // Closing the result finishes only that screen; step 3 receives its result and stays open,
        // and likewise step 2 survives step 3's close.
        result.findViewById(R.id.result_btn_close).performClick();
        deliver(result, step3);
        assertFalse(step3.isFinishing());
        step3.findViewById(R.id.btn_close).performClick();
        deliver(step3, step2);
        assertFalse(step2.isFinishing());
    }

    @Test
    public void aWholeQuizFromHomeShowsItsRecommendationsAndReturnsHome() throws Exception {
        // Length 2, face 4 and style 4 must yield articles 109 then 104 in that order.
        assertEquals(Arrays.asList("109", "104"), quiz(2, 4, 4));
    }

    private List<String> quiz(int length, int face, int style) throws Exception {
        HairstyleTestActivity step1 = quizFromHome();
        HairstyleTestActivity step2 = tap(step1, length, HairstyleTestActivity.class);
        HairstyleTestActivity step3 = tap(step2, face, HairstyleTestActivity.class);
        final HairstyleTestResultActivity result = tap(step3, style, HairstyleTestResultActivity.class);
        waitUntil(() -> shown(result, R.id.result_list));
        List<String> ids = ids(result);
        // The return button unwinds the chain: each delivered result finishes the screen below it
        // down to step 1, while home stays open.
        result.findViewById(R.id.btn_return).performClick();
        deliver(result, step3);
        deliver(step3, step2);
        deliver(step2, step1);
        assertTrue(step1.isFinishing());
        assertFalse(home.isFinishing());
        return ids;
    }
}
