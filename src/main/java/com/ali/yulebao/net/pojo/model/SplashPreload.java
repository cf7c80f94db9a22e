/*
 * Describes one preload entry with image, title, subtitle, price, type, jump link and tips. There
 * are no setters, so values come only through reflection, as a JSON parser does.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

public class SplashPreload implements Serializable {
    private static final long serialVersionUID = -3494043221139821810L;

    /**
     * 图片地址
     */
    private String img;
    /**
     * 标题
     */
    private String title;

    /**
     * 副标题
     */
    private String subTitle;

    /**
     * 价格
     */
    private String price;

    /**
     * No values for type are listed here, and an absent value reads as 0.
     */
    private int type;

    /**
     * 跳转链接
     */
    private String jumpUrl;
    
    /**
     * 描述
     */
    private String tips;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Price is kept as text, so no number parsing or formatting is applied to it.
     */
    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTips() {
        return tips;
    }

}
