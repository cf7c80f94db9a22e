/*
 * Holds one topic post: its resource fields, author, text, images and an embedded list of
 * comments. The model converts to and from a DBTopicItem row. Scalar fields are copied one to one,
 * while the author, image list and comment list are stored as JSON text through Gson. The static
 * isShowPicComment helpers treat only the shared-picture topic type as a picture-comment topic.
 */
package com.ali.yulebao.biz.topics.models;

import com.ali.yulebao.database.DBTopicItem;
import com.ali.yulebao.util.cache.IDbModelParser;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicModel implements IDbModelParser<DBTopicItem>, ISqlitData<DBTopicItem> {

    /**
     * Topic type values compared against the type field.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_SHARE_PIC = 2;//分享图专题
    
    /**
     * Comment display modes; this class only declares them.
     */
    public static final int COMMENT_TYPE_SHOW_ALL = 0;//图文混合显示
    public static final int COMMENT_TYPE_SHOW_ONLY_PIC = 1;//只显示图文同显示
    //com所相关start
	// 资源ID
	private long resId;

	// 资源ID类型
	private int resType;

	// 图片数量
	private long imgNum;

    // 专题ID
    private long topicId;

    /**
     * False for a null model; true only when the type equals TYPE_SHARE_PIC, so TYPE_NORMAL and
     * TYPE_TOP both give false.
     */
    public static boolean isShowPicComment(TopicModel model){
        boolean picComment = false;
        if (model != null && model.getType() == TYPE_SHARE_PIC){
            picComment = true;
        }
        return picComment;
    }
    
    /**
     * Same test as the model overload, for callers holding only the type value.
     */
    public static boolean isShowPicComment(int topicType){
        boolean picComment = false;
        if (topicType == TYPE_SHARE_PIC){
            picComment = true;
        }
        return picComment;
    }
	// 用户信息
    private TopicUserInfoModel userVO;

	//com所相关end
	//comment相关start
	// 评论内容
	private String content;

	// 评论图片
	private List<String> imgList;

	// 评论类表
	private List<TopicCommentModel> commentList;

	// 静态链接
	private String linkUrl;

	// 点赞数
    private long praise;

	// 评论数
    private long replyNum;

	// 发布时间
    private String publishTime;

	// 发布时间字符串
	private String publishTimeStr;

	// 是否关注（0：否，1：是）
	private int follow;

	// 评论服务器类型
	private int type;

	// 分享链接
	private String shareUrl;
	
	/**
	 * Only stored and copied to and from the row here.
	 */
	private int allowImg;
    //comment相关end

    //是不是列表主页面的专题
    private int dataBindedPage;
    public long getResId() {
		return resId;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	/**
	 * Widens the int field to long, while the setter still takes an int.
	 */
	public long getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public long getImgNum() {
		return imgNum;
	}

	public void setImgNum(long imgNum) {
		this.imgNum = imgNum;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

    public TopicUserInfoModel getUserVO() {
		return userVO;
	}

	public void setUserVO(TopicUserInfoModel userVO) {
		this.userVO = userVO;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public List<TopicCommentModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<TopicCommentModel> commentList) {
		this.commentList = commentList;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

    public long getPraise() {
		return praise;
	}

    public void setPraise(long praise) {
		this.praise = praise;
	}

    public long getReplyNum() {
		return replyNum;
	}

    public void setReplyNum(long replyNum) {
		this.replyNum = replyNum;
	}

    /**
     * Unlike the comment model, the publish time here is text, copied unchanged to and from the
     * row.
     */
    public String getPublishTime() {
		return publishTime;
	}

    public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

    public int getAllowImg() {
        return allowImg;
    }

    public void setAllowImg(int allowImg) {
        this.allowImg = allowImg;
    }

    /**
     * True only for the value 1.
     */
    public boolean isMainPage() {
        return dataBindedPage == 1;
    }
    public int getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(int dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

    @Override
    public DBTopicItem convertToSqliteModel() {
        DBTopicItem item = new DBTopicItem();
        Gson gson = new Gson();
        item.setResId(resId);
        item.setResType(resType);
        item.setTopicId(topicId);
        item.setUserVO(gson.toJson(userVO));
        item.setContent(content);
        item.setImgList(gson.toJson(imgList));
        // Embedded comments are serialized by Gson from their fields, not through
        // TopicCommentModel.convertToSqliteModel, so isHighlight is kept inside this JSON.
        item.setCommentList(gson.toJson(commentList));
        item.setLinkUrl(linkUrl);
        item.setPraise(praise);
        item.setReplyNum(replyNum);
        item.setPublishTime(publishTime);
        item.setPublishTimeStr(publishTimeStr);
        item.setFollow(follow);
        item.setType(type);
        item.setShareUrl(shareUrl);
        item.setAllowImg(allowImg);
        item.setImgNum(imgNum);
        item.setDataBindedPage(dataBindedPage);
        return item;
    }

    /**
     * follow and type are written by convertToSqliteModel and read back here, so after a
     * reload they keep their stored values.
     */
    @Override
    public void parseFromDbModel(DBTopicItem dbModel) {
        Gson gson = new Gson();
        setResId(dbModel.getResId());
        setResType(dbModel.getResType());
        setTopicId(dbModel.getTopicId());
        // Gson yields null for a null column, leaving userVO null.
        setUserVO(gson.fromJson(dbModel.getUserVO(), TopicUserInfoModel.class));
        setContent(dbModel.getContent());
        List<String> imgResultList = gson.fromJson(dbModel.getImgList(), new TypeToken<List<String>>() {
        }.getType());
        setImgList(imgResultList);
        // A generic TypeToken is required so each element becomes a TopicCommentModel and not a
        // map.
        List<TopicCommentModel> topicCommentResultList = gson.fromJson(dbModel.getCommentList(), new TypeToken<List<TopicCommentModel>>() {
        }.getType());
        setCommentList(topicCommentResultList);
        setLinkUrl(dbModel.getLinkUrl());
        setPraise(dbModel.getPraise());
        setReplyNum(dbModel.getReplyNum());
        setPublishTimeStr(dbModel.getPublishTimeStr());
        setPublishTime(dbModel.getPublishTime());
        setFollow(dbModel.getFollow());
        setType(dbModel.getType());
        setShareUrl(dbModel.getShareUrl());
        setAllowImg(dbModel.getAllowImg());
        setImgNum(dbModel.getImgNum());
        setDataBindedPage(dbModel.getDataBindedPage());
    }

}
