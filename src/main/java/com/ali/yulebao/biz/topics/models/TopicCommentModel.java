/*
 * Holds one comment on a topic and converts it to and from a DBTopicComment row. Plain fields are
 * copied directly, while the two user objects and the image list are stored as JSON text through
 * Gson. The isHighlight flag is not written to the row, so a model read back from the database has
 * it false.
 */
package com.ali.yulebao.biz.topics.models;

import com.ali.yulebao.database.DBTopicComment;
import com.ali.yulebao.util.cache.IDbModelParser;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicCommentModel implements IDbModelParser<DBTopicComment>, ISqlitData<DBTopicComment> {
    /**
     * Comment kind values stored in type; these are static but not final, so they can be
     * reassigned.
     */
    public static int TYPE_TXT = 0;
    public static int TYPE_PIC = 1;
    /**
     * Status value meaning the comment is still under review; isCommentUnderChecking compares
     * status against it.
     */
    public static int STATUS_CHECKING = 4;
    
    // com 的id
    private long topicId;
    /**
     * Not written by convertToSqliteModel, so it stays false after a database round trip.
     */
    private boolean isHighlight;

	// 是否关注（0：否，1：是）
	private int follow;

	// 点赞数
	private long praise;

	// 图片列表
	private List<String> imgList;

	/**
	 * 图文评论
	 * <br>0:文字评论
	 * <br>1:图文评论
	 */
	private int type;

	// 发布时间
	private long publishTime;
	
	//发布时间字符串
	private String publishTimeStr;

	// 评论人信息
	private TopicUserInfoModel fromUser;

	// 被评论人信息
	private TopicUserInfoModel toUser;

	// 评论ID
	private long commentId;

	// 回复内容
    private String msg;
    
    private int status;

    public boolean isCommentUnderChecking() {
        return status == STATUS_CHECKING;
    }
    
    public boolean isHighlight(){
        return isHighlight;
    }
    
    public void setIsHighlight(boolean isHight){
        isHighlight = isHight;
    }

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public long getPraise() {
		return praise;
	}

	public void setPraise(long praise) {
		this.praise = praise;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	public TopicUserInfoModel getFromUser() {
		return fromUser;
	}

	public void setFromUser(TopicUserInfoModel fromUser) {
		this.fromUser = fromUser;
	}

	public TopicUserInfoModel getToUser() {
		return toUser;
	}

	public void setToUser(TopicUserInfoModel toUser) {
		this.toUser = toUser;
	}

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void parseFromDbModel(DBTopicComment dbModel) {
        Gson gson = new Gson();
        setTopicId(dbModel.getTopicId());
        // Gson returns null for a null column, so a missing user stays null instead of failing.
        setFromUser(gson.fromJson(dbModel.getFromUser(),TopicUserInfoModel.class));
        setToUser(gson.fromJson(dbModel.getToUser(), TopicUserInfoModel.class));
        setMsg(dbModel.getMsg());
        setPublishTimeStr(dbModel.getPublishTimeStr());
        setPublishTime(dbModel.getPublishTime());
        setCommentId(dbModel.getCommentId());
        setFollow(dbModel.getFollow());
        setPraise(dbModel.getPraise());
        setType(dbModel.getType());
        // The TypeToken is needed because List<String>.class cannot carry the element type at
        // runtime.
        List<String> imgResultList = gson.fromJson(dbModel.getImgList(), new TypeToken<List<String>>() {
        }.getType());
        setImgList(imgResultList);
        setStatus(dbModel.getStatus());
    }
    
    @Override
    public DBTopicComment convertToSqliteModel() {
        DBTopicComment item = new DBTopicComment();
        Gson gson = new Gson();
        item.setTopicId(topicId);
        item.setMsg(msg);
        item.setCommentId(commentId);
        item.setFromUser(gson.toJson(fromUser));
        item.setPublishTime(publishTime);
        item.setPublishTimeStr(publishTimeStr);
        item.setToUser(gson.toJson(toUser));
        item.setFollow(follow);
        item.setPraise(praise);
        item.setType(type);
        // A null list is written as the JSON text null, which parseFromDbModel reads back as a
        // null list.
        item.setImgList(gson.toJson(imgList));
        item.setStatus(status);
        return item;
    }
}
