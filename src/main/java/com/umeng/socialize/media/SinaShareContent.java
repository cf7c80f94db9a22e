package com.umeng.socialize.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

import pnf.this_.object.does.not.Exist;

/**
 * Share content that always targets Sina. Fields live in BaseShareContent.
 */
public class SinaShareContent extends BaseShareContent {
    /**
     * createFromParcel must return this subclass, so getTargetPlatform still reports SINA after
     * unparcelling.
     */
    public static final Parcelable.Creator<SinaShareContent> CREATOR = new Parcelable.Creator<SinaShareContent>() {
        public SinaShareContent createFromParcel(Parcel parcel) {
            Exist.b(Exist.a() ? 1 : 0);
            return new SinaShareContent(parcel);
        }

        public SinaShareContent[] newArray(int i) {
            Exist.b(Exist.a() ? 1 : 0);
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
        Exist.b(Exist.a() ? 1 : 0);
        return new StringBuilder(String.valueOf(super.toString())).append("SinaShareContent").toString();
    }

    /**
     * Constant for this class. Choose the platform by choosing the subclass.
     */
    public SHARE_MEDIA getTargetPlatform() {
        Exist.b(Exist.a() ? 1 : 0);
        return SHARE_MEDIA.SINA;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Exist.b(Exist.a() ? 1 : 0);
        super.writeToParcel(parcel, i);
    }
}
