/*
 * Bridges the share library's IShareHandler to the social share service. share maps the content
 * type to a platform, posts text, target URL and image URL, and turns the service's status into a
 * ShareConstant result for the listener. Only the SINA type maps to a platform; any other type
 * fails at once without posting. init and the sign-in callback do nothing.
 */
package com.de.ylb.umeng;

import android.app.Activity;
import android.content.Intent;

import com.ali.de.ylb.sharelib.IShareHandler;
import com.ali.de.ylb.sharelib.OnShareListener;
import com.ali.de.ylb.sharelib.ShareConstant;
import com.ali.de.ylb.sharelib.ShareContent;
import com.ali.de.ylb.sharelib.ShareMediaType;
import com.umeng.socialize.SocialShareService;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享handler, loaded by name from ShareHandlerProvider's config.
 */
public class UmengShareHandler implements IShareHandler {

    @Override
    public void init() {
        // the share service needs no registration
    }

    @Override
    public void share(Activity context, final ShareContent content, final OnShareListener listener) {
        // Resolved before the platform check so the failure callback still carries a type, INVALID
        // when none matches.
        final ShareMediaType type = toMediaType(content.getType());
        SHARE_MEDIA media = getShareProviderTagFromCommonType(content.getType());
        // Every type except SINA ends here, and the listener hears FAIL synchronously.
        if (media == null) {
            if (listener != null) {
                listener.onShareComplete(type, content, ShareConstant.SAHRE_RESULT_FAIL);
            }
            return;
        }
        // Content without an image posts a null image URL.
        String imageUrl = content.getImage() != null ? content.getImage().getOnlineUrl() : null;
        SocialShareService.getInstance().post(media, content.getContent(), content.getTargetUrl(), imageUrl,
                new SocialShareService.PostListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int status) {
                        // With no listener the post is still sent; only its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        int result;
                        // STATUS_OK becomes success, STATUS_REPEAT becomes SHARE_RESULT_REPEAT,
                        // and any other status becomes failure.
                        if (status == SocialShareService.STATUS_OK) {
                            result = ShareConstant.SAHRE_RESULT_SUCCESS;
                        } else if (status == SocialShareService.STATUS_REPEAT) {
                            result = ShareConstant.SHARE_RESULT_REPEAT;
                        } else {
                            result = ShareConstant.SAHRE_RESULT_FAIL;
                        }
                        listener.onShareComplete(type, content, result);
                    }
                });
    }

    @Override
    public void ssoAuthorizeCallBack(int requestCode, int resultCode, Intent data) {
        // the share service needs no sign-in screen, so no result is awaited
    }

    @Override
    public String getShareHanlderType() {
        return "umeng";
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getShareProviderTagFromCommonType(String shareType) {
        // The cast to T is unchecked: a caller assigning the result to anything but SHARE_MEDIA
        // gets a ClassCastException at that assignment.
        if (ShareMediaType.SINA.isEqual(shareType)) {
            return (T) SHARE_MEDIA.SINA;
        }
        return null;
    }

    private static ShareMediaType toMediaType(String shareType) {
        // The first enum constant whose isEqual accepts the type wins.
        for (ShareMediaType t : ShareMediaType.values()) {
            if (t.isEqual(shareType)) {
                return t;
            }
        }
        return ShareMediaType.INVALID;
    }
}
