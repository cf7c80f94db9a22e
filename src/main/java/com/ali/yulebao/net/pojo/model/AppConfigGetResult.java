/*
 * Plain data holder for the app configuration response, read through its getters. Most fields have
 * both getters and setters. The four update fields, preloadVersion, preloads, ts and
 * defaultPageSize have only getters, so their values can arrive only by filling the fields
 * directly. List getters return the stored list itself, so changes a caller makes show up in this
 * object.
 */
package com.ali.yulebao.net.pojo.model;

import com.ali.yulebao.net.pojo.resp.YlbBaseResp;

import java.util.ArrayList;
import java.util.List;

public class AppConfigGetResult extends YlbBaseResp.YlbBaseResult {
	private String appCurVersion = null;				//App当前最新版本
	private String appDownloadUrl = null;				//App更新的下载地址
	private String appForceUpdate = null;				//App是否强制更新标示
	private String appUpdateTips = null;				//App更新提示
	private int preloadVersion = 0;						//前端 Splash Preload版本号
	/**
	 * Starts null, unlike the nav bar and resource lists, so getPreloads can return null.
	 */
	private ArrayList<SplashPreload> preloads;			//Splash Preload List
	private boolean showPreload=false;					//show Splash Preload
	/**
	 * Has no setter and stays 0 unless the field is filled directly.
	 */
	private long ts=0;
	private String mediaUrl;							//多媒体 domain
	private String contactEmail;						//意见回馈的email
	private String aboutUrl;							//app关于url
	private String kefuUrl;
	/**
	 * Has no setter and defaults to 0, so a caller sizing pages from it gets 0 when the field was
	 * never filled.
	 */
	private int defaultPageSize;						//列表分页每页大小
	private boolean simplyCashier;						//简洁版支付
	private boolean refreshCustomEnable;				//下拉刷新自定义规则
	private String refreshCustomImgContent;				//内容描述
	private String refreshCustomImgTitle;				//标题
	private long appShareTag;							//app分享开关标志
	private List<AppConfigShareModel.AppConfigShareTip> appShareTips;			//app分享tips

	/**
	 * Starts as an empty list, so the getter never returns null unless a setter passed null.
	 */
	private ArrayList<BottomNavBar> bottomNavBarList = new ArrayList<>();

	/**
	 * Starts empty for the same reason as bottomNavBarList.
	 */
	private ArrayList<ResourceTypeInfo> resourceTypeInfoList = new ArrayList<>();

	private String noProjectTipUrl; //无项目提醒链接
	private String noDreamTipUrl; //无梦想提醒链接
	private String noWelfareTipUrl; //无福利提醒链接
	private String startPageUrl; //进入首页中间页链接

	private CommentConfig commentConfig;    //评论配置

	private String projectListTipUrl; //项目列表页提示链接

	private String dreamListTipUrl; //梦想列表页提示链接

	private String welfareListTipUrl; //福利列表页提示链接

	/**
	 * The three H5 lists and outSideOpenWebViewUrlList start null, so their getters return null
	 * until they are set.
	 */
	private ArrayList<String> h5UrlList;//H5中转白名单

	private ArrayList<String> h5BlackListUrls;//H5拦截黑名单

	private ArrayList<String> noTitleH5ListUrls;//H5不显示标题

	/**
	 * Plain int values with no range check here; both default to 0.
	 */
	private int webpEnable;
	private int flowerOff;
	private ArrayList<String> outSideOpenWebViewUrlList;//外部跳

