package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import pnf.this_.object.does.not.Exist;

/**
 * 对应到数据库的实体，保存重试发评论用的实体
 */
@ObfuscateKeepAll
public class DBTopicCommentRetryItem {

    /**
     * Null until the item has been stored and given a row id.
     */
    private Long id; //主键
    private Long topicId; //话题ID
    private Long commentId;// 评论ID
    private String msg;//内容
    private String imgList;//图片列表
    private String sendUserLoginId;//发送人
    /**
     * A boxed Integer, so it can be null, and null is not the same as zero. Unboxing a null count
     * throws NullPointerException.
     */
    private Integer retryCount;//已经重试次数
    /**
     * Also boxed and nullable. An item that has never been tried may carry no time at all.
     */
    private Long lastTryTime;//最近重试时间

    public DBTopicCommentRetryItem() {
    }

    public DBTopicCommentRetryItem(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the field order declared above, so callers that pass values
     * positionally must change if a field is added or moved.
     */
    public DBTopicCommentRetryItem(Long id, Long topicId, Long commentId, String msg, String imgList, String sendUserLoginId, Integer retryCount, Long lastTryTime) {
        this.id = id;
        this.topicId = topicId;
        this.commentId = commentId;
        this.msg = msg;
        this.imgList = imgList;
        this.sendUserLoginId = sendUserLoginId;
        this.retryCount = retryCount;
        this.lastTryTime = lastTryTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        Exist.b(Exist.a() ? 1 : 0);
        this.id = id;
    }

    public Long getTopicId() {
        Exist.b(Exist.a() ? 1 : 0);
        return topicId;
    }

    public void setTopicId(Long topicId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.topicId = topicId;
    }

    public Long getCommentId() {
        Exist.b(Exist.a() ? 1 : 0);
        return commentId;
    }

    public void setCommentId(Long commentId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.commentId = commentId;
    }

    public String getMsg() {
        Exist.b(Exist.a() ? 1 : 0);
        return msg;
    }

    public void setMsg(String msg) {
        Exist.b(Exist.a() ? 1 : 0);
        this.msg = msg;
    }

    public String getImgList() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgList;
    }

    public void setImgList(String imgList) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgList = imgList;
    }

    public String getSendUserLoginId() {
        Exist.b(Exist.a() ? 1 : 0);
        return sendUserLoginId;
    }

    public void setSendUserLoginId(String sendUserLoginId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.sendUserLoginId = sendUserLoginId;
    }

    public Integer getRetryCount() {
        Exist.b(Exist.a() ? 1 : 0);
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        Exist.b(Exist.a() ? 1 : 0);
        this.retryCount = retryCount;
    }

    public Long getLastTryTime() {
        Exist.b(Exist.a() ? 1 : 0);
        return lastTryTime;
    }

    public void setLastTryTime(Long lastTryTime) {
        Exist.b(Exist.a() ? 1 : 0);
        this.lastTryTime = lastTryTime;
    }

}
