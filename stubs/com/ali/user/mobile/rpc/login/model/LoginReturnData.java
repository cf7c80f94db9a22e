// Stand-in for the AliUser login SDK's login result: data is the JSON session the app parses.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
    public static class DeviceToken {
        public String key;
        public String salt;
    }

    public String data;
    public DeviceToken deviceToken;
    public String showLoginId;
    public String mobile;
    public String loginType;
    public String taobaoNick;
    public String email;
    public boolean alipayCrossed;
    public Long alipayHid;
    public Long hid;
    public String accountId;
}
