/*
 * Models one entry of a "my projects" result: a string projectId together with a ProjectVO and a
 * DreamProjectOrder, each able to flatten itself into a DbProjectItem through
 * ISqlitData.convertToSqliteModel. Both converters fill the same DbProjectItem type and tag it
 * with TYPE_PROJECT or TYPE_ZHONGCHOU as its data type, which is how items of the two kinds are
 * told apart once stored. The ZC_ and TF_ constants name integer status codes; the converters copy
 * status ints through unchanged, so any code received is stored as is. Apart from the converters,
 * every member is a plain field accessor with no checks.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.ali.yulebao.util.cache.ISqlitData;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppProjectMyResult extends YlbBaseResp.YlbBaseResult {
    /**
     * Written into DbProjectItem.dataType by ProjectVO.convertToSqliteModel, while TYPE_ZHONGCHOU
     * (2) is written by DreamProjectOrder's converter; the two values must stay distinct for the
     * tag to separate the kinds, and items stored before a change would keep the old number.
     */
    public static final int TYPE_PROJECT = 1;// 玉乐宝项目类型
    public static final int TYPE_ZHONGCHOU = 2;// 众筹项目类型

    /**
     * 众筹项目订单状态 ：
     * 1：等待卖家确认保证金
     * 2：等待卖家发货
     * 3：卖家已发货
     * 4：交易成功
     * 5：退款中
     * 6：退款成功
     */
    public static final int ZC_ORDER_STATUS_WAIT_SELLER_CONFIRM_DEPOSIT = 1;
    public static final int ZC_ORDER_STATUS_WAIT_SELLER_DELIVER = 2;
    public static final int ZC_ORDER_STATUS_SELLER_DELIVER = 3;
    public static final int ZC_ORDER_STATUS_TRADE_SUCC = 4;
    public static final int ZC_ORDER_STATUS_REFUNNING = 5;
    public static final int ZC_ORDER_STATUS_REFUN_SUCC = 6;
    /**
     * At -100 this lies outside the codes 1 to 6 listed above, so it cannot be mistaken for any of
     * them.
     */
    public static final int ZC_ORDER_STATUS_UNKNOWN = -100;

    /**
     * The ZC_ seat codes run 0 to 4 and overlap the TF_ codes 0 to 6 below, so a bare int only has
     * meaning together with the set of constants it belongs to.
     */
    public static final int ZC_SEAT_STATUS_NOT_STARTED = 0;
    public static final int ZC_SEAT_STATUS_STARTING = 1;
    public static final int ZC_SEAT_STATUS_STARTED = 2;
    public static final int ZC_SEAT_STATUS_SELECTED = 3;
    public static final int ZC_SEAT_STATUS_TIME_EXPIRED = 4;

    /**
     * 乐拍项目订单状态 ： 0:定妆照未开始 1:定妆照初期，选妆中 2:定妆照初期，选妆结束，未选中 3:定妆照初期，选妆结束，部分选中
     * 4:定妆照初期，选妆结束，全部选中 5:尾款期，选妆结束，部分选中 6:尾款期，选妆结束，未选中
     */
    public static final int TF_SEAT_STATUS_NOT_STARTED = 0;
    /**
     * Codes follow the list above in order; the early phase runs none (2), part (3), all (4),
     * while the final phase puts part (5) before none (6), so a test such as status >= 5 picks out
     * the final phase but says nothing about how many were chosen.
     */
    public static final int TF_SEAT_STATUS_STARTING = 1;
    public static final int TF_SEAT_STATUS_STARTED_NONE_SELECTED = 2;
    public static final int TF_SEAT_STATUS_STARTED_PART_SELECTED = 3;
    public static final int TF_SEAT_STATUS_STARTED_ALL_SELECTED = 4;
    public static final int TF_SEAT_STATUS_END_PART_SELECTED = 5;
    public static final int TF_SEAT_STATUS_END_NONE_SELECTED = 6;

    @Expose
    private String projectId;
    @Expose
    private ProjectVO projectVO;
    @Expose
    private DreamProjectOrder dreamProjectOrder;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public ProjectVO getProjectVO() {
        return projectVO;
    }

    public void setProjectVO(ProjectVO projectVO) {
        this.projectVO = projectVO;
    }

    public DreamProjectOrder getDreamProjectOrder() {
        return dreamProjectOrder;
    }

    public void setDreamProjectOrder(DreamProjectOrder dreamProjectOrder) {
        this.dreamProjectOrder = dreamProjectOrder;
    }

    /**
     * A single project record that becomes a DbProjectItem tagged TYPE_PROJECT; being
     * Serializable, it can also pass through Java object serialization.
     */
    public static class ProjectVO implements ISqlitData<DbProjectItem>, Serializable {

        /**
         * A fixed ID lets a stream still be read after compatible member changes; without it Java
         * derives one from the class shape, so any such change makes reading fail with
         * InvalidClassException.
         */
        private static final long serialVersionUID = 1949629682081722523L;

        /**
         * id is a long, so a payload without it leaves 0, which convertToSqliteModel turns into
         * the item id "0".
         */
        @Expose
        private long id;
        @Expose
        private String img;
        @Expose
        private String url;
        @Expose
        private String title;
        @Expose
        private String desc;
        @Expose
        private int status;
        @Expose
        private int like;
        @Expose
        private int hate;
        /**
         * Kept as text rather than a number, and not copied into DbProjectItem.
         */
        @Expose
        private String percent;
        @Expose
        private String createTime;
        @Expose
        private String dtCreateTime;
        @Expose
        private String subscribeEndTime;
        @Expose
        private String buyStartTime;
        @Expose
        private String buyEndTime;
        @Expose
        private String profitTime; // 开宝时间
        @Expose
        private int buyCount;
        /**
         * Held as a long; it reaches DbProjectItem through setUniPrice.
         */
        @Expose
        private long unitPrice;
        @Expose
        private int maxCount;
        @Expose
        private String buttonUrl;

        private String redeemH5Url;

        private int detailStatus;
        private String detailStatusText;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getHate() {
            return hate;
        }

        public void setHate(int hate) {
            this.hate = hate;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDtCreateTime() {
            return dtCreateTime;
        }

        public void setDtCreateTime(String dtCreateTime) {
            this.dtCreateTime = dtCreateTime;
        }

        public String getSubscribeEndTime() {
            return subscribeEndTime;
        }

        public void setSubscribeEndTime(String subscribeEndTime) {
            this.subscribeEndTime = subscribeEndTime;
        }

        public String getBuyStartTime() {
            return buyStartTime;
        }

        public void setBuyStartTime(String buyStartTime) {
            this.buyStartTime = buyStartTime;
        }

        public String getBuyEndTime() {
            return buyEndTime;
        }

        public void setBuyEndTime(String buyEndTime) {
            this.buyEndTime = buyEndTime;
        }

        public String getProfitTime() {
            return profitTime;
        }

        public void setProfitTime(String profitTime) {
            this.profitTime = profitTime;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public long getUnitPrice() {
            return unitPrice;
        }

        /**
         * Takes an int, which widens to the long field; a caller holding a long price must narrow
         * it first, and values beyond int range cannot be set this way.
         */
        public void setUnitPrice(int unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public int getDetailStatus() {
            return detailStatus;
        }

        public void setDetailStatus(int detailStatus) {
            this.detailStatus = detailStatus;
        }

        public String getDetailStatusText() {
            return detailStatusText;
        }

        public void setDetailStatusText(String detailStatusText) {
            this.detailStatusText = detailStatusText;
        }

        /**
         * Builds a new DbProjectItem on every call and copies fields one to one, mapping desc to
         * tips and unitPrice to uniPrice; like, hate, percent, dtCreateTime, subscribeEndTime,
         * buyStartTime and buyEndTime are not copied, so the stored item lacks them. No project id
         * is set, unlike in DreamProjectOrder's conversion. For id 57 and unitPrice 1000 the item
         * gets itemId "57", dataType 1 and uniPrice 1000.
         */
        @Override
        public DbProjectItem convertToSqliteModel() {
            DbProjectItem item = new DbProjectItem();
            // String.valueOf on a long never yields null, so the item id is always set, "0" when
            // id was absent.
            item.setItemId(String.valueOf(id));
            item.setDataType(TYPE_PROJECT);
            item.setImgUrl(img);
            item.setTitle(title);
            // desc fills the same tips property that DreamProjectOrder fills from its own tips
            // field.
            item.setTips(desc);
            item.setStatus(status);
            item.setUrl(url);
            item.setCreateTime(createTime);
            item.setProfitTime(profitTime);
            item.setBuyCount(buyCount);
            item.setUniPrice(unitPrice);
            item.setMaxCount(maxCount);
            item.setButtonUrl(buttonUrl);
            item.setDetailStatus(detailStatus);
            item.setDetailStatusText(detailStatusText);
            item.setRedeemH5Url(redeemH5Url);
            return item;
        }

    }

    /**
     * One order of the TYPE_ZHONGCHOU kind with its seat-selection state, converted into a
     * DbProjectItem; its accessors come before the field declarations further down.
     */
    public static class DreamProjectOrder implements ISqlitData<DbProjectItem>, Serializable {

        /**
         * Fixed for the same reason as ProjectVO's ID; the two classes use different values.
         */
        private static final long serialVersionUID = -8506813522526664084L;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getProjectId() {
            return projectId;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public long getAuctionId() {
            return auctionId;
        }

        public void setAuctionId(long auctionId) {
            this.auctionId = auctionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getPrice() {
            return price;
        }

        /**
         * Same int-to-long widening as ProjectVO.setUnitPrice: prices beyond int range cannot be
         * set here.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getRewardText() {
            return rewardText;
        }

        public void setRewardText(String rewardText) {
            this.rewardText = rewardText;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getLogisticsUrl() {
            return logisticsUrl;
        }

        public void setLogisticsUrl(String logisticsUrl) {
            this.logisticsUrl = logisticsUrl;
        }

        public String getProjectStatusText() {
            return projectStatusText;
        }

        public void setProjectStatusText(String projectStatusText) {
            this.projectStatusText = projectStatusText;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public int getIsExpress() {
            return isExpress;
        }

        public void setIsExpress(int isExpress) {
            this.isExpress = isExpress;
        }

        public int getIsSelectSeat() {
            return isSelectSeat;
        }

        public void setIsSelectSeat(int isSelectSeat) {
            this.isSelectSeat = isSelectSeat;
        }

        public int getSelectSeatStatus() {
            return selectSeatStatus;
        }

        public void setSelectSeatStatus(int selectSeatStatus) {
            this.selectSeatStatus = selectSeatStatus;
        }

        public String getSelectSeatStatusMean() {
            return selectSeatStatusMean;
        }

        public void setSelectSeatStatusMean(String selectSeatStatusMean) {
            this.selectSeatStatusMean = selectSeatStatusMean;
        }

        public String getSelectSeatDesc() {
            return selectSeatDesc;
        }

        public void setSelectSeatDesc(String selectSeatDesc) {
            this.selectSeatDesc = selectSeatDesc;
        }

        public String getSelectSeatJumpUrl() {
            return selectSeatJumpUrl;
        }

        public void setSelectSeatJumpUrl(String selectSeatJumpUrl) {
            this.selectSeatJumpUrl = selectSeatJumpUrl;
        }

        public long getSelectSeatStartTime() {
            return selectSeatStartTime;
        }

        public void setSelectSeatStartTime(long selectSeatStartTime) {
            this.selectSeatStartTime = selectSeatStartTime;
        }

        public long getSelectSeatEndTime() {
            return selectSeatEndTime;
        }

        public void setSelectSeatEndTime(long selectSeatEndTime) {
            this.selectSeatEndTime = selectSeatEndTime;
        }

        public int getTfTotalSeatCount() {
            return tfTotalSeatCount;
        }

        public void setTfTotalSeatCount(int tfTotalSeatCount) {
            this.tfTotalSeatCount = tfTotalSeatCount;
        }

        public String getTfSelectSeatStatusMean() {
            return tfSelectSeatStatusMean;
        }

        public void setTfSelectSeatStatusMean(String tfSelectSeatStatusMean) {
            this.tfSelectSeatStatusMean = tfSelectSeatStatusMean;
        }

        public int getTfSelectSeatStatus() {
            return tfSelectSeatStatus;
        }

        public void setTfSelectSeatStatus(int tfSelectSeatStatus) {
            this.tfSelectSeatStatus = tfSelectSeatStatus;
        }

        public long getTfSelectSeatStartTime() {
            return tfSelectSeatStartTime;
        }

        public void setTfSelectSeatStartTime(long tfSelectSeatStartTime) {
            this.tfSelectSeatStartTime = tfSelectSeatStartTime;
        }

        public String getTfSelectSeatJumpUrlH5() {
            return tfSelectSeatJumpUrlH5;
        }

        public void setTfSelectSeatJumpUrlH5(String tfSelectSeatJumpUrlH5) {
            this.tfSelectSeatJumpUrlH5 = tfSelectSeatJumpUrlH5;
        }

        public long getTfSelectSeatEndTime() {
            return tfSelectSeatEndTime;
        }

        public void setTfSelectSeatEndTime(long tfSelectSeatEndTime) {
            this.tfSelectSeatEndTime = tfSelectSeatEndTime;
        }

        public int getTfSelectedSeatCount() {
            return tfSelectedSeatCount;
        }

        public void setTfSelectedSeatCount(int tfSelectedSeatCount) {
            this.tfSelectedSeatCount = tfSelectedSeatCount;
        }

        public String getTfSelectSeatDesc() {
            return tfSelectSeatDesc;
        }

        public void setTfSelectSeatDesc(String tfSelectSeatDesc) {
            this.tfSelectSeatDesc = tfSelectSeatDesc;
        }

        public String getTfMySeatListJumpUrl() {
            return tfMySeatListJumpUrl;
        }

        public void setTfMySeatListJumpUrl(String tfMySeatListJumpUrl) {
            this.tfMySeatListJumpUrl = tfMySeatListJumpUrl;
        }

        public boolean getIsTfSelectSeat() {
            return isTfSelectSeat;
        }

        public void setIsTfSelectSeat(boolean isTfSelectSeat) {
            this.isTfSelectSeat = isTfSelectSeat;
        }

        /**
         * id, projectId and auctionId are longs here, while the outer projectId is a String; the
         * converter turns each into a String, so absent values become "0" rather than null.
         */
        @Expose
        private long id;
        @Expose
        private long projectId;
        @Expose
        private long auctionId;
        @Expose
        private String title;
        @Expose
        private long price;
        @Expose
        private int buyCount;
        @Expose
        private String tips;
        @Expose
        private String rewardText;
        @Expose
        private int status;
        @Expose
        private int orderStatus;
        @Expose
        private String createTime;
        @Expose
        private String img;
        @Expose
        private String detailUrl;// 项目详情地址
        @Expose
        private String logisticsUrl;// 订单物流跟踪地址
        @Expose
        private String projectStatusText;// 项目状态
        @Expose
        private String orderStatusText;// 订单状态文字
        /**
         * An int flag rather than a boolean, passed to setIsExpress unchanged; nothing here gives
         * meaning to particular values.
         */
        @Expose
        private int isExpress;// 是否已经寄出
        private int selectSeatStatus;// 选妆状态
        private String selectSeatStatusMean;// 选妆状态说明
        private String selectSeatDesc;// 选妆状态描述
        private String selectSeatJumpUrl;// 选妆中跳转地址
        private long selectSeatStartTime; // 选妆开始时间
        private long selectSeatEndTime;// 选妆结束时间
        /**
         * isSelectSeat is an int while isTfSelectSeat below is a boolean, and each goes to
         * DbProjectItem with its own type.
         */
        private int isSelectSeat;// 是否有准入权
        private int tfTotalSeatCount;// 乐拍应选妆总数
        private int tfSelectedSeatCount;// 乐拍已选妆总数
        private boolean isTfSelectSeat;// 是否现在就是乐拍的选妆中
        private int tfSelectSeatStatus;// 乐拍选妆状态
        private String tfSelectSeatStatusMean;// 乐拍选妆状态说明
        private String tfSelectSeatDesc;// 乐拍选妆状态描述
        private String tfSelectSeatJumpUrlH5;// 乐拍选妆中跳转地址
        private String tfMySeatListJumpUrl;// 乐拍我的妆位列表页跳转地址
        /**
         * Start and end times are longs passed through unchanged; nothing here checks that the end
         * follows the start or converts units.
         */
        private long tfSelectSeatStartTime; // 乐拍选妆开始时间
        private long tfSelectSeatEndTime;// 乐拍选妆结束时间
        private String tfNoticeLinkUrl;// 乐拍结束提示语链接

        public String getTfNoticeLinkUrl() {
            return tfNoticeLinkUrl;
        }

        public void setTfNoticeLinkUrl(String tfNoticeLinkUrl) {
            this.tfNoticeLinkUrl = tfNoticeLinkUrl;
        }

        /**
         * Builds a new DbProjectItem on every call, copies every instance field and tags it with
         * dataType TYPE_ZHONGCHOU (2). detailUrl is written twice, to url and to detailUrl, so
         * readers of either get the same link, and price lands in uniPrice, the slot ProjectVO
         * uses for unitPrice. For id 9, projectId 3 and no auctionId the item gets itemId "9",
         * projectId "3" and auctionId "0".
         */
        @Override
        public DbProjectItem convertToSqliteModel() {
            DbProjectItem item = new DbProjectItem();
            item.setItemId(String.valueOf(id));
            item.setProjectId(String.valueOf(projectId));
            item.setDataType(TYPE_ZHONGCHOU);
            item.setImgUrl(img);
            item.setTitle(title);
            item.setTips(tips);
            item.setStatus(status);
            item.setUrl(detailUrl);
            item.setCreateTime(createTime);
            item.setBuyCount(buyCount);
            item.setUniPrice(price);
            item.setAuctionId(String.valueOf(auctionId));
            item.setProjectStatusText(projectStatusText);
            item.setOrderStatus(orderStatus);
            item.setOrderStatusText(orderStatusText);
            item.setRewardText(rewardText);
            item.setLogisticsUrl(logisticsUrl);
            item.setDetailUrl(detailUrl);

            // The seat-selection fields are copied as is, with no derived values.
            item.setIsExpress(isExpress);
            item.setIsSelectSeat(isSelectSeat);
            item.setSelectSeatStatus(selectSeatStatus);
            item.setSelectSeatStatusMean(selectSeatStatusMean);
            item.setSelectSeatDesc(selectSeatDesc);
            item.setSelectSeatJumpUrl(selectSeatJumpUrl);
            item.setSelectSeatStartTime(selectSeatStartTime);
            item.setSelectSeatEndTime(selectSeatEndTime);

            // The tf fields keep their values, but two change name on the way:
            // tfSelectSeatJumpUrlH5 goes to setTfSelectSeatUrl and tfMySeatListJumpUrl to
            // setTfMySeatUrl, so search by the DbProjectItem names when tracing them.
            item.setIsTfSelectSeat(isTfSelectSeat);
            item.setTfSelectSeatStatus(tfSelectSeatStatus);
            item.setTfSelectSeatStatusMean(tfSelectSeatStatusMean);
            item.setTfSelectSeatDesc(tfSelectSeatDesc);
            item.setTfSelectSeatUrl(tfSelectSeatJumpUrlH5);
            item.setTfMySeatUrl(tfMySeatListJumpUrl);
            item.setTfSelectSeatStartTime(tfSelectSeatStartTime);
            item.setTfSelectSeatEndTime(tfSelectSeatEndTime);
            item.setTfSelectedSeatCount(tfSelectedSeatCount);
            item.setTfTotalSeatCount(tfTotalSeatCount);
            item.setTfNoticeLinkUrl(tfNoticeLinkUrl);

            return item;
        }

    }

}
