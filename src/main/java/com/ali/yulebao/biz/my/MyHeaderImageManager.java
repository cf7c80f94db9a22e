/*
 * Builds and caches two Universal Image Loader option sets for the "my" screen. One draws images
 * with rounded corners whose radius comes from 140 dp, and the other draws them unchanged. Each
 * getter creates its options on its first call and then returns the same static instance, so the
 * Context given to later calls is not used. Both sets share the same placeholder, memory/disk
 * caching and EXIF settings.
 */
package com.ali.yulebao.biz.my;

import android.content.Context;

import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 功    能: 我的界面DisplayImageOptions
 */
public class MyHeaderImageManager {
    /**
     * Null until the first getHeaderImageOption call, then reused by every later call.
     */
    private static DisplayImageOptions mOptions;
    private static DisplayImageOptions mSrcOptions;

    public static DisplayImageOptions getHeaderImageOption(Context context) {
        if (mOptions == null) {
            // The corner radius in pixels depends on screen density, and the int cast below drops
            // any fraction.
            float headerSize = ScreenUtils.dpToPx(context, 140);
            mOptions = ImageLoaderHelper.obtainOptionsBuilder()
                    .showImageOnLoading(0) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(0)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(0) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new RoundedBitmapDisplayer((int) headerSize)).build();
        }
        return mOptions;
    }

    public static DisplayImageOptions getSrcImageOption(Context context) {
        if (mSrcOptions == null) {
            // Same settings as the header options except the displayer. A resource id of 0 means
            // no placeholder image is shown.
            mSrcOptions = ImageLoaderHelper.obtainOptionsBuilder()
                    .showImageOnLoading(0) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(0)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(0) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        return mSrcOptions;
    }
}
