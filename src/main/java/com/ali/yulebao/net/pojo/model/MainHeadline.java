/*
 * A serializable title and url pair with only getters, so both fields stay null unless they are
 * set by direct field access.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

/**
 * 首页头条：标题和跳转url。
 */
public class MainHeadline implements Serializable {

    private static final long serialVersionUID = -2771404617620993508L;

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
