/*
 * Names a call with no parameters to the API in API_NAME, with neither NEED_ECODE nor NEED_SESSION
 * set. VERSION is the wildcard string "*" rather than a fixed number such as "1.0". The same API
 * name appears in the comment on MtopGetTimeResp.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetTimestampRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.common.getTimestamp";
    private String VERSION  = "*";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION=false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

}
