// Stand-in for the AliUser login SDK's login response wrapper.
package com.ali.user.mobile.rpc.login.model;

public class MtopMloginServiceLoginResponseData {
    public LoginReturnData returnValue;
}
