/*
 * Static helpers for the SSO wrapper. They choose which host the API base URLs point to, and copy
 * a shared request parameter into the per-API parameter objects. They also resolve views and
 * drawables by resource name, read the status bar height and the system proxy, and install the
 * HTTPS trust manager. switchEnviroment rewrites the two public URL fields, so it must run before
 * requests read them; until then they point at the online host.
 */
package com.taobao.android.ssologinwrapper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;
import com.taobao.android.ssologinwrapper.remote.getssoviewinfo.GetSsoViewInfoParam;
import com.taobao.android.ssologinwrapper.remote.getwhitelist.GetWhiteListParam;
import com.taobao.android.ssologinwrapper.remote.httpscer.TaoX509TrustManager;
import com.taobao.android.ssologinwrapper.remote.httpscer.X509TrustManagerStrategy;
import com.taobao.android.ssologinwrapper.remote.invalidssotoken.InvalidSsoTokenParam;

import org.apache.http.HttpHost;

public class Utils
{
	/**
	 * Environment 2 uses this host, 3 uses HOST_TEST, and 1 or any unknown value uses HOST_ONLINE.
	 */
	private static final String HOST_PRE = "api.wapa.taobao.com";
	private static final String HOST_TEST = "api.waptest.taobao.com";
	private static final String HOST_ONLINE = "api.m.taobao.com";
	
	/** API基本URL-HTTP*/
	public static String BASE_API_URL_HTTP = "http://api.m.taobao.com/rest/api3.do?";
	/** API基本URL-HTTPS*/
	public static String BASE_API_URL_HTTPS = "https://api.m.taobao.com/rest/api3.do?";
	/** 当前使用的环境 默认正式1*/
	public static int currentEnviroment = 1;
	
	/**
	 * Values other than 1, 2 or 3 fall back to online; for example, switchEnviroment(5) points the
	 * URLs at api.m.taobao.com and records 1.
	 */
	public static void switchEnviroment(int enviroment)
	{
		switch(enviroment)
		{
		case 1:
			assembleApiUrl(HOST_ONLINE);
			currentEnviroment=enviroment;
			break;
		case 2:
			assembleApiUrl(HOST_PRE);
			currentEnviroment=enviroment;
			break;
		case 3:
			assembleApiUrl(HOST_TEST);
			currentEnviroment=enviroment;
			break;
		default:
			assembleApiUrl(HOST_ONLINE);
			currentEnviroment = 1;
		}
	}
	
	private static void assembleApiUrl( String domain )
	{
		BASE_API_URL_HTTP = String.format("http://%s/rest/api3.do?", domain);
		BASE_API_URL_HTTPS = String.format("https://%s/rest/api3.do?", domain);
	}
	
	/**
	 * 将互通服务需要的注册参数转换为白名单的需要的参数
	 * @param rawParam
	 * @return
	 */
	public static GetWhiteListParam createGWLParam( ISsoRemoteRequestParam rawParam )
	{
		// Null input gives null. The sixth argument is an empty string, and apdid and umidToken
		// are not carried over.
		return rawParam == null?null:
				new GetWhiteListParam( rawParam.getTtid(),
									   rawParam.getImei(), 
									   rawParam.getImsi(),
									   rawParam.getServerTime(), 
									   rawParam.getDeviceId(), 
									   "", 
									   rawParam.getAppKey() );
	}
	
	/**
	 * 将互通服务需要的注册参数转换为作废ssoToken的需要的参数
	 * @param rawParam
	 * @return
	 */
	public static InvalidSsoTokenParam createIVDParam( ISsoRemoteRequestParam rawParam )
	{
		// Copies the eight client fields but not a token, so the caller must still call
		// setSsoToken on the result.
		return rawParam == null ? null :
					new InvalidSsoTokenParam( rawParam.getTtid(), 
											  rawParam.getImei(), 
											  rawParam.getImsi(),
											  rawParam.getServerTime(), 
											  rawParam.getDeviceId(), 
											  rawParam.getAppKey(),
											  rawParam.getApdid(),
											  rawParam.getUmidToken() );
	}
	
