package com.ali.yulebao.widget.inputpanel.panel.pic.bean;

import android.text.TextUtils;

import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;

public class PicBean {

    private String picUrl;


    /**
     * The given path is stored as the URL without any change.
     */
    public PicBean(String path) {
        this.picUrl = path;

    }


    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** Two beans with the same picUrl are equal, so removePic finds a bean made anew from the URL. */
    @Override
    public boolean equals(Object o) {
        return o instanceof PicBean && TextUtils.equals(picUrl, ((PicBean) o).picUrl);
    }

    @Override
    public int hashCode() {
        return picUrl == null ? 0 : picUrl.hashCode();
    }

    /**
     * Keeps only the photo path; a null photo throws NullPointerException here.
     */
    public static PicBean parsFromPhoto(PhotoItem photo) {
        return new PicBean(photo.getPhotoPath());
    }
}
