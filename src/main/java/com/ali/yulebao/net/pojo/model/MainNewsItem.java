/*
 * Holds one news entry as Gson reads it, and turns it into a DbHotNewsItem row for the SQLite
 * cache through ISqlitData. Each field has a plain getter and setter with no null handling.
 * convertToSqliteModel builds a fresh row from the getters, so setters called before conversion
 * change what is stored. Changes made to the row afterwards do not flow back into this object.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 首页新闻列表项
 * 
 */
public class MainNewsItem implements ISqlitData<DbHotNewsItem>, Serializable {

    private static final long serialVersionUID = 4179796541533758979L;

    @Expose
    private String id;
    @Expose
    private String title;

    @Expose
    private String gmtPublish;

    @Expose
    private String gmtPublishString;

    @Expose
    private long praise;

    @Expose
    private int iLove;
    @Expose
    private String img;

    @Expose
    private String linkUrl;

    @Expose
    private long ts;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGmtPublish() {
        return gmtPublish;
    }

    public void setGmtPublish(String gmtPublish) {
        this.gmtPublish = gmtPublish;
    }

    public String getGmtPublishString() {
        return gmtPublishString;
    }

    public void setGmtPublishString(String gmtPublishString) {
        this.gmtPublishString = gmtPublishString;
    }

    public long getPraise() {
        return praise;
    }

    public void setPraise(long praise) {
        this.praise = praise;
    }

    public int getILove() {
        return iLove;
    }

    public void setILove(int iLove) {
        this.iLove = iLove;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * 将新闻转化为可以被存储到Sqlite中实体
     */
    @Override
    public DbHotNewsItem convertToSqliteModel() {
        // A new row is made on each call. id and gmtPublish are not copied. The row's time is the
        // preformatted gmtPublishString, iLove becomes isLike and praise becomes likeCount.
        DbHotNewsItem newsItem = new DbHotNewsItem();

        newsItem.setNewsImg(getImg());
        newsItem.setIsLike(getILove());
        newsItem.setLikeCount(getPraise());
        newsItem.setLinkUrl(getLinkUrl());
        newsItem.setNewsTitle(getTitle());
        newsItem.setNewsTime(getGmtPublishString());
        newsItem.setTs(getTs());
        return newsItem;
    }
    

}
