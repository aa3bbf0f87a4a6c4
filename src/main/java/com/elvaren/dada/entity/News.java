/*
 * Plain data holder for one home-page news entry. It has four string fields, iid, title, content
 * and img, each read and written through its own getter and setter with no checks.
 */
package com.elvaren.dada.entity;

/**
 * 首页新闻
 */
public class News {

    private String iid;
    private String title;
    private String content;
    private String img;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
