// Stand-in for the AliUser login SDK's login request parameters.
package com.ali.user.mobile.login.param;

public class LoginParam {
    public String loginAccount;
    public String loginPassword;
}
