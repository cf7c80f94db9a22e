/*
 * Describes one hot-news entry and converts it into a DbHotNewsItem for SQLite.
 * convertToSqliteModel copies eight of the nine fields under new column names. Of the two publish
 * fields, only gmtPublishString is stored (as newsTime); the raw gmtPublish is not written.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.annotations.Expose;

public class HotNewsListResult extends YlbBaseResp.YlbBaseResult implements ISqlitData<DbHotNewsItem>{


    @Expose
    private long id;    //资讯ID
    @Expose
    private String title;   //资讯标题

    @Expose
    private String gmtPublish;

    @Expose
    private String gmtPublishString;   //资讯发布日期

    @Expose
    private int praise; //资讯点赞数
    @Expose
    private int iLove;  //是否喜欢

    @Expose
    private String img; //图片地址

    @Expose
    private String linkUrl;

    @Expose
    private long ts;


    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    /**
     * Returns the int praise widened to long. Since setPraise takes an int, the value always stays
     * within int range.
     */
    public long getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    /**
     * Gson maps JSON by field name, not by getter, so the key is iLove even though the accessors
     * are spelled ILove.
     */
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
     * Builds a new row on each call. praise goes to likeCount and iLove to isLike; for example,
     * praise 12 and iLove 1 give likeCount 12 and isLike 1.
     */
    @Override
    public DbHotNewsItem convertToSqliteModel() {

        DbHotNewsItem dbHotNewsItem = new DbHotNewsItem();
        dbHotNewsItem.setNewsImg(getImg());
        dbHotNewsItem.setIsLike(getILove());
        dbHotNewsItem.setLikeCount(getPraise());
        dbHotNewsItem.setLinkUrl(getLinkUrl());
        dbHotNewsItem.setNewsTitle(getTitle());
        dbHotNewsItem.setNewsTime(getGmtPublishString());
        dbHotNewsItem.setNewsId(getId());
        dbHotNewsItem.setTs(getTs());

        return dbHotNewsItem;
    }
}
