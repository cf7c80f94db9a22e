// Stand-in for the MTOP remote-business login context: the session the app fills in.
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String nickname;
    public String sid;
    public String userId;
}
