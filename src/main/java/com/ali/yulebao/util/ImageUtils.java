/*
 * Builds resized-image URLs by appending a "_WxH.jpg" suffix chosen from the screen width or from
 * a requested width. setResolution stores the screen size in shared static fields. The
 * getImage1_*X methods pick a size code from that width and store it in the shared imageSize
 * field, and getNewUrl turns the code into a suffix. Null urls and urls ending in ".png" come back
 * unchanged from the methods that call isSupportResize.
 */
package com.ali.yulebao.util;

import com.ali.yulebao.utils.LogUtil;

public class ImageUtils {

	private static final String TAG = "ImageUtils";
	private static boolean IsInitialized = false;
	private static int imageSize = 0;
	private static int screenWidth = 720;
	private static int screenHeight = 1080;

	private static final int IMAGE_SIZE_ORI = 0;
	private static final int IMAGE_SIZE_LARGE = 1;
	private static final int IMAGE_SIZE_MIDDLE = 2;
	private static final int IMAGE_SIZE_SMALL = 3;

	/**
	 * These codes reuse the values 0 to 3 from the group above, and getNewUrl only compares
	 * values, so they give the same suffixes as ORI, LARGE, MIDDLE and SMALL; only
	 * IMAGE_SIZE_240_135 (4) has a suffix of its own.
	 */
	private static final int IMAGE_SIZE_HD = 0;
	private static final int IMAGE_SIZE_576_321 = 1;
	private static final int IMAGE_SIZE_336_189 = 2;
	private static final int IMAGE_SIZE_180_102 = 3;
	private static final int IMAGE_SIZE_720_406 = 0;
	private static final int IMAGE_SIZE_240_135 = 4;

	/**
	 * Clearing IsInitialized makes the next getImageUrl(String) call recompute imageSize from the
	 * new width.
	 */
	public static void setResolution(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		IsInitialized = false;
	}

    /**
     * Returns the url unchanged; no size parameters are applied.
     */
    public static String getImageUrl(String url,int width ,int height){
        return url;
    }
	
	/**
	 * Only width picks the bucket; height is ignored and the suffix is always square. For example,
	 * width 300 falls in (200, 480] and gives url + "_570x570.jpg", while 0, a negative width or
	 * anything above 720 takes the 1200x1200 default.
	 */
	public static String getFormatImageUrl(String url ,int width ,int height){
		if(isSupportResize(url)){
			int sendWidth = 0;
			int sendHeight = 0;
			if(width > 0 && width <= 100 ){
				sendWidth =210;
				sendHeight=210;
			}else if(width > 100 && width <= 150){
				sendWidth =320;
				sendHeight=320;
			}else if(width > 150 && width <= 200){
				sendWidth =430;
				sendHeight=430;
			}else if(width > 200 && width <= 480){
				sendWidth =570;
				sendHeight=570;
			}else if(width > 480 && width <= 640){
				sendWidth =670;
				sendHeight=670;
			}else if(width > 640 && width <= 720){
				sendWidth =960;
				sendHeight=960;
			}else{ //defalt
				sendWidth =1200;
				sendHeight=1200;
			}
			url =  String.format("%s_%dx%d.jpg", url,sendWidth,sendHeight);
			
		}
		return url;
	}
	public static String getImage1_1X(String url) {
		if (isSupportResize(url)) {
			if(screenWidth >= 720) {
				imageSize = IMAGE_SIZE_ORI;
			} else if (screenWidth >= 480) {
				imageSize = IMAGE_SIZE_LARGE;
			} else if(screenWidth >= 320) {
				imageSize = IMAGE_SIZE_MIDDLE;
			} else {
				imageSize = IMAGE_SIZE_SMALL;
			}

			url = getNewUrl(url, imageSize);
		}
		return url;
	}

	/**
	 * endsWith is case-sensitive, so a url ending in ".PNG" still counts as resizable.
	 */
	private static boolean isSupportResize(String url) {
		return url != null && !url.endsWith(".png");
	}

	/**
	 * Traced through getNewUrl, a width of 1080 or more gives "_570x570.jpg", 720–1079 gives
	 * "_336x336.jpg", 480–719 gives "_240x240.jpg" and anything narrower gives "_180x180.jpg".
	 */
	public static String getImage1_2X(String url) {
		if (isSupportResize(url)) {
			if(screenWidth >= 1080) {
				imageSize = IMAGE_SIZE_576_321;
			} else if (screenWidth >= 720) {
				imageSize = IMAGE_SIZE_336_189;
			} else if(screenWidth >= 480) {
                imageSize = IMAGE_SIZE_240_135;
            } else {
                imageSize = IMAGE_SIZE_180_102;
            }

			url = getNewUrl(url, imageSize);
		}
		return url;
	}

	/**
	 * A width of 1080 or more gives code 4, "_240x240.jpg"; anything narrower gives code 3,
	 * "_180x180.jpg".
	 */
	public static String getImage1_4X(String url) {
		if (isSupportResize(url)) {
			if(screenWidth >= 1080) {
				imageSize = IMAGE_SIZE_240_135;
			} else {
                imageSize = IMAGE_SIZE_180_102;
            }

			url = getNewUrl(url, imageSize);
		}
		return url;
	}

	/**
	 * While IsInitialized is false, Initialize recomputes imageSize from screenWidth and
	 * overwrites any code left by the getImage1_*X methods. There is no isSupportResize check
	 * here.
	 */
	public static String getImageUrl(String url){
		if(!IsInitialized) {
			Initialize();
		}
		return getNewUrl(url, imageSize);
	}

	public static String getImageHD(String url) {
		return getNewUrl(url, IMAGE_SIZE_HD);
	}

	public static String getImageLarge(String url) {
		return getNewUrl(url, IMAGE_SIZE_LARGE);
	}

	public static String getImageMiddle(String url) {
		return getNewUrl(url, IMAGE_SIZE_MIDDLE);
	}

	public static String getImageSmall(String url) {
		return getNewUrl(url, IMAGE_SIZE_SMALL);
	}

		private static void Initialize() {
		LogUtil.d(TAG, "screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
		if(screenWidth >= 720) {
			imageSize = IMAGE_SIZE_ORI;
		} else if (screenWidth >= 480) {
			imageSize = IMAGE_SIZE_LARGE;
		} else if(screenWidth >= 320) {
			imageSize = IMAGE_SIZE_MIDDLE;
		} else {
			imageSize = IMAGE_SIZE_SMALL;
		}
	}

	/**
	 * Code 0 and any code not listed leave the url as it is.
	 */
	private static String getNewUrl(String url, int size) {
		if(size == IMAGE_SIZE_ORI || size == IMAGE_SIZE_HD) { //原图

		} else if (size == IMAGE_SIZE_LARGE) { //大图
			url += "_570x570.jpg";
		} else if (size == IMAGE_SIZE_MIDDLE) { // 中图
			url += "_336x336.jpg";
		} else if (size == IMAGE_SIZE_240_135) {
			url += "_240x240.jpg";
		} else if (size == IMAGE_SIZE_SMALL) { //小图
			url += "_180x180.jpg";
		}
		
		return url;
	}

}
