/*
 * Holds the fields of one feedback submission as ten plain string slots: the phone model, the
 * feedback text, contact, version, platform, network, source, container, browser and reserve. Each
 * slot has a getter and setter that only read or assign the field, with no checks or conversion.
 * Nothing is filled in by the class itself, so every value stays null until a caller sets it.
 */
package com.ali.yulebao.biz.more.feedback;

public class FeedbackParaModelDS {
    /**
     * The fields are public, so callers can read or write them directly and skip the accessors;
     * both routes reach the same stored value.
     */
    public String phoneModel;
    public String feedback;
    public String contact;
    public String version;
    public String platform;
    public String network;
    public String source;
    public String container;
    public String browser;
    public String reserve;

    /**
     * Each accessor pair below works the same way, and an empty string is stored as given.
     */
    public String getPhoneModel() {
        return phoneModel;
    }
    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
    public String getFeedback() {
        return feedback;
    }
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public String getNetwork() {
        return network;
    }
    public void setNetwork(String network) {
        this.network = network;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getContainer() {
        return container;
    }
    public void setContainer(String container) {
        this.container = container;
    }
    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }


    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
