/*
 * A serializable pair of int bounds, min and max, that are written through setters and are both 0
 * until set.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;

/**
 * 评论配置：评论字数的下限和上限。
 */
public class CommentConfig implements Serializable {

    private static final long serialVersionUID = -6519381275443103687L;

    private int min;
    private int max;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
