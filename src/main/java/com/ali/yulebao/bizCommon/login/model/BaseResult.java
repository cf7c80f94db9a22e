/*
 * Abstract result carrier with a numeric code. Subclasses store the code with setResultCode, and
 * isSuccess compares it against RESULT_SUCCESS. The other constants name the failure codes.
 */
package com.ali.yulebao.bizCommon.login.model;

public abstract class BaseResult {

    /** 请求成功 **/
    public final static int RESULT_SUCCESS = 1000;
    /** 无法解析的错误 **/
    public final static int RESULT_ERROR_UNKNOWN = 1001;
    /** 篡改的请求，APP_TOKEN出错 **/
    public final static int RESULT_ERROR_APP_TOKEN = 1002;
    /** 网络异常 **/
    public final static int RESULT_ERROR_NET = 1003;
    /** 用户帐号错误 **/
    public final static int RESULT_ERROR_USERNAME = 1004;
    /** 密码错误 **/
    public final static int RESULT_ERROR_PASSWORD = 1005;
    /** 需要验证码（包括第一次需要和验证码过期） **/
    public final static int RESULT_ERROR_NEED_CHECKCODE = 1006;
    /** SID验证失败 **/
    public final static int RESULT_ERROR_SID = 1007;
    /** Token验证失败 **/
    public final static int RESULT_ERROR_TOKEN = 1008;
    /** 服务忙，远程调用错误 **/
    public final static int RESULT_ERROR_SERVICE = 1009;
    /** 验证码不正确 **/
    public final static int RESULT_ERROR_CHECKCODE_INCORRECT = 1010;
    /** 必须使用该账号的昵称登录 **/
    public final static int RESULT_ERROR_MUST_USE_NICKNAME = 1011;
    /** 返回结果的代码 **/
    private int resultCode;

    /**
     * 是否请求成功
     *
     * @return
     */
    public boolean isSuccess() {
        // Only 1000 counts as success. For example, code 1006 gives false, and an instance whose
        // code was never set holds 0 and also gives false. The check goes through getResultCode,
        // so a subclass that overrides the getter changes this result.
        return getResultCode() == RESULT_SUCCESS;
    }

    /**
     * 返回结果的代码
     *
     * @return
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }


}
