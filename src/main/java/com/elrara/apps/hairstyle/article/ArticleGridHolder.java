/*
 * Builds and fills one grid cell. The constructor computes a cell size from the screen width,
 * inflates the cell layout and finds its views. bind then writes an article's text, sizes the
 * image and starts loading it. A holder is reused for many positions through the adapter, so bind
 * resets everything that differs per position.
 */
package com.elrara.apps.hairstyle.article;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.base.core.util.ScreenUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.libs.display.DensityUtils;
import com.elrara.libs.image.ImageLoader;

public class ArticleGridHolder {
    private View rootView;
    private ImageView imageView;
    private TextView titleText;
    private TextView attentionText;
    private int itemWidth, itemHeight;

    Activity activity;

    public ArticleGridHolder(Activity activity) {
        this.activity = activity;
        computeSize();
        initViews();
    }

    private void computeSize() {
        double spacing = DensityUtils.dpToPx(activity, 5);
        // Two columns share the screen width minus three 5 dp gaps. On a 1080 px screen at density
        // 3 the spacing is 15, so (1080 - 45) / 2 = 517.5, truncated to 517, and the height is 517
        // / 0.714... = 723.
        itemWidth = (int) ((ScreenUtils.getScreenWidth(activity) - spacing * 3) / 2);
        // height is 1.4 times the width
        itemHeight = (int) (itemWidth / 0.7142857142857143);
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(R.layout.findhairstyle_grid_item, null);
        imageView = (ImageView) rootView.findViewById(R.id.itemImage);
        titleText = (TextView) rootView.findViewById(R.id.item_title);
        attentionText = (TextView) rootView.findViewById(R.id.item_attention);
    }

    View getRootView() {
        return rootView;
    }

    void bind(int position, Article article) {
        int padding = DensityUtils.dpToPx(activity, 5);
        // Even positions pad the left edge and odd ones the right edge. Padding is set on every
        // bind because a recycled cell can move to a position of the other parity.
        if (position % 2 == 0) {
            rootView.setPadding(padding, 0, 0, 0);
        } else {
            rootView.setPadding(0, 0, padding, 0);
        }
        String url = article.getImg();
        titleText.setText(article.getTitle());
        attentionText.setText(article.getAttention());
        imageView.getLayoutParams().height = itemHeight;
        imageView.getLayoutParams().width = itemWidth;
        ImageLoader.display(url, imageView, "type_rect");
        // A new listener is attached on each bind, so a recycled cell opens the article it now
        // shows.
        imageView.setOnClickListener(new HolderClickListener(this, article));
    }
}
