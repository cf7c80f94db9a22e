package com.ali.yulebao.biz.star.models;

import com.ali.yulebao.database.DBStar;
import com.ali.yulebao.net.pojo.model.MainStarItemRelation;
import com.ali.yulebao.util.cache.IDbModelParser;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A star entry that can be saved to the database. convertToSqliteModel and parseFromDbModel copy
 * the same fields to and from DBStar. When a field is added, update both methods, or its value is
 * lost on a round trip through the database.
 */
public class StarModel implements IDbModelParser<DBStar>, ISqlitData<DBStar> {

    /** id，必选。**/
    @Expose
    private long id;

    /** 明星名称，必选。**/
    @Expose
    private String name;

    /** 推荐词，必选。**/
    @Expose
    private String recommend;

    /** 推荐理由。**/
    @Expose
    private String recommendReason;

    /** 赞,必选。**/
    @Expose
    private String praise;

    /** 已鲜花，必选。**/
    @Expose
    private String flowers;

    /** 图片1：推荐背景,S。**/
    @Expose
    private String imgRecommendBackground = null;

    /** 图片2:推荐头像,M。**/
    @Expose
    private String imgRecommendHead;

    /** 图片3:头像,M。**/
    @Expose
    private String imgHead;

    /** 我喜欢。**/
    @Expose
    private int iLove = 0;

    /** 链接地址。**/
    @Expose
    private String linkUrl;

    /** 推荐热资源。**/
    @Expose
    private List<MainStarItemRelation> relationList = null;

    @Expose
    private int partner;

    @Expose
    private String imgRecommendBackgroundNew;

    @Expose
    private String nameEn;

    /**
     * 获取id
     * 
     * @return id
     * @see id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置id
     * 
     * @param id1 id
     * @see id
     */
    public void setId(long id1) {
        this.id = id1;
    }

    /**
     * 获取name
     * 
     * @return name
     * @see name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name
     * 
     * @param name1 name
     * @see name
     */
    public void setName(String name1) {
        this.name = name1;
    }

    /**
     * 获取recommend
     * 
     * @return recommend
     * @see recommend
     */
    public String getRecommend() {
        return recommend;
    }

    /**
     * 设置recommend
     * 
     * @param recommend1 recommend
     * @see recommend
     */
    public void setRecommend(String recommend1) {
        this.recommend = recommend1;
    }

    /**
     * 获取recommendReason
     * 
     * @return recommendReason
     * @see recommendReason
     */
    public String getRecommendReason() {
        return recommendReason;
    }

    /**
     * 设置recommendReason
     * 
     * @param recommendReason1 recommendReason
     * @see recommendReason
     */
    public void setRecommendReason(String recommendReason1) {
        this.recommendReason = recommendReason1;
    }

    /**
     * 获取praise
     * 
     * @return praise
     * @see praise
     */
    public String getPraise() {
        // praise and flowers are strings, not numbers, so callers must parse them before doing any
        // arithmetic.
        return praise;
    }

    /**
     * 设置praise
     * 
     * @param praise praise
     * @see praise
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * 获取imgRecommendBackground
     * 
     * @return imgRecommendBackground
     * @see imgRecommendBackground
     */
    public String getImgRecommendBackground() {
        return imgRecommendBackground;
    }

    /**
     * 设置imgRecommendBackground
     * 
     * @param imgRecommendBackground imgRecommendBackground
     * @see imgRecommendBackground
     */
    public void setImgRecommendBackground(String imgRecommendBackground) {
        this.imgRecommendBackground = imgRecommendBackground;
    }

    /**
     * 获取imgRecommendHead
     * 
     * @return imgRecommendHead
     * @see imgRecommendHead
     */
    public String getImgRecommendHead() {
        return imgRecommendHead;
    }

    /**
     * 设置imgRecommendHead
     * 
     * @param imgRecommendHead imgRecommendHead
     * @see imgRecommendHead
     */
    public void setImgRecommendHead(String imgRecommendHead) {
        this.imgRecommendHead = imgRecommendHead;
    }

    /**
     * 获取imgHead
     * 
     * @return imgHead
     * @see imgHead
     */
    public String getImgHead() {
        return imgHead;
    }

    /**
     * 设置imgHead
     * 
     * @param imgHead imgHead
     * @see imgHead
     */
    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    /**
     * 获取iLove
     * 
     * @return iLove
     * @see iLove
     */
    public int getILove() {
        // iLove defaults to 0 and is copied to and from DBStar unchanged.
        return iLove;
    }

    /**
     * 设置iLove
     * 
     * @param iLove iLove
     * @see iLove
     */
    public void setILove(int iLove) {
        this.iLove = iLove;
    }

