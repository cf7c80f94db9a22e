package com.ali.yulebao.biz.star.models;

import com.ali.yulebao.net.pojo.model.AppProjectListItem;
import com.ali.yulebao.net.pojo.model.AppTopicListResult;
import com.ali.yulebao.net.pojo.model.AppWelfareListItem;
import com.ali.yulebao.net.pojo.model.AppZhongchouListItem;
import com.ali.yulebao.net.pojo.model.HotNewsListResult;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp.YlbBaseData;

/**
 * 明星详情聚合接口字典
 */
public class StarDetailDataMap {
    /** 基本信息。**/
    private StarBasicInfoModel basicInfo;
    /** 话题。**/
    private AppTopicListResult Topic;
    /** 众筹。**/
    private YlbBaseData<AppZhongchouListItem> Dream;
    /** 项目。**/
    private YlbBaseData<AppProjectListItem> Project;
    /** 公益。**/
    private YlbBaseData<AppWelfareListItem> Welfare;
    /** 新闻。**/
    private YlbBaseData<HotNewsListResult> News;
    /** 鲜花排行榜。**/
    private TopFansByFlowers topFansByFlowers = null;
    /** 明星徽章。**/
    private StarBadge starBadge = null;

    /**
     * 获取basicInfo
     * 
     * @return basicInfo
     * @see basicInfo
     */
    public StarBasicInfoModel getBasicInfo() {
        // No section field has a non-null default. Basic info and every list section stay null
        // until their setters run, so check each one before use.
        return basicInfo;
    }

    /**
     * 设置basicInfo
     * 
     * @param basicInfo basicInfo
     * @see basicInfo
     */
    public void setBasicInfo(StarBasicInfoModel basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * 获取topic
     * 
     * @return topic
     * @see topic
     */
    public AppTopicListResult getTopic() {
        // Returns the stored object itself, not a copy. Changes made through it show in this map.
        return Topic;
    }

    /**
     * 设置topic
     * 
     * @param Topic1 topic
     * @see topic
     */
    public void setTopic(AppTopicListResult Topic1) {
        this.Topic = Topic1;
    }

    /**
     * 获取dream
     * 
     * @return dream
     * @see dream
     */
    public YlbBaseData<AppZhongchouListItem> getDream() {
        // The fields Topic, Dream, Project, Welfare and News begin with a capital letter, unlike
        // their camel-case accessors. Anything that reads them by field name must use that exact
        // spelling.
        return Dream;
    }

    /**
     * 设置dream
     * 
     * @param Dream1 dream
     * @see dream
     */
    public void setDream(YlbBaseData<AppZhongchouListItem> Dream1) {
        this.Dream = Dream1;
    }

    /**
     * 获取project
     * 
     * @return project
     * @see project
     */
    public YlbBaseData<AppProjectListItem> getProject() {
        return Project;
    }

    /**
     * 设置project
     * 
     * @param Project1 project
     * @see project
     */
    public void setProject(YlbBaseData<AppProjectListItem> Project1) {
        this.Project = Project1;
    }

    /**
     * 获取welfare
     * 
     * @return welfare
     * @see welfare
     */
    public YlbBaseData<AppWelfareListItem> getWelfare() {
        return Welfare;
    }

    /**
     * 设置welfare
     * 
     * @param Welfare1 welfare
     * @see welfare
     */
    public void setWelfare(YlbBaseData<AppWelfareListItem> Welfare1) {
        this.Welfare = Welfare1;
    }

    /**
     * 获取news
     * 
     * @return news
     * @see news
     */
    public YlbBaseData<HotNewsListResult> getNews() {
        // News shares the YlbBaseData wrapper with Dream, Project and Welfare. Topic uses its own
        // AppTopicListResult type.
        return News;
    }

    /**
     * 设置news
     * 
     * @param News1 news
     * @see news
     */
    public void setNews(YlbBaseData<HotNewsListResult> News1) {
        this.News = News1;
    }

    /**
     * 获取topFansByFlowers
     * 
     * @return topFansByFlowers
     * @see topFansByFlowers
     */
    public TopFansByFlowers getTopFansByFlowers() {
        // topFansByFlowers and starBadge are set to null explicitly. That matches the default the
        // other fields already get.
        return topFansByFlowers;
    }

    /**
     * 设置topFansByFlowers
     * 
     * @param topFansByFlowers topFansByFlowers
     * @see topFansByFlowers
     */
    public void setTopFansByFlowers(TopFansByFlowers topFansByFlowers) {
        this.topFansByFlowers = topFansByFlowers;
    }

    /**
     * 获取starBadge
     * 
     * @return starBadge
     * @see starBadge
     */
    public StarBadge getStarBadge() {
        return starBadge;
    }

    /**
     * 设置starBadge
     * 
     * @param starBadge starBadge
     * @see starBadge
     */
    public void setStarBadge(StarBadge starBadge) {
        this.starBadge = starBadge;
    }

}
