package com.elrara.libs.splashscreen;

/**
 * One splash ad: the button text and link, the image URL and the end of its showing time in
 * seconds since the epoch.
 */
public class SplashScreenEntity {

    private final String btnDesc;
    private final String btnLink;
    private final String imgUrl;
    /**
     * The value is in seconds. Compare it with System.currentTimeMillis() / 1000, because a
     * millisecond value is a thousand times larger.
     */
    private final long expirationTime;

    public SplashScreenEntity(String btnDesc, String btnLink, String imgUrl, long expirationTime) {
        this.btnDesc = btnDesc;
        this.btnLink = btnLink;
        this.imgUrl = imgUrl;
        this.expirationTime = expirationTime;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * In seconds, as the server sends it; 0 when unknown, which counts as expired.
     */
    public long getExpirationTime() {
        return expirationTime;
    }
}
