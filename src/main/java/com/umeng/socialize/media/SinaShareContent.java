/*
 * Holds share content aimed at Sina, with fields and parcel layout taken unchanged from the base
 * class and only the target platform and toString suffix fixed here.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {
    public static final Parcelable.Creator<SinaShareContent> CREATOR = new Parcelable.Creator<SinaShareContent>() {
        public SinaShareContent createFromParcel(Parcel parcel) {
            return new SinaShareContent(parcel);
        }

        public SinaShareContent[] newArray(int i) {
            return new SinaShareContent[i];
        }
    };

    public SinaShareContent() {
    }

    public SinaShareContent(String str) {
        super(str);
    }

    public SinaShareContent(UMediaObject uMediaObject) {
        super(uMediaObject);
    }

    protected SinaShareContent(Parcel parcel) {
        super(parcel);
    }

    public String toString() {
        return new StringBuilder(String.valueOf(super.toString())).append("SinaShareContent").toString();
    }

    /**
     * Returns the same constant whatever content the object holds, so the platform depends only on
     * the class chosen.
     */
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SINA;
    }

    /**
     * Delegates entirely, so the parcel holds only base fields and no Sina-specific data.
     */
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
