/*
 * Share content for the LAIWANG_DYNAMIC platform. It adds one sender string, mMessageFrom, to the
 * base share content and carries it through a Parcel. writeToParcel writes the base fields first
 * and the sender string last. The Parcel constructor reads them back in that same order, so both
 * sides must change together. The CREATOR rebuilds instances only through that constructor.
 */
package com.umeng.socialize.laiwang.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * 类名称：LWDynamicShareContent 内容
 */
public class LWDynamicShareContent extends BaseShareContent {
    /**
     * Sender string that is parcelled after the base fields. It stays null until setMessageFrom is
     * called, and a null is written and read back as null.
     */
    private String mMessageFrom;
    /**
     * Android looks up this public static field when unparcelling. createFromParcel goes through
     * createContent to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LWDynamicShareContent> CREATOR = new Creator<LWDynamicShareContent>() {

        @Override
        public LWDynamicShareContent createFromParcel(Parcel source) {
            return createContent(source);
        }

        @Override
        public LWDynamicShareContent[] newArray(int size) {
            return newContentArray(size);
        }

        public LWDynamicShareContent createContent(Parcel source) {
            return new LWDynamicShareContent(source);
        }

        public LWDynamicShareContent[] newContentArray(int size) {
            return new LWDynamicShareContent[size];
        }
    };

    public LWDynamicShareContent() {
        super();
    }

    /**
     * 构造函数
     *
     * @param string
     */
    public LWDynamicShareContent(String string) {
        super(string);
    }

    /**
     * 构造函数
     *
     * @param image
     */
    public LWDynamicShareContent(UMImage image) {
        super(image);
    }

    /*
     * @see com.umeng.socialize.media.BaseShareContent#writeToParcel(android.os. Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay the last write so that it lines up with the final read in the Parcel
        // constructor.
        dest.writeString(mMessageFrom);
    }

    protected LWDynamicShareContent(Parcel in) {
        super(in);
        // This is read only after super(in) has consumed the base fields. Any other order would
        // shift every value read.
        mMessageFrom = in.readString();
    }

    public String getMessageFrom() {
        return mMessageFrom;
    }

    public void setMessageFrom(String from) {
        this.mMessageFrom = from;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        // The target is fixed per class, so every instance reports LAIWANG_DYNAMIC whatever
        // content it holds.
        return SHARE_MEDIA.LAIWANG_DYNAMIC;
    }

}
