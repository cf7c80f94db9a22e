/*
 * Keeps the app's persisted settings in the one SharedPreferences file named by SETTING_PREF, with
 * a static getter and setter pair for each key constant. Flags, URLs, titles and counts are read
 * with a built-in fallback and written as is, while lists and model objects are turned into a
 * string by SerialUtil.getSeriString and back by SerialUtil.getObjectFromBytes, with exceptions
 * printed rather than thrown. Every write goes through commit, and every preferences access goes
 * through getSettingPref, which uses the context stored by init, so init must run first. Message
 * pull times are kept both per logged-in user and under one shared key.
 */
package com.ali.yulebao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.LoginSetting;
import com.ali.yulebao.net.pojo.model.BottomNavBar;
import com.ali.yulebao.net.pojo.model.CommentConfig;
import com.ali.yulebao.net.pojo.model.MainHeadlineData;
import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.utils.SerialUtil;

import java.util.ArrayList;

/**
 * All members are static, and the only mutable state is mAppContext, so callers never create an
 * instance and every getter reads the stored file directly.
 */
public class SettingUtil {
	/**
	 * Set only by init; getSettingPref and getLastUpdateTimeKey both dereference it, so any
	 * preferences call made before init throws a NullPointerException.
	 */
	private static Context mAppContext;
	/**
	 * Name of the single file that every key below lives in; changing it would leave all earlier
	 * saved values in a file nothing reads.
	 */
	private static final String SETTING_PREF = "YLBSettings";

	private static final String KEY_ABOUT_URL = "AboutUrl";
	private static final String KEY_MEDIA_URL = "MediaUrl";
	private static final String KEY_SERVICE_URL = "ServiceUrl";
	private static final String KEY_MAIL_ADDRES = "MailAddress";
	private static final String KEY_IS_REV_MSG = "IsReceiveMsg";
	/**
	 * Base key for the message pull time; getLastUpdateTimeKey appends an underscore and the user
	 * id for logged-in users, so the file can hold one shared entry plus one entry per user.
	 */
	private static final String KEY_MESSAGE_LAST_UPDATE_TIME = "LastPullMessageTime";
	
	private static final String MAIN_PAGE_HEADLINE = "main_page_headline";
	private static final String MAIN_PAGE_NAV_BAR = "main_page_navbar";
	private static final String MAIN_PAGE_RESOURCE_CONFIG = "main_page_resource_cfg";
	private static final String MAIN_PAGE_PROJECTSTITLE = "main_page_projectstitle";
	private static final String MAIN_PAGE_WELFARES_TITLE = "main_page_welfares_title";
	private static final String MAIN_PAGE_DREAMS_TITLE = "main_page_dreams_title";
	private static final String MAIN_PAGE_HOT_IMAGE = "main_page_hot_image";
	
	private static final String KEY_REFRESH_CUSTOM_ENABLE = "refresh_custom_enable";
	private static final String KEY_REFRESH_CUSTOM_TITLE_URL = "refresh_custom_title_url";
	/**
	 * Stored under the text refresh_custom_image_url, which differs from the constant's name;
	 * saved data is matched by the text, so the text must not change.
	 */
	private static final String KEY_REFRESH_CUSTOM_CONTENT_URL = "refresh_custom_image_url";
	private static final String KEY_ENABLE_FLOWER_STAR = "IsFlowerStarEnabled";
	/**
	 * Holds the highest guide version recorded so far; only getIsFirstStartupThisVersion reads and
	 * raises it.
	 */
	private static final String GUIDE_VERSION_CODE = "guide_version_code";
	
	private static final String PAGE_LIST_ITEM_COUNT = "page_list_item_count";
	private static final String KEY_SIMPLE_CACHIER_ENABL = "SIMPLE_CACHIER_ENABLE";
	private static final String KEY_PROJECT_ABOUT_URL = "project_about_url";
	private static final String KEY_ZHONGCHOU_ABOUT_URL = "zhongchou_about_url";
	private static final String KEY_SPLASH_IMG_URL = "splash_img_url";
	private static final String KEY_PROJECT_EMPTY_IMG_URL = "project_empty_url";
	private static final String KEY_ZHONGCHOU_EMPTY_IMG_URL = "zhongchou_empty_url";
	private static final String KEY_WELFARE_EMPTY_IMG_URL = "welfare_empty_url";
	private static final String KEY_H5_URL_WHITE_LIST = "ht_url_white_list";
	private static final String KEY_H5_URL_BLACK_LIST = "ht_url_black_list";
	private static final String KEY_BOTTOM_NAV_BAR_CONFIG = "bottom_navbar_config";
	private static final String KEY_GLOBAL_RESOURCE_TYPE_CONFIG = "global_res_type_config";
	private static final String KEY_COMMENT_CONFIG = "comment_config";
	private static final String KEY_DEVICE_REGISTED = "device_registed";
	private static final String KEY_DEV_ENVIRONMENT = "dev_app_evn";

