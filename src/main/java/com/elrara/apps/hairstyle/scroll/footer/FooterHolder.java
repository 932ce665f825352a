/*
 * Builds a footer row from the scroll_footer layout and switches it between four states: blank,
 * loading with an animated icon, end of list, and failed. The constructor reads all four texts
 * once, inflates the layout and calls reset(), so the row starts blank. Each show method first
 * runs applyPadding() and stops any view animation. It then sets the icon's visibility and the
 * message text. getView() hands the root view to whatever container shows it.
 */
package com.elrara.apps.hairstyle.scroll.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

public class FooterHolder {

    private View rootView;
    private ImageView iconView;
    private TextView messageView;

    private String refreshingText;
    private String loadingText;
    private String failedText;
    private String completeText;

    /**
     * Only applyPadding() reads this flag; while it is false, the show methods leave the root's
     * padding and visibility as they are.
     */
    private boolean expanded = false;

    public FooterHolder(Context context) {
        refreshingText = context.getString(R.string.scroll_foot_refreshing);
        loadingText = context.getString(R.string.scroll_foot_loading);
        failedText = context.getString(R.string.scroll_foot_loading_failed);
        completeText = context.getString(R.string.scroll_foot_loading_complete);

        // Inflated with a null parent, so the caller of getView() must add the root to a container
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.scroll_footer, null);
        iconView = (ImageView) rootView.findViewById(R.id.footer_image);
        iconView.setBackgroundResource(R.drawable.loading);
        messageView = (TextView) rootView.findViewById(R.id.footer_message);

        reset();
    }

    /**
     * The icon background set in the constructor must stay an AnimationDrawable for the cast to
     * hold.
     */
    public void showLoading() {
        applyPadding();
        iconView.clearAnimation();
        iconView.setVisibility(View.VISIBLE);
        messageView.setText(loadingText);

        // getBackground() returns the loading drawable set in the constructor; start() begins its
        // frame cycle on each call to showLoading().
        AnimationDrawable ad = (AnimationDrawable) iconView.getBackground();
        ad.start();
    }

    /**
     * Shows completeText, which setMessage() may have replaced.
     */
    public void showEnd() {
        applyPadding();
        iconView.clearAnimation();
        iconView.setVisibility(View.GONE);

        messageView.setText(completeText);
    }

    public void showFailed() {
        applyPadding();
        iconView.clearAnimation();
        iconView.setVisibility(View.GONE);

        messageView.setText(failedText);
    }

    /**
     * Hides the icon and empties the text, giving the same blank state the constructor ends in.
     */
    public void reset() {
        iconView.clearAnimation();
        iconView.setVisibility(View.GONE);
        messageView.setText("");
    }

    public View getView() {
        return rootView;
    }

    private void applyPadding() {
        if (expanded) {
            rootView.setPadding(0, 0, 0, 0);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also updates what later showEnd() calls display.
     */
    public void setMessage(String message) {
        completeText = message;
        messageView.setText(completeText);
    }
}
