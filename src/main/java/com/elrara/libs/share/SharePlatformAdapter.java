/*
 * Feeds the share dialog's platform grid: each position maps straight to the list entry and also
 * serves as its id, and each cell shows that platform's icon resource and name. Cells are
 * recycled, so every bind sets both views again rather than keeping what the layout inflated.
 */
package com.elrara.libs.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrara.libs.R;
import com.elrara.libs.share.platform.SharePlatform;

import java.util.List;

/**
 * One grid cell per platform: its icon above its name.
 */
class SharePlatformAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference, so the grid reflects the caller's list as it stands when getCount and
     * getView run.
     */
    private final List<SharePlatform> platforms;

    SharePlatformAdapter(Context context, List<SharePlatform> platforms) {
        this.inflater = LayoutInflater.from(context);
        this.platforms = platforms;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public SharePlatform getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a platform only while the list keeps its
        // order; the click listener looks platforms up by position anyway.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The parent supplies layout params, but false keeps the view unattached, because the
            // grid attaches the returned view itself.
            view = inflater.inflate(R.layout.item_share_platform, parent, false);
        }
        SharePlatform platform = getItem(position);

        ImageView icon = (ImageView) view.findViewById(R.id.item_share_platform_icon);
        TextView name = (TextView) view.findViewById(R.id.item_share_platform_name);
        icon.setImageResource(platform.getPlatformResId());
        name.setText(platform.getPlatformName());
        return view;
    }
}
