/*
 * Configures Universal Image Loader and wraps its display and load calls for the app. init must
 * run first: it sets up the ImageLoader singleton and builds the default options used by the
 * overloads that take none. The other option sets are built on first request and then reused. Most
 * display calls can turn the URL into a WebP variant through generateWebpUrl. Some of them also
 * skip the request when the view's tag already holds the same uri.
 */
package com.ali.yulebao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ali.yulebao.bizCommon.photopicker.ImageType;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.android.taotv.yulebao.R;

public class ImageLoaderHelper {

    public static final String WEBP_SUFFIX = "_.webp";

    /**
     * Stays null until init runs, so getOptions and displayImage(uri, view, useWebp) pass null
     * options before that.
     */
    private static DisplayImageOptions options;
    private static DisplayImageOptions userHeaderOpions;
    private static DisplayImageOptions localImgPreviewOps;
    private static DisplayImageOptions photoPickerOps;
    private static DisplayImageOptions projectsUnderwayEmptyOps;
    private static DisplayImageOptions homeMidelNavOps;

    public static DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * No memory or disk caching, so each preview decodes the local file again.
     */
    public static DisplayImageOptions getLocalImagePreOps() {
        if (localImgPreviewOps == null) {
            localImgPreviewOps = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.progarm_pic_no)
                    .showImageForEmptyUri(R.drawable.progarm_pic_no)
                    .showImageOnFail(R.drawable.progarm_pic_no)
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
        }
        return localImgPreviewOps;
    }

    public static DisplayImageOptions getUserHeaderOptions() {
        if (userHeaderOpions == null) {
            userHeaderOpions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.my_avatar_people)
                    .showImageForEmptyUri(R.drawable.my_avatar_people)
                    .showImageOnFail(R.drawable.my_avatar_people)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
        }
        return userHeaderOpions;
    }

    public static DisplayImageOptions getPhotoPickerOptions() {
        if (photoPickerOps != null) {
            return photoPickerOps;
        }
        // RGB_565 uses two bytes per pixel instead of four. With both caches off apart from
        // memory, and resetViewBeforeLoading, a recycled grid cell shows the placeholder until its
        // own photo arrives.
        photoPickerOps = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.album_photo_bg)
                .showImageForEmptyUri(R.drawable.album_photo_bg)
                .showImageOnFail(R.drawable.album_photo_bg)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(false)
                .decodingOptions(PhotoPickerUtils.getProperOptions(3))
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.album_photo_bg)
                .build();
        return photoPickerOps;
    }

    public static DisplayImageOptions getUnderwayEmptyOps() {
        if (projectsUnderwayEmptyOps == null) {
            projectsUnderwayEmptyOps = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.projects_underway_empty)
                    .showImageForEmptyUri(R.drawable.projects_underway_empty)
                    .showImageOnFail(R.drawable.projects_underway_empty)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
        }
        return projectsUnderwayEmptyOps;
    }

    /**
     * No placeholders are set, so the view keeps its current content while loading and on failure.
     */
    public static DisplayImageOptions getHomePortalNavOps() {
        if (homeMidelNavOps == null) {
            homeMidelNavOps = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .build();
        }
        return homeMidelNavOps;
    }

    /**
     * The loader runs at thread priority 3 (NORM_PRIORITY minus 2), takes tasks in FIFO order,
     * keeps decoded bitmaps only through weak references, and caps the disk cache at 50 MB and 500
     * files.
     */
    public static void init(Context context) {
        ImageLoaderConfiguration config;
        config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(60)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(500)
                .build();
        ImageLoader.getInstance().init(config);
        // Default options shared by the displayImage overloads that take no options; they cache in
        // memory and on disk and use the same placeholder for loading, empty uri and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progarm_pic_no)
                .showImageForEmptyUri(R.drawable.progarm_pic_no)
                .showImageOnFail(R.drawable.progarm_pic_no)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * The tag holds the uri as given, not the WebP form, so a later call with the same uri on this
     * view is skipped. Because the tag is set before the load starts, this holds even while the
     * first load is still running.
     */
    public static void displayImage(String uri, ImageView imageView,  boolean useWebp) {
        if (!hasSetImageUrl(uri, imageView)) {
            imageView.setTag(uri);
            ImageLoader.getInstance().displayImage(generateOptionalUrl(uri, useWebp), imageView, options);
        }
    }

    /**
     * Overloads without a useWebp flag pass true.
     */
    public static void displayImage(String uri, ImageView imageView) {
       displayImage(uri,imageView,true);
    }

    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options, boolean useWebp) {
        if (!hasSetImageUrl(uri, imageView)) {
            imageView.setTag(uri);
            ImageLoader.getInstance().displayImage(generateOptionalUrl(uri, useWebp), imageView, options);
        }
    }
    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options) {
        displayImage(uri,imageView,options,true);
    }

    /**
     * Listener overloads do not check or set the view's tag, so every call starts a load.
     */
    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options, ImageLoadingListener listener, boolean useWebp) {
        ImageLoader.getInstance().displayImage(generateOptionalUrl(uri, useWebp), imageView, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(uri,imageView,options,listener,true);
    }

    /**
     * Same call path as the listener displayImage overload, kept under a separate name for avatar
     * images.
     */
    public static void displayHeaderImage(String uri, ImageView imageView,
                                    DisplayImageOptions options, ImageLoadingListener listener, boolean useWebp) {
        ImageLoader.getInstance().displayImage(generateOptionalUrl(uri, useWebp), imageView, options, listener);
    }

    public static void displayHeaderImage(String uri, ImageView imageView,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        displayHeaderImage(uri,imageView,options,listener,true);
    }

    /**
     * A null uri is skipped; otherwise the bitmap is loaded without a target view and delivered
     * only to the listener, using the uri exactly as given.
     */
    public static void loadImage(String uri, ImageLoadingListener listener, boolean useWebp) {
        if (uri != null) {
            ImageLoader.getInstance().loadImage(uri, listener);
        }
    }

    /**
     * Uses the tag check like displayImage, but sends the uri unchanged with the photo picker
     * options.
     */
    public static void displayGalleryPhoto(String uri, ImageView imageView) {
        if (!hasSetImageUrl(uri, imageView)) {
            imageView.setTag(uri);
            ImageLoader.getInstance().displayImage(uri, imageView, getPhotoPickerOptions());
        }
    }

    /**
     * Unlike displayGalleryPhoto, this neither checks nor sets the tag, so every call reloads.
     */
    public static void displayPicPanelImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, getPhotoPickerOptions());
    }

    public static void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri,listener,true);
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions.Builder obtainOptionsBuilder() {
        return new DisplayImageOptions.Builder();
    }

    /**
     * True only when url is non-null and the view's tag is a String equal to it; a null url or a
     * non-String tag always allows the load.
     */
    private static boolean hasSetImageUrl(String url, View imageView) {
        boolean ok = false;
        Object tag = imageView.getTag();
        if (url != null && tag instanceof String) {
            ok = url.equals(tag);
        }
        return ok;
    }

    /**
     * Null or empty input is returned as is.
     */
    public static String generateWebpUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }

        // Images that ImageType classifies as PNG keep their original URL.
        if (ImageType.PNG.equals(ImageType.ofType(originUrl))) {
            return originUrl;
        }

        // With the setting on, the suffix is appended, so a.jpg becomes a.jpg_.webp; with it off,
        // the URL is unchanged.
        if (SettingUtil.isWebpEnabled()) {
            return originUrl + WEBP_SUFFIX;
        }
        return originUrl;
    }

    public static String generateOptionalUrl(String originUrl, boolean useWebp) {
        return useWebp ? generateWebpUrl(originUrl) : originUrl;
    }

}
