/*
 * Footer view that shows an arrow icon and a tip line inside a container, and switches between
 * idle, release and loading texts. The texts are read once in the constructor, and the layout is
 * inflated straight into this FrameLayout. A locked flag, set by lock() and cleared by unlock(),
 * overrides every show method. While it is set, each show method falls through to resumeLoading(),
 * so the footer keeps its spinning loading state whatever the scroll gesture asks for.
 */
package com.elrara.apps.hairstyle.scroll.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

/**
 * 滚动加载底部View
 */
public class LoadingFooterView extends BaseFooterView {

    private String idleText;
    private String loadingText;
    private String releaseText;

    private RelativeLayout container;
    private ImageView arrowView;
    private TextView tipView;

    /**
     * Starts false, so the first show call draws its own state rather than the loading one.
     */
    private boolean locked = false;

    public LoadingFooterView(Context context, int type) {
        super(context);

        idleText = context.getString(R.string.scroll_top_pull_label);
        loadingText = context.getString(R.string.scroll_top_refreshing_label);
        releaseText = context.getString(R.string.scroll_top_release_label);

        // Passing this as the root attaches the inflated layout to this view and returns this
        // view. That is why the result is cast to ViewGroup and searched for the child ids.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scroll_header, this);
        container = (RelativeLayout) contentView.findViewById(R.id.footer_box);
        arrowView = (ImageView) contentView.findViewById(R.id.footer_arrow);
        arrowView.setBackgroundResource(R.drawable.icon_loading0);
        tipView = (TextView) contentView.findViewById(R.id.footer_text);
        tipView.setText(idleText);
    }

    public void setTextColor(int color) {
        tipView.setTextColor(color);
    }

    public void showIdle() {
        if (locked) {
            resumeLoading();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.icon_loading0);
            tipView.setText(idleText);
        }
    }

    public void showHint() {
        if (locked) {
            resumeLoading();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.icon_loading0);
            tipView.setText(idleText);
        }
    }

    public void showReleaseHint() {
        if (locked) {
            resumeLoading();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            // Changes only the text and keeps whatever icon background the previous state set.
            tipView.setText(releaseText);
        }
    }

    public void startLoading() {
        if (locked) {
            resumeLoading();
        } else {
            container.setVisibility(View.VISIBLE);
            arrowView.clearAnimation();
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.drawable.loading);
            // The cast relies on the loading drawable being an AnimationDrawable; start() begins
            // its frame cycle.
            AnimationDrawable ad = (AnimationDrawable) arrowView.getBackground();
            ad.start();
            tipView.setText(loadingText);
        }
    }

    /**
     * Draws the loading state unconditionally. It is reached directly, or through any show method
     * while locked is true.
     */
    public void resumeLoading() {
        container.setVisibility(View.VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.VISIBLE);
        arrowView.setBackgroundResource(R.drawable.loading);
        AnimationDrawable ad = (AnimationDrawable) arrowView.getBackground();
        ad.start();
        tipView.setText(loadingText);
    }

    public void unlock() {
        locked = false;
    }

    public void lock() {
        locked = true;
    }
}
