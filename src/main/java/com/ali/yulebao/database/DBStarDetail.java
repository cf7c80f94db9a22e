/*
 * Holds one detail row as three nullable fields: its own id, a starId and an extraInfo String.
 * This is the shape DBStarDetailDao maps to table columns, and it is set through constructors or
 * setters and read back unchanged.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DBStarDetail {

    private Long id;
    private Long starId;
    private String extraInfo;

    public DBStarDetail() {
    }

    /**
     * Leaves starId and extraInfo null.
     */
    public DBStarDetail(Long id) {
        this.id = id;
    }

    public DBStarDetail(Long id, Long starId, String extraInfo) {
        this.id = id;
        this.starId = starId;
        this.extraInfo = extraInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStarId() {
        return starId;
    }

    public void setStarId(Long starId) {
        this.starId = starId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