	private static final String KEY_H5_URL_NO_TITLE_LIST = "ht_url_no_title_list";

	/**
	 * Call once before anything else; the stored context is reused for every preferences lookup
	 * for as long as the class stays loaded.
	 */
	public static void init(Context context) {
		mAppContext = context;
	}

	/**
	 * apply exists only from API level 9 (GINGERBREAD) and writes to disk in the background, so
	 * older devices use the blocking commit instead; both make the new values visible to later
	 * reads in this process right away.
	 */
	private static void commit(SharedPreferences.Editor editor) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Looked up on every call rather than cached; MODE_MULTI_PROCESS asks Android to reload the
	 * file when another process of the app has written it since the last load.
	 */
	private static SharedPreferences getSettingPref() {
		return mAppContext.getSharedPreferences(SETTING_PREF,
				android.content.Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Defaults to true, so messages count as enabled until false has been stored.
	 */
	public static boolean isMessageEnabled() {
		return getSettingPref().getBoolean(KEY_IS_REV_MSG, true);
	}

	public static void setMessageEnabled(boolean enable) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putBoolean(KEY_IS_REV_MSG, enable);
		commit(editor);
	}
	
	/**
	 * Fallback pull time of three days before class load: 1000*60*60*24*3 = 259,200,000 ms, which
	 * fits in an int before being subtracted from the long clock. The value is fixed once when the
	 * class loads, not per call.
	 */
	private final static long FIRST_GET_MESSAGE_TIME = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3;

	// Updates the per-user time when logged in, and always the shared time
	public static void setUpdateMessageTime(long updateTime) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit();

		if (LoginManager.isLogin()) {
			String key = getLastUpdateTimeKey();

			long time = sp.getLong(key, 0);
			// The stored time only moves forward: with 500 stored, an updateTime of 400 changes
			// nothing, while 600 replaces it. A missing key reads as 0, so the first positive time
			// is stored.
			if (time < updateTime) {
				editor.putLong(key, updateTime);
				commit(editor);
			}
		}

		// Checked under the same rule whether or not a user is logged in, so the shared key ends
		// up holding the largest updateTime ever passed in.
		long time = sp.getLong(KEY_MESSAGE_LAST_UPDATE_TIME, 0);
		if (time < updateTime) {
			editor.putLong(KEY_MESSAGE_LAST_UPDATE_TIME, updateTime);
			commit(editor);
		}
	}

	/**
	 * Reads the key that matches the current login state, so a logged-in user with no per-user
	 * entry yet gets FIRST_GET_MESSAGE_TIME rather than the shared time.
	 */
	public static long getMessageLastUpdateTime() {
		SharedPreferences sp = getSettingPref();

		long lastUpdateTime = sp.getLong(getLastUpdateTimeKey(),
				FIRST_GET_MESSAGE_TIME);
		return lastUpdateTime;
	}

	// Per-user key when logged in, shared key otherwise
	private static String getLastUpdateTimeKey() {
		String ret = KEY_MESSAGE_LAST_UPDATE_TIME;
		if (LoginManager.isLogin()) {
			// Example: user id 42 gives LastPullMessageTime_42. LoginSetting is handed
			// mAppContext, so this path also needs init to have run.
			ret = KEY_MESSAGE_LAST_UPDATE_TIME + "_"
					+ LoginSetting.getPreferences(mAppContext).getUserId();
		}

		return ret;
	}

