/*
 * Carries one item to share (title, message, link, image URL, image path, bitmap) plus a type code
 * and a status code between Android components as a Parcelable, stored in an intent under
 * EXTRA_DATA_PARCEL. writeToParcel and the private Parcel constructor must handle fields in the
 * same order, and CREATOR connects that constructor to the framework. isSharable reports whether
 * the text parts needed for a share are present.
 */
package com.ali.yulebao.bizCommon.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.yulebao.utils.StringUtils;

public class DataParcel implements Parcelable {
    public static final String EXTRA_DATA_PARCEL = "data_parcel";

    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_WELFARE = 2;
    public static final int TYPE_NEWS = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_ZHONGCHOU = 5;
    public static final int TYPE_OTHER = 100;

    /**
     * Stays TYPE_PROJECT unless a constructor or setType changes it, so a parcel built with the
     * no-argument constructor is treated as a project.
     */
    private int mType = TYPE_PROJECT;

    private String mTitle = null;
    private String mMessage = null;
    private String mUrl = null;
    private String mImgUrl = null;
    private String mImgPath = null;
    private Bitmap mBitmap = null;
    /**
     * Remains 0 for the no-argument constructor, while DataParcel(int) sets -1, so the two can be
     * told apart.
     */
    private int mStatus = 0;

    public DataParcel() {

    }

    public DataParcel(int type, int status) {
        this.mType = type;
        this.mStatus = status;
    }

    /**
     * A non-numeric or null string makes Integer.valueOf throw NumberFormatException, which is
     * only printed, so status stays 0; for example "3" gives 3 and "abc" gives 0.
     */
    public DataParcel(int type, String status) {
        this.mType = type;
        try {
            this.mStatus = Integer.valueOf(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes (five strings, type, status, bitmap);
     * reordering either side shifts every later field.
     */
    private DataParcel(Parcel in) {
        mTitle = in.readString();
        mMessage = in.readString();
        mUrl = in.readString();
        mImgUrl = in.readString();
        mImgPath = in.readString();
        mType = in.readInt();
        mStatus = in.readInt();
        // The Bitmap class loader lets the framework rebuild the bitmap, and a null bitmap written
        // by writeParcelable comes back as null.
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public DataParcel(int type) {
        // Uses -1 as the status so a parcel made with only a type differs from one left at the
        // default 0.
        this(type, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mMessage);
        out.writeString(mUrl);
        out.writeString(mImgUrl);
        out.writeString(mImgPath);
        out.writeInt(mType);
        out.writeInt(mStatus);
        out.writeParcelable(mBitmap, flags);
    }

    public static final Parcelable.Creator<DataParcel> CREATOR = new Parcelable.Creator<DataParcel>() {
        public  DataParcel createFromParcel(Parcel in) {
            return new DataParcel(in);
        }

        public  DataParcel[] newArray(int size) {
            return new DataParcel[size];
        }
    };

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mShareTitle) {
        this.mTitle = mShareTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mShareMessage) {
        this.mMessage = mShareMessage;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mShareUrl) {
        this.mUrl = mShareUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getImgPath() {
        return mImgPath;
    }

    public void setImgPath(String mImgPath) {
        this.mImgPath = mImgPath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Requires title, message and URL all to be non-empty; the image fields and bitmap are
     * optional.
     */
    public boolean isSharable() {
        return !StringUtils.isEmpty(mTitle) && !StringUtils.isEmpty(mMessage) && !StringUtils.isEmpty(mUrl);
    }
}