	/**
	 * 将互通服务需要的注册参数转换为ssoView的需要的参数
	 * @param rawParam
	 * @return
	 */
	public static GetSsoViewInfoParam createSVIParam( ISsoRemoteRequestParam rawParam )
	{
		return rawParam == null ? null :
					new GetSsoViewInfoParam( rawParam.getTtid(), 
											 rawParam.getImei(), 
											 rawParam.getImsi(),
											 rawParam.getServerTime(), 
											 rawParam.getDeviceId(), 
											 rawParam.getAppKey(),
											 rawParam.getApdid(),
											 rawParam.getUmidToken() );
	}
	
	/**
	 * 按资源名查找view，view为空时返回null
	 * @param view
	 * @param context
	 * @param name
	 * @return
	 */
	public static View findViewById(View view, Context context, String name)
	{
		View ret = null;
		if (view == null)
		{
			ret = null;
		} else
		{
			// Looks the id up by name in the app's own package; getIdentifier returns 0 for an
			// unknown name. context is only touched when view is non-null.
			int inAnimationId = context.getResources().getIdentifier(name,
					"id", context.getPackageName());
			ret = view.findViewById(inAnimationId);
		}
		return ret;
	}
	
	/**
	 * 获取Drawble资源
	 * @param context
	 * @param name
	 * @return
	 */
	public static Drawable getDrawableById(Context context, String name)
	{
		// An unknown name yields id 0, for which getDrawable throws Resources.NotFoundException.
		int inAnimationId = context.getResources().getIdentifier(name,
				"drawable", context.getPackageName());
		return context.getResources().getDrawable(inAnimationId);
	}

	/**
	 * 获取状态烂高度
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight( Context context )
	{
		int statusbarHeight = 0;
		// For an Activity, the top of the visible display frame is taken as the height; it stays 0
		// for other contexts or before the window is laid out.
		if (context instanceof Activity) 
		{
		    Activity acitivity = (Activity)context;
		    Rect rect = new Rect();
		    Window win = acitivity.getWindow();
		    win.getDecorView().getWindowVisibleDisplayFrame(rect);
		    statusbarHeight = rect.top;
		    
		}
		
		// 取不到时通过反射读取系统的状态栏高度
		if( statusbarHeight == 0 )
		{
		    // Any failure in the reflective lookup is printed, and the method then returns 0.
		    try {
		        
		        Class<?> localClass = Class.forName("com.android.internal.R$dimen");
		        Object localObj = localClass.newInstance();
	            // The field holds a resource id, not pixels; the next line converts it using the
	            // current display density.
	            int status_bar_height = Integer.parseInt(localClass.getField("status_bar_height").get(localObj).toString());
	            statusbarHeight = context.getResources().getDimensionPixelSize(status_bar_height);
		        
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
		
		return statusbarHeight;
	}
	
	/**
	 * 读取系统的代理地址
	 * @param context
	 * @return
	 */
	public static HttpHost getHttpsProxyInfo( Context context )
	{
		HttpHost httpProxy = null;
		
		// 如果是高版本使用新的方式获取代理信息 否则使用老的方式
		if( Build.VERSION.SDK_INT < 11 )
		{
			// 获取活动网络
			NetworkInfo info = null;
			try
			{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = cm.getActiveNetworkInfo();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Only an active, available mobile connection yields a proxy here; Wi-Fi or no network
			// returns null.
			if (info!=null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) 
	        {
	            String defaultHost = android.net.Proxy.getDefaultHost();
	            int defaultPort = android.net.Proxy.getDefaultPort();
	            if (defaultHost != null) 
	            {	
	            	httpProxy = new HttpHost(defaultHost, defaultPort);
	            } 
	        }
		}
		else
		{
			
			String httpsHost = System.getProperty("https.proxyHost");
			String httpsPort = System.getProperty("https.proxyPort");
			
			if( !TextUtils.isEmpty(httpsHost) )
			{			
				// Only reached with a non-empty host, and the port property must then hold a
				// number for parseInt to succeed.
				int port = Integer.parseInt(httpsPort);
				httpProxy = new HttpHost(httpsHost, port);
			}
		}
		
		// null means no proxy was found.
		return httpProxy;
	}
	
	/**
	 * 初始化httpcer客户端校验证书相关的东西
	 * @param context
	 */
	public static void initHTTPSVerifyRelate( Context context )
	{
		try
		{
			// Registers a trust manager built from the context for later HTTPS checks; an
			// exception while constructing it is printed, and the method returns normally.
			X509TrustManagerStrategy.setX509TrustManager(new TaoX509TrustManager(context));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
}
