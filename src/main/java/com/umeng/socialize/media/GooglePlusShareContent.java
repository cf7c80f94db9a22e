/*
 * Holds share content aimed at Google+, with fields and parcel layout all taken from the base
 * class; only the platform constant and the toString suffix differ.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class GooglePlusShareContent extends BaseShareContent {
    /**
     * Android finds this creator by the field name CREATOR when unparcelling; createFromParcel
     * relies on the base constructor reading fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<GooglePlusShareContent> CREATOR = new Parcelable.Creator<GooglePlusShareContent>() {
        public GooglePlusShareContent createFromParcel(Parcel parcel) {
            return new GooglePlusShareContent(parcel);
        }

        public GooglePlusShareContent[] newArray(int i) {
            return new GooglePlusShareContent[i];
        }
    };

    public GooglePlusShareContent() {
    }

    public GooglePlusShareContent(String str) {
        super(str);
    }

    public GooglePlusShareContent(UMediaObject uMediaObject) {
        super(uMediaObject);
    }

    protected GooglePlusShareContent(Parcel parcel) {
        super(parcel);
    }

    public String toString() {
        return new StringBuilder(String.valueOf(super.toString())).append("GooglePlusShareContent").toString();
    }

    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.GOOGLEPLUS;
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
