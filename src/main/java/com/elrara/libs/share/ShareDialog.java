package com.elrara.libs.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.common.base.util.toast.ToastUtils;
import com.elrara.libs.R;
import com.elrara.libs.share.config.ShareSetup;
import com.elrara.libs.share.platform.SharePlatform;
import com.elrara.libs.share.platform.SharePlatformList;
import com.elrara.share.wechat.WeChatConfig;
import com.elrara.share.wechat.WeChatPlatform;

/**
 * A panel at the bottom of the screen listing the share platforms (icon and name) under a title.
 * A tap shares the content set by setShareContent on that platform and closes the panel.
 */
public class ShareDialog extends Dialog {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Activity activity;
    private TextView titleText;

    /**
     * Starts as "", so shareText and the platforms never see null.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareImageUrl = "";
    private String shareUrl = "";

    private WeChatPlatform weChatPlatform;

    public ShareDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;

        // Must come before setContentView. The panel draws its own title line instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popwindow_share);
        setCanceledOnTouchOutside(true);

        titleText = (TextView) findViewById(R.id.popwindow_share_title_txt);
        // Goes to the override below, which fills the layout's title line.
        setTitle(title);

        SharePlatformAdapter adapter =
                new SharePlatformAdapter(activity, new SharePlatformList().getPlatforms());
        GridView gridView = (GridView) findViewById(R.id.popwindow_share_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SharePlatformClickListener(this, adapter));

        findViewById(R.id.popwindow_share_cancel).setOnClickListener(new ShareCancelListener(this));

        placeAtBottom();
    }

    /**
     * Full width at the bottom; the layout draws its own background.
     */
    private void placeAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the title above the platforms; an empty title hides that line.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Guards calls made before titleText is looked up in the constructor.
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * What the next tap shares. Null values are kept as "". The image is kept with the rest;
     * the platforms here share the link as text or as a web page without a picture.
     */
    public void setShareContent(String title, String desc, String imageUrl, String url) {
        shareTitle = title == null ? "" : title;
        shareDesc = desc == null ? "" : desc;
        shareImageUrl = imageUrl == null ? "" : imageUrl;
        shareUrl = url == null ? "" : url;
    }

    /**
     * Shares on the tapped platform, then closes.
     */
    void shareTo(SharePlatform platform) {
        switch (platform) {
            case WEIXIN:
                shareToWeChat(false);
                break;
            case CIRCLE:
                shareToWeChat(true);
                break;
            case QQ:
                shareToQQ();
                break;
            // Other platforms share nothing but still close the panel.
            default:
                break;
        }
        dismiss();
    }

    private void shareToWeChat(boolean timeline) {
        // Built on the first WeChat tap and then reused. The application context keeps it from
        // holding the activity.
        if (weChatPlatform == null) {
            WeChatConfig config = WeChatConfig.create(ShareSetup.getWeChatAppId());
            weChatPlatform = new WeChatPlatform(activity.getApplicationContext(), config);
        }
        // Any false result is reported as WeChat not being installed.
        if (!weChatPlatform.share(shareTitle, shareDesc, shareUrl, timeline)) {
            ToastUtils.show(activity, "未安装微信");
        }
    }

    /**
     * QQ gets the title, description and link as text.
     */
    private void shareToQQ() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limits the intent to QQ, so without QQ startActivity throws ActivityNotFoundException.
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未安装QQ");
        }
    }

    /**
     * The non-empty parts of title, description and link, one a line.
     */
    private String shareText() {
        // For example, title "A", desc "" and link "u" give "A\nu"; all empty gives "".
        StringBuilder sb = new StringBuilder();
        String[] parts = {shareTitle, shareDesc, shareUrl};
        for (String part : parts) {
            if (part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
