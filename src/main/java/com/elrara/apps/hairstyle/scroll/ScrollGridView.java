package com.elrara.apps.hairstyle.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.elrara.apps.hairstyle.scroll.footer.FooterHolder;
import com.elrara.apps.hairstyle.scroll.footer.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * 下拉刷新、滚动加载更多的网格
 *
 * A vertical LinearLayout holding the pull-down refresh header (a LoadingFooterView, hidden until
 * the user pulls) above a two-column GridViewWithHeaderAndFooter, whose last row is the load-more
 * footer (a FooterHolder's view, added here so it is in place before any adapter is set).
 *
 * Pulling the grid down by more than 60dp while it shows its first row, and letting go, starts a
 * refresh: the header shows its loading state and the listener's onRefresh() runs; finishRefresh()
 * or failRefresh() hide the header again. Scrolling to the last row starts a page load: the
 * listener's onLoadMore() runs (a screen that loads a page shows it with startLoading()), and no
 * other starts until finishLoadMore(), failLoadMore() or a refresh ends it. The state is kept in
 * the plain fields below.
 */
public class ScrollGridView extends LinearLayout {

    /** How far the grid has to be pulled down before letting go refreshes it. */
    private static final float PULL_DISTANCE_DP = 60;

    private LoadingFooterView headerView;
    private GridViewWithHeaderAndFooter gridView;
    private FooterHolder footerHolder;
    private RefreshListener refreshListener;

    /** A refresh has started and finishRefresh()/failRefresh() has not come yet. */
    boolean refreshing = false;
    /** A page load has started and finishLoadMore()/failLoadMore() has not come yet. */
    boolean loading = false;
    /** The last page was not empty, so scrolling to the end may load another one. */
    boolean hasMore = true;
    boolean refreshEnabled = true;
    boolean scrollLoadEnabled = true;
    /**
     * The last page load failed. Scroll loading waits for the user's next scroll, so a footer
     * that stays in view does not retry again and again.
     */
    boolean loadFailed = false;

    /** A pull-down gesture is being followed; the grid does not see its moves. */
    boolean pulling = false;
    /** The current pull has gone past the refresh distance. */
    boolean pulledFarEnough = false;
    private float downY;
    private int touchSlop;
    private int pullDistance;

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp at density 3.0 gives 180 px; adding 0.5 rounds to the nearest pixel.
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        // The header reuses the footer's loading view; it starts hidden and shows only during a
        // pull or a refresh.
        headerView = new LoadingFooterView(context, 0);
        headerView.setVisibility(View.GONE);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        gridView = new GridViewWithHeaderAndFooter(context);
        gridView.setNumColumns(2);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setCacheColorHint(Color.TRANSPARENT);
        footerHolder = new FooterHolder(context);
        // Not selectable: the footer is a status row, and a selected footer would pull the grid
        // down to it when items arrive (when not in touch mode).
        gridView.addFooterView(footerHolder.getView(), null, false);
        gridView.setOnScrollListener(new GridScrollListener(this));
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The grid inside; headers and the adapter are added to it.
     */
    public GridViewWithHeaderAndFooter getRefreshableView() {
        return gridView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Touches land on the grid, so its listener is the one that sees them.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        gridView.setOnTouchListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Off hides the load-more footer and stops scrolling from loading pages.
     */
    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
        // GONE rather than INVISIBLE, so the footer row takes no space.
        footerHolder.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns scroll loading on with a fresh state: more may load, nothing is loading.
     */
    public void initLoadMore() {
        // Enabling alone would keep hasMore false or loadFailed from an earlier list.
        setScrollLoadEnabled(true);
        resetLoadMore();
    }

    /**
     * 0 empties the footer and ends loading.
     */
    public void setFooterState(int state) {
        loadFailed = false;
        onLoadComplete();
    }

    /**
     * The footer shows the end, and scrolling loads nothing more until resetLoadMore().
     */
    public void showNoMore() {
        hasMore = false;
        loading = false;
        footerHolder.showEnd();
    }

    /**
     * For a load the caller starts itself: the footer shows loading and scrolling starts no other.
     */
    public void startLoading() {
        // Setting loading here keeps onScrolledToEnd from calling onLoadMore for the same page.
        loading = true;
        loadFailed = false;
        footerHolder.showLoading();
    }

    public void onLoadComplete() {
        loading = false;
        footerHolder.reset();
    }

    /**
     * Puts the header and footer back in step after the list was replaced: ends any pull or
     * refresh display and lets a failed load be tried again. The footer shows the end when there
     * is no more; a page load still under way keeps its loading footer, so it is not started twice.
     */
    public void resetState() {
        pulling = false;
        refreshing = false;
        loadFailed = false;
        hideHeader();
        // A load in flight takes priority over hasMore, so its footer stays and onScrolledToEnd
        // stays blocked.
        if (loading) {
            footerHolder.showLoading();
        } else if (hasMore) {
            footerHolder.reset();
        } else {
            footerHolder.showEnd();
        }
    }

    /**
     * Ends a refresh (or a first load) that brought count items: none means there is nothing more
     * to load, otherwise scrolling may load the next page.
     */
    public void finishRefresh(int count) {
        refreshing = false;
        hideHeader();
        // A refresh counts as the first page, so its count also decides whether more pages may
        // load.
        finishLoadMore(count);
    }

    /**
     * Ends a refresh that failed; the list and the load-more state stay as they were.
     */
    public void failRefresh() {
        refreshing = false;
        hideHeader();
    }

    /**
     * Ends a page load that brought count items: none means the end is reached.
     */
    public void finishLoadMore(int count) {
        loading = false;
        loadFailed = false;
        // Zero items is the only end signal; a short page that is not empty still allows another
        // load.
        if (count == 0) {
            hasMore = false;
            footerHolder.showEnd();
        } else {
            hasMore = true;
            footerHolder.reset();
        }
    }

    /**
     * Ends a page load that failed: the footer says so, and the next scroll by the user tries the
     * page again.
     */
    public void failLoadMore() {
        loading = false;
        // Set so a footer that stays in view does not retry on every onScroll; onUserScroll clears
        // it.
        loadFailed = true;
        footerHolder.showFailed();
    }

    /**
     * Lets scrolling load pages again, for example before the list is loaded from the start.
     */
    public void resetLoadMore() {
        hasMore = true;
        loading = false;
        loadFailed = false;
        footerHolder.reset();
    }

    /**
     * Follows a pull-down on the grid: once it passes the touch slop while the grid shows its
     * first row, the grid gets a cancel and the moves drive the header instead; letting go past
     * the refresh distance starts the refresh.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh, and the distance is measured from where the finger
                // went down.
                downY = ev.getY();
                pulling = false;
                pulledFarEnough = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - downY;
                // Only a downward move past the touch slop counts, so taps and small jitter still
                // reach the grid.
                if (!pulling && distance > touchSlop && canPull()) {
                    pulling = true;
                    // The grid gets one cancel, so it drops the press and its scroll; later moves
                    // never reach it.
                    cancelChildTouch(ev);
                    headerView.setVisibility(View.VISIBLE);
                    headerView.showIdle();
                }
                if (pulling) {
                    updatePull(distance);
                    // Consumed here, so the grid does not scroll while the header follows the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (pulledFarEnough) {
                        startRefresh();
                    } else {
                        hideHeader();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    hideHeader();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updatePull(float distance) {
        if (distance >= pullDistance) {
            if (!pulledFarEnough) {
                pulledFarEnough = true;
                // The release label: letting go now refreshes.
                headerView.showReleaseHint();
            }
        } else if (pulledFarEnough) {
            pulledFarEnough = false;
            headerView.showIdle();
        }
    }

    private void cancelChildTouch(MotionEvent ev) {
        // A copy, so the real event keeps its action; the copy is recycled after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean canPull() {
        // Without a listener there is nobody to run a refresh, so no pull is offered.
        return refreshEnabled && !refreshing && refreshListener != null && isGridAtTop();
    }

    private boolean isGridAtTop() {
        // No laid-out children counts as the top, so an empty grid can still be pulled.
        if (gridView.getChildCount() == 0) {
            return true;
        }
        return gridView.getFirstVisiblePosition() == 0
                && gridView.getChildAt(0).getTop() >= gridView.getListPaddingTop();
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setVisibility(View.VISIBLE);
        headerView.startLoading();
        // refreshing is set before the call, so a callback that finishes at once leaves it false.
        refreshListener.onRefresh();
    }

    private void hideHeader() {
        if (headerView.getVisibility() != View.GONE) {
            headerView.showIdle();
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * The grid shows its last row (the footer): loads the next page when that is allowed.
     */
    void onScrolledToEnd() {
        // Every guard must hold; onScroll fires on each scroll step, so this check runs many times
        // per page.
        if (!scrollLoadEnabled || loading || refreshing || !hasMore || loadFailed
                || refreshListener == null || !hasItems()) {
            return;
        }
        // loading is set before onLoadMore, so a callback that finishes at once is not
        // overwritten.
        loading = true;
        refreshListener.onLoadMore();
    }

    /**
     * The user scrolls the grid again, so a page that failed may be tried once more.
     */
    void onUserScroll() {
        loadFailed = false;
    }

    /**
     * An empty list has no page to continue from; the footer of an empty grid is always in view.
     */
    private boolean hasItems() {
        ListAdapter adapter = gridView.getOriginalAdapter();
        // The adapter as it was set, without the header and footer rows the grid wraps around it.
        return adapter != null && adapter.getCount() > 0;
    }
}
