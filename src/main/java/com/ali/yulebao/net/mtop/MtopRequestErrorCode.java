/*
 * Integer error codes handed to the error callbacks of the mtop request code. 257 and 258 are
 * raised on the client side: 257 for a null response and 258 for an exception thrown while the
 * success result is delivered. 513 to 520 stand for the failure kinds that MtopRequestListCallback
 * reads off a failed MtopResponse, with 513 as the fallback when no other kind matches.
 */
package com.ali.yulebao.net.mtop;

public class MtopRequestErrorCode
{
    /**
     * ERR_CODE_RESPONSE_NULL 返回值为空.
     */
    public static final int  ERR_CODE_RESPONSE_NULL             = 257;

    /**
     * ERR_CODE_HANDLE_RESULT_EXCEPTION 处理结果集异常.
     */
    public static final int  ERR_CODE_HANDLE_RESULT_EXCEPTION   = 258;

    /**
     * ERR_CODE_BUSSINESS_RETURN 之前的业务接口返回.
     */
    public static final int  ERR_CODE_BUSSINESS_RETURN          = 513;

    /**
     * ERR_CODE_SESSION_INVALID session失效.
     */
    public static final int  ERR_CODE_SESSION_INVALID           = 514;

    /**
     * ERR_CODE_SYSTEM 系统错误.
     */
    public static final int  ERR_CODE_SYSTEM                    = 515;

    /**
     * ERR_CODE_NETWORK 网络错误.
     */
    public static final int  ERR_CODE_NETWORK                   = 516;

    /**
     * ERR_CODE_EXPIRED_REQUEST 过期请求.
     */
    public static final int  ERR_CODE_EXPIRED_REQUEST           = 517;

    /**
     * ERR_CODE_41X_RESULT 41X返回错误.
     */
    public static final int  ERR_CODE_41X_RESULT                = 518;

    /**
     * ERR_CODE_API_LOCKED_RESULT 接口加锁.
     */
    public static final int  ERR_CODE_API_LOCKED_RESULT         = 519;

    /**
     * ERR_CODE_MTOPSDK mtopsdk本身.
     */
    public static final int  ERR_CODE_MTOPSDK                   = 520;

}
