/*
 * Renders the content items of an article detail as a list. Each row inflates either a text layout
 * or an image layout, and the views it looks up are cached in a ViewHolder kept in the row's tag.
 * Image rows get a fixed column width, take their height from the item's ratio, and load the URL
 * held in detail.
 */
package com.elrara.apps.hairstyle.article;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.base.core.util.ScreenUtils;
import com.elrara.apps.hairstyle.R;
import com.elrara.apps.hairstyle.article.detail.PhotoItem;
import com.elrara.libs.display.DensityUtils;
import com.elrara.libs.image.ImageLoader;

import java.util.List;

/**
 * Detail list with two row types, picked by PhotoItem type: 0 is a numbered text step and 1 is an
 * image.
 */
public class DetailAdapter extends BaseAdapter {
    private Activity activity;
    private List<PhotoItem> items;
    private int columnWidth;

    @Override
    public Object getItem(int i) {
        return getPhotoItem(i);
    }


    public DetailAdapter(Activity activity, List<PhotoItem> photoItems) {
        this.activity = activity;
        this.items = photoItems;
        // The image width is the screen width minus 43 dp, fixed when the adapter is built. For
        // example, a 1080 px screen at density 3 gives 1080 - 129 = 951 px.
        columnWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 43.0F);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PhotoItem getPhotoItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every item type must be 0 or 1, since getItemViewType returns the type and recycled views
        // are keyed by it.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is returned unchanged, so it serves both as the view type and as the
        // switch key in getView.
        return getPhotoItem(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoItem item = getPhotoItem(position);
        ViewHolder holder;
        int viewType = getItemViewType(position);
        // Any type other than 0 or 1 leaves convertView null and the holder fields empty.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (viewType) {
                case 0:
                    convertView = activity.getLayoutInflater().inflate(R.layout.hairstyle_steptext, null);
                    holder.stepText = (TextView) convertView.findViewById(R.id.step_text);
                    holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = activity.getLayoutInflater().inflate(R.layout.hairstyle_collage_detail_item, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                    convertView.setTag(holder);
                    break;
            }

        } else {
            // The list passes back only views of the same view type, so the holder from the tag
            // already has the fields that the switch below uses.
            holder = (ViewHolder) convertView.getTag();
        }
        switch (viewType) {
            case 0:
                // The label is the fixed prefix followed by the step number that HairstyleApi
                // assigned, counting text items from 1.
                StringBuffer stepLabel = new StringBuffer("步骤");
                holder.stepText.setText(stepLabel.append(item.getStepNumber()));
                holder.detailText.setText(item.getDetail());
                break;
            case 1:
                holder.imageView.getLayoutParams().width = columnWidth;
                // The height is the width divided by the ratio, so the ratio is width over height:
                // at width 951, a ratio of 0.75 gives 1268 px. A ratio of 0 yields Infinity, which
                // the int cast turns into Integer.MAX_VALUE.
                holder.imageView.getLayoutParams().height = (int) (columnWidth / item.getAspectRatio());
                ImageLoader.display(item.getDetail(), holder.imageView, "type_rect");
                break;
        }

        return convertView;

    }


}
