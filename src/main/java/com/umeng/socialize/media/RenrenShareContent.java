/*
 * Holds share content aimed at Renren, keeping the base class's fields and parcel format and only
 * fixing the platform constant and the toString suffix.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class RenrenShareContent extends BaseShareContent {
    public static final Parcelable.Creator<RenrenShareContent> CREATOR = new Parcelable.Creator<RenrenShareContent>() {
        public RenrenShareContent createFromParcel(Parcel parcel) {
            return new RenrenShareContent(parcel);
        }

        public RenrenShareContent[] newArray(int i) {
            return new RenrenShareContent[i];
        }
    };

    public RenrenShareContent() {
    }

    public RenrenShareContent(String str) {
        super(str);
    }

    public RenrenShareContent(UMediaObject uMediaObject) {
        super(uMediaObject);
    }

    /**
     * Called by CREATOR; it must read what writeToParcel below wrote, and since both go to the
     * base class the formats match.
     */
    protected RenrenShareContent(Parcel parcel) {
        super(parcel);
    }

    public String toString() {
        // String.valueOf turns a null base string into the text null before the suffix is
        // appended.
        return new StringBuilder(String.valueOf(super.toString())).append("RenrenShareMedia").toString();
    }

    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.RENREN;
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
