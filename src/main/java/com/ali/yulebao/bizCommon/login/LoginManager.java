/*
 * Handles user login for the app and shares the result through static state. init registers a
 * callback with TbLoginManager; after an interactive login started by login(), the callback parses
 * the payload, fills SessionManager, saves account history and, on success, stores the result in
 * LoginSetting and runs onLogin. autoLogin instead replays the stored token through
 * AutoLoginBusiness on a background thread. Both paths report outcomes as Message codes, sent to
 * an optional per-call handler and to every registered listener, each receiving its own copy. init
 * must run first, because autoLogin and the callback read appContext.
 */
package com.ali.yulebao.bizCommon.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ali.user.login.session.cookie.CookieRunnable;
import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.core.info.AppInfo;
import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.data.SecurityGuardManagerWraper;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;
import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.biz.mine.sign.UserSignInManager;
import com.ali.yulebao.bizCommon.login.autologin.AutoLoginBusiness;
import com.ali.yulebao.bizCommon.login.autologin.model.ComTaobaoMtopLoginAutoLoginResponse;
import com.ali.yulebao.bizCommon.login.common.YlbLoginCaller;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.login.model.LoginResponseData;
import com.ali.yulebao.bizCommon.login.model.LoginTbRspModel;
import com.ali.yulebao.net.mtop.MtopBuilder;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.login4android.session.SessionManager;
import com.taobao.taotv.mtop.AppMtopManager;
import com.ut.mini.UTAnalytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 统一登录类
 */
public class LoginManager {

	/**
	 * Handler from the latest login() call, held weakly so the pending callback does not keep it
	 * reachable; login() without a handler clears it, so an earlier caller stops receiving
	 * results.
	 */
	static WeakReference<YlbLoginHandler> weakHandler;
	private static final String TAG = "YLBLogin";
	public static final int TYPE_LOGIN_SUCCESS = 1000;
	public static final int TYPE_LOGIN_ERROR = 1001;
	public static final int TYPE_AUTO_LOGIN_SUCCESS = 1002;
	/**
	 * Sent when the auto-login response code is 1003; the stored login is applied as it is,
	 * without a fresh result from the server.
	 */
	public static final int TYPE_AUTO_LOGIN_HISTORY_SUCCESS = 1003;
	public static final int TYPE_AUTO_LOGIN_ERROR = 1004;

    public static final int TYPE_GET_CHECK_SUCCESS = 1005;
    public static final int TYPE_GET_CHECK_ERROR = 1006;
	private static Context appContext;
	
	/**
	 * Listener lists are touched only through the synchronized add/del/get methods; the notify
	 * paths iterate over array snapshots, so listeners may register or unregister while a result
	 * is being delivered.
	 */
	private static List<Handler> mAutoLoginHandlerList = new LinkedList<Handler>();
	private static List<Handler> mLoginHandlerList = new LinkedList<Handler>();
	
	/**
	 * Cached session id; isLogin treats any non-empty value as logged in. It is loaded in init,
	 * replaced in onLogin and cleared in logout.
	 */
	private static String mSid;
	
