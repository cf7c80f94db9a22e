/*
 * Holds share content aimed at Douban, reusing the base class's fields and parcel layout and only
 * fixing the target platform and the toString tag. Data leaves through writeToParcel and returns
 * through CREATOR, which calls the parcel constructor, so both sides use the base class's field
 * order.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class DoubanShareContent extends BaseShareContent {
    public static final Parcelable.Creator<DoubanShareContent> CREATOR = new Parcelable.Creator<DoubanShareContent>() {
        public DoubanShareContent createFromParcel(Parcel parcel) {
            return new DoubanShareContent(parcel);
        }

        public DoubanShareContent[] newArray(int i) {
            return new DoubanShareContent[i];
        }
    };

    public DoubanShareContent() {
    }

    public DoubanShareContent(String str) {
        super(str);
    }

    public DoubanShareContent(UMediaObject uMediaObject) {
        super(uMediaObject);
    }

    protected DoubanShareContent(Parcel parcel) {
        super(parcel);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        // No separator is added, so a base string of X yields XDoubanShareContent.
        return new StringBuilder(String.valueOf(super.toString())).append("DoubanShareContent").toString();
    }

    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.DOUBAN;
    }

    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }
}
