package com.elrara.apps.hairstyle.article.detail;

/**
 * One photo entry of an article, with its own aspect ratio and image count.
 */
public class PhotoItem {
	private int id;
	private String title;
	private double aspectRatio;
	private int imageCount;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getAspectRatio() {
		return aspectRatio;
	}
	public void setAspectRatio(double ratio) {
		this.aspectRatio = ratio;
	}
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
}
