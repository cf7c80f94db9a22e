/*
 * Share content for the LAIWANG platform, built the same way as the dynamic variant. It holds an
 * optional sender string that is parcelled after the base fields and read back in the same order
 * by the protected Parcel constructor. The CREATOR unparcels through createContent, which calls
 * that constructor.
 */
package com.umeng.socialize.laiwang.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * 类名称：LWShareContent 内容
 */
public class LWShareContent extends BaseShareContent {

    /**
     * Android needs this public static field to rebuild instances from a Parcel, and each one is
     * created through the Parcel constructor.
     */
    public static final Parcelable.Creator<LWShareContent> CREATOR = new Creator<LWShareContent>() {

        @Override
        public LWShareContent createFromParcel(Parcel source) {
            return createContent(source);
        }

        @Override
        public LWShareContent[] newArray(int size) {
            return newContentArray(size);
        }

        public LWShareContent createContent(Parcel source) {
            return new LWShareContent(source);
        }

        public LWShareContent[] newContentArray(int size) {
            return new LWShareContent[size];
        }
    };

    /**
     * This stays null unless it is set, and it survives parcelling as the last value written.
     */
    private String mMessageFrom;

    public LWShareContent() {
        super();
    }

    /**
     * 构造函数
     *
     * @param string
     */
    public LWShareContent(String string) {
        super(string);
    }

    /**
     * 构造函数
     *
     * @param image
     */
    public LWShareContent(UMImage image) {
        super(image);
    }

    /*
     * @see com.umeng.socialize.media.BaseShareContent#writeToParcel(android.os. Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read order in the Parcel constructor below.
        dest.writeString(mMessageFrom);
    }

    protected LWShareContent(Parcel in) {
        super(in);
        // super(in) must consume the base fields before this read, or the string would come from
        // the wrong position.
        mMessageFrom = in.readString();
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        // Every instance of this class reports LAIWANG, unlike LWDynamicShareContent.
        return SHARE_MEDIA.LAIWANG;
    }

    public String getMessageFrom() {
        return mMessageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        mMessageFrom = messageFrom;
    }
}
