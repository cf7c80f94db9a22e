/*
 * A serializable entry with a title, image, url and int type, where only getters exist, so the
 * strings are null and type is 0 until set directly.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

/**
 * 首页导航入口：标题、图标、跳转url和类型。
 */
public class MainNavBar implements Serializable {

    private static final long serialVersionUID = 3146950431882137261L;

    private String title;
    private String img;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
