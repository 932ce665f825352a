/*
 * Opens the detail screen for the article captured when the listener was created. It uses the
 * holder's activity as the context and passes the article's id and title.
 */
package com.elrara.apps.hairstyle.article;

import android.view.View;

import com.elrara.apps.hairstyle.article.detail.HairstyleDetailActivity;

class HolderClickListener implements View.OnClickListener {
    final ArticleGridHolder holder;
    final Article article;

    HolderClickListener(ArticleGridHolder holder, Article article) {
        this.holder = holder;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        HairstyleDetailActivity.launch(holder.activity, article.getId(), article.getTitle());
    }
}
