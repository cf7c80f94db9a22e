/*
 * Carries one related resource: an id, an int resource type code with its text description, a
 * recommendation reason and a link. Getters and setters pass values through unchanged, so null
 * strings stay null, unlike the ModelUtil-backed getters of MixProjectItem.
 */
package com.ali.yulebao.net.pojo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 星粉动态：相关联对象
 * 
 * 
 */
public class MainStarItemRelation implements Serializable {
    private static final long serialVersionUID = -5177501273292253846L;
    @Expose
    private String id;
    /**
     * Gson matches the JSON key against this field name by default, so renaming resourTypeCode
     * would stop the value from being filled.
     */
    @Expose
    private int resourTypeCode;
    @Expose
    private String resourceTypeDesc;
    @Expose
    private String recommendReason;

    @Expose
    private String linkUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResourTypeCode() {
        return resourTypeCode;
    }

    public void setResourTypeCode(int resourTypeCode) {
        this.resourTypeCode = resourTypeCode;
    }

    public String getResourceTypeDesc() {
        return resourceTypeDesc;
    }

    public void setResourceTypeDesc(String resourceTypeDesc) {
        this.resourceTypeDesc = resourceTypeDesc;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
