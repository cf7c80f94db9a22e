/*
 * Typed envelope for the auto-login reply: getData overrides the BaseOutDo accessor and returns
 * the ComTaobaoMtopLoginAutoLoginResponseData held in data, which is null until setData is called.
 */
package com.ali.yulebao.bizCommon.login.autologin.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginAutoLoginResponse extends BaseOutDo {

    private ComTaobaoMtopLoginAutoLoginResponseData data;

    @Override
    public ComTaobaoMtopLoginAutoLoginResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopLoginAutoLoginResponseData data) {
        this.data = data;
    }
}
