/*
 * Holds the parsed detail of one article: the title used when sharing, a collect flag and count,
 * the cover shown in the list header, and the content items passed to the list adapter.
 */
package com.elrara.apps.hairstyle.article.detail;

import java.util.List;

public class ArticleDetail {
	private String shareTitle;
	private String isCollect;
	private int collectCount;
	private CoverImage cover;
	private List<PhotoItem> items;
	
	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public CoverImage getCover() {
		return cover;
	}
	public void setCover(CoverImage cover) {
		this.cover = cover;
	}
	public List<PhotoItem> getItems() {
		return items;
	}
	public void setItems(List<PhotoItem> items) {
		this.items = items;
	}
}
