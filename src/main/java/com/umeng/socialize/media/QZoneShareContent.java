/*
 * Holds share content aimed at QZone; unlike its siblings, its public constructors take only text,
 * an image, music or a video rather than any media object. Parcel writing is inherited as is, so
 * CREATOR rebuilds objects through the base parcel constructor.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {
    public static final Parcelable.Creator<QZoneShareContent> CREATOR = new Parcelable.Creator<QZoneShareContent>() {
        public QZoneShareContent createFromParcel(Parcel parcel) {
            return new QZoneShareContent(parcel);
        }

        public QZoneShareContent[] newArray(int i) {
            return new QZoneShareContent[i];
        }
    };

    public QZoneShareContent() {
    }

    public QZoneShareContent(String str) {
        super(str);
    }

    public QZoneShareContent(UMImage uMImage) {
        super(uMImage);
    }

    public QZoneShareContent(UMusic uMusic) {
        super(uMusic);
    }

    public QZoneShareContent(UMVideo uMVideo) {
        super(uMVideo);
    }

    protected QZoneShareContent(Parcel parcel) {
        super(parcel);
    }

    public String toString() {
        // The tag is bracketed, so a base string of X yields X[QZoneShareMedia].
        return new StringBuilder(String.valueOf(super.toString())).append("[QZoneShareMedia]").toString();
    }

    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
