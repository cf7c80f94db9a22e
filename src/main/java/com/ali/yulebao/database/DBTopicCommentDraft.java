/*
 * Holds one in-progress comment draft as a row of the DBTOPIC_COMMENT_DRAFT table, with one
 * nullable boxed field per column so that a missing value maps to SQL NULL. The six-argument
 * constructor takes the values in column order, and the draft DAO uses it to rebuild a row.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

/**
 * 对应到数据库的实体，用于保存正在编辑的草稿
 */
@ObfuscateKeepAll
public class DBTopicCommentDraft {

    /**
     * Stays null until the draft is first inserted; the DAO then sets it to the row id SQLite
     * assigned.
     */
    private Long id; //主键
    private Long topicId; //话题ID
    /**
     * Stored in a UNIQUE column, so at most one saved draft can hold any given non-null comment
     * ID.
     */
    private Long commentId;// 评论ID
    private String msg;//内容
    private String imgList;//图片列表
    private Long lastUpdateTime;//最近更新时间

    public DBTopicCommentDraft() {
    }

    public DBTopicCommentDraft(Long id) {
        this.id = id;
    }

    public DBTopicCommentDraft(Long id, Long topicId, Long commentId, String msg, String imgList, Long lastUpdateTime) {
        this.id = id;
        this.topicId = topicId;
        this.commentId = commentId;
        this.msg = msg;
        this.imgList = imgList;
        this.lastUpdateTime = lastUpdateTime;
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

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

}
