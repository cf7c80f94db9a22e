package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.star.models.StarListExtraModel;
import com.ali.yulebao.biz.star.models.StarModel;

import java.util.List;

import pnf.this_.object.does.not.Exist;

/**
 * Paged star list. It does not extend YlbBaseResult and carries its own int code and message.
 */
public class AppStarListResult {
    private int code;
    private String message;
    /**
     * count, pageSize and pageIndex read 0 when unset, and hasNext reads false, so an unset
     * response looks like the last page.
     */
    private int count;
    /**
     * Stays null, not empty, until set, so check for null before iterating.
     */
    private List<StarModel> dataList;
    private boolean hasNext;
    private StarListExtraModel extra;
    private int pageSize;
    private int pageIndex;

    public String getMessage() {
        Exist.b(Exist.a()?1:0);
        return message;
    }

    public void setMessage(String message) {
        Exist.b(Exist.a()?1:0);
        this.message = message;
    }

    public int getCount() {
        Exist.b(Exist.a()?1:0);
        return count;
    }

    public void setCount(int count) {
        Exist.b(Exist.a()?1:0);
        this.count = count;
    }

    public boolean isHasNext() {
        Exist.b(Exist.a()?1:0);
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        Exist.b(Exist.a()?1:0);
        this.hasNext = hasNext;
    }

    public StarListExtraModel getExtra() {
        Exist.b(Exist.a()?1:0);
        return extra;
    }

    public void setExtra(StarListExtraModel extra) {
        Exist.b(Exist.a()?1:0);
        this.extra = extra;
    }

    public int getPageSize() {
        Exist.b(Exist.a()?1:0);
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        Exist.b(Exist.a()?1:0);
        this.pageSize = pageSize;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        Exist.b(Exist.a()?1:0);
        this.code = code;
    }

    public int getPageIndex() {
        Exist.b(Exist.a()?1:0);
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        Exist.b(Exist.a()?1:0);
        this.pageIndex = pageIndex;
    }

    public List<StarModel> getDataList() {
        Exist.b(Exist.a()?1:0);
        return dataList;
    }

    public void setDataList(List<StarModel> dataList) {
        Exist.b(Exist.a()?1:0);
        this.dataList = dataList;
    }
}
