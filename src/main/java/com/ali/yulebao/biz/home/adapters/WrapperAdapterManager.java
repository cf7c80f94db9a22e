/*
 * Keeps one shared instance that builds the six home-page section adapters, numbers them from a
 * resource-type config, and registers each with a WrapperAdapter under its number.
 * initWrapperAdapter must run first, because it creates the adapters that the set…Data methods
 * feed. The numbers live in static fields, so any reader sees the values from the latest call.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.database.DbHotNewsItem;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Type的管理和适配器的管理
 * 
 *
 */
public class WrapperAdapterManager {
	/**
	 * These values are static and initWrapperAdapter reassigns them, so every reader sees the
	 * latest layout. A type that is absent from a non-empty config gets a slot after the configured ones.
	 */
	public static int TYPE_CATEGORY = 0;
	public static int TYPE_HEADLINE = 1;
	public static int TYPE_ZHONGCHOU = 2;
	public static int TYPE_PROJECT = 3;
	public static int TYPE_STAR = 4;
	public static int TYPE_BENEFIT = 5;
	public static int TYPE_HOT_NEWS = 6;
	public static int TYPE_TOPIC = 7;
	private static WrapperAdapterManager instance = null;
	private HomeStarAdatper mHomeStarAdatper = null;
	private ProjectAdapter mHomeProjectAdapter = null;
	private ZhongchouAdapter mHomeZhongchouAdapter = null;
	private WelfareAdapter mHomeBenefitAdapter = null;
	private HomeNewsAdapter mHotNewsAdapter = null;
	private HomeTopicAdatper mTopicAdatper = null;

	/**
	 * Creates the instance lazily; synchronized so two threads calling at once cannot each build
	 * one.
	 */
	public static synchronized WrapperAdapterManager getInstance() {
		if (instance == null) {
			instance = new WrapperAdapterManager();
		}
		return instance;
	}

	/**
	 * Each setter forwards to the adapter from the latest initWrapperAdapter call; before any call
	 * the field is null and this throws NullPointerException.
	 */
	public void setProjectData(ArrayList<DbProjectItem> data) {
		mHomeProjectAdapter.setData(data);
	}

	public void setZhongchouData(ArrayList<DbProjectItem> data) {
		mHomeZhongchouAdapter.setData(data);
	}

	public void setBenfitData(ArrayList<DbWelfaresItem> data) {
		mHomeBenefitAdapter.setData(data);
	}

	public void setHotNewsData(List<DbHotNewsItem> data) {
		mHotNewsAdapter.setData(data);
	}

	public void setTopicData(List<TopicModel> data) {
		mTopicAdatper.setData(data);
	}

	public void setStarData(List<StarModel> data) {
		mHomeStarAdatper.setData(data);
	}

	/**
	 * 根据响应式配置来分配预留的TYPE数量 初始化包装Adapter
	 * 
	 * 如果未在这里初始化，各区域将没有数据
	 * 
	 * @param wrapAdapter
	 * @param resConfig
	 */
	public void initWrapperAdapter(WrapperAdapter wrapAdapter, List<ResourceTypeInfo> resConfig, Context context) {
		// Each call builds new adapters, and nothing here copies data from the previous ones into
		// them.
		mHomeStarAdatper = new HomeStarAdatper(context);
		mHomeProjectAdapter = new ProjectAdapter(context, true, "Home");
		mHomeProjectAdapter.setShowCountdownTimer(true);
		mHomeZhongchouAdapter = new ZhongchouAdapter(context, true, "Home");
		mHomeBenefitAdapter = new WelfareAdapter(context, true, "Home");
		mHotNewsAdapter = new HomeNewsAdapter(context, true, "Home");
		mTopicAdatper = new HomeTopicAdatper(context);
		// With a null or empty config the TYPE values stay as they are: the declared defaults on
		// the first call, or the previous layout after that.
		if (resConfig != null && resConfig.size() > 0) {
			int typeStartValue = 0;
			// Setting all six to -1 lets the fill-in step below tell configured types from missing
			// ones; TYPE_CATEGORY and TYPE_HEADLINE are never reassigned.
			TYPE_STAR = TYPE_PROJECT = TYPE_ZHONGCHOU = TYPE_BENEFIT = TYPE_HOT_NEWS = TYPE_TOPIC = -1;
			for (ResourceTypeInfo resourceInfo : resConfig) {
				int resType = resourceInfo.getType();
				if (isTypeSupported(resType)) {
					// Slots follow config order. For example, config types [4, 0] give
					// TYPE_HOT_NEWS 0 and TYPE_PROJECT 1, then the fill-in gives TYPE_STAR 2,
					// TYPE_ZHONGCHOU 3, TYPE_BENEFIT 4 and TYPE_TOPIC 5. A type listed twice keeps
					// its later slot, leaving the earlier number unused.
					switch (resType) {
					case 3:
						TYPE_STAR = typeStartValue++;
						break;
					case 0:
						TYPE_PROJECT = typeStartValue++;
						break;
					case 2:
						TYPE_ZHONGCHOU = typeStartValue++;
						break;
					case 1:
						TYPE_BENEFIT = typeStartValue++;
						break;
					case 4:
						TYPE_HOT_NEWS = typeStartValue++;
						break;
					
					case 5:
						TYPE_TOPIC = typeStartValue++;
						break;
					}
				}
			}
			if (TYPE_STAR < 0) { TYPE_STAR = typeStartValue++; }
			if (TYPE_PROJECT < 0) { TYPE_PROJECT = typeStartValue++; }
			if (TYPE_ZHONGCHOU < 0) { TYPE_ZHONGCHOU = typeStartValue++; }
			if (TYPE_BENEFIT < 0) { TYPE_BENEFIT = typeStartValue++; }
			if (TYPE_HOT_NEWS < 0) { TYPE_HOT_NEWS = typeStartValue++; }
			if (TYPE_TOPIC < 0) { TYPE_TOPIC = typeStartValue++; }
		}
		wrapAdapter.setAdapter(TYPE_STAR, mHomeStarAdatper);
		wrapAdapter.setAdapter(TYPE_PROJECT, mHomeProjectAdapter);
		wrapAdapter.setAdapter(TYPE_ZHONGCHOU, mHomeZhongchouAdapter);
		wrapAdapter.setAdapter(TYPE_BENEFIT, mHomeBenefitAdapter);
		wrapAdapter.setAdapter(TYPE_HOT_NEWS, mHotNewsAdapter);
		wrapAdapter.setAdapter(TYPE_TOPIC, mTopicAdatper);
	}

	/**
	 * Accepts only the codes 0 to 5 that the switch handles; any other code is skipped without
	 * taking a slot.
	 */
	private boolean isTypeSupported(int resType) {
		boolean supported = false;
		switch (resType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			supported = true;
			break;
		}

		return supported;
	}
}
