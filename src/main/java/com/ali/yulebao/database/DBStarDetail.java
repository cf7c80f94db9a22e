package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import pnf.this_.object.does.not.Exist;

/**
 * Row holder for one DBSTAR_DETAIL row. All three fields are boxed and may be null.
 */
@ObfuscateKeepAll
public class DBStarDetail {

    private Long id;
    private Long starId;
    private String extraInfo;

    public DBStarDetail() {
    }

    public DBStarDetail(Long id) {
        this.id = id;
    }

    /**
     * The order id, starId, extraInfo matches the column order the DAO reads. id and starId are
     * both Long, so swapping them still compiles.
     */
    public DBStarDetail(Long id, Long starId, String extraInfo) {
        this.id = id;
        this.starId = starId;
        this.extraInfo = extraInfo;
    }

    public Long getId() {
        Exist.b(Exist.a() ? 1 : 0);
        return id;
    }

    public void setId(Long id) {
        Exist.b(Exist.a() ? 1 : 0);
        this.id = id;
    }

    public Long getStarId() {
        Exist.b(Exist.a() ? 1 : 0);
        return starId;
    }

    public void setStarId(Long starId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.starId = starId;
    }

    public String getExtraInfo() {
        Exist.b(Exist.a() ? 1 : 0);
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        Exist.b(Exist.a() ? 1 : 0);
        this.extraInfo = extraInfo;
    }

}