	/**
	 * A null list is replaced by an empty one before serializing, so the stored entry always holds
	 * a list object; getH5WhiteList's built-in list applies only when getObjectFromBytes yields
	 * null.
	 */
	public static void setH5WhiteList(ArrayList<String> urlList) {
		if (urlList == null) {
			urlList = new ArrayList<String>();
		}

		try {
			String base64 = SerialUtil.getSeriString(urlList);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_H5_URL_WHITE_LIST, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to four built-in detail-page URLs when the stored value deserializes to null. The
	 * fallback check sits inside the try, so if getObjectFromBytes throws, the exception is
	 * printed and null is returned.
	 */
	public static ArrayList<String> getH5WhiteList() {
		ArrayList<String> urlList = null;
		try {
			String base64 = getSettingPref().getString(KEY_H5_URL_WHITE_LIST,
					null);

			// The unchecked cast relies on this key only ever holding what setH5WhiteList wrote;
			// any other stored type throws ClassCastException, which the catch prints.
			urlList = (ArrayList<String>) SerialUtil.getObjectFromBytes(base64);
			if (null == urlList) {
				urlList = new ArrayList<String>();
				urlList.add("http://app.waptest.portal.example/project/detail.htm");
				urlList.add("http://app.waptest.portal.example/welfare/detail.htm");
				urlList.add("http://app.m.portal.example/project/detail.htm");
				urlList.add("http://app.m.portal.example/welfare/detail.htm");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlList;
	}

	/**
	 * Same serialize-and-store path as setH5WhiteList under its own key, with null turned into an
	 * empty list.
	 */
	public static void setH5BlackList(ArrayList<String> urlList) {
		if (urlList == null) {
			urlList = new ArrayList<String>();
		}

		try {
			String base64 = SerialUtil.getSeriString(urlList);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_H5_URL_BLACK_LIST, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same read path as getH5WhiteList, with a three-entry built-in list used when the stored
	 * value deserializes to null and null returned if reading throws.
	 */
	public static ArrayList<String> getH5BlackList() {
		ArrayList<String> urlList = null;
		try {
			String base64 = getSettingPref().getString(KEY_H5_URL_BLACK_LIST,
					null);

			urlList = (ArrayList<String>) SerialUtil.getObjectFromBytes(base64);
			if (null == urlList) {
				urlList = new ArrayList<String>();
				urlList.add("http://app.tickets.example/");
				urlList.add("http://m.service.portal.example");
				urlList.add("http://h5.m.portal.example/app/movie/pages/index/seat.html");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlList;
	}
	
	/**
	 * Unlike the list setters, a null argument is handed to getSeriString unchanged.
	 */
	public static void setMainPageHeadlineData(MainHeadlineData data) {
		try {
			String base64 = SerialUtil.getSeriString(data);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(MAIN_PAGE_HEADLINE, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No built-in fallback: returns whatever getObjectFromBytes yields for the stored string, or
	 * for the empty-string default when the key is absent, and null if it throws.
	 */
	public static MainHeadlineData getMainPageHeadlineData() {
		MainHeadlineData headlines = null;
		try {
			String base64 = getSettingPref().getString(MAIN_PAGE_HEADLINE, "");
			headlines = (MainHeadlineData)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headlines;
	}
	
	public static void setMainPageNavBar(ArrayList<MainNavBar> category) {
		try {
			String base64 = SerialUtil.getSeriString(category);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(MAIN_PAGE_NAV_BAR, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as getMainPageHeadlineData: null on failure and no default list.
	 */
	public static ArrayList<MainNavBar> getMainPageNavBar() {
		ArrayList<MainNavBar> category = null;
		try {
			String base64 = getSettingPref().getString(MAIN_PAGE_NAV_BAR, "");
			category = (ArrayList<MainNavBar>)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return category;
	}
	
	public static void setMainResourceConfig(ArrayList<ResourceTypeInfo> resourceInfos) {
		try {
			String base64 = SerialUtil.getSeriString(resourceInfos);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(MAIN_PAGE_RESOURCE_CONFIG, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads MAIN_PAGE_RESOURCE_CONFIG, a key separate from KEY_GLOBAL_RESOURCE_TYPE_CONFIG even
	 * though both hold ResourceTypeInfo lists.
	 */
	public static ArrayList<ResourceTypeInfo> getMainResourceConfig() {
		ArrayList<ResourceTypeInfo> resourceInfos = null;
		try {
			String base64 = getSettingPref().getString(MAIN_PAGE_RESOURCE_CONFIG, "");
			resourceInfos = (ArrayList<ResourceTypeInfo>)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resourceInfos;
	}
	
	/**
	 * Null is saved as an empty string; since the key then exists, getProjectTitle returns that
	 * empty string instead of its built-in title.
	 */
	public static void setProjectTitle(String title) {
		if(title==null) {
			title = "";
		}
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit();
		editor.putString(MAIN_PAGE_PROJECTSTITLE, title);
		commit(editor);
	}
	
	/**
	 * The built-in title is returned only while nothing has been stored under this key.
	 */
	public static String getProjectTitle() {
		return getSettingPref().getString(MAIN_PAGE_PROJECTSTITLE, "玩娱乐 享特权");
	}
	
	/**
	 * Same null-to-empty rule as setProjectTitle, so a null title reads back as empty, not as the
	 * built-in one.
	 */
	public static void setWelfaresTitle(String title) {
		if(title == null) {
			title = "";
		}
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit();
		editor.putString(MAIN_PAGE_WELFARES_TITLE, title);
		commit(editor);
	}
	
	public static String getWelfaresTitle() {
		return getSettingPref().getString(MAIN_PAGE_WELFARES_TITLE, "聚豪礼 送不停");
	}
	
	/**
	 * Same null-to-empty rule as setProjectTitle.
	 */
	public static void setDreamsTitle(String title) {
		if(title==null) {
			title = "";
		}
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit();
		editor.putString(MAIN_PAGE_DREAMS_TITLE, title);
		commit(editor);
	}
	
	public static String getDreamsTitle() {
		return getSettingPref().getString(MAIN_PAGE_DREAMS_TITLE, "筑梦想 得回报");
	}

	/**
	 * Null is stored as an empty string, matching getHotImage's default, so a cleared image and a
	 * never-set image read back the same.
	 */
	public static void setHotImage(String image) {
		if(image == null) {
			image = "";
		}
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit();
		editor.putString(MAIN_PAGE_HOT_IMAGE, image);
		commit(editor);
	}
	
	public static String getHotImage() {
		return getSettingPref().getString(MAIN_PAGE_HOT_IMAGE, "");
	}
	
	/**
	 * Returns true once per new guide version and records it: with 0 stored, guideVersion 3
	 * returns true and saves 3; another call with 3, or any with 2, returns false and writes
	 * nothing. Because the read has this side effect, a second call in the same startup gets
	 * false.
	 */
	public static boolean getIsFirstStartupThisVersion(int guideVersion) {
		boolean result = false;
		int savedCode = getSettingPref().getInt(GUIDE_VERSION_CODE, 0);
		if (guideVersion > savedCode) {
			result = true;
			SharedPreferences.Editor editor = getSettingPref().edit();
			editor.putInt(GUIDE_VERSION_CODE, guideVersion);
			commit(editor);
		}

		return result;

	}

	/**
	 * The built-in URL applies only while KEY_MEDIA_URL is absent.
	 */
	public static String getMediaUrl() {
		return getSettingPref().getString(KEY_MEDIA_URL,
				"http://www.portal.example/go/act/video/app-media.php");
	}

	/**
	 * Android treats putString with a null value as removing the key, so setMediaUrl(null) brings
	 * the built-in URL back; the other string setters behave the same way.
	 */
	public static void setMediaUrl(String mediaUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_MEDIA_URL, mediaUrl);
		commit(editor);
	}
	
	public static void setRefreshCustomEnable(boolean enable) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putBoolean(KEY_REFRESH_CUSTOM_ENABLE, enable);
		commit(editor);
	}
	
	/**
	 * Off by default; the custom title and content URLs are read with a null default, so they
	 * return null until set.
	 */
	public static boolean isRefreshCustomEnable() {
		return getSettingPref().getBoolean(KEY_REFRESH_CUSTOM_ENABLE, false);
	}
	
	public static void setRefreshCustomTitleUrl(String url) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_REFRESH_CUSTOM_TITLE_URL, url);
		commit(editor);
	}
	
	public static String getRefreshCustomTitleUrl() {
		return getSettingPref().getString(KEY_REFRESH_CUSTOM_TITLE_URL, null);
	}
	
	public static void setRefreshCustomContentUrl(String url) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_REFRESH_CUSTOM_CONTENT_URL, url);
		commit(editor);
	}
	
	public static String getRefreshCustomContentUrl() {
		return getSettingPref().getString(KEY_REFRESH_CUSTOM_CONTENT_URL, null);
	}

	/**
	 * Same fallback-until-set rule as getMediaUrl.
	 */
	public static String getAboutUrl() {
		return getSettingPref().getString(KEY_ABOUT_URL,
				"http://www.portal.example/go/act/video/app-about.php?os=android&v=1");
	}

	public static void setAboutUrl(String aboutUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_ABOUT_URL, aboutUrl);
		commit(editor);
	}

	/**
	 * Same fallback-until-set rule; the default URL carries its own query string.
	 */
	public static String getServiceUrl() {
		return getSettingPref().getString(KEY_SERVICE_URL,
				"http://m.service.portal.example/wap/robot.htm?sourceId=YOUR_SOURCE_ID");
	}

	public static void setServiceUrl(String serviceUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_SERVICE_URL, serviceUrl);
		commit(editor);
	}

	public static String getContactMail() {
		return getSettingPref().getString(KEY_MAIL_ADDRES,
				"support@mail.example");
	}

	public static void setContactMail(String contactMail) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_MAIL_ADDRES, contactMail);
		commit(editor);
	}

	/**
	 * Defaults to 10 items; setPageListItemCount stores the given int as is, including 0 or
	 * negative values.
	 */
	public static int getPageListItemCount() {
		return getSettingPref().getInt(PAGE_LIST_ITEM_COUNT, 10);
	}

	public static void setPageListItemCount(int count) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putInt(PAGE_LIST_ITEM_COUNT, count);
		commit(editor);
	}

	public static void setSimpleCachierEnable(boolean enable) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putBoolean(KEY_SIMPLE_CACHIER_ENABL, enable);
		commit(editor);
	}

	/**
	 * Defaults to true until false has been stored.
	 */
	public static boolean getSimpleCachierEnable() {
		return getSettingPref().getBoolean(KEY_SIMPLE_CACHIER_ENABL, true);
	}

	public static String getProjectAboutUrl() {
		return getSettingPref().getString(KEY_PROJECT_ABOUT_URL,
				"http://fun.app.portal.example/go/rgn/app/app-help.php");
	}

	public static void setProjectAboutUrl(String aboutUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_PROJECT_ABOUT_URL, aboutUrl);
		commit(editor);
	}

	public static String getZhongchouAboutUrl() {
		return getSettingPref().getString(
				KEY_ZHONGCHOU_ABOUT_URL,
				"http://fun.app.portal.example/go/rgn/app/app-help2.php");
	}

	public static void setZhongchouAboutUrl(String aboutUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_ZHONGCHOU_ABOUT_URL, aboutUrl);
		commit(editor);
	}

	/**
	 * The fallback comes from AppConfig.SETTING_SPLASH_URL rather than a literal here.
	 */
	public static String getSplashImgUrl() {
		return getSettingPref().getString(KEY_SPLASH_IMG_URL,
				AppConfig.SETTING_SPLASH_URL);
	}

	public static void setSplashImgUrl(String imgUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_SPLASH_IMG_URL, imgUrl);
		commit(editor);
	}

	/**
	 * The project, zhongchou and welfare placeholders share one fallback image until each is set
	 * on its own.
	 */
	public static String getProjectPlaceHolderUrl() {
		return getSettingPref().getString(
				KEY_PROJECT_EMPTY_IMG_URL,
				"http://img.cdn.example/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png");
	}

	public static void setProjectPlaceHolderUrl(String imgUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit()
				.putString(KEY_PROJECT_EMPTY_IMG_URL, imgUrl);
		commit(editor);
	}
	
	public static String getZhongchouPlaceHolderUrl() {
		return getSettingPref().getString(
				KEY_ZHONGCHOU_EMPTY_IMG_URL,
				"http://img.cdn.example/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png");
	}

	public static void setZhongchouPlaceHolderUrl(String imgUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_ZHONGCHOU_EMPTY_IMG_URL, imgUrl);
		commit(editor);
	}

	public static String getWelfarePlaceHolderUrl() {
		return getSettingPref().getString(
				KEY_WELFARE_EMPTY_IMG_URL,
				"http://img.cdn.example/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png");
	}

	public static void setWelfarePlaceHolderUrl(String imgUrl) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit()
				.putString(KEY_WELFARE_EMPTY_IMG_URL, imgUrl);
		commit(editor);
	}
	
	/**
	 * Same serialize-and-store pattern as setMainResourceConfig, under KEY_BOTTOM_NAV_BAR_CONFIG.
	 */
	public static void setBottomNavBarConfig(ArrayList<BottomNavBar> resourceInfos) {
		try {
			String base64 = SerialUtil.getSeriString(resourceInfos);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_BOTTOM_NAV_BAR_CONFIG, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No built-in default: null when the key is absent or reading fails.
	 */
	public static ArrayList<BottomNavBar> getBottomNavBarConfig() {
		ArrayList<BottomNavBar> resourceInfos = null;
		try {
			String base64 = getSettingPref().getString(KEY_BOTTOM_NAV_BAR_CONFIG, "");
			resourceInfos = (ArrayList<BottomNavBar>)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resourceInfos;
	}
	
	/**
	 * Writes KEY_GLOBAL_RESOURCE_TYPE_CONFIG, which is kept apart from the main-page resource
	 * list.
	 */
	public static void setGlobalResourceTypeConfig(ArrayList<ResourceTypeInfo> resourceInfos) {
		try {
			String base64 = SerialUtil.getSeriString(resourceInfos);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_GLOBAL_RESOURCE_TYPE_CONFIG, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ArrayList<ResourceTypeInfo> getGlobalResourceTypeConfig() {
		ArrayList<ResourceTypeInfo> resourceInfos = null;
		try {
			String base64 = getSettingPref().getString(KEY_GLOBAL_RESOURCE_TYPE_CONFIG, "");
			resourceInfos = (ArrayList<ResourceTypeInfo>)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resourceInfos;
	}
	
	public static void setCommentConfig(CommentConfig resourceInfos) {
		try {
			String base64 = SerialUtil.getSeriString(resourceInfos);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_COMMENT_CONFIG, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other object getters, this one never returns null: if reading yields null or
	 * throws, a new CommentConfig with max 30 and min 5 is built and returned, but not saved.
	 */
	public static CommentConfig getCommentConfig() {
		CommentConfig commentConfig = null;
		try {
			String base64 = getSettingPref().getString(KEY_COMMENT_CONFIG, "");
			commentConfig = (CommentConfig)SerialUtil.getObjectFromBytes(base64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This check sits after the try, so the fallback also covers exceptions thrown while
		// reading.
		if(commentConfig==null) {
			commentConfig = new CommentConfig();
			commentConfig.setMax(30);
			commentConfig.setMin(5);
		}
		
		return commentConfig;
	}
	
	/**
	 * Returns the fixed text constant below; no preferences are read or written.
	 */
	public static String getPreDefaultResourceConfig() {
		return PRE_DEFAULT_RESOURCE_CONFIG_JSON;
	}
	
	/**
	 * Six entries, each with title, subTitle, linkUrl, imageUrl, appShowNum and type, written with
	 * single-quoted strings; the type values 0 to 5 each appear once.
	 */
	private static final String PRE_DEFAULT_RESOURCE_CONFIG_JSON = 
			"[\n"+
            "    {\n"+
            "        'title': '造梦坊',\n"+
            "        'subTitle': '筑梦想 得回报',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '6',\n"+
            "        'type': '2'\n"+
            "    },\n"+
            "    {\n"+
            "        'title': '说说',\n"+
            "        'subTitle': '爱聊天 齐分享',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '6',\n"+
            "        'type': '5'\n"+
            "    },\n"+
            "    {\n"+
            "        'title': '热点',\n"+
            "        'subTitle': '大事件 热新闻',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '5',\n"+
            "        'type': '4'\n"+
            "    },\n"+
            "    {\n"+
            "        'title': '明星',\n"+
            "        'subTitle': '大明星 零距离',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '4',\n"+
            "        'type': '3'\n"+
            "    },\n"+
            "    {\n"+
            "        'title': '特权',\n"+
            "        'subTitle': '超体验 专享礼',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '5',\n"+
            "        'type': '1'\n"+
            "    },\n"+
            "    {\n"+
            "        'title': '娱乐汇',\n"+
            "        'subTitle': '玩娱乐 享特权',\n"+
            "        'linkUrl': 'link url',\n"+
            "        'imageUrl': 'pic URL',\n"+
            "        'appShowNum': '5',\n"+
            "        'type': '0'\n"+
            "    }\n"+
            "]";
	
    /**
     * Returns null until setEnv has stored a value; setEnv(null) removes the key again.
     */
    public static String getEnv(){
    	return getSettingPref().getString(KEY_DEV_ENVIRONMENT, null);
    }
    
    public static void setEnv(String env){
    	SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putString(KEY_DEV_ENVIRONMENT, env);
		commit(editor);
    }

	/**
	 * Defaults to true until false has been stored.
	 */
	public static boolean isFlowerStarEnabled() {
		return getSettingPref().getBoolean(KEY_ENABLE_FLOWER_STAR, true);
	}

	public static void setFlowerStarEnabled(boolean enable) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putBoolean(KEY_ENABLE_FLOWER_STAR, enable);
		commit(editor);
	}
	
	/**
	 * Same null-to-empty rule as setH5WhiteList, under its own key.
	 */
	public static void setNoTitleH5List(ArrayList<String> urlList) {
		if (urlList == null) {
			urlList = new ArrayList<String>();
		}

		try {
			String base64 = SerialUtil.getSeriString(urlList);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(KEY_H5_URL_NO_TITLE_LIST, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Seven built-in URLs are used when the stored value deserializes to null; as in
	 * getH5WhiteList, an exception from getObjectFromBytes leads to a null return.
	 */
	public static ArrayList<String> getNoTitleH5List() {
		ArrayList<String> urlList = null;
		try {
			String base64 = getSettingPref().getString(KEY_H5_URL_NO_TITLE_LIST,
					null);

			urlList = (ArrayList<String>) SerialUtil.getObjectFromBytes(base64);
			if (null == urlList ) {
				urlList = new ArrayList<String>();
				urlList.add("http://app.waptest.portal.example/star/flowers.htm");
				urlList.add("http://app.wapa.portal.example/star/flowers.htm");
				urlList.add("http://app.m.portal.example/star/flowers.htm");
				urlList.add("http://app.waptest.portal.example/star/monthrank.htm");
				urlList.add("http://app.wapa.portal.example/star/monthrank.htm");
				urlList.add("http://app.m.portal.example/star/monthrank.htm");
				urlList.add("http://www.portal.example/go/rgn/app/garden-help.php");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return urlList;
	}

	/*
	 * 对外部浏览器打开的webview的白名单url集合
	 */
	private static final String OUT_SIDE_OPEN_WEBVIEW_URLLIST = "out_side_open_webview_urllist";
	/**
	 * Null is saved as an empty list, and getOutSideOpenWebViewUrlList also replaces an empty
	 * list, so passing null or an empty list yields the built-in entries on the next read unless
	 * reading throws.
	 */
	public static void setOutSideOpenWebViewUrlList(ArrayList<String> urlList) {
		if (urlList == null) {
			urlList = new ArrayList<String>();
		}

		try {
			String base64 = SerialUtil.getSeriString(urlList);
			SharedPreferences sp = getSettingPref();
			Editor editor = sp.edit();
			editor.putString(OUT_SIDE_OPEN_WEBVIEW_URLLIST, base64);
			commit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ArrayList<String> getOutSideOpenWebViewUrlList() {
		ArrayList<String> urlList = null;
		try {
			String base64 = getSettingPref().getString(OUT_SIDE_OPEN_WEBVIEW_URLLIST,
					null);

			urlList = (ArrayList<String>) SerialUtil.getObjectFromBytes(base64);
			// The one list getter that also treats an empty list as unset, so an empty stored list
			// is never handed back; its built-in entries are bare domain strings rather than full
			// URLs.
			if (null == urlList || urlList.size()<1) {
				urlList = new ArrayList<String>();
				urlList.add("portal.example");
				urlList.add("tickets.example");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlList;
	}
	
	private static final String KEY_WEBP_ENABLED = "webp_enable";
	/**
	 * Defaults to true, so WebP counts as enabled until false has been stored.
	 */
	public static boolean isWebpEnabled() {
		return getSettingPref().getBoolean(KEY_WEBP_ENABLED, true);
	}
	
	public static void setWebpEnabled(boolean enable) {
		SharedPreferences sp = getSettingPref();
		Editor editor = sp.edit().putBoolean(KEY_WEBP_ENABLED, enable);
		commit(editor);
	}

}
