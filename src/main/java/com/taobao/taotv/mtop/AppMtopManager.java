/*
 * Wraps one static Mtop instance that builds and sends POST requests, and converts response bytes
 * into typed objects. init configures AppMtopConfig first and then creates the instance from its
 * ttid, device id and environment mode; syncRequest and asyncRequest both go through getMTop, so
 * init must have run before either is called. asyncRequest runs the blocking request on a new
 * thread and reports only onFinished to the caller's listener. OnMtopSystemResultListener adapts
 * SDK callbacks to OnMtopResultListener and calls onSessionInvalide before onFinished when the
 * session is invalid.
 */
package com.taobao.taotv.mtop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 使用Mtop接口请求管理类
 * 
 * 主要用来进行Mtop接口请求，功能有：同步请求，异步请求，
 *
 */
public class AppMtopManager
{
    private static Mtop      mMTop;

    private static Context   mContext;

    public static Mtop getMTop()
    {
        return mMTop;
    }

    public static Context getContext()
    {
        return mContext;
    }

    /**
     * 初始化方法
     * @param context
     */
    public static void init(Context context, String verstyle, String ttid)
    {
        // Calling init again tears down the previous instance first, so only one configured
        // instance is held at a time.
        if(mMTop != null){
            unInit();
        }
        
        // Must run before the Mtop calls below, because they read the ttid, device id and
        // environment mode that this call sets.
        AppMtopConfig.init(context, verstyle, ttid);
        Mtop.setAppKeyIndex(AppMtopConfig.VERSION_STYLE_RELEASE, AppMtopConfig.VERSION_STYLE_TEST);
        mMTop = Mtop.instance(context, AppMtopConfig.getTTID());
        mMTop.registerDeviceId(AppMtopConfig.getDeviceId());
        mMTop.switchEnvMode(AppMtopConfig.getEnvModel());
    }

    public static void unInit()
    {
         if(mMTop!=null){
             mMTop.unInit();
         }
         mMTop=null;
    }

    /**
     * SessionInvalide回调接口
     * 当session失效的时候会回调该接口来响应正确的操作
     *
     */
    public static interface OnMtopResultListener
    {
        public void onSessionInvalide(IMTOPDataObject request, MtopResponse result, Object arg);

        public void onFinished(IMTOPDataObject request, MtopResponse result, Object arg);

        public void onHeader(IMTOPDataObject request, Map<String, List<String>> headerFields, Object arg);

        public void onDataReceived(IMTOPDataObject request, long progress, long total, Object arg);
    }

    /**
     * 同步请求
     * @param request POJO对象
     * @return 返回MtopResponse
     */
    public static MtopResponse syncRequest(IMTOPDataObject request)
    {
        // Blocks the calling thread until the response arrives; before init, getMTop returns null
        // and this line throws NullPointerException.
        MtopResponse response = getMTop().build(request, AppMtopConfig.getTTID()).reqMethod(MethodEnum.POST).syncRequest();
        return response;
    }

    public static ApiID asyncRequest(IMTOPDataObject request, OnMtopResultListener resultListener)
    {
        return asyncRequest(request, resultListener, null);
    }

    /**
     * 异步请求，调用onMtopResultListener的onFinished
     * @param request
     * @param resultListener
     * @param arg
     * @return 始终返回null
     */
    public static ApiID asyncRequest(IMTOPDataObject request, OnMtopResultListener resultListener, Object arg)
    {
        // The parameters travel through RunableWithParams as an Object[] of request, listener and
        // arg, and run unpacks them by index, so the order here must match the order used there.
        new Thread(new RunableWithParams(new Object[] { request, resultListener, arg })
        {
            @Override
            public void run()
            {
                Object[] args = (Object[]) getArgs();
                IMTOPDataObject request = (IMTOPDataObject) args[0];
                OnMtopResultListener listener = (OnMtopResultListener) args[1];
                Object arg = args[2];
                // The same blocking call as syncRequest, but made on the new thread, so onFinished
                // is invoked on that thread and not on the caller's.
                MtopResponse response = getMTop().build(request, AppMtopConfig.getTTID()).reqMethod(MethodEnum.POST).syncRequest();
                if (null != listener)
                {
                    listener.onFinished(request, response, arg);
                }
            }
        }).start();
        // The request is sent with syncRequest inside the thread, so no ApiID is produced to
        // return.
        return null;
    }

    /**
     * 将response的接口访问结果转换为Out entity对象
     * @param response mop response
     * @param clazz  the entity calss
     * @return 转换后的entity
     */
    public static <T extends BaseOutDo> T ConvertResponseToOutputResult(MtopResponse response, Class<T> clazz)
    {
        T retObj = (T) MtopConvert.jsonToOutputDO(response.getBytedata(), clazz);
        return retObj;
    }

