/*
 * Holds an image URL, a topic id, a comment and an on-screen Rect, and moves them between Android
 * components as a Parcelable. The Parcel constructor must read the fields in the exact order
 * writeToParcel writes them (string, long, string, parcelable), so the two change together.
 */
package com.ali.yulebao.biz.star.models;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image Model
 * 
 **/
public class ImageInfoModel implements Parcelable {

    private String imgUrl;
    private long topicId;
    private String comment = null;
    private Rect imgLocation;

    /**
     * 获取imgLocation
     * 
     * @return imgLocation
     * @see imgLocation
     */
    public Rect getImgLocation() {
        return imgLocation;
    }

    /**
     * 设置imgLocation
     * 
     * @param imgLocation imgLocation
     * @see imgLocation
     */
    public void setImgLocation(Rect imgLocation) {
        this.imgLocation = imgLocation;
    }

    public ImageInfoModel() {

    }

    /**
     * A null source leaves every field at its default (null or 0); otherwise the new model refers
     * to the same Rect object as the source, so changing that Rect shows in both.
     */
    public ImageInfoModel(ImageInfoModel obj) {
        if (obj != null) {
            setImgLocation(obj.getImgLocation());
            setImgUrl(obj.getImgUrl());
            setComment(obj.getComment());
            setTopicId(obj.getTopicId());
        }
    }

    /**
     * The class's own class loader is passed so readParcelable can rebuild the stored Rect.
     */
    public ImageInfoModel(Parcel in) {
        imgUrl = in.readString();
        topicId = in.readLong();
        comment = in.readString();
        imgLocation = in.readParcelable(ImageInfoModel.class.getClassLoader());
    }

    /**
     * The image location stays null with this constructor.
     */
    public ImageInfoModel(final String imgUrl, final long topicId, final String comment) {
        this.imgUrl = imgUrl;
        this.topicId = topicId;
        this.comment = comment;
    }

    /**
     * 获取imgUrl
     * 
     * @return imgUrl
     * @see imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 设置imgUrl
     * 
     * @param imgUrl1 imgUrl
     * @see imgUrl
     */
    public void setImgUrl(final String imgUrl1) {
        this.imgUrl = imgUrl1;
    }

    /**
     * 获取topicId
     * 
     * @return topicId
     * @see topicId
     */
    public long getTopicId() {
        return topicId;
    }

    /**
     * 设置topicId
     * 
     * @param topicId1 topicId
     * @see topicId
     */
    public void setTopicId(final long topicId1) {
        this.topicId = topicId1;
    }

    /**
     * 获取comment
     * 
     * @return comment
     * @see comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * 设置comment
     * 
     * @param comment1 comment
     * @see comment
     */
    public void setComment(final String comment1) {
        this.comment = comment1;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ImageInfoModel> CREATOR = new Parcelable.Creator<ImageInfoModel>() {

        @Override
        public ImageInfoModel createFromParcel(Parcel in) {
            return new ImageInfoModel(in);
        }

        @Override
        public ImageInfoModel[] newArray(int size) {
            return new ImageInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(imgUrl);
        out.writeLong(topicId);
        out.writeString(comment);
        // A null imgLocation is written as null and read back as null by the Parcel constructor.
        out.writeParcelable(imgLocation, flags);
    }
}