    /**
     * 获取linkUrl
     * 
     * @return linkUrl
     * @see linkUrl
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 设置linkUrl
     * 
     * @param linkUrl linkUrl
     * @see linkUrl
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * 获取relationList
     * 
     * @return relationList
     * @see relationList
     */
    public List<MainStarItemRelation> getRelationList() {
        return relationList;
    }

    /**
     * 设置relationList
     * 
     * @param relationList1 relationList
     * @see relationList
     */
    public void setRelationList(List<MainStarItemRelation> relationList1) {
        this.relationList = relationList1;
    }

    /**
     * 获取flowers
     * 
     * @return flowers
     * @see flowers
     */
    public String getFlowers() {
        return flowers;
    }

    /**
     * 设置flowers
     * 
     * @param flowers flowers
     * @see flowers
     */
    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    /**
     * 获取partner
     * 
     * @return partner
     * @see partner
     */
    public int getPartner() {
        return partner;
    }

    /**
     * 设置partner
     * 
     * @param partner partner
     * @see partner
     */
    public void setPartner(int partner) {
        this.partner = partner;
    }

    /**
     * 获取imgRecommendBackgroundNew
     * 
     * @return imgRecommendBackgroundNew
     * @see imgRecommendBackgroundNew
     */
    public String getImgRecommendBackgroundNew() {
        return imgRecommendBackgroundNew;
    }

    /**
     * 设置imgRecommendBackgroundNew
     * 
     * @param imgRecommendBackgroundNew imgRecommendBackgroundNew
     * @see imgRecommendBackgroundNew
     */
    public void setImgRecommendBackgroundNew(String imgRecommendBackgroundNew) {
        this.imgRecommendBackgroundNew = imgRecommendBackgroundNew;
    }

    /**
     * 获取nameEn
     * 
     * @return nameEn
     * @see nameEn
     */
    public String getNameEn() {
        return nameEn;
    }

    /**
     * 设置nameEn
     * 
     * @param nameEn nameEn
     * @see nameEn
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public DBStar convertToSqliteModel() {
        // A new DBStar is built on every call, and this object is left unchanged.
        DBStar m = new DBStar();
        // The local id goes into DBStar's starId, and parseFromDbModel reads it back from
        // getStarId.
        m.setStarId(this.getId());
        m.setName(this.getName());
        m.setRecommend(this.getRecommend());
        m.setRecommendReason(this.getRecommendReason());
        m.setPraise(this.getPraise());
        m.setImgRecommendBackground(this.getImgRecommendBackground());
        m.setImgRecommendHead(this.getImgRecommendHead());
        m.setImgHead(this.getImgHead());
        m.setILove(this.getILove());
        m.setLinkUrl(this.getLinkUrl());
        // 关联资源列表以 JSON 形式存入数据库
        String relationJson = new Gson().toJson(this.relationList);
        // If relationList is null, Gson writes the text "null", which parses back to a null list.
        m.setExtraLinkInfo(relationJson);
        m.setFlowers(this.getFlowers());
        m.setPartner(this.getPartner());
        m.setImgRecommendBackgroundNew(this.getImgRecommendBackgroundNew());
        m.setNameEn(this.getNameEn());
        return m;
    }

    @Override
    public void parseFromDbModel(DBStar dbModel) {
        // dbModel must not be null. Every field of this object is overwritten with the row's
        // values.
        this.setId(dbModel.getStarId());
        this.setName(dbModel.getName());
        this.setRecommend(dbModel.getRecommend());
        this.setRecommendReason(dbModel.getRecommendReason());
        this.setPraise(dbModel.getPraise());
        this.setImgRecommendBackground(dbModel.getImgRecommendBackground());
        this.setImgRecommendHead(dbModel.getImgRecommendHead());
        this.setImgHead(dbModel.getImgHead());
        this.setILove(dbModel.getILove());
        this.setLinkUrl(dbModel.getLinkUrl());

        // Reverses the JSON stored by convertToSqliteModel. A null column gives a null relation
        // list.
        String relationJson = dbModel.getExtraLinkInfo();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MainStarItemRelation objects and not maps.
        Type type = new TypeToken<List<MainStarItemRelation>>() {
            // Nothing to do...
        }.getType();
        List<MainStarItemRelation> list = gson.fromJson(relationJson, type);
        // The cast works because Gson's default handling creates an ArrayList for a List type. A
        // null list also passes the cast.
        this.setRelationList((ArrayList<MainStarItemRelation>) list);

        this.setFlowers(dbModel.getFlowers());
        this.setPartner(dbModel.getPartner());
        this.setImgRecommendBackgroundNew(dbModel.getImgRecommendBackgroundNew());
        this.setNameEn(dbModel.getNameEn());

    }

}
