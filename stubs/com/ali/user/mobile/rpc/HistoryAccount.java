// Stand-in for the AliUser login SDK's login-history entry.
package com.ali.user.mobile.rpc;

public class HistoryAccount {
    public String showLoginId;
    public String mobile;
    public String headPicLink;
    public long hid;
    public long alipayHid;
    public String autoLoginToken;
    public long loginTime;
    public String tokenKey;
    public String loginType;
    public String taobaoNick;
    public String email;
    public boolean alipayCrossed;
    public String accountId;

    public HistoryAccount(String showLoginId, String mobile, String headPicLink, long hid, long alipayHid,
            String autoLoginToken, long loginTime, String tokenKey, String loginType, String taobaoNick,
            String email, boolean alipayCrossed) {
        this.showLoginId = showLoginId;
        this.mobile = mobile;
        this.headPicLink = headPicLink;
        this.hid = hid;
        this.alipayHid = alipayHid;
        this.autoLoginToken = autoLoginToken;
        this.loginTime = loginTime;
        this.tokenKey = tokenKey;
        this.loginType = loginType;
        this.taobaoNick = taobaoNick;
        this.email = email;
        this.alipayCrossed = alipayCrossed;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
