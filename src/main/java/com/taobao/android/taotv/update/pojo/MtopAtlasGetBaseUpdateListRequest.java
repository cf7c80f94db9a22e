/*
 * A request object for the update server's update-list call. It holds the fixed API name and
 * version, two fixed false flags, and optional device and app parameters that callers fill in
 * through setters. There are no getters, so the values are read only from the fields themselves.
 */
package com.taobao.android.taotv.update.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the update server (mtop.atlas.getBaseUpdateList) whether a newer version of the app is out,
 * for this device and the installed version.
 */
public class MtopAtlasGetBaseUpdateListRequest implements IMTOPDataObject {

    //必须properties
    private String API_NAME = "mtop.atlas.getBaseUpdateList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    //可选properties
    private long netStatus = 0;
    /**
     * Each optional field stays null until its setter runs, and netStatus stays 0, so a request
     * sends only the parameters that were set.
     */
    private String userId = null;
    private String brand = null;
    private String model = null;
    private String city = null;
    private String androidVersion = null;
    private String version = null;
    private String md5 = null;
    private String group = null;
    private String name = null;

    public void setNetStatus(long netStatus) {
        this.netStatus = netStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }
}
