/*
 * Shows one banner item as a welfare card. After inflation, initViews caches the child views and
 * sizes the image to a 16:9 box. bindData then fills the title, summary and time range, shows
 * either a status-dependent button or a status icon, and loads the picture. A click on the content
 * holder logs the card's one-based position through UtUtil.pageAction and opens the bound item's
 * URL. setPageIndex and bindData therefore need to run before clicks carry a useful position or
 * target. Only single items can be bound, and bindDataList throws.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class RecommendWelfaresView extends RelativeLayout implements IDataBind<DbBannerItem> {

	private TextView mTvTitle = null;
	private TextView mTvContent = null;
	private TextView mTvActiveTime = null;
	private ImageView mStatusImg = null;
	private ImageView mImageView = null;
	private TextView mBtnAction = null;
	/**
	 * Holds the last non-null item given to bindData. Until one is bound it stays null, and a
	 * click then only logs the event.
	 */
	private DbBannerItem mData;
	/**
	 * Zero-based position set by setPageIndex. Click events send it plus one.
	 */
	private int mCurrentPageIndex = 0;

	public RecommendWelfaresView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecommendWelfaresView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendWelfaresView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * This method reads the inflated children, so it runs from onFinishInflate. The image box
	 * takes its size from home_banner_width rather than the layout: a width of 640 px gives 640 by
	 * 360, and any fractional height is truncated by the int cast.
	 */
	private void initViews() {
		mTvTitle = (TextView) findViewById(R.id.rd_welfare_title);
		mTvContent = (TextView) findViewById(R.id.rd_welfare_des);
		mTvActiveTime = (TextView) findViewById(R.id.rd_welfare_active_time);
		mImageView = (ImageView) findViewById(R.id.rd_welfare_img_view);
		mStatusImg = (ImageView) findViewById(R.id.rd_welfare_status_img);
		// 首页banner图按16:9比例处理
		ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
		float imgWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.home_banner_width);
		float imgHeight = imgWidth * 9f / 16f;
		lp.width = (int) imgWidth;
		lp.height = (int) imgHeight;
		mImageView.setLayoutParams(lp);
		mBtnAction = (TextView) findViewById(R.id.rd_btn_action);
		View contentHolder = findViewById(R.id.rd_welfare_content_holder);
		contentHolder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With page index 2 this logs home_focus_2.0_3 before navigating.
				UtUtil.pageAction("home_focus_2.0_"
				+ (mCurrentPageIndex + 1));
				// 福利跳转详情页
				naveTo();
			}
		});
	}

	/**
	 * Does nothing until bindData has stored an item, so early clicks are only logged.
	 */
	private void naveTo() {
		if (mData != null) {
			NavController.from(getContext()).toUri(mData.getActualUrl());
		}
	}

	/**
	 * 设置当前banner在列表中的位置，用于UT统计
	 * 
	 * @param pageIndex 当前banner的位置
	 */
	public void setPageIndex(int pageIndex) {
		mCurrentPageIndex = pageIndex;
	}

	@Override
	public void bindData(DbBannerItem data) {
		if (data != null) {
			Resources res = getContext().getResources();
			mData = data;
			String titile = mData.getTitle();
			this.mTvTitle.setText(titile);
			mTvContent.setText(data.getLongSummary());
			mTvActiveTime.setText(data.getStartEndTime());
			int state = mData.getStatus();
			// 状态: 1 进行中, 0 等待开始, 4 已结束
			if (1 == state) {
				mBtnAction.setVisibility(View.VISIBLE);
				mBtnAction.setBackgroundDrawable(res
						.getDrawable(R.drawable.btn_active));
				mBtnAction.setText(R.string.recommend_item_welfare_btn_join_now);
				mStatusImg.setVisibility(View.GONE);
			} else if (0 == state) {
				mBtnAction.setVisibility(View.VISIBLE);
				mBtnAction.setBackgroundDrawable(res
						.getDrawable(R.drawable.btn_date));
				mBtnAction.setText(R.string.home_list_item_zhongchou_btn_wait);
				mStatusImg.setVisibility(View.GONE);
			} else if (4 == data.getStatus()) {
				mBtnAction.setVisibility(View.GONE);
				mStatusImg.setVisibility(View.VISIBLE);
			} else {
				mBtnAction.setVisibility(GONE);
				mStatusImg.setVisibility(View.GONE);
			}

			// The picture comes from getActualImg, passed through ImageUtils, and is handed to
			// ImageLoaderHelper with its shared options.
			String imgUrl = ImageUtils.getImage1_1X(data.getActualImg());
			ImageLoaderHelper.displayImage(imgUrl, mImageView,
					ImageLoaderHelper.getOptions());
		}
	}

	@Override
	public void bindDataList(List<DbBannerItem> datalist) {
		throw new UnsupportedOperationException();
	}

}
