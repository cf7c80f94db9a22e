// Stand-in for the social share SDK's platform enum: only the platform the app shares to (Sina Weibo).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA
}
