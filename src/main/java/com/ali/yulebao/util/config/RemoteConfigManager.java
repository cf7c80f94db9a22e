/*
 * Loads the app's remote configuration and keeps in-memory maps of home-page resource entries and
 * bottom navigation buttons, backed by values saved through SettingUtil. The singleton's
 * constructor seeds both maps from saved settings, and falls back to a bundled JSON list for
 * resource entries. getRemoteConfig starts one request at a time and receives the result through
 * this object's own onSuccess or onError. On success, many settings are saved, refresh images are
 * prefetched, and the maps are rebuilt and stored, while onError only rebuilds the bottom-bar
 * drawables; both paths then clear the running flag and forward the response to the caller's
 * listener.
 */
package com.ali.yulebao.util.config;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.View;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppConfigGetResult;
import com.ali.yulebao.net.pojo.model.BottomNavBar;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.net.pojo.model.SplashPreload;
import com.ali.yulebao.net.pojo.resp.AppConfigGetResp;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.GlobalTimer;
import com.ali.yulebao.utils.ListUtils;
import com.ali.yulebao.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemoteConfigManager implements ApiHelper.RequestListener<AppConfigGetResp> {
    /**
     * isRunning and callback are only read or written inside synchronized methods (getRemoteConfig
     * and takeCallback), so a call made while a request is in flight is dropped and that caller's
     * listener is never stored or called.
     */
    private boolean isRunning = false;
    private ApiHelper.RequestListener<AppConfigGetResp> callback = null;
    private static RemoteConfigManager instance = null;
    /**
     * Stays null until the first business-successful response, so getRefreshConfig returns null
     * before then.
     */
    private RefreshConfig mRefreshConfig = null;

    /**
     * 主页icon和名称配置
     */
    private SparseArray<ResourceTypeInfo> mResourceTypeInfos = null;

    /**
     * 底部框 按钮列表
     */
    private SparseArray<BottomNavBar> mBottomNavBarList = null;

    /**
     * 底部框 按钮裁剪列表, 用于处理selected状态
     */
    private SparseArray<StateListDrawable> mBottomBarDrawableList = null;

    /**
     * Synchronized so that concurrent first calls build only one instance, whose constructor reads
     * saved settings.
     */
    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }

        return instance;
    }

    private RemoteConfigManager() {
        init();
    }

    /**
     * If the saved bottom bar list is empty, updateBottomNavBarConfig returns early and
     * mBottomNavBarList stays null. If both the saved and the bundled resource lists are empty or
     * null, the resource map also stays null. No drawables are built here, so
     * getBottomBarDrawableList returns null until onSuccess or onError runs.
     */
    private void init() {
        // 先初始化底部框按钮用以显示
        // 底部框按钮配置
        final List<BottomNavBar> bottomNavBars = SettingUtil.getBottomNavBarConfig();
        updateBottomNavBarConfig(bottomNavBars);

        // 主页icon和名称配置
        List<ResourceTypeInfo> resourceTypeInfos = SettingUtil.getGlobalResourceTypeConfig();
        if (resourceTypeInfos == null || resourceTypeInfos.size() == 0) {
            resourceTypeInfos = getPreDefaultResourceConfig();
        }
        updateResourceTypeArray(resourceTypeInfos);
    }

    /**
     * Holds the custom pull-to-refresh switch and its two image URLs. After the first response,
     * onSuccess updates one instance in place, so a reference taken from getRefreshConfig also
     * sees later values.
     */
    public static class RefreshConfig {
        // 是否启用自定义刷新内容
        private boolean enable = false;

        // 自定义下拉刷新title
        private String titleUrl;

        // 自定义下拉刷新内容
        private String contentUrl;

        public RefreshConfig(boolean enable, String titleUrl, String contentUrl) {
            this.enable = enable;
            this.titleUrl = titleUrl;
            this.contentUrl = contentUrl;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

    }

    public RefreshConfig getRefreshConfig() {
        return mRefreshConfig;
    }

    /**
     * Passes this object to ApiHelper as the listener, so the result arrives at onSuccess or
     * onError, which hand it on to the stored callback; a null callback is allowed and is simply
     * not called.
     */
    public synchronized void getRemoteConfig(ApiHelper.RequestListener<AppConfigGetResp> callback) {
        if (isRunning) {
            return;
        }

        isRunning = true;
        this.callback = callback;
        ApiHelper.getRemoteConfig(this);
    }

    @Override
    public void onSuccess(IMTOPDataObject request, AppConfigGetResp t) {
        // When the response is not a business success, nothing is saved or rebuilt, not even the
        // bottom-bar drawables, but the callback still receives the response below.
        if (t.isBusinessSuccess()) {
            AppConfigGetResult result = t.getResultObject();

            // 每页数量
            SettingUtil.setPageListItemCount(result.getDefaultPageSize());

            // 自定义刷新动画
            if (mRefreshConfig == null) {
                // The first response creates the holder; later responses overwrite its three
                // fields.
                mRefreshConfig = new RefreshConfig(result.isRefreshCustomEnable(),
                        result.getRefreshCustomImgTitle(), result.getRefreshCustomImgContent());
            } else {
                mRefreshConfig.setContentUrl(result.getRefreshCustomImgContent());
                mRefreshConfig.setTitleUrl(result.getRefreshCustomImgTitle());
                mRefreshConfig.setEnable(result.isRefreshCustomEnable());
            }
            // The values are saved from the holder after it has been updated, so the saved
            // settings match the in-memory config.
            SettingUtil.setRefreshCustomContentUrl(mRefreshConfig.getContentUrl());
            SettingUtil.setRefreshCustomTitleUrl(mRefreshConfig.getTitleUrl());
            SettingUtil.setRefreshCustomEnable(mRefreshConfig.isEnable());

            // 媒体合作Url
            SettingUtil.setMediaUrl(result.getMediaUrl());

            // 关于我们Url
            SettingUtil.setAboutUrl(result.getAboutUrl());

            // 客服Url
            SettingUtil.setServiceUrl(result.getKefuUrl());

            // 联系邮箱
            SettingUtil.setContactMail(result.getContactEmail());
            SettingUtil.setSimpleCachierEnable(result.getSimplyCashier());

            // 检查自定义刷新素材是否加载完成, 如果没有则加载之
            checkLoadRefreshData(mRefreshConfig);

            // 更新主页icon和名称配置
            updateResourceTypeArray(result.getResourceTypeInfoList());

            // 更新底部框按钮配置
            updateBottomNavBarConfig(result.getBottomNavBarList());

            // 更新底部框按钮裁剪list
            createBottomBarDrawableList(mBottomNavBarList);

            // 保存主页icon和名称配置
            SettingUtil.setGlobalResourceTypeConfig(ListUtils.toList(mResourceTypeInfos));

            // 保存底部框按钮配置
            SettingUtil.setBottomNavBarConfig(result.getBottomNavBarList());

            SettingUtil.setProjectAboutUrl(result.getProjectListTipUrl());
            SettingUtil.setProjectPlaceHolderUrl(result.getNoProjectTipUrl());

            SettingUtil.setZhongchouAboutUrl(result.getDreamListTipUrl());
            SettingUtil.setZhongchouPlaceHolderUrl(result.getNoDreamTipUrl());

            SettingUtil.setSplashImgUrl(result.getStartPageUrl());
            SettingUtil.setWelfarePlaceHolderUrl(result.getNoWelfareTipUrl());

            // 评论配置
            SettingUtil.setCommentConfig(result.getCommentConfig());

            //h5白名单
            SettingUtil.setH5WhiteList(result.getH5UrlList());

            //h5黑名单
            SettingUtil.setH5BlackList(result.getH5BlackListUrls());

            //无标题h5页面列表
            SettingUtil.setNoTitleH5List(result.getNoTitleH5ListUrls());

            // 强制使用外部浏览器打开的h5URL
            SettingUtil.setOutSideOpenWebViewUrlList(result.getOutSideOpenWebViewUrlList());

            //设置是否支持webp格式
            SettingUtil.setWebpEnabled(result.getWebpEnable() != 0);

            // 设置是否开启查看捐赠感谢
            if (result.getFlowerOff() == 0) { // 0: 开启
                // Only 0 and 1 change the stored flag; any other value leaves the earlier setting
                // in place.
                SettingUtil.setFlowerStarEnabled(true);
            } else if (result.getFlowerOff() == 1) { // 1: 关闭
                SettingUtil.setFlowerStarEnabled(false);
            }

        }

        // Runs after every update, so the listener already sees the new settings.
        ApiHelper.RequestListener<AppConfigGetResp> listener = takeCallback();

        if (listener != null) {
            listener.onSuccess(request, t);
        }
    }

    /**
     * Ends the running request and hands back its callback, under the lock that getRemoteConfig
     * takes, so the callback is then called outside it.
     */
    private synchronized ApiHelper.RequestListener<AppConfigGetResp> takeCallback() {
        // Clearing isRunning lets the next getRemoteConfig call start a new request; listener is
        // null when none was given.
        ApiHelper.RequestListener<AppConfigGetResp> listener = callback;
        isRunning = false;
        callback = null;
        return listener;
    }

    /**
     * loadImage with a null listener only fills the memory and disk caches, so the refresh view
     * can show these images later without waiting. A null URL is skipped.
     */
    private void checkLoadRefreshData(final RefreshConfig refreshConfig) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        if (refreshConfig.getContentUrl() != null) {
            ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
            imageLoader.loadImage(refreshConfig.getContentUrl(), options, null);
        }

        if (refreshConfig.getTitleUrl() != null) {
            ImageLoader imageLoader = ImageLoaderHelper.getImageLoader();
            imageLoader.loadImage(refreshConfig.getTitleUrl(), options, null);
        }

    }

    /**
     * Saved settings are left untouched; the drawables are built from the nav map that the
     * constructor loaded, using either cached images or the built-in defaults.
     */
    @Override
    public void onError(IMTOPDataObject request, int errorCode,
                        String errMsg, String extra) {
        // 检查底部框按钮缓存是否完成, 并创建底部按钮裁剪list
        createBottomBarDrawableList(mBottomNavBarList);

        ApiHelper.RequestListener<AppConfigGetResp> listener = takeCallback();

        if (listener != null) {
            listener.onError(request, errorCode, errMsg, extra);
        }
    }

    /**
     * 解析时,当服务器端有增加新类型时,此方法过滤掉此类型
     * @param detail 原始列表
     * @return 过滤掉未定义类型而项目
     */
    private ArrayList<SplashPreload> filterUnknown(ArrayList<SplashPreload> detail) {
        if (detail == null || detail.size() == 0) {
            return null;
        }

        List<SplashPreload> deleteList = new ArrayList<SplashPreload>();
        for (SplashPreload item : detail) {
            if (item != null) {
                int type = item.getType();
                if (type == 1 || type == 2 || type == 3 || type == 4) {
                    continue;
                }
            }
            deleteList.add(item);
        }
        detail.removeAll(deleteList);

        return detail;
    }

    /**
     * 首页icon type <-> title map
     */
    private void updateResourceTypeArray(final List<ResourceTypeInfo> list) {
        // An entry is stored only when both its title and subtitle are non-empty; for a repeated
        // type, the last valid entry wins.
        if (list == null || list.size() == 0) {
            return;
        }
        if (mResourceTypeInfos == null) {
            mResourceTypeInfos = new SparseArray<ResourceTypeInfo>();
        }

        for (ResourceTypeInfo resourceInfo : list) {
            if (resourceInfo != null && !StringUtils.isEmpty(resourceInfo.getTitle()) && !StringUtils.isEmpty(resourceInfo.getSubTitle())) {
                mResourceTypeInfos.put(resourceInfo.getType(), resourceInfo);
            }
        }
    }

    /**
     * Returns null before any config has loaded, and for a type that has no entry.
     */
    public ResourceTypeInfo getResourceInfoByType(int resourceType) {
        return mResourceTypeInfos == null ? null : mResourceTypeInfos.get(resourceType);
    }

    /**
     * Reads the bundled JSON list through Gson; a null result is tolerated because
     * updateResourceTypeArray ignores null.
     */
    private List<ResourceTypeInfo> getPreDefaultResourceConfig() {
        String json = SettingUtil.getPreDefaultResourceConfig();
        Gson gson = new Gson();
        List<ResourceTypeInfo> list = gson.fromJson(json,
                new TypeToken<List<ResourceTypeInfo>>() {
                }.getType());
        return list;
    }

    private void updateBottomNavBarConfig(final List<BottomNavBar> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (mBottomNavBarList == null) {
            mBottomNavBarList = new SparseArray<BottomNavBar>();
        }
        // Unlike the resource map, this one is cleared before it is filled, so it mirrors the
        // latest non-empty list exactly; for a duplicate type, the last item wins.
        mBottomNavBarList.clear();

        for (BottomNavBar item : list) {
            mBottomNavBarList.put(item.getType(), item);
        }
    }

    /**
     * Returns the live array, not a copy; it is null until a non-empty list has been seen.
     */
    public SparseArray<BottomNavBar> getBottomNavBarConfig() {
        return mBottomNavBarList;
    }

    /**
     * Exactly four buttons are required, and any other count uses the defaults. Example: four bars
     * where the third lacks its cached pressed image set hasCachedFiles to false and add that bar
     * to preload. The list is then cleared and filled with the four defaults, and 500 ms later the
     * third bar's images are downloaded so that a later call can succeed.
     */
    private void createBottomBarDrawableList(final SparseArray<BottomNavBar> list) {
        if (list == null || list.size() != 4) {
            userDefaultBottomBarDrawable();
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        List<BottomNavBar> preload = new ArrayList<BottomNavBar>();
        boolean hasCachedFiles = true;

        Bitmap bmp;
        Bitmap bmpPressed;
        // SparseArray values are visited in ascending key order; a null value ends the loop, so
        // later bars are neither built nor preloaded.
        for (int i = 0, size = list.size(); i < size; i++) {
            BottomNavBar bar = list.valueAt(i);
            if (bar == null) {
                break;
            }
            // Disk-cache hits for both images are required before loadImageSync, so this loop does
            // not download over the network.
            File file = imageLoader.getDiskCache().get(bar.getImg());
            File filePressed = imageLoader.getDiskCache().get(bar.getImgClicked());
            // A bar counts as cached only when both of its image files exist on disk.
            if (file == null || !file.exists() || filePressed == null || !filePressed.exists()) {
                hasCachedFiles = false;
                preload.add(bar);
                continue;
            }
            bmp = imageLoader.loadImageSync(bar.getImg());
            bmpPressed = imageLoader.loadImageSync(bar.getImgClicked());
            if (bmp == null || bmp.isRecycled() || bmpPressed == null || bmpPressed.isRecycled()) {
                // The drawable is still built below, but because hasCachedFiles is false, the
                // whole list is replaced by the defaults after the loop.
                hasCachedFiles = false;
                preload.add(bar);
            }

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected state is added first because StateListDrawable uses the first state
            // that matches, and state_enabled matches almost every time, so the selected image
            // would never show if it came first.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(bmpPressed));
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(bmp));

            if (mBottomBarDrawableList == null) {
                mBottomBarDrawableList = new SparseArray<StateListDrawable>();
            }

            mBottomBarDrawableList.put(bar.getType(), stateListDrawable);
        }

        // Custom and default drawables are never mixed: a single miss replaces all four.
        if (!hasCachedFiles) {
            // 未找到所有缓存图片, 使用默认模式及底部框
            userDefaultBottomBarDrawable();
            // 延迟后缓存中的底部框按钮资源
            GlobalTimer.getInstance().schedule(new YlbNavIconPreloadTask(preload), 500L);
        }

    }

    /**
     * 使用资源中默认的底部框按钮
     */
    private void userDefaultBottomBarDrawable() {
        if (mBottomBarDrawableList == null) {
            mBottomBarDrawableList = new SparseArray<StateListDrawable>();
        }

        // Clearing drops any custom drawables left from an earlier partial build before the four
        // defaults are added.
        mBottomBarDrawableList.clear();

        Resources res = YuleBaoApplication.getApplication().getResources();
        // Each cast needs the drawable resource to be a StateListDrawable, or a ClassCastException
        // is thrown.
        mBottomBarDrawableList.put(102,
                (StateListDrawable) res.getDrawable(R.drawable.footer_icon_home));

        mBottomBarDrawableList.put(0,
                (StateListDrawable) res.getDrawable(R.drawable.footer_icon_yulehui));

        mBottomBarDrawableList.put(2,
                (StateListDrawable) res.getDrawable(R.drawable.footer_icon_dream));

        mBottomBarDrawableList.put(101,
                (StateListDrawable) res.getDrawable(R.drawable.footer_icon_mine));

    }

    /**
     * Returns the live array; it is null until onSuccess or onError has built it.
     */
    public SparseArray<StateListDrawable> getBottomBarDrawableList() {
        return mBottomBarDrawableList;
    }

    private class YlbNavIconPreloadTask extends GlobalTimer.YlbTimerTask {
        private List<BottomNavBar> preload;
        public YlbNavIconPreloadTask(final List<BottomNavBar> preload) {
            super("preloadTask");

            this.preload = preload;
        }

        @Override
        public void onRun() {
            // cancel() is called before any other work.
            cancel();

            if (preload == null || preload.size() == 0) {
                return;
            }

            // 预缓存 Activity底部框按钮
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .build();

            // Both images of each bar are requested with listeners that do nothing; they only fill
            // the disk cache, which the next createBottomBarDrawableList call checks. The
            // drawables are not rebuilt when these loads finish.
            for (BottomNavBar bar : preload) {
                // 默认
                ImageLoaderHelper.getImageLoader().loadImage(bar.getImg(),
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });

                // 选中
                ImageLoaderHelper.getImageLoader().loadImage(bar.getImgClicked(),
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }

    }
}
