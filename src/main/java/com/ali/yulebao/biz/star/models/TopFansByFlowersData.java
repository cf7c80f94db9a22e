package com.ali.yulebao.biz.star.models;

import com.google.gson.annotations.Expose;

/**
 * One row of the flower ranking. rank, isMyRank and flowers are all held as strings, so callers
 * must parse them before comparing or summing. isMyRank uses "0" and "1" as its field comment
 * states.
 */
public class TopFansByFlowersData {

    /** 排名，必选。**/
    @Expose
    private String rank;

    /** 是否是自己的排名状态，0，否；1：是。**/
    @Expose
    private String isMyRank;

    /** 用户昵称，必选。**/
    @Expose
    private String nick;

    /** 用户往期送花总数，必选。**/
    @Expose
    private String flowers;

    /**
     * 获取rank
     * 
     * @return rank
     * @see rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * 设置rank
     * 
     * @param rank rank
     * @see rank
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * 获取isMyRank
     * 
     * @return isMyRank
     * @see isMyRank
     */
    public String getIsMyRank() {
        // Returns null when the field was never set, which is neither "0" nor "1".
        return isMyRank;
    }

    /**
     * 设置isMyRank
     * 
     * @param isMyRank isMyRank
     * @see isMyRank
     */
    public void setIsMyRank(String isMyRank) {
        this.isMyRank = isMyRank;
    }

    /**
     * 获取nick
     * 
     * @return nick
     * @see nick
     */
    public String getNick() {
        return nick;
    }

    /**
     * 设置nick
     * 
     * @param nick nick
     * @see nick
     */
    public void setNick(String nick) {
        this.nick = nick;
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

}
