/*
 * Holds one comment waiting to be sent again: its content, the login ID of the sender, how many
 * retries have been made and when the last one happened. Each field is boxed and may be null. The
 * eight-argument constructor takes the values in the order id, topicId, commentId, msg, imgList,
 * sendUserLoginId, retryCount, lastTryTime.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

/**
 * 对应到数据库的实体，保存重试发评论用的实体
 */
@ObfuscateKeepAll
public class DBTopicCommentRetryItem {

    /**
     * Stays null until a row is stored. The empty constructor and the id-only constructor leave
     * every other field null.
     */
    private Long id; //主键
    private Long topicId; //话题ID
    private Long commentId;// 评论ID
    private String msg;//内容
    private String imgList;//图片列表
    private String sendUserLoginId;//发送人
    /**
     * Declared as Integer, so null means no count has been set, which differs from a count of 0
     * retries.
     */
    private Integer retryCount;//已经重试次数
    private Long lastTryTime;//最近重试时间

    public DBTopicCommentRetryItem() {
    }

    public DBTopicCommentRetryItem(Long id) {
        this.id = id;
    }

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
        this.id = id;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getSendUserLoginId() {
        return sendUserLoginId;
    }

    public void setSendUserLoginId(String sendUserLoginId) {
        this.sendUserLoginId = sendUserLoginId;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Long getLastTryTime() {
        return lastTryTime;
    }

    public void setLastTryTime(Long lastTryTime) {
        this.lastTryTime = lastTryTime;
    }

}
