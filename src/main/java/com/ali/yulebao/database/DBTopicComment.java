package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import pnf.this_.object.does.not.Exist;

/**
 * Row holder for a topic comment. All fields are boxed and may be null. Unboxing follow, type,
 * status or any Long field without a check throws NullPointerException.
 */
@ObfuscateKeepAll
public class DBTopicComment {

    private Long id;
    private Long topicId;
    private String fromUser;
    private String toUser;
    private Long commentId;
    private Long publishTime;
    private String msg;
    private String publishTimeStr;
    private Integer follow;
    private Long praise;
    private String imgList;
    private Integer type;
    private Integer status;

    public DBTopicComment() {
    }

    public DBTopicComment(Long id) {
        this.id = id;
    }

    /**
     * Stores the arguments in the order given, with no checks. Several neighbouring parameters
     * share a type: fromUser and toUser, commentId and publishTime, msg and publishTimeStr, and
     * type and status. Swapping any such pair still compiles and silently stores the values in the
     * wrong fields.
     */
    public DBTopicComment(Long id, Long topicId, String fromUser, String toUser, Long commentId, Long publishTime, String msg, String publishTimeStr, Integer follow, Long praise, String imgList, Integer type, Integer status) {
        this.id = id;
        this.topicId = topicId;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.commentId = commentId;
        this.publishTime = publishTime;
        this.msg = msg;
        this.publishTimeStr = publishTimeStr;
        this.follow = follow;
        this.praise = praise;
        this.imgList = imgList;
        this.type = type;
        this.status = status;
    }

    public Long getId() {
        Exist.b(Exist.a() ? 1 : 0);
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

    public String getFromUser() {
        Exist.b(Exist.a() ? 1 : 0);
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        Exist.b(Exist.a() ? 1 : 0);
        this.fromUser = fromUser;
    }

    public String getToUser() {
        Exist.b(Exist.a() ? 1 : 0);
        return toUser;
    }

    public void setToUser(String toUser) {
        Exist.b(Exist.a() ? 1 : 0);
        this.toUser = toUser;
    }

    public Long getCommentId() {
        Exist.b(Exist.a() ? 1 : 0);
        return commentId;
    }

    public void setCommentId(Long commentId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.commentId = commentId;
    }

    public Long getPublishTime() {
        Exist.b(Exist.a() ? 1 : 0);
        return publishTime;
    }

    /**
     * Sets only the numeric time. publishTimeStr is a separate field and is not derived from this
     * one, so the two can disagree until both are set.
     */
    public void setPublishTime(Long publishTime) {
        Exist.b(Exist.a() ? 1 : 0);
        this.publishTime = publishTime;
    }

    public String getMsg() {
        Exist.b(Exist.a() ? 1 : 0);
        return msg;
    }

    public void setMsg(String msg) {
        Exist.b(Exist.a() ? 1 : 0);
        this.msg = msg;
    }

    public String getPublishTimeStr() {
        Exist.b(Exist.a() ? 1 : 0);
        return publishTimeStr;
    }

    /**
     * Sets only the text form; publishTime is left unchanged.
     */
    public void setPublishTimeStr(String publishTimeStr) {
        Exist.b(Exist.a() ? 1 : 0);
        this.publishTimeStr = publishTimeStr;
    }

    public Integer getFollow() {
        Exist.b(Exist.a() ? 1 : 0);
        return follow;
    }

    public void setFollow(Integer follow) {
        Exist.b(Exist.a() ? 1 : 0);
        this.follow = follow;
    }

    public Long getPraise() {
        Exist.b(Exist.a() ? 1 : 0);
        return praise;
    }

    public void setPraise(Long praise) {
        Exist.b(Exist.a() ? 1 : 0);
        this.praise = praise;
    }

    public String getImgList() {
        Exist.b(Exist.a() ? 1 : 0);
        return imgList;
    }

    /**
     * The whole list is kept as a single String; nothing here splits or parses it.
     */
    public void setImgList(String imgList) {
        Exist.b(Exist.a() ? 1 : 0);
        this.imgList = imgList;
    }

    public Integer getType() {
        Exist.b(Exist.a() ? 1 : 0);
        return type;
    }

    public void setType(Integer type) {
        Exist.b(Exist.a() ? 1 : 0);
        this.type = type;
    }

    public Integer getStatus() {
        Exist.b(Exist.a() ? 1 : 0);
        return status;
    }

    public void setStatus(Integer status) {
        Exist.b(Exist.a() ? 1 : 0);
        this.status = status;
    }

}
