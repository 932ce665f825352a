/*
 * Supplies rows for the search history list from a list of keywords, reusing row views through a
 * holder kept in each view's tag. Each bind attaches a new delete click handler that carries that
 * row's position and reaches whatever OnHistoryDeleteListener was set.
 */
package com.elrara.apps.hairstyle.article.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrara.apps.hairstyle.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Package-visible so that the delete click handler can read it; null until setDeleteListener
     * is called.
     */
    OnHistoryDeleteListener deleteListener;
    private Context context;
    private List<String> keywords;

    public HistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void setDeleteListener(OnHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    public String getKeyword(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when an earlier keyword is deleted.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String keyword = getKeyword(position);
        HistoryViewHolder holder;
        // A null view means there is no recycled row, so a new row is inflated and its child views
        // are cached in a holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.article_history_list_item, parent, false);
            holder = new HistoryViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_delete_float);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        bindView(position, holder, keyword);
        return view;
    }

    private void bindView(int position, HistoryViewHolder holder, String keyword) {
        holder.titleView.setText(keyword);
        // The click listener is replaced on every bind because a recycled row can now show a
        // different position.
        holder.iconView.setOnClickListener(new DeleteButtonClickListener(this, position));
    }
}
