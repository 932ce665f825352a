package com.elrara.apps.hairstyle.state;

import android.view.View;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

/**
 * 页面数据状态（加载中、出错、无内容）
 *
 * Drives the layout_include_page_data_tips panels inside a screen's container: the loading panel,
 * or the tips panel with an icon, a message and a retry button. showContent() hides the whole
 * container so the screen's own content shows.
 */
public class StateViewController {

    private View container;
    private View loadingLayout;
    private View tipsLayout;
    private View iconView;
    private TextView tipsText;
    private TextView retryButton;

    private String errorText = "网络异常，请稍后重试";
    private String emptyText = "暂无内容";

    private RetryListener retryListener;

    /**
     * The container must hold all five views, which are looked up once here.
     */
    public StateViewController(View container) {
        this.container = container;
        loadingLayout = container.findViewById(R.id.include_page_data_tips_layout_loading);
        tipsLayout = container.findViewById(R.id.include_page_data_tips_layout);
        iconView = container.findViewById(R.id.include_page_data_tips_img_icon);
        tipsText = (TextView) container.findViewById(R.id.include_page_data_tips_txt_tips);
        retryButton = (TextView) container.findViewById(R.id.include_page_data_tips_btn_action);

        // Default label for the button; setRetryText replaces it.
        retryButton.setText("点击刷新");
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    public void showLoading() {
        container.setVisibility(View.VISIBLE);
        // The tips panel is hidden first, so the loading and tips panels never show together.
        tipsLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The error text with the retry button.
     */
    public void showError() {
        showTips(errorText, true);
    }

    /**
     * The empty text, without the retry button.
     */
    public void showEmpty() {
        showTips(emptyText, false);
    }

    /**
     * Hides the whole container, so the content beneath shows.
     */
    public void showContent() {
        // Only the container is hidden; the inner panels keep their state until the next show
        // call.
        container.setVisibility(View.GONE);
    }

    private void showTips(String message, boolean canRetry) {
        container.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        // The icon shows with every tips message; nothing here hides it.
        iconView.setVisibility(View.VISIBLE);
        tipsText.setText(message);
        // GONE, so no space is kept for the button.
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
    }

    public void setRetryText(String text) {
        retryButton.setText(text);
    }

    /**
     * Used by the next showError().
     */
    public void setErrorText(String text) {
        errorText = text;
    }

    /**
     * Used by the next showEmpty().
     */
    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    void retry() {
        // With no listener set, a tap does nothing.
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }
}
