/*
 * A serializable tab setting with only getters, so its four fields are set by direct field access,
 * and type is a primitive int that reads 0 when absent.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

/**
 * 底部Tab配置：标题、类型、普通和按下状态的图标。
 */
public class BottomNavBar implements Serializable {

    private static final long serialVersionUID = 5861243029718634116L;

    private String title;
    private int type;
    private String img;
    private String imgClicked;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getImgClicked() {
        return imgClicked;
    }
}
