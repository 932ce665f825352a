/*
 * Feeds a list of articles into a grid, with one ArticleGridHolder per cell view. The adapter
 * keeps the caller's list reference rather than a copy. The activity therefore changes that list's
 * contents in place and then calls notifyDataSetChanged to redraw.
 */
package com.elrara.apps.hairstyle.article;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ArticleGridAdapter extends BaseAdapter {
    private Activity activity;
    private List<Article> items;

    @Override
    public Object getItem(int i) {
        return getArticle(i);
    }

    public ArticleGridAdapter(Activity activity, List<Article> articles) {
        this.activity = activity;
        this.items = articles;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Article getArticle(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = getArticle(position);
        ArticleGridHolder holder;
        View rootView;
        // A new cell inflates its layout through the holder and stores the holder in the root
        // view's tag. A recycled cell gets its holder back from that tag, so the else branch
        // depends on the tag being set here.
        if (convertView == null) {
            holder = new ArticleGridHolder(activity);
            rootView = holder.getRootView();
            rootView.setTag(holder);
        } else {
            holder = (ArticleGridHolder) convertView.getTag();
            rootView = holder.getRootView();
        }
        holder.bind(position, article);
        return rootView;
    }
}
