/*
 * Turns an mtop response into a typed list. handleResult runs on the request thread, converts the
 * response bytes into outClass through MtopConvert, lets the subclass build a List<T> with
 * onSafeFinished, then posts onSafeUISucc through SingleHandler. Failures never reach
 * onSafeUISucc; they are posted as onSafeUIErr with a code from MtopRequestErrorCode, or as
 * onSafeLoginSessionError for an invalid session. Every callback receives the inherited para
 * field, not the obj argument.
 */
package com.ali.yulebao.net.mtop;

import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.thread.SingleHandler;
import com.comm.AliSettings;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * The base is bound to Object, so its Object-typed callbacks are left inert below and the List<T>
 * overloads do the real work.
 */
public abstract class MtopRequestListCallback<T> extends MtopRequestCallback<Object>
{
    protected Class<? extends BaseOutDo> outClass = null;

    public MtopRequestListCallback(Class<? extends BaseOutDo> outClass)
    {
        this.outClass = outClass;
    }

    /**
     * onSafeUISucc 处理UI线程的成功.
     *
     * @param list List<T> 返回list.
     * @param para Object  业务请求参数.
     */
    public abstract void onSafeUISucc(List<T> list, Object para);

    /**
     * onSafeFinished 之前处理成功回调,可做数据处理,MTop请求线程.
     *
     * @param baseOutDo BaseOutDo 解析后的数据.
     * @param para      Object    业务请求参数.
     *
     * @return List<T> 返回list.
     */
    public abstract List<T> onSafeFinished(BaseOutDo baseOutDo, Object para);

    /**
     * onSafeFinished 之前处理成功回调,可做数据处理,MTop请求线程.
     *
     * @param outObject Object  之前处理成功回调,可做数据处理结果集.
     * @param para      Object  业务请求参数.
     *
     * @return boolean 始终为false
     */
    @Override
    public boolean onSafeFinished(Object outObject, Object para)
    {
        // Returns false without using the result, because handleResult binds to the BaseOutDo
        // overload: overload resolution picks the most specific parameter types.
        return false;
    }

    /**
     * onSafeUISucc 处理UI线程的成功.
     *
     * @param outObject Object  处理self之后的请求结果.
     * @param para      Object  业务请求参数.
     */
    @Override
    public void onSafeUISucc(Object outObject, Object para)
    {
    }

    /**
     * handleResult 处理结果集,此时在MTopSdk的请求线程.
     * 回调中使用的业务请求参数为成员para.
     *
     * @param response MtopResponse 结果封装.
     * @param obj      Object       未使用.
     */
    @Override
    protected void handleResult(final MtopResponse response, final Object obj)
    {
        if (response != null)
        {
            if (AliSettings.DEBUG)
            {
                // Debug-only dump of the raw body; a null body is logged as the text null.
                String info = response.getBytedata() != null ? new String(response.getBytedata()) : "null";
                if (info.length() > 3000)
                {
                    // Splits long bodies into 3000-char slices. A 7000-char body logs 0-3000,
                    // 3000-6000 and 6000-7000, while exactly 3000 chars takes the single-line
                    // branch.
                    for (int i = 0; i < info.length(); i += 3000)
                    {
                        LogUtil.i("MTOP_RESP","handleResult=" + info.substring(i, i + 3000 < info.length() ? i + 3000
                                : info.length()));
                    }
                }
                else
                {
                    LogUtil.i("MTOP_RESP","handleResult=" + info);
                }
            }
            if (response.isApiSuccess())
            {
                // outObject and testList keep their specific static types so the calls bind to the
                // list overloads; widening either to Object would silently route to the no-op
                // overrides above.
                BaseOutDo outObject = MtopConvert.jsonToOutputDO(response.getBytedata(), outClass);
                final List<T> testList = onSafeFinished(outObject, para);
                // A null list from the subclass suppresses every UI callback, success and error
                // alike.
                if (testList != null)
                {
                    SingleHandler.getInstance(true).post(new Runnable()
                    {
                        public void run()
                        {
                            // An exception from the subclass's UI handling becomes an error
                            // callback with ERR_CODE_HANDLE_RESULT_EXCEPTION and the exception's
                            // text as message.
                            try
                            {
                                onSafeUISucc(testList, para);
                            }
                            catch (Exception e)
                            {   if(AliSettings.DEBUG) e.printStackTrace();
                                onSafeUIErr(MtopRequestErrorCode.ERR_CODE_HANDLE_RESULT_EXCEPTION, e
                                        .toString(), para);
                            }
                        }
                    });
                }
            }
            else
            {
                SingleHandler.getInstance(true).post(new Runnable()
                {
                    public void run()
                    {
                        // Checks run in this order and the first match wins. A response flagged
                        // both as session-invalid and as a system error only triggers
                        // onSafeLoginSessionError, and that path never calls onSafeUIErr.
                        if (response.isSessionInvalid())
                        {
                            // 多数情况下不需要处理
                            onSafeLoginSessionError(response, para);
                        }
                        else if (response.isSystemError())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_SYSTEM, response.getRetMsg(), para);
                        }
                        else if (response.isNetworkError())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_NETWORK, response.getRetMsg(), para);
                        }
                        else if (response.isExpiredRequest())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_EXPIRED_REQUEST, response.getRetMsg(), para);
                        }
                        else if (response.is41XResult())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_41X_RESULT, response.getRetMsg(), para);
                        }
                        else if (response.isApiLockedResult())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_API_LOCKED_RESULT, response.getRetMsg(), para);
                        }
                        else if (response.isMtopSdkError())
                        {
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_MTOPSDK, response.getRetMsg(), para);
                        }
                        else
                        {
                            // Fallback for any failure that none of the flags above claims, still
                            // carrying the server's retMsg.
                            onSafeUIErr(MtopRequestErrorCode.ERR_CODE_BUSSINESS_RETURN, response.getRetMsg(), para);
                        }
                    }
                });
            }
        }
        else
        {
            SingleHandler.getInstance(true).post(new Runnable()
            {
                public void run()
                {
                    // A null response has no message, so an empty string goes with
                    // ERR_CODE_RESPONSE_NULL.
                    onSafeUIErr(MtopRequestErrorCode.ERR_CODE_RESPONSE_NULL, "", para);
                }
            });
        }
    }
}
