/*
 * Serializable holder for one carousel advertisement: the picture to show, the link it leads to
 * and its title, all plain strings with getters and setters.
 */
package com.gardarel.gl.fcloud.model;

import java.io.Serializable;

/**
 * 首页轮播广告
 */
public class Advertisement implements Serializable {

    private String picUrl;
    private String url;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
