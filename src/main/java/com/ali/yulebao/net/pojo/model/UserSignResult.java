/*
 * Response result that extends YlbBaseResp.YlbBaseResult and so inherits that base's fields. It
 * adds user logon, flowers and signed values as strings with plain accessors. Because signed is
 * text and not a boolean, callers have to compare strings.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;
import com.google.gson.annotations.Expose;

public class UserSignResult extends YlbBaseResp.YlbBaseResult {
    
    @Expose
    private String userLogon;
    @Expose
    private String myFlowers;
    @Expose
    private String signed;
    
    private String toast;
    
    private String afterSignH5Link;

    public String getUserLogon() {
        return userLogon;
    }

    public void setUserLogon(String userLogon) {
        this.userLogon = userLogon;
    }

    public String getMyFlowers() {
        return myFlowers;
    }

    public void setMyFlowers(String myFlowers) {
        this.myFlowers = myFlowers;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getAfterSignH5Link() {
        return afterSignH5Link;
    }

    public void setAfterSignH5Link(String afterSignH5Link) {
        this.afterSignH5Link = afterSignH5Link;
    }

}
