/*
 * Carries the parameters of an update check (app identity, download location, version, and device
 * and user details). It is Parcelable so it can travel as an Intent extra to TBUpdateService.
 * writeToParcel and CREATOR together define the parcel layout and must stay in step.
 */
package com.taobao.android.taotv.update;

import android.os.Parcel;
import android.os.Parcelable;

public class TBUpdatePara implements Parcelable {
    /** 应用名称 **/
    public String appName;
    /** 组ID **/
    public String groupId;
    public String ttid;
    /** 下载路径 **/
    public String downloadPath;
    /** 版本号 **/
    public String versionName;
    /** 网络状态 **/
    public long netStatus;
    /** 用户id **/
    public String userId;
    /** 品牌 **/
    public String brand;
    /** 设备型号 **/
    public String model;
    /** 城市 **/
    public String city;

    public TBUpdatePara() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values, with netStatus sixth and the only long. createFromParcel must read them
     * in exactly this order, so a new field goes at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(groupId);
        dest.writeString(ttid);
        dest.writeString(downloadPath);
        dest.writeString(versionName);
        dest.writeLong(netStatus);
        dest.writeString(userId);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(city);
    }

    public static final Parcelable.Creator<TBUpdatePara> CREATOR = new Parcelable.Creator<TBUpdatePara>() {

        @Override
        public TBUpdatePara createFromParcel(Parcel source) {
            TBUpdatePara para = new TBUpdatePara();
            para.appName = source.readString();
            para.groupId = source.readString();
            para.ttid = source.readString();
            para.downloadPath = source.readString();
            para.versionName = source.readString();
            para.netStatus = source.readLong();
            para.userId = source.readString();
            para.brand = source.readString();
            para.model = source.readString();
            para.city = source.readString();
            return para;
        }

        @Override
        public TBUpdatePara[] newArray(int size) {
            return new TBUpdatePara[size];
        }
    };
}
