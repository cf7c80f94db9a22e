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
    private String userId = null;
    private String brand = null;
    private String model = null;
    private String city = null;
    private String androidVersion = null;
    private String version = null;
    private String md5 = null;
    private String group = null;
    private String name = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public long getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(long netStatus) {
        this.netStatus = netStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
