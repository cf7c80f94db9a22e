/*
 * Read-only holder of an image string, an int type, a title and a tips text. It has no setters, so
 * its fields can be filled only through reflection, as a JSON parser does.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

/**
 * 首页Tab列表项
 *
 */
public class MainListTabItem implements Serializable {
    private static final long serialVersionUID = -8021671314569365028L;
    private String img;
    private int type;
    private String title;
    private String tips;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

}
