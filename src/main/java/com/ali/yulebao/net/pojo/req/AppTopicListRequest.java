/*
 * A request object for the mtop SDK that names its API and version, asks for a session and no
 * encoding through two flags, and carries paging and resource parameters as getter and setter
 * pairs. The numeric fields start at 0 and appVersion starts at null, so any parameter the caller
 * does not set keeps that default.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 话题列表请求，按资源类型和资源id分页；回复为AppTopicListResp。
 */
public class AppTopicListRequest implements IMTOPDataObject {

    /**
     * These four are instance fields rather than constants and have no setters, so every request
     * of this class carries the same API name, version and flags.
     */
    private String API_NAME = "com.de.ylb.app.topic.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private String appVersion = null;
    /**
     * pageNo and pageSize both start at 0 and nothing here checks their range, so callers need to
     * set them before the request is sent.
     */
    private long pageNo = 0;
    private long pageSize = 0;
    /**
     * 每个话题带回的评论条数。
     */
    private long commentNum = 0;
    private long resourceType = 0;
    private long resourceId = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getPageNo() {
        return pageNo;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public long getResourceType() {
        return resourceType;
    }

    public void setResourceType(long resourceType) {
        this.resourceType = resourceType;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }
}
