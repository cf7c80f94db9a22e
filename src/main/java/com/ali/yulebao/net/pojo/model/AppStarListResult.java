/*
 * Carries one page of a star list reply: the star entries, a total count, the page index and size,
 * a has-next flag and extra list data. Every field is a plain value with a matching getter and
 * setter, and nothing here is computed or checked.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.star.models.StarListExtraModel;
import com.ali.yulebao.biz.star.models.StarModel;

import java.util.List;

public class AppStarListResult {
    /**
     * Numeric status code, unlike the string code kept by the subscription result.
     */
    private int code;
    private String message;
    private int count;
    /**
     * Stays null until set, and the getter hands back this same list reference.
     */
    private List<StarModel> dataList;
    /**
     * Read through isHasNext, the boolean getter name built from the field name.
     */
    private boolean hasNext;
    private StarListExtraModel extra;
    private int pageSize;
    private int pageIndex;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public StarListExtraModel getExtra() {
        return extra;
    }

    public void setExtra(StarListExtraModel extra) {
        this.extra = extra;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<StarModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<StarModel> dataList) {
        this.dataList = dataList;
    }
}
