/*
 * Concrete login result model. Its static formatData turns a LoginResponseData into a
 * LoginTbRspModel by copying every field through the inherited setters.
 */
package com.ali.yulebao.bizCommon.login.model;

public class LoginTbRspModel extends LoginBaseResponseModel{

    /**
     * Returns null for null input rather than an empty model. The cookies array is shared with the
     * source, not copied. The result counts as successful only if the copied sid is non-empty.
     */
    public static LoginTbRspModel formatData(LoginResponseData tbLoginData){
        if(tbLoginData == null)
            return null;

        LoginTbRspModel model = new LoginTbRspModel();
        model.setAutoLoginToken(tbLoginData.autoLoginToken);
        model.setCookies(tbLoginData.cookies);
        model.setEcode(tbLoginData.ecode);
        model.setExpires(tbLoginData.expires);
        model.setHavanaId(tbLoginData.havanaId);
        model.setHavanaSsoToken(tbLoginData.havanaSsoToken);
        model.setHeadPicLink(tbLoginData.headPicLink);
        model.setLoginTime(tbLoginData.loginTime);
        model.setNick(tbLoginData.nick);
        model.setHavanaSsoToken(tbLoginData.havanaSsoToken);
        model.setSsoToken(tbLoginData.ssoToken);
        model.setSid(tbLoginData.sid);
        model.setUserId(tbLoginData.userId);

        return model;
    }
}
