/*
 * Converts between a comma-separated string of picture URLs and lists of PicBean, plain strings or
 * PhotoItem. parsePicList splits the string into beans, the two join methods put URLs back
 * together with commas, and getPhotoList copies each bean's URL into a PhotoItem path.
 */
package com.ali.yulebao.biz.topics.utils;

import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentImgParser {
	public static boolean hasImg(String imgList) {
		// True for any non-null string with a non-whitespace character; the URLs themselves are
		// not checked.
		return (imgList != null && imgList.trim().length() > 0);
	}

	public static List<PicBean> parsePicList(String formatedStr) {
		List<PicBean> resultList = new ArrayList<PicBean>();

		if (!StringUtils.isBlank(formatedStr)) {
			// Items are not trimmed, and String.split keeps empty middle items but drops trailing
			// ones: "a,,b" gives three beans, while "a,b," gives two.
			String[] imgList = formatedStr.split(",");
			if (imgList != null && imgList.length > 0) {
				for (String imgItem : imgList) {
					PicBean picBean = new PicBean(imgItem);
					resultList.add(picBean);
				}
			}
		}
		return resultList;
	}

	public static String getPicsStrings(List<PicBean> picList) {
		String strPicList = "";
		if (picList != null) {
			StringBuilder strBuilder = new StringBuilder();

			for (int i = 0; i < picList.size(); i++) {
				PicBean item = picList.get(i);
				strBuilder.append(item.getPicUrl());
				// A comma goes only between elements, so ["a","b"] becomes "a,b". A null list and
				// an empty list both give "".
				if (i != picList.size() - 1) {
					strBuilder.append(",");
				}
			}

			strPicList = strBuilder.toString();
		}
		return strPicList;
	}

	public static String getPicStrings(List<String> picList) {
		String strPicList = "";
		if (picList != null) {
			StringBuilder strBuilder = new StringBuilder();

			for (int i = 0; i < picList.size(); i++) {
				String item = picList.get(i);
				// A null element is appended as the text "null" by StringBuilder.
				strBuilder.append(item);
				if (i != picList.size() - 1) {
					strBuilder.append(",");
				}
			}

			strPicList = strBuilder.toString();
		}
		return strPicList;
	}

	public static ArrayList<PhotoItem> getPhotoList(List<PicBean> picBeanList) {
		ArrayList<PhotoItem> photoItemList = new ArrayList<PhotoItem>();

		// The result is never null; a null or empty input gives an empty list.
		if (picBeanList != null && picBeanList.size() > 0) {
			for (PicBean item : picBeanList) {
				PhotoItem photoItem = new PhotoItem();
				photoItem.setPhotoPath(item.getPicUrl());
				photoItemList.add(photoItem);
			}
		}
		return photoItemList;
	}
}