	/**
	 * Gate for autoLogin: only a login stored as valid in LoginSetting is replayed.
	 */
	public static boolean isCanAutoLogin(Context ctx)
	{
		return LoginSetting.getPreferences(ctx).isValid();
	}
	public static void init(Context ctx, LoginProviderBuilder builder)
	{
		appContext = ctx;
		// Loading the stored sid here makes isLogin true right after startup, before any auto
		// login has run.
		mSid = LoginSetting.getPreferences(ctx).getSid();
		
		TbLoginManager.getInstance().initTbLoginCenter(ctx, builder, new YlbLoginCaller() {
			public void filterLogin(MtopMloginServiceLoginResponseData unifyLoginRes,
                                    AbsNotifyFinishCaller notifyCaller) {
				super.filterLogin(unifyLoginRes, notifyCaller);
			
				if(null != unifyLoginRes) {
					LoginTbRspModel rspModel = null;
					LoginReturnData data = unifyLoginRes.returnValue;

					LoginResponseData loginData = null;
					try {
						// If parsing fails, loginData or rspModel stays null, the block below is
						// skipped and no handler or listener gets any message.
						loginData = JSON.parseObject(data.data, LoginResponseData.class);
						rspModel = LoginTbRspModel.formatData(loginData);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 请求成功
					if(null != loginData && null != rspModel) {

						// vst登陆
						String token = loginData.ssoToken;
						Context ctx = DataProviderFactory.getApplicationContext();

						String[] cookies = loginData.cookies;
						SessionManager m = SessionManager.getInstance(ctx);
						String[] domains = m.getSsoDomainList(); // SSO域名白名单在SessionManager中已经维护
						m.injectCookie(cookies, domains);
						m.setLoginToken(loginData.autoLoginToken);
						m.setHeadPicLink(loginData.headPicLink);
						m.setEcode(loginData.ecode);
						m.setNick(loginData.nick);
						// The user name is filled with the nick as well.
						m.setUserName(loginData.nick);
						m.setUserId(loginData.userId);
						m.setSid(loginData.sid);
						m.setSsoToken(loginData.ssoToken);
                        // 根据本地时间进行调整
						m.setSessionExpiredTime(adjustSessionExpireTime(loginData.expires, loginData.loginTime));

						// With a device token, the full account history is saved with its salt;
						// without one, only the login-history index is updated, and only when hid
						// is present.
						if (data.deviceToken != null) {
							String key = data.deviceToken.key;
							String salt = data.deviceToken.salt;
							HistoryAccount history = new HistoryAccount(
									data.showLoginId,
									data.mobile,
									loginData.headPicLink,
									data.hid.longValue(),
									data.alipayHid == null ? 0 : data.alipayHid.longValue(),
									loginData.autoLoginToken,
									loginData.loginTime,
									key,
									data.loginType,
									data.taobaoNick,
									data.email,
									data.alipayCrossed);
							if (!TextUtils.isEmpty(data.accountId)) {
								history.setAccountId(data.accountId);
							}
							LoginHistoryOperater.getInstance().saveHistory(history, salt);
						} else if (data.hid != null) {
							SecurityGuardManagerWraper.updateLoginHistoryIndex(data.hid);
						}

						// Runs after SessionManager has taken the new cookies and sid.
						injectVstCookie();

						// 发送通知给handler
						Message msg = Message.obtain();
						
						// Success persists the result and runs onLogin as an interactive login;
						// failure wipes the session through logout and leaves msg.obj null.
						if(null != rspModel && rspModel.isSuccess())
						{
							LoginSetting setting = LoginSetting.getPreferences(appContext);
							setting.setLoginResult(rspModel);
							onLogin(ctx, false);
							

							msg.obj = rspModel;

							msg.what = TYPE_LOGIN_SUCCESS;	
						}
						else
						{
							logout(ctx);
							msg.what = TYPE_LOGIN_ERROR;
						}
						
						// arg1 is set on msg itself before copying, so the listeners' copies below
						// also carry this handler's tag.
						if(null != weakHandler && null != weakHandler.get())
						{
							YlbLoginHandler h = weakHandler.get();
							msg.arg1 = h.getTag();
							h.sendMessage(copyMessage(msg));			
						}
						notifyLoginResult(msg);
						
					}

				}
			}
		});
	}

	private static void injectVstCookie() {
        CookieRunnable.injectLoginCookie();
	}

	/**
	 * 根据本地时间调整session过期事件
	 * @param serverExpiredTime
	 * @param serverTime
	 * @return
	 */
	private static long adjustSessionExpireTime(long serverExpiredTime, long serverTime) {
		// All values are in seconds. Example: serverTime 1000, expires 5000, local now 1300 gives
		// 5000 + 300 = 5300. If local time is not ahead of serverTime, expires is returned
		// unchanged, even when it is zero or negative.
		long result = serverExpiredTime;

		long sec = System.currentTimeMillis()/1000;

		// 当前时间大于服务器成功返回时间
		if (sec > serverTime) {
			if (serverExpiredTime > 0) {
				// 在原过期时间上再加上时间差
				result = serverExpiredTime + (sec - serverTime);
			} else {
				// 如果服务器过期时间非法，则统一处理为当前时间加1天
				result = sec + 24 * 60 * 60;
			}
		}

		return result;
	}
	
	public static boolean isLogin()
	{
		// Checks only that a sid exists, not whether the session has expired.
		return !StringUtils.isEmpty(mSid);
	}
	
	public static String getSid()
	{
		return mSid;
	}
	
	/**
	 * Clears the cached sid, WebView cookies, stored settings, the mtop session and the chat
	 * binding, and resets the sign-in state.
	 */
	public static void logout(Context ctx)
	{
		mSid = null;
		clearCookies(ctx);
		LoginSetting setting = LoginSetting.getPreferences(ctx);
		setting.logout();
		AppMtopManager.getMTop().logout();

		MessageManager.getInstance().unbindUser();

        // 退出登录将状态重置
        UserSignInManager.getInstance().resetSignState();
	}
	
	public static void login()
	{
		login(null);
	}
	public static void login(YlbLoginHandler handler)
	{
		if(null == handler)
			weakHandler = null;
		else
			weakHandler = new WeakReference<YlbLoginHandler>(handler);
		// The result arrives later, through the filterLogin callback registered in init.
		TbLoginManager.getInstance().userLogin();
	}

	public static void autoLogin(final Context ctx, final Handler handler)
	{
		LogUtil.d(TAG, "autoLogin/in");
		// The no-network and no-stored-login cases fail at once on the calling thread; here the
		// handler gets the original message and the listeners get copies.
		if(!NetworkUtil.getInstance(appContext).isNetworkvailable())
		{
			Message msg = Message.obtain();
			msg.what = TYPE_AUTO_LOGIN_ERROR;
			if(null != handler)
				handler.sendMessage(msg);
			
			notifyAutoLoginResult(msg);
			
			return;	
		}
		
		if(!isCanAutoLogin(ctx))
		{
			Message msg = Message.obtain();
			msg.what = TYPE_AUTO_LOGIN_ERROR;
			if(null != handler)
				handler.sendMessage(msg);
			notifyAutoLoginResult(msg);
			
			return;
		}
		
		// ctx and handler are passed in through RunableWithParams as a two-element array; a null
		// ctx falls back to the mtop context.
		new Thread(new RunableWithParams(new Object[]{ctx, handler}){
			@Override
			public void run() {
				Object[] args = (Object[])getArgs();
				
				Context ctx = (Context)args[0];
				Handler handler = (Handler)args[1];
				
				if(ctx == null)
				{
					ctx = AppMtopManager.getContext();
				}
				LoginTbRspModel rspModel = null;
				String token = LoginSetting.getPreferences(ctx).getToken();
				String userid = LoginSetting.getPreferences(ctx).getUserId();
				String apdid = MtopBuilder.getDeviceId(ctx);
				AutoLoginBusiness business = new AutoLoginBusiness();
				// The stored user id is parsed with Long.valueOf, so a non-numeric or null id
				// throws inside this thread and no message is sent.
				MtopResponse response = business.autoLogin(token, Long.valueOf(userid), apdid, false, "");
				// A null rspModel means the response could not be converted; it falls through to
				// the code check or failure branch.
				rspModel = processMtopResponse(response, ComTaobaoMtopLoginAutoLoginResponse.class);
				
				Message msg = Message.obtain();
				msg.obj = rspModel;
				if(null != rspModel && rspModel.isSuccess())
				{
					LoginSetting setting = LoginSetting.getPreferences(ctx);
					setting.setLoginResult(rspModel);
					onLogin(ctx, true);
					LogUtil.d(TAG, "autoLogin success");
					msg.what = TYPE_AUTO_LOGIN_SUCCESS;
				}				
				else if(response.getResponseCode() == 1003) // 网络问题，看下次是否还能继续使用
				{
					// The previously stored settings are applied through onLogin, with no new
					// result saved.
					onLogin(ctx, true);
					LogUtil.d(TAG, "autoLogin net error");
					msg.what = TYPE_AUTO_LOGIN_HISTORY_SUCCESS;	
				}


				else
				{
					LogUtil.d(TAG, "autoLogin fail");
					logout(ctx);
					msg.what = TYPE_AUTO_LOGIN_ERROR;		
				}
				// The handler gets a copy, and notifyAutoLoginResult makes a further copy for each
				// listener.
				if(null != handler)
					handler.sendMessage(copyMessage(msg));
				notifyAutoLoginResult(msg);
			}
		}).start();
	}
	/**
	 * Converts the response into clazz, then reads its public field named model by reflection. Any
	 * exception, such as failed conversion, null data, a missing field or a wrong type, yields
	 * null.
	 */
	private static LoginTbRspModel processMtopResponse(MtopResponse response, Class<?> clazz)
	{
		LoginTbRspModel rspModel = null;
		
		try
		{
			Object obj = MtopConvert.mtopResponseToOutputDO(response, clazz).getData();
			Field f = obj.getClass().getField("model");
			rspModel  = (LoginTbRspModel)f.get(obj);
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return rspModel;	
	}
	/**
	 * Does nothing unless LoginSetting holds a valid login, so callers store the result before
	 * calling. mSid is set before the event is posted, so event receivers already see isLogin as
	 * true.
	 */
	protected static void onLogin(Context ctx, boolean isAutoLogin)
	{
		LoginSetting setting = LoginSetting.getPreferences(ctx);
		if(setting.isValid())
		{
			Log.d("wpf", "onLogin/in appid:"+ AppInfo.getInstance().getApdid() +" umid:"+AppInfo.getInstance().getUmid());
			UTAnalytics.getInstance().updateUserAccount(setting.getNick(), setting.getUserId());
			
		    MotuCrashReporter.getInstance().setUserNick(setting.getNick());  
		    mSid = setting.getSid();
			initCookies(ctx, setting.getCookies());
			notifyLoginEvent(ctx, isAutoLogin);

			AppMtopManager.getMTop().registerSessionInfo(setting.getSid(), setting.getEcode(), setting.getUserId());
			
			// 绑定聊天系统
			MessageManager.getInstance().bindUser(setting.getUserId());
			// 检查签到状态
			UserSignInManager.getInstance().checkSignState();
		}
	}
	
	private static void notifyLoginEvent(Context ctx, boolean autoLogin)
	{
		if(ctx != null) {
			// Event type 3 marks an auto login and 1 an interactive one.
			LogInOutEvent evt = new LogInOutEvent(autoLogin? 3:1);	
			LoginSetting setting = LoginSetting.getPreferences(ctx);
			if(setting != null){
				evt.setUserId(setting.getUserId());
				evt.setUserNick(setting.getNick());
			}
			EventManager.getInstance().post(evt);
		}
	}

	/**
	 * Each handler gets a fresh copy, because an Android Message can be queued only once.
	 */
	protected static void notifyAutoLoginResult(Message msg)
	{
		Handler[] handlers = getAutoLoginHandlers();
		if(null == handlers || handlers.length == 0) return;
		
		int len = handlers.length;
		for(int i = 0; i < len; ++i)
		{
			Message resultMsg = copyMessage(msg);
			Handler handler = handlers[i];
			handler.sendMessage(resultMsg);
		}
		
	}
	
	protected static void notifyLoginResult(Message msg)
	{
		Handler[] handlers = getLoginHandlers();
		if(null == handlers || handlers.length == 0) return;
		
		int len = handlers.length;
		for(int i = 0; i < len; ++i)
		{
			Message resultMsg = copyMessage(msg);
			Handler handler = handlers[i];
			handler.sendMessage(resultMsg);
		}
	}
	/**
	 * Copies what, obj, arg1 and arg2 only; obj is shared, not cloned.
	 */
	protected static Message copyMessage(Message msg)
	{
		Message resultMsg = Message.obtain();
		resultMsg.what = msg.what;
		resultMsg.obj = msg.obj;
		resultMsg.arg1 = msg.arg1;
		resultMsg.arg2 = msg.arg2;
		return resultMsg;
	}
	
	/**
	 * The stored cookies are a JSON array of cookie strings; each one is set for the URL built
	 * from its own domain attribute.
	 */
	protected static void initCookies(Context ctx, String cookies)
	{
		JSONArray cookiesInput = JSON.parseArray(cookies);
	    
		if(null  != cookiesInput)
		{
			String[] cookiesNames = cookiesInput.toArray( new String[0]);
		    
			if(null == cookiesNames) return;		
		    try{
		    	// 初始化CookieSyncManager
			    CookieSyncManager syncManager = CookieSyncManager.createInstance(ctx);
			    CookieManager.getInstance().setAcceptCookie(true);
			    syncManager.startSync();
			    
			    for(String cookie : cookiesNames)
			    {
			    	// A cookie without a domain attribute gives an empty URL string.
			    	String domain = parseDomain(cookie);	    	
			    	CookieManager.getInstance().setCookie(domain, cookie );	   
			    }
			    
			    syncManager.sync();
		    }catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		}
	}
	/**
	 * Removes every WebView cookie, not only the login cookies.
	 */
	protected static void clearCookies(Context ctx)
	{
		try{
			CookieSyncManager syncManager = CookieSyncManager.createInstance(ctx);
			CookieManager manager = CookieManager.getInstance();
			if(manager != null)
			{
				manager.removeAllCookie();
				syncManager.sync();	
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the first attribute whose trimmed, lowercased key ends with domain; a leading dot is
	 * dropped and the http scheme is prefixed, so Domain=.a.b gives the http URL for a.b. The
	 * value itself is not trimmed.
	 */
	protected static String parseDomain(String cookie)
	{
	    String domain = "";
	    
	    if(TextUtils.isEmpty(cookie)) return domain;
	   
	    String[] props = cookie.split(";");
	    for(String prop : props)
	    {
	    	String str = prop;
	    	if(str.contains("="))
	    	{
	    		String[] kv = str.split("=");
	    		if(kv[0].toLowerCase().trim().endsWith("domain"))
	    		{
	    			domain = kv[1];
	    			if(domain.startsWith("."))
	    				domain = domain.substring(1);
	    			domain = "http://" + domain;
	    			break;
	    		}
	    	}
	    }
	    return domain;
	}

	/**
	 * Nulls are ignored but duplicates are kept, so adding twice means two deliveries per result.
	 */
	public static synchronized void addAutoLoginHandler(Handler handler)
	{
		if(null != handler)
		{
			mAutoLoginHandlerList.add(handler);
		}
	}
	/**
	 * Removes only the first occurrence of the handler.
	 */
	public static synchronized void delAutoLoginHanlder(Handler handler)
	{
		if(null != handler && mAutoLoginHandlerList.contains(handler))
		{
			mAutoLoginHandlerList.remove(handler);
		}
	}
	/**
	 * Returns a snapshot array that can be used outside the lock.
	 */
	public static synchronized Handler[] getAutoLoginHandlers()
	{
		return mAutoLoginHandlerList.toArray(new Handler[0]);
	}
	
	public static synchronized void addLoginHandler(Handler handler)
	{
		if(null != handler)
		{
			mLoginHandlerList.add(handler);
		}
	}
	/**
	 * Removes only the first occurrence of the handler.
	 */
	public static synchronized void delLoginHanlder(Handler handler)
	{
		if(null != handler && mLoginHandlerList.contains(handler))
		{
			mLoginHandlerList.remove(handler);
		}
	}
	public static synchronized Handler[] getLoginHandlers()
	{
		return mLoginHandlerList.toArray(new Handler[0]);
	}
	

	/**
	 * Lets an anonymous Runnable receive one argument object, which run reads back through
	 * getArgs.
	 */
	protected abstract static class RunableWithParams implements Runnable
	{		
		protected Object mArgs;
		protected Object getArgs(){return mArgs;}

		protected RunableWithParams(Object args)
		{
			mArgs = args;
		}
		
		public abstract void run();
	};
}
