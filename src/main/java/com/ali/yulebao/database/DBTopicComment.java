/*
 * Carries one topic comment as thirteen nullable boxed fields and has no logic. It is filled by
 * the empty, id-only or all-fields constructor or by setters, and read back unchanged through
 * getters.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DBTopicComment {

    /**
     * Distinct from commentId. Both are Long, and nothing here links them.
     */
    private Long id;
    private Long topicId;
    private String fromUser;
    private String toUser;
    private Long commentId;
    /**
     * publishTime and publishTimeStr are stored separately, so setting one never refreshes the
     * other and the two can disagree.
     */
    private Long publishTime;
    private String msg;
    private String publishTimeStr;
    private Integer follow;
    /**
     * A Long here, while DBStar keeps praise as a String.
     */
    private Long praise;
    /**
     * One String, not a list, and this class does no splitting or joining of it.
     */
    private String imgList;
    /**
     * type and status are plain Integers, and no allowed range is enforced here.
     */
    private Integer type;
    private Integer status;

    public DBTopicComment() {
    }

    /**
     * Sets only the id. Every other field, including type and status, starts as null rather than
     * zero.
     */
    public DBTopicComment(Long id) {
        this.id = id;
    }

    /**
     * Takes arguments by position with no checks. fromUser, toUser, msg, publishTimeStr and
     * imgList are all Strings, so swapping two still compiles and stores values in the wrong
     * fields.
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

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public Integer getFollow() {
        return follow;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public Long getPraise() {
        return praise;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
