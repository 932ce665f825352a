/*
 * Pull-up footer that guides a drag with an arrow and hint text, then shows a spinner while
 * loading. The constructor builds two 150 ms linear rotations once. rotateUp turns the arrow from
 * 0 to -180 degrees when release is hinted, and rotateDown turns it back when the pull hint
 * returns. While locked is true, every show method calls hideFooter() instead. hideFooter() keeps
 * the container visible, hides the arrow and shows disableLabel.
 */
package com.elrara.apps.hairstyle.scroll.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

/**
 * 上拉加载底部View
 */
public class PullFooterView extends BaseFooterView {

    private String pullHint;
    private String releaseHint;
    private String loadingHint;
    private String disableLabel;

    private RelativeLayout container;
    private ImageView arrowView;
    private TextView tipView;

    /**
     * Each rotation is built once and reused; startAnimation restarts the same instance on every
     * call.
     */
    private final Animation rotateDown;
    private final Animation rotateUp;

    private boolean locked = false;

    public PullFooterView(Context context, int type) {
        super(context);

        pullHint = context.getString(R.string.scroll_bottom_pull_label);
        releaseHint = context.getString(R.string.scroll_bottom_release_label);
        loadingHint = context.getString(R.string.scroll_bottom_refreshing_label);
        disableLabel = context.getString(R.string.scroll_bottom_disable_label);

        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scroll_header, this);
        container = (RelativeLayout) contentView.findViewById(R.id.footer_box);
        arrowView = (ImageView) contentView.findViewById(R.id.footer_arrow);
        arrowView.setBackgroundResource(R.drawable.loading_icon_pull_up);
        tipView = (TextView) contentView.findViewById(R.id.footer_text);
        tipView.setText(pullHint);

        LinearInterpolator interpolator = new LinearInterpolator();
        // The pivot sits at 0.5 of the view's own width and height, so the arrow turns about its
        // centre.
        rotateUp = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(interpolator);
        rotateUp.setDuration(150);
        // fillAfter keeps the arrow at -180 degrees after the 150 ms run instead of snapping back
        // to 0.
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(interpolator);
        rotateDown.setDuration(150);
        rotateDown.setFillAfter(true);
    }

    /**
     * Takes effect on the next hideFooter() call; the text already on screen does not change.
     */
    public void setDisableLabel(String label) {
        this.disableLabel = label;
    }

    public void setTextColor(int color) {
        tipView.setTextColor(color);
    }

    /**
     * Resets the arrow to the pull-up icon with no rotation, unlike showPullHintAnimated().
     */
    public void showPullHint() {
        if (locked) {
            hideFooter();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.loading_icon_pull_up);
            tipView.setText(pullHint);
        }
    }

    public void showPullHintAnimated() {
        if (locked) {
            hideFooter();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.loading_icon_pull_up);
            tipView.setText(pullHint);
            // Stops any rotation still running, so rotateDown starts cleanly from -180 back to 0.
            arrowView.clearAnimation();
            arrowView.startAnimation(rotateDown);
        }
    }

    public void showReleaseHint() {
        if (locked) {
            hideFooter();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.loading_icon_pull_up);
            tipView.setText(releaseHint);
            arrowView.clearAnimation();
            // Turns the arrow to point the other way while the text asks the user to release.
            arrowView.startAnimation(rotateUp);
        }
    }

    public void startLoading() {
        if (locked) {
            hideFooter();
        } else {
            container.setVisibility(View.VISIBLE);
            // Clears the kept rotation angle before the arrow is swapped for the loading drawable.
            // The cast below requires that drawable to be an AnimationDrawable.
            arrowView.clearAnimation();
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.loading);
            AnimationDrawable ad = (AnimationDrawable) arrowView.getBackground();
            ad.start();
            tipView.setText(loadingHint);
        }
    }

    /**
     * The container stays visible, so the footer keeps its space and shows disableLabel instead of
     * a hint.
     */
    public void hideFooter() {
        container.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        arrowView.setBackgroundResource(R.drawable.loading_icon_pull_up);
        tipView.setText(disableLabel);
        arrowView.clearAnimation();
    }

    public void unlock() {
        locked = false;
    }

    /**
     * Exposes the tip TextView so callers can style or read it directly.
     */
    public TextView getTipTextView() {
        return tipView;
    }
}