	public String getAppCurVersion() {
		return appCurVersion;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	/**
	 * Returned as a String, not a boolean, so callers must read its text themselves.
	 */
	public String getAppForceUpdate() {
		return appForceUpdate;
	}

	public String getAppUpdateTips() {
		
		return appUpdateTips;
	}

	public int getPreloadVersion() {
		return preloadVersion;
	}

	public ArrayList<SplashPreload> getPreloads() {
		return preloads;
	}

	/**
	 * showPreload is the only preload field with a setter; preloads and preloadVersion are
	 * read-only here.
	 */
	public void setShowPreload(boolean showPreload) {
		this.showPreload = showPreload;
	}

	public boolean isShowPreload() {
		return showPreload;
	}

	public long getTs() {
		return ts;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getAboutUrl() {
		return aboutUrl;
	}

	public void setAboutUrl(String aboutUrl) {
		this.aboutUrl = aboutUrl;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getKefuUrl() {
		return kefuUrl;
	}

	public void setKefuUrl(String kefuUrl) {
		this.kefuUrl = kefuUrl;
	}

	public int getDefaultPageSize() {
		return defaultPageSize;
	}

	/**
	 * This boolean getter uses the get prefix, unlike isShowPreload and isRefreshCustomEnable, so
	 * code that looks for boolean accessors by the is prefix will not find it.
	 */
	public boolean getSimplyCashier() {
		return simplyCashier;
	}

	public void setSimplyCashier(boolean simplyCashier) {
		this.simplyCashier = simplyCashier;
	}

	public boolean isRefreshCustomEnable() {
		return refreshCustomEnable;
	}

	public void setRefreshCustomEnable(boolean refreshCustomEnable) {
		this.refreshCustomEnable = refreshCustomEnable;
	}

	public String getRefreshCustomImgContent() {
		return refreshCustomImgContent;
	}

	public void setRefreshCustomImgContent(String refreshCustomImgContent) {
		this.refreshCustomImgContent = refreshCustomImgContent;
	}

	public String getRefreshCustomImgTitle() {
		return refreshCustomImgTitle;
	}

	public void setRefreshCustomImgTitle(String refreshCustomImgTitle) {
		this.refreshCustomImgTitle = refreshCustomImgTitle;
	}

	public long getAppShareTag() {
		return appShareTag;
	}

	public void setAppShareTag(long appShareTag) {
		this.appShareTag = appShareTag;
	}

	/**
	 * appShareTag and this list match the two arguments of AppConfigShareModel's constructor,
	 * which indexes the tips by key.
	 */
	public List<AppConfigShareModel.AppConfigShareTip> getAppShareTips() {
		return appShareTips;
	}

	public void setAppShareTips(List<AppConfigShareModel.AppConfigShareTip> appShareTips) {
		this.appShareTips = appShareTips;
	}

	public ArrayList<BottomNavBar> getBottomNavBarList() {
		return bottomNavBarList;
	}

	/**
	 * Replaces the list reference outright; passing null makes the getter return null.
	 */
	public void setBottomNavBarList(ArrayList<BottomNavBar> bottomNavBarList) {
		this.bottomNavBarList = bottomNavBarList;
	}

	public ArrayList<ResourceTypeInfo> getResourceTypeInfoList() {
		return resourceTypeInfoList;
	}

	public void setResourceTypeInfoList(ArrayList<ResourceTypeInfo> resourceTypeInfoList) {
		this.resourceTypeInfoList = resourceTypeInfoList;
	}

	public String getNoProjectTipUrl() {
		return noProjectTipUrl;
	}

	public void setNoProjectTipUrl(String noProjectTipUrl) {
		this.noProjectTipUrl = noProjectTipUrl;
	}

	public String getNoDreamTipUrl() {
		return noDreamTipUrl;
	}

	public void setNoDreamTipUrl(String noDreamTipUrl) {
		this.noDreamTipUrl = noDreamTipUrl;
	}

	public String getNoWelfareTipUrl() {
		return noWelfareTipUrl;
	}

	public void setNoWelfareTipUrl(String noWelfareTipUrl) {
		this.noWelfareTipUrl = noWelfareTipUrl;
	}

	/**
	 * Starts null and can only be set through this setter.
	 */
	public CommentConfig getCommentConfig() {
		return commentConfig;
	}

	public void setCommentConfig(CommentConfig commentConfig) {
		this.commentConfig = commentConfig;
	}

	public String getProjectListTipUrl() {
		return projectListTipUrl;
	}

	public void setProjectListTipUrl(String projectListTipUrl) {
		this.projectListTipUrl = projectListTipUrl;
	}

	public String getDreamListTipUrl() {
		return dreamListTipUrl;
	}

	public void setDreamListTipUrl(String dreamListTipUrl) {
		this.dreamListTipUrl = dreamListTipUrl;
	}

	public String getWelfareListTipUrl() {
		return welfareListTipUrl;
	}

	public void setWelfareListTipUrl(String welfareListTipUrl) {
		this.welfareListTipUrl = welfareListTipUrl;
	}

	public String getStartPageUrl() {
		return startPageUrl;
	}

	public void setStartPageUrl(String startPageUrl) {
		this.startPageUrl = startPageUrl;
	}

	/**
	 * The whitelist, blacklist and no-title lists are independent fields that this class never
	 * checks against one another, so one URL can appear in several.
	 */
	public ArrayList<String> getH5UrlList() {
		return h5UrlList;
	}

	public void setH5UrlList(ArrayList<String> h5UrlList) {
		this.h5UrlList = h5UrlList;
	}

	public ArrayList<String> getH5BlackListUrls() {
		return h5BlackListUrls;
	}

	public void setH5BlackListUrls(ArrayList<String> h5BlackListUrls) {
		this.h5BlackListUrls = h5BlackListUrls;
	}

	public int getFlowerOff() {
		return flowerOff;
	}

	public void setFlowerOff(int flowerOff) {
		this.flowerOff = flowerOff;
	}

	public ArrayList<String> getNoTitleH5ListUrls() {
		return noTitleH5ListUrls;
	}

	public void setNoTitleH5ListUrls(ArrayList<String> noTitleH5ListUrls) {
		this.noTitleH5ListUrls = noTitleH5ListUrls;
	}

	public int getWebpEnable() {
		return webpEnable;
	}

	public void setWebpEnable(int webpEnable) {
		this.webpEnable = webpEnable;
	}

	public ArrayList<String> getOutSideOpenWebViewUrlList() {
		return outSideOpenWebViewUrlList;
	}

	public void setOutSideOpenWebViewUrlList(ArrayList<String> outSideOpenWebViewUrlList) {
		this.outSideOpenWebViewUrlList = outSideOpenWebViewUrlList;
	}
}
