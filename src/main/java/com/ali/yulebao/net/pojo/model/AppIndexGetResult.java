/*
 * Holds the decoded data of an app index response: banner and advertising lists, three titled
 * MixProjectItem lists (projects, dreams, welfares), stars, news, topics, a middle nav bar,
 * resource type info, headlines, a headline title with its URL, a red-dot mark and an unread
 * message count. It has no logic beyond plain accessors, so each getter returns exactly the
 * reference or value last stored. Fields without a setter can be filled only reflectively, for
 * example by Gson, or keep their initial value.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

import java.util.ArrayList;

/**
 * banners, indexAdvertising, projectsTitle, welfaresTitle, hotImg and the three MixProjectItem
 * lists start null and have no setter, so callers must null-check what their getters return.
 */
public class AppIndexGetResult extends YlbBaseResp.YlbBaseResult {
    private ArrayList<MainListBanner>    banners;
    private ArrayList<MainListTabItem>   indexAdvertising;

    private String                       projectsTitle;
    private String                       welfaresTitle;
    private String                       dreamsTitle;

    private String                       hotImg;
    private ArrayList<MixProjectItem>    projects ;
    private ArrayList<MixProjectItem>    dreams ;
    private ArrayList<MixProjectItem>    welfares ;
    /**
     * stars, news, topics, middleNavBar, resourceInfo and headLines start as empty lists, so a new
     * instance returns an empty list rather than null; a setter can still store null over them.
     */
    private ArrayList<StarModel>         stars = new ArrayList<StarModel>();
    private ArrayList<MainNewsItem>      news  = new ArrayList<MainNewsItem>();

    private String                       redDotMark;

    private String                       headlineTitle;
    private String                       headlineTitleUrl;

    private ArrayList<TopicModel>      topics= new ArrayList<TopicModel>();

    private int                       unReadMsgCount;

    private ArrayList<MainNavBar>       middleNavBar = new ArrayList<MainNavBar>();

    private ArrayList<ResourceTypeInfo> resourceInfo = new ArrayList<ResourceTypeInfo>();

    private ArrayList<MainHeadline>     headLines = new ArrayList<MainHeadline>();

    /**
     * This is the only title setter; projectsTitle and welfaresTitle have getters alone.
     */
    public void setDreamsTitle(String dreamsTitle) {
        this.dreamsTitle = dreamsTitle;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * Getters hand back the stored list itself, not a copy, so adding to or clearing it changes
     * this result; setters likewise keep the caller's list rather than copying it.
     */
    public ArrayList<MainNavBar> getMiddleNavBar() {
        return middleNavBar;
    }

    public void setMiddleNavBar(ArrayList<MainNavBar> middleNavBar) {
        this.middleNavBar = middleNavBar;
    }

    public ArrayList<ResourceTypeInfo> getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ArrayList<ResourceTypeInfo> resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public ArrayList<MainHeadline> getHeadLines() {
        return headLines;
    }

    public void setHeadLines(ArrayList<MainHeadline> headLines) {
        this.headLines = headLines;
    }

    public ArrayList<StarModel> getStars() {
        return stars;
    }

    public void setStars(ArrayList<StarModel> stars) {
        this.stars = stars;
    }

    public ArrayList<MainNewsItem> getNews() {
        return news;
    }

    public void setNews(ArrayList<MainNewsItem> news) {
        this.news = news;
    }

    public String getRedDotMark() {
        return redDotMark;
    }

    public void setRedDotMark(String redDotMark) {
        this.redDotMark = redDotMark;
    }

    public ArrayList<MainListBanner> getBanners() {
        return banners;
    }

    public ArrayList<MainListTabItem> getIndexAdvertising() {
        return indexAdvertising;
    }

    public String getProjectsTitle() {
        return projectsTitle;
    }

    public String getWelfaresTitle() {
        return welfaresTitle;
    }

    public String getDreamsTitle() {
        return dreamsTitle;
    }

    public String getHotImg() {
        return hotImg;
    }

    public ArrayList<MixProjectItem> getProjects() {
        return projects;
    }

    public ArrayList<MixProjectItem> getDreams() {
        return dreams;
    }

    public ArrayList<MixProjectItem> getWelfares() {
        return welfares;
    }

    /**
     * headlineTitle and headlineTitleUrl are independent fields and nothing keeps them in step, so
     * either can be null while the other is set.
     */
    public String getHeadlineTitle() {
        return headlineTitle;
    }

    public void setHeadlineTitle(String headlineTitle) {
        this.headlineTitle = headlineTitle;
    }

    public String getHeadlineTitleUrl() {
        return headlineTitleUrl;
    }

    public void setHeadlineTitleUrl(String headlineTitleUrl) {
        this.headlineTitleUrl = headlineTitleUrl;
    }

    public ArrayList<TopicModel> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicModel> topics) {
        this.topics = topics;
    }
}
