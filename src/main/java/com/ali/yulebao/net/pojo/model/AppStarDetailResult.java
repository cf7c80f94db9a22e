/*
 * Holds a star's detail reply and can also cache it in SQLite as a DBStarDetail row.
 * convertToSqliteModel writes the whole object as JSON into extraInfo and stores the id as starId.
 * parseFromDbModel reads extraInfo back into a temporary instance and copies its fields onto this
 * one. The two methods must stay in step: a field added to this class is restored only if it is
 * also added to the copy list in parseFromDbModel.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.biz.star.models.AppStarDetailResultExtraData;
import com.ali.yulebao.biz.star.models.StarDetailDataMap;
import com.ali.yulebao.biz.star.models.StarMetaInfoModel;
import com.ali.yulebao.database.DBStarDetail;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.cache.IDbModelParser;
import com.ali.yulebao.util.cache.ISqlitData;
import com.ali.yulebao.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.List;

public class AppStarDetailResult extends YlbBaseResp.YlbBaseResult implements IDbModelParser<DBStarDetail>, ISqlitData<DBStarDetail> {

    @Expose
    private long id;

    @Expose
    private String name="";

    /**
     * These counts are kept as strings that default to "0", and name and the background image
     * default to "". An instance whose fields are never set therefore reads as "0" or "" rather
     * than null.
     */
    @Expose
    private String praise="0";

    @Expose
    private String iLove="0";

    @Expose
    private String imgDetailBackground="";

    @Expose
    private String flowers="0";

    //子列表信息
    private List<StarMetaInfoModel> metaList;

    private AppStarDetailResultExtraData extra=null;

    private StarDetailDataMap dataMap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getiLove() {
        return iLove;
    }

    public void setiLove(String iLove) {
        this.iLove = iLove;
    }

    public String getImgDetailBackground() {
        return imgDetailBackground;
    }

    public void setImgDetailBackground(String imgDetailBackground) {
        this.imgDetailBackground = imgDetailBackground;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public List<StarMetaInfoModel> getMetaList() {
        return metaList;
    }

    public void setMetaList(List<StarMetaInfoModel> metaList) {
        this.metaList = metaList;
    }

    public AppStarDetailResultExtraData getExtra() {
        return extra;
    }

    public void setExtra(AppStarDetailResultExtraData extra) {
        this.extra = extra;
    }

    public StarDetailDataMap getDataMap() {
        return dataMap;
    }

    public void setDataMap(StarDetailDataMap dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public void parseFromDbModel(DBStarDetail dbModel) {

        AppStarDetailResult srcItem = null;
        try {
            // Gson returns null for a null extraInfo, and a malformed string throws. A null
            // dbModel also throws inside this try and is only logged. In every such case srcItem
            // stays null and this object keeps its current values.
            srcItem = new Gson().fromJson(dbModel.getExtraInfo(), AppStarDetailResult.class);
        }catch (Exception e){
            LogUtil.e(" parse exception:"+e);
        }

        // The fields of this class that convertToSqliteModel writes are copied back here.
        if (srcItem != null){
            setId(srcItem.getId());
            setDataMap(srcItem.getDataMap());
            setName(srcItem.getName());
            setPraise(srcItem.getPraise());
            setImgDetailBackground(srcItem.getImgDetailBackground());
            setMetaList(srcItem.getMetaList());
            setiLove(srcItem.getiLove());
            setFlowers(srcItem.getFlowers());
            setExtra(srcItem.getExtra());
        }
    }

    @Override
    public DBStarDetail convertToSqliteModel() {

        DBStarDetail dbStarDetail = new DBStarDetail();

        Gson gson = new Gson();
        // A plain new Gson() ignores @Expose, so metaList, extra and dataMap are written too. That
        // is what lets parseFromDbModel restore them from extraInfo.
        dbStarDetail.setExtraInfo(gson.toJson(this));
        // starId takes the same id that is inside the JSON blob, so the column and the blob agree.
        dbStarDetail.setStarId(getId());

        return dbStarDetail;
    }
}
