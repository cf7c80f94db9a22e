/*
 * Holds the payload of the auto-login reply, a single LoginTbRspModel that is null unless it is
 * filled in.
 */
package com.ali.yulebao.bizCommon.login.autologin.model;

import com.ali.yulebao.bizCommon.login.model.LoginTbRspModel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginAutoLoginResponseData implements IMTOPDataObject {

    /**
     * 自动登录返回
     */
    public LoginTbRspModel model;

}