    /**
     * 将Response的接口访问结果转换为POJO
     * @param response 接口访问的response结果
     * @param clazz 自定义对象的Class
     * @return 自定义对象
     */
    public static <T> T ConvertResponseToResult(MtopResponse response, Class<T> clazz)
    {
        String resultStr = ConvertResponseToString(response);
        return ConvertStringToResult(resultStr, clazz);
    }

    /**
     * 将Response的结果转换为String
     * @param response
     */
    public static String ConvertResponseToString(MtopResponse response)
    {
        // Decodes the bytes with the platform default charset; null byte data makes the String
        // constructor throw.
        return new String(response.getBytedata());
    }

    /**
     * 将JsonString转换为Out entity对象
     * @param response 接口访问后字符串
     * @param mclazz  entity class
     * @return 转换后的对象
     */
    public static <T extends BaseOutDo> T ConvertStringToOutputResult(String response, Class<T> mclazz)
    {
        T retObj = (T) MtopConvert.jsonToOutputDO(response.getBytes(), mclazz);
        return retObj;
    }

    /**
     * 将JsonString格式的结果转换为自定义的POJO对象
     * @param json 格式化的json
     * @param clazz POJO对象的Class
     * @return  转换后的POJO对象
     */
    public static <T> T ConvertStringToResult(String json, Class<T> clazz)
    {
        T ret = null;
        try
        {
            // On malformed JSON the stack trace is printed and null is returned, so callers must
            // check the result for null.
            ret = JSON.parseObject(json, clazz);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Bridges SDK callbacks to a single OnMtopResultListener and keeps the request so that each
     * callback can hand it back; a null listener turns every callback into a no-op.
     */
    protected static class OnMtopSystemResultListener implements MtopCallback.MtopFinishListener, MtopCallback.MtopHeaderListener, MtopCallback.MtopProgressListener
    {

        private IMTOPDataObject   mRequest;
        private ApiID             mApiId;
        private OnMtopResultListener mListener = null;

        public OnMtopSystemResultListener(IMTOPDataObject request, OnMtopResultListener listener)
        {
            mRequest = request;
            mListener = listener;
        }

        public void setApiID(ApiID id)
        {
            this.mApiId = id;
        }

        public ApiID getApiID()
        {
            return mApiId;
        }

        /**
         * @see mtopsdk.mtop.common.MtopCallback.MtopHeaderListener#onHeader(mtopsdk.mtop.common.MtopHeaderEvent, java.lang.Object)
         */
        @Override
        public void onHeader(MtopHeaderEvent result, Object arg)
        {
            if (mListener != null)
            {
                mListener.onHeader(mRequest, result.getHeader(), arg);
            }
        }

        /**
         * @see mtopsdk.mtop.common.MtopCallback.MtopProgressListener#onDataReceived(mtopsdk.mtop.common.MtopProgressEvent, java.lang.Object)
         */
        @Override
        public void onDataReceived(MtopProgressEvent result, Object arg)
        {
            if (mListener != null)
            {
                mListener.onDataReceived(mRequest, result.getSize(), result.getTotal(), arg);
            }
        }

        /**
         * @see mtopsdk.mtop.common.MtopCallback.MtopFinishListener#onFinished(mtopsdk.mtop.common.MtopFinishEvent, java.lang.Object)
         */
        @Override
        public void onFinished(MtopFinishEvent result, Object arg)
        {
            // A session-invalid response triggers onSessionInvalide and then still reaches
            // onFinished below, so in that case listeners receive both calls.
            if(mListener != null && result.getMtopResponse().isSessionInvalid()){
                mListener.onSessionInvalide(mRequest, result.getMtopResponse(), arg);
            }
            if (mListener != null)
            {
                mListener.onFinished(mRequest, result.getMtopResponse(), arg);
            }
        }
    }

    /**
     * Supplies empty header and progress callbacks, so subclasses only need to implement
     * onSessionInvalide and onFinished.
     */
    public static abstract class OnSimpleMtopResultListener implements OnMtopResultListener
    {

        @Override
        public void onHeader(IMTOPDataObject request, Map<String, List<String>> headerFields, Object arg)
        {

        }

        @Override
        public void onDataReceived(IMTOPDataObject request, long progress, long total, Object arg)
        {

        }

    }

    /**
     * Carries one argument object into an anonymous Runnable; asyncRequest passes an Object[]
     * through it.
     */
    protected static abstract class RunableWithParams implements Runnable
    {
        protected Object mArgs;

        protected Object getArgs()
        {
            return mArgs;
        }

        protected RunableWithParams(Object args)
        {
            this.mArgs = args;
        }
    }

}
