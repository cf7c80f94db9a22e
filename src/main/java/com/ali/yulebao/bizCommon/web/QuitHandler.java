/*
 * Keeps two flags for a web page container, each set from the URL being loaded: whether to quit on
 * back and whether to quit on the button. They live in a lazily created singleton, so the last URL
 * read decides them for every caller.
 */
package com.ali.yulebao.bizCommon.web;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * 离开Web页时的控制
 * 
 */
public class QuitHandler {
	private static QuitHandler sInstance = null;
	private boolean mQuitOnBack = false;
	private boolean mQuitOnBtnClick = false;

	/** 认领页面前进返回控制 */
	private static final String REGEXP_SEAT_URL = ".+/dreamseat/(success|detail|error|select).*";
    private static Pattern mPatternSeat = null;


	private static final String QUIT_ON_BACK_PARAMETER = "__prevent_back__=1";

	/** 是否是娱乐宝的页面参数 */
	private static final String YLB_PAGE_PARAMETER = "is_ylb_page=1";

	private QuitHandler() {

	}

	public static QuitHandler getInstance() {

		if (sInstance == null) {
			sInstance = new QuitHandler();
		}
		return sInstance;
	}

	public void readQuitOnButtonSigal(String url) {
		if (!StringUtils.isEmpty(url)){
			// The button flag is set only for URLs outside the Yulebao domain that also lack
			// is_ylb_page=1; an empty URL leaves it as it was.
			if (!AppConfig.isYulebaoDomainURL(url)
					&& !url.contains(YLB_PAGE_PARAMETER)) {
				mQuitOnBtnClick = true;
			}
			else {
				mQuitOnBtnClick = false;
			}
		}
	}

	public void readQuitOnBackSignal(String url) {
		if (!StringUtils.isEmpty(url)){
            if( mPatternSeat == null ) {
                mPatternSeat = Pattern.compile(REGEXP_SEAT_URL);
            }
            if (mPatternSeat.matcher(url).matches()) {
                mQuitOnBack = true;
            }
            else {
                mQuitOnBack = false;
            }
        }
	}

	public boolean isQuitOnBack() {
		return mQuitOnBack;
	}

	public void setQuitOnBack(boolean mQuitOnBack) {
		this.mQuitOnBack = mQuitOnBack;
	}

	public boolean isQuitOnBtnClick() {
		return mQuitOnBtnClick;
	}

	public void setQuitOnBtnClick(boolean mQuitOnButtonClick) {
		this.mQuitOnBtnClick = mQuitOnButtonClick;
	}

}
