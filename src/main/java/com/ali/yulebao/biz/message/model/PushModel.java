/*
 * Holds six independent string fields as a plain mutable bean, each read and written through its
 * own getter and setter with no checks or conversion, so callers may set any subset in any order.
 */
package com.ali.yulebao.biz.message.model;

public class PushModel {

    /**
     * Every field stays null until its setter runs, and setters store null or empty values
     * unchanged.
     */
    private String img;
    private String sound;
    private String text;
    private String ticker;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
