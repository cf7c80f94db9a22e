package com.ali.yulebao.widget.inputpanel.panel.pic.bean;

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

    /**
     * Keeps only the photo path; a null photo throws NullPointerException here.
     */
    public static PicBean parsFromPhoto(PhotoItem photo) {
        PicBean bean = new PicBean(photo.getPhotoPath());
        return bean;
    }
}
