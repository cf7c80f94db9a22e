// Stand-in for the social share SDK's posting service: no platform here, so posts are kept on the device; like the platform it refuses a post repeating an earlier one, and a text over 140 characters.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Set;

public class SocialShareService {
    public static final int STATUS_OK = 200;
    public static final int STATUS_REPEAT = 5016;
    public static final int STATUS_FAILED = 40000;

    public interface PostListener {
        void onComplete(SHARE_MEDIA platform, int status);
    }

    private static final SocialShareService sInstance = new SocialShareService();
    private final Set<String> mPosted = new HashSet<String>();
    private static final int MAX_TEXT = 140;

    public static SocialShareService getInstance() {
        return sInstance;
    }

    /** Answers later on the main thread, as the platform does after its own screen. */
    public void post(final SHARE_MEDIA platform, String text, String url, String imageUrl, final PostListener listener) {
        final int status;
        synchronized (this) {
            String key = platform + "\n" + text + "\n" + url;
            int length = (text == null ? 0 : text.length()) + (url == null ? 0 : url.length());
            if ((TextUtils.isEmpty(text) && TextUtils.isEmpty(imageUrl)) || length > MAX_TEXT) {
                status = STATUS_FAILED;
            } else if (!mPosted.add(key)) {
                status = STATUS_REPEAT;
            } else {
                status = STATUS_OK;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, status);
                }
            }
        });
    }
}
