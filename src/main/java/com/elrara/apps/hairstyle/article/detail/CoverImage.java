/*
 * Describes an article's cover: its title, its image URL and its width-to-height ratio, which
 * DetailCallback uses to size the header image from the screen width.
 */
package com.elrara.apps.hairstyle.article.detail;

public class CoverImage {
	private String title;
	private String imageUrl;
	private double aspectRatio;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public double getAspectRatio() {
		return aspectRatio;
	}
	public void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
	}
}
