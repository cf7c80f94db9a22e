/*
 * Shows one banner item as a crowdfunding card with a 3:2 image box, a status button or icon, and
 * money and progress fields. After inflation, initViews caches the child views. bindData then
 * picks one of four layouts by status code: funding (4), waiting (20), failed (6) or any other
 * value. A click on the content holder logs the one-based position through UtUtil.pageAction. When
 * an item is bound, the click also packs the item's title, image, status and URL into a
 * DataParcel, which is sent as the data_parcel extra with navigation to the item's URL.
 */
package com.ali.yulebao.biz.recommed.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.database.DbBannerItem;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.UtUtil;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class RecommendZhongchouView extends RelativeLayout implements
		IDataBind<DbBannerItem> {
	private TextView mTvTitle = null;
	private TextView mBtnAction = null; // 状态按钮
	private ImageView mImageView = null; // 主题图片
	private View mDetailContaner = null; // 筹款进度等信息的容器视图
	private ImageView mStatusImg = null; // 状态图标
	/**
	 * The sale time shows only in the waiting state, while raised money and progress are filled
	 * into the detail container.
	 */
	private TextView mSaleTimeView, mRaisedMoneyView, mProgressPercentView;
	private DbBannerItem mData;
	/**
	 * Zero-based, and click events log it plus one, so page 0 reports home_focus_2.0_1.
	 */
	private int mCurrentPageIndex = 0;

	public RecommendZhongchouView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecommendZhongchouView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendZhongchouView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		mTvTitle = (TextView) findViewById(R.id.rd_zhongchou_title);
		mImageView = (ImageView) findViewById(R.id.rd_zhongchou_img_view);
		mStatusImg = (ImageView) findViewById(R.id.rd_zhongchou_status_img);
		mSaleTimeView = (TextView) findViewById(R.id.rd_zhongchou_sale_time);
		// 首页banner图按3:2比例处理
		ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
		float imgWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.home_banner_width);
		// With a home_banner_width of 600 px this gives 600 by 400. A width of 640 gives 426.67,
		// which the cast truncates to 426.
		float imgHeight = imgWidth * 2f / 3f;
		lp.width = (int) imgWidth;
		lp.height = (int) imgHeight;
		mImageView.setLayoutParams(lp);
		mBtnAction = (TextView) findViewById(R.id.rd_btn_action);
		// Makes the button take its drawable state, such as pressed, from its direct parent
		// instead of its own touches.
		mBtnAction.setDuplicateParentStateEnabled(true);
		View contentHolder = findViewById(R.id.rd_zhongchou_content_holder);
		contentHolder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UtUtil.pageAction("home_focus_2.0_"
						+ (mCurrentPageIndex + 1));
				naveTo();
			}
		});
		mDetailContaner = findViewById(R.id.rd_zhongchou_detail_container);
		mRaisedMoneyView = (TextView) findViewById(R.id.rd_zhongchou_raised_money);
		mProgressPercentView = (TextView) findViewById(R.id.rd_zhongchou_progress);
	}

	/**
	 * Skipped when no item is bound. The parcel is built at click time from mData, so it carries
	 * the raw image URL and the status of the item bound last.
	 */
	private void naveTo() {
		if (mData != null) {
			DataParcel dataParcel = new DataParcel(DataParcel.TYPE_ZHONGCHOU);
			dataParcel.setTitle(mData.getTitle());
			dataParcel.setImgUrl(mData.getActualImg());
			dataParcel.setmStatus(mData.getStatus());
			dataParcel.setUrl(mData.getActualUrl());
			Bundle bundle = new Bundle();
			bundle.putParcelable("data_parcel",
					dataParcel);
			NavController.from(getContext()).withExtras(bundle)
					.toUri(mData.getActualUrl());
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
			mTvTitle.setText(titile);
			int dreamState = mData.getStatus();
			if (4 == dreamState) {
				// 筹款中
				mBtnAction.setVisibility(VISIBLE);
				mDetailContaner.setVisibility(VISIBLE);
				mSaleTimeView.setVisibility(GONE);
				mBtnAction.setBackgroundDrawable(res
						.getDrawable(R.drawable.btn_host));
				mBtnAction
						.setText(R.string.home_list_item_zhongchou_btn_support);
				// The dream money is converted with intValue and formatted by FormatUtil, then
				// inserted into the raised-money string resource. The percent is inserted into the
				// progress resource.
				mRaisedMoneyView
						.setText(res
								.getString(
										R.string.recommend_dream_item_money_raised,
										FormatUtil.getFormatMoneyString(
												mData.getDreamMoney().intValue(), true,
												true)));
				mProgressPercentView.setText(res
						.getString(R.string.recommend_dream_item_progress,
								mData.getPercent()));
				mStatusImg.setVisibility(GONE);
			} else if (20 == mData
					.getStatus()) {
				// 等待 筹款
				mBtnAction.setVisibility(View.VISIBLE);
				mSaleTimeView.setVisibility(VISIBLE);
				mStatusImg.setVisibility(View.GONE);
				mDetailContaner.setVisibility(GONE);
				mBtnAction.setBackgroundDrawable(res
						.getDrawable(R.drawable.btn_date));
				mBtnAction.setText(R.string.home_list_item_zhongchou_btn_wait);
				// Only this branch writes the sale time text, and other branches just hide the
				// view.
				mSaleTimeView.setText(mData.getStartTimeText());
			} else if (6 == mData.getStatus()) {
				// 筹款 失败
				mBtnAction.setVisibility(View.GONE);
				mDetailContaner.setVisibility(VISIBLE);
				mSaleTimeView.setVisibility(GONE);
				mRaisedMoneyView
						.setText(res
								.getString(
										R.string.recommend_dream_item_money_raised,
										FormatUtil.getFormatMoneyString(
												mData.getDreamMoney().intValue(), true,
												true)));
				mProgressPercentView.setText(res
						.getString(R.string.recommend_dream_item_progress,
								mData.getPercent()));
				mStatusImg.setVisibility(View.VISIBLE);
			} else {
				// For an unknown status the detail container is hidden along with the other
				// status views.
				mBtnAction.setVisibility(View.GONE);
				mDetailContaner.setVisibility(GONE);
				mStatusImg.setVisibility(View.GONE);
				mSaleTimeView.setVisibility(GONE);
			}
			// The picture comes from getActualImg, passed through ImageUtils, and is loaded with
			// ImageLoaderHelper's shared options after the status layout is set.
			String imgUrl = ImageUtils.getImage1_1X(mData.getActualImg());
			ImageLoaderHelper.displayImage(imgUrl, mImageView,
					ImageLoaderHelper.getOptions());
		}
	}

	@Override
	public void bindDataList(List<DbBannerItem> datalist) {
		throw new UnsupportedOperationException();
	}

}
