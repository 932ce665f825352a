/*
 * Plain data holder for one article: its id, image URL, title and attention text. HairstyleApi
 * fills it from JSON, the grid holder displays it, and the click listener reads its id and title.
 * Every field starts as non-null.
 */
package com.elrara.apps.hairstyle.article;

public class Article {
    private String id = "";
    private String img = "";
    private String title = "";
    private String attention = "";

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

}
