/*
 * Keeps the home page data for one bound page. loadCacheData rebuilds it from the settings store
 * and the database. sendRefreshRequest asks the server, and on a successful reply parseServerData
 * turns the result into a MainPageData. That object is written to storage on a background thread
 * and handed to the base cache. Item changes reach the cached copy through saveDataChange and
 * onCacheDataChange, and either can call notifyDataSetChanged.
 */
package com.ali.yulebao.util.cache;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.database.ext.YlbDatabaseSession;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppIndexGetResult;
import com.ali.yulebao.net.pojo.model.MainHeadlineData;
import com.ali.yulebao.net.pojo.model.MainListBanner;
import com.ali.yulebao.net.pojo.model.MainNavBar;
import com.ali.yulebao.net.pojo.model.MainNewsItem;
import com.ali.yulebao.net.pojo.model.MixProjectItem;
import com.ali.yulebao.net.pojo.resp.AppIndexGetResp;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MainListCache extends DataCache<MainPageData> implements
		ApiHelper.RequestListener<AppIndexGetResp> {

	public MainListCache(IDataCacheListener<MainPageData> cacheListener) {
		
		super(1, cacheListener);
	}
	
	@Override
	public void sendRefreshRequest() {
		
		// Passes this object as the listener, so the reply comes back through onSuccess or
		// onError.
		ApiHelper.getMainPageIndexList(this);
	}

	@Override
	public MainPageData loadCacheData() {
		// Reads only local storage for the bound page and makes no network request.
		MainPageData data = new MainPageData();
		data.load(mDataBindedPage);
		return data;
	}

	@Override
	public void onSuccess(IMTOPDataObject request, AppIndexGetResp t) {
		
		// A reply that fails at business level is reported with ERR_BUSINESS and is neither parsed
		// nor saved.
		if(t.isBusinessSuccess()) {
			MainPageData data = parseServerData(t.getResultObject());
			if(data != null) {
				// The save runs on its own thread and is not awaited, so the new data reaches the
				// cache before it reaches storage.
				saveData(data);
				setNewCacheData(data);
			}
		}
		else {
			notifyFailed(ApiHelper.ERR_BUSINESS);
		}
	}

	@Override
	public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
		
		// The error code is passed on unchanged, and errMsg and extra are not used.
		notifyFailed(errorCode);
	}

	private MainPageData parseServerData(AppIndexGetResult result) {
		MainPageData data = new MainPageData();
		
		// One counter is shared by banners, projects, dreams, welfares and news, so each saved row
		// gets a distinct OrderIndex in arrival order. For example, 2 banners take 0 and 1, and 3
		// projects then take 2, 3 and 4. Stars and topics get no index.
		int sortIndex = 0;

		ArrayList<MainNavBar> navBars = result.getMiddleNavBar();
		// An empty nav bar list is not stored, so the field stays null, just as when the server
		// sends none.
		if(navBars != null && navBars.size() > 0) {
			data.setNavBar(navBars);
		}
		
		data.setHotImg(result.getHotImg());
		
		MainHeadlineData headlineData = new MainHeadlineData();
		headlineData.setHeadlineList(result.getHeadLines());
		headlineData.setIconUurl(result.getHeadlineTitleUrl());
		headlineData.setTitle(result.getHeadlineTitle());
		
		data.setHeadlineData(headlineData);
		
		data.setHomeResourceConfig(result.getResourceInfo());
		
		// banner
		final ArrayList<MainListBanner> banners = result.getBanners();
		List<DbBannerItem> bannerList = new ArrayList<DbBannerItem>();
		// A missing list counts as empty, here and in every loop below.
		int bannerCount = banners == null ? 0 : banners.size();
		for(int i=0; i<bannerCount; i++) {
			MainListBanner banner = banners.get(i);
			DbBannerItem item = banner.convertToSqliteModel();
			item.setDataBindedPage(mDataBindedPage);
			item.setOrderIndex(sortIndex++); 
			bannerList.add(item);
		}
		
		data.setBanners(bannerList);
		
		// 项目
		final ArrayList<MixProjectItem> projects = result.getProjects();
		int count = projects == null ? 0 : projects.size();
		for(int i=0; i<count; i++) {
			MixProjectItem mixProjectItem = projects.get(i);
			DbProjectItem item = (DbProjectItem) mixProjectItem.convertToSqliteModel();
			item.setDataBindedPage(mDataBindedPage);
			item.setOrderIndex(sortIndex++);
			// addData keeps only project types 1 and 2 and drops any other type. Dreams take the
			// same path, so they land in whichever list their type selects.
			data.addData(item);
		}
		
		// dreams
		final ArrayList<MixProjectItem> dreams = result.getDreams();
		count = dreams == null ? 0 : dreams.size();
		for(int i=0; i<count; i++) {
			MixProjectItem mixDreamItem = dreams.get(i);
			DbProjectItem item = (DbProjectItem) mixDreamItem.convertToSqliteModel();
			item.setDataBindedPage(mDataBindedPage);
			item.setOrderIndex(sortIndex++);
			data.addData(item);
		}
		
		// welfares
		final ArrayList<MixProjectItem> benfites = result.getWelfares();
		count = benfites == null ? 0 : benfites.size();
		for(int i=0; i<count; i++) {
			MixProjectItem mixBenfitesItem = benfites.get(i);
			// Welfare items survive addData only if their type is 3.
			DbWelfaresItem item = (DbWelfaresItem) mixBenfitesItem.convertToSqliteModel();
			item.setDataBindedPage(mDataBindedPage);
			item.setOrderIndex(sortIndex++);
			data.addData(item);
		}
		
		ArrayList<MainNewsItem> hotNews = result.getNews();
		count = hotNews == null ? 0 : hotNews.size();
		for (int i=0; i<count; i++) {
			final MainNewsItem newsItem = hotNews.get(i); 
			DbHotNewsItem item = newsItem.convertToSqliteModel();
			item.setDataBindedPage(mDataBindedPage);
			item.setOrderIndex(sortIndex++);
			data.addData(item);
		}
		
		ArrayList<StarModel> starList = result.getStars();
		count = starList == null ? 0 : starList.size();
		for (int i=0; i<count; i++) {
			StarModel item = starList.get(i);
			item.setRecommend("1");
			data.addData(item);
		}
		
		ArrayList<TopicModel> topicList = result.getTopics();
		count = topicList == null ? 0 : topicList.size();
		for (int i=0; i<count; i++) {
			TopicModel item = topicList.get(i);
			// Comments are dropped and images are cut to the first three before the topic is
			// cached and saved. subList returns a view on the original list.
			item.setCommentList(null);
			item.setDataBindedPage(mDataBindedPage);
			List<String> imgList = item.getImgList();
			if(imgList != null && imgList.size() > 3) {
				item.setImgList(imgList.subList(0, 3));
			}
			data.addData(item);
		}
		
		return data;
	}
	
	/**
	 * 保存首页数据
	 */
	private void saveData(final MainPageData data) {

		// The storage write runs off the caller's thread, and nothing joins the thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				data.save(mDataBindedPage);
			}
		}).start();
		
	}
	
	public void saveDataChange(DbProjectItem data) {
		
		try {
			// Only types 1 and 2 are written to the database. Other types are still notified but
			// not persisted, and an exception skips the notification.
			switch (data.getType()) {
			
				case 1:
				case 2:
					
					YlbDatabaseSession.getAppInstance().getDbProjectItemDao().update(data);
					break;
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 数据发生改变通知cache更新
	 */
	@Override
	public void onCacheDataChange(Object data, int senderId) {
		
		// Changes sent with this cache's own id are skipped. Others are applied to the refreshed
		// copy while holding cacheLock, and nothing is notified if no refreshed copy exists yet.
		if(senderId != mCacheId) {
			synchronized (cacheLock) {
				MainPageData cache = getRefreshData();
				if(cache != null) {
					cache.update(data);
					notifyDataSetChanged();
				}
			}
		}
	}
}
