/*
 * Represents one entry of a mixed list. Its int type selects category, project, zhongchou or
 * benefit, and its status is read against one of the three code sets below. The only behaviour is
 * convertToSqliteModel, which picks a DbWelfaresItem or a DbProjectItem for the SQLite cache by
 * type. Most string getters pass through ModelUtil.getString, so both the rows built here and
 * other callers see "" rather than null for id, img, title, tips, startEndTime, dreamProjId and
 * url.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.util.cache.ISqlitData;

/**
 * 项目，众筹，福利混合
 * 
 */
public class MixProjectItem implements ISqlitData<Object> {
    /**
     * Values for the type field. Only TYPE_BENEFIT changes the conversion path; 0, 1, 2 and any
     * unlisted value all produce a DbProjectItem.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_ZHONGCHOU = 2;
    public static final int TYPE_BENEFIT = 3;
    
    /**
     * Project status values run 1 to 6. The three status sets overlap: 4 means
     * PROJECT_STATUS_SELL_COMPELETED here, WELFARE_CLOSED below and ZHONGCHOU_STATUS_SELL_BEGIN
     * further down, so a raw status cannot be read without knowing which set applies.
     */
    public static final int  PROJECT_STATUS_PRE_ORDER = 1;
    public static final int  PROJECT_STATUS_SELL_WAIT = 2;
    public static final int  PROJECT_STATUS_SELL_BEGIN = 3;
    public static final int  PROJECT_STATUS_SELL_COMPELETED = 4;
    public static final int  PROJECT_STATUS_SELL_WELFARE = 5;
    public static final int  PROJECT_STATUS_PROJECT_OVER = 6;

    /**
     * Welfare status values run 0 to 4. The int default of 0 for status therefore equals
     * WELFARE_WAIT_FOR_START when a response leaves status out.
     */
    public static final int WELFARE_WAIT_FOR_START = 0;
    public static final int WELFARE_STARTED = 1;
    public static final int WELFARE_JOINED = 2;
    public static final int WELFARE_WON = 3;
    public static final int WELFARE_CLOSED = 4;

    // 众筹状态
    public static final int ZHONGCHOU_STATUS_UNKNOWN = -100;
    /**
     * Zhongchou codes are sparse (4, 6, 7, 9, 10, 20, 30) and -100 lies outside every set, so
     * range checks do not map to these states; only equality against the names does.
     */
    public static final int ZHONGCHOU_STATUS_SELL_BEGIN = 4;
    public static final int ZHONGCHOU_STATUS_PREPAREING = 6;
    public static final int ZHONGCHOU_STATUS_FAILED = 7;
    public static final int ZHONGCHOU_STATUS_SUCCESS = 9;
    public static final int ZHONGCHOU_STATUS_FUNDR_OFF = 10;
    public static final int ZHONGCHOU_STATUS_WAIT_FOR_SELL = 20;
    public static final int ZHONGCHOU_STATUS_OVER = 30;

    /**
     * Fields without setters, such as id, title, status, img and type, can be filled only through
     * reflection, as a JSON parser does.
     */
    private String id;
    private String title;

    private int status;
    private String img;
    private String tips;
    private long startTime;
    private int type;
    
    private long praise;
    
    private long price;
    
    private long dreamMoney;
    private long dreamUsersNum;
    private int dreamDaysNum;
    
    private float percent;
    
    private String startEndTime;
    
    private long endTime;
    
    private long gmtCreateTime;
    
    private boolean subscribed;
    
    private String dreamProjId;
    
    private String url;

    private String longSummary;
    
    private boolean underWay;
    private boolean hasPraise;

    private String startTimeText;
    
    /**
     * 众筹目标金额
     */
    private long targeMoney;
    
    /**
     * Returns Object, so callers must check whether they got a DbWelfaresItem or a DbProjectItem
     * before casting. A new, non-null row is built on every call.
     */
    @Override
    public Object convertToSqliteModel() {
        Object dbItem = null;
        // Benefit rows take startEndTime but none of price, the dream figures, percent,
        // dreamProjId, startTimeText or targeMoney. For example, type 3 with price 500 yields a
        // DbWelfaresItem, and the 500 is not carried over.
        if (type == TYPE_BENEFIT) {
            DbWelfaresItem welResult = new DbWelfaresItem();
            welResult.setItemId(getId());
            welResult.setStartTime(getStartTime());
            welResult.setImgUrl(getImg());
            welResult.setTitle(getTitle());
            welResult.setTips(getTips());
            welResult.setStatus(getStatus());
            welResult.setType(getType());
            welResult.setStartEndTime(getStartEndTime());
            welResult.setEndTime(getEndTime());
            welResult.setGmtCreateTime(getGmtCreateTime());
            welResult.setSubscribed(isSubscribed());
            welResult.setUrl(getUrl());
            welResult.setPraise(getPraise());
            
            welResult.setLongSummary(getLongSummary());
            welResult.setUnderWay(isUnderWay());
            welResult.setHasPraise(isHasPraise());
            dbItem = welResult;
        } else {
            // Every other type lands here, including TYPE_CATEGORY and unknown values. This row
            // gets the price, dream, percent and target fields but not startEndTime.
            DbProjectItem item = new DbProjectItem();
            item.setItemId(getId());
            item.setStartTime(getStartTime());
            item.setImgUrl(getImg());
            item.setTitle(getTitle());
            item.setTips(getTips());
            item.setStatus(getStatus());
            item.setType(getType());
            
            item.setPraise(getPraise());
            item.setPrice(getPrice());
            item.setDreamMoney(getDreamMoney());
            item.setDreamUsersNum(getDreamUsersNum());
            item.setDreamDaysNum(getDreamDaysNum());
            item.setPercent(getPercent());
            item.setEndTime(getEndTime());
            item.setGmtCreateTime(getGmtCreateTime());
            item.setSubscribed(isSubscribed());
            item.setUrl(getUrl());
            item.setDreamProjId(getDreamProjId());
            item.setLongSummary(getLongSummary());
            item.setUnderWay(isUnderWay());
            item.setHasPraise(isHasPraise());
            
            item.setStartTimeText(getStartTimeText());
            item.setTargeMoney(getTargeMoney());
            dbItem = item;
        }
        return dbItem;
    }

    public String getId() {
        // A null or empty id comes back as "", so the itemId written into either row is never
        // null.
        return ModelUtil.getString(id);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getImg() {
        return ModelUtil.getString(img);
    }

    public String getTitle() {
        return ModelUtil.getString(title);
    }

    public String getTips() {
        return ModelUtil.getString(tips);
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getPraise() {
        return praise;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDreamMoney() {
        return dreamMoney;
    }

    public long getDreamUsersNum() {
        return dreamUsersNum;
    }

    public int getDreamDaysNum() {
        return dreamDaysNum;
    }

    public float getPercent() {
        return percent;
    }

    public String getStartEndTime() {
        return ModelUtil.getString(startEndTime);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getGmtCreateTime() {
        return gmtCreateTime;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getDreamProjId() {
        return ModelUtil.getString(dreamProjId);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getUrl() {
        return ModelUtil.getString(url);
    }

    public String getLongSummary() {
        // Unlike the other string getters, longSummary and startTimeText are returned raw, so they
        // may be null in the converted row.
        return longSummary;
    }

    public boolean isUnderWay() {
        return underWay;
    }

    public void setUnderWay(boolean underWay) {
        this.underWay = underWay;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public long getTargeMoney() {
        return targeMoney;
    }

    public void setTargeMoney(long targeMoney) {
        this.targeMoney = targeMoney;
    }

}
