package com.elrara.apps.hairstyle.article.detail;

/**
 * One content entry of an article: a numbered text step (type 0) or an image (type 1) with its
 * aspect ratio.
 */
public class PhotoItem {
	private int type;
	private String detail;
	private double aspectRatio;
	private int stepNumber;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public double getAspectRatio() {
		return aspectRatio;
	}
	public void setAspectRatio(double ratio) {
		this.aspectRatio = ratio;
	}
	public int getStepNumber() {
		return stepNumber;
	}
	public void setStepNumber(int stepNumber) {
		this.stepNumber = stepNumber;
	}
}
