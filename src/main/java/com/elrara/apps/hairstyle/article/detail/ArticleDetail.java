package com.elrara.apps.hairstyle.article.detail;

import java.util.List;

/**
 * Parsed article detail; only shareTitle, cover and items have getters, and the screen reads only
 * those.
 */
public class ArticleDetail {
	private String shareTitle;
	private String description;
	private int viewCount;
	private CoverImage cover;
	private List<PhotoItem> items;
	
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setDescription(String description) {
		this.description = description;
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
