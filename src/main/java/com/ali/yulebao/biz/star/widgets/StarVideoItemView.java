/*
 * Binds one video tile after its XML children are inflated: a cover image loaded from a URL, a
 * title shown either over the image or below it, a play icon on the left or right, and a count.
 * onFinishInflate looks up the children once. After that, each setter switches visibility within a
 * pair of views so that only the wanted one shows. Most setters do nothing when the views they
 * touch were not found in the layout.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.util.ImageLoaderHelper;
import com.taobao.android.taotv.yulebao.R;

/**
 * 明星视频Item
 */
public class StarVideoItemView extends LinearLayout {

	private ImageView ivImg;
	private View vImgHolder;
	/**
	 * Play icons for the two sides of the image. showVideoPlayIcon leaves exactly one of them
	 * visible, and hideVideoPlayIcon hides both.
	 */
	private View vPlayLeft, vPlayRight;
	private View vTitleInsideImgBg;
	private TextView tvTitleInsideImg;
	private TextView tvTitleOutImg;
	private TextView tvCount;

	public StarVideoItemView(Context context) {
		super(context);
	}

	public StarVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StarVideoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are looked up here rather than in the constructors because they only exist
		// once inflation has finished.
		initViews();
	}

	private void initViews() {
		ivImg = (ImageView) findViewById(R.id.iv_image);
		vPlayLeft = findViewById(R.id.iv_play_left);
		vPlayRight = findViewById(R.id.iv_play_right);
		vImgHolder = findViewById(R.id.fl_img_holder);
		tvTitleInsideImg = (TextView) findViewById(R.id.tv_title_inside_img);
        vTitleInsideImgBg=findViewById(R.id.tv_title_inside_img_bg);
		tvTitleOutImg = (TextView) findViewById(R.id.tv_title_out_img);
		tvCount = (TextView) findViewById(R.id.tv_count);
	}

	/**
	 * Writes the new size into the holder's existing layout params in place. It uses vImgHolder,
	 * which is only set in initViews, so it can only run after inflation.
	 */
	public void updateImageViewSize(int width, int height) {
		ViewGroup.LayoutParams lp = vImgHolder.getLayoutParams();
		lp.width = width;
		lp.height = height;
	}

	public void setImgUrl(String url) {
		if (ivImg != null) {
			// A null URL clears the bitmap, so a reused tile does not go on showing an earlier
			// cover.
			if (url != null) {
				ImageLoaderHelper.displayImage(url, ivImg, ImageLoaderHelper.getOptions());
			} else {
				ivImg.setImageBitmap(null);
			}
		}
	}

	public void setTitle(String title, boolean inSideImg) {
		// Both title views get the same text, so a later call with the other inSideImg value only
		// swaps visibility. For example, setTitle("x", true) shows the inside title and its
		// background and hides the outside title.
		if (tvTitleInsideImg != null && tvTitleOutImg != null) {
			tvTitleOutImg.setText(title);
			tvTitleInsideImg.setText(title);
			if (inSideImg) {
				tvTitleInsideImg.setVisibility(View.VISIBLE);
				tvTitleOutImg.setVisibility(View.GONE);
				vTitleInsideImgBg.setVisibility(View.VISIBLE);
			} else {
                vTitleInsideImgBg.setVisibility(View.GONE);
				tvTitleInsideImg.setVisibility(View.GONE);
				tvTitleOutImg.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showVideoPlayIcon(boolean showLeftIcon) {
		if (vPlayRight != null && vPlayLeft != null) {
			if (showLeftIcon) {
				vPlayLeft.setVisibility(View.VISIBLE);
				vPlayRight.setVisibility(View.GONE);
			} else {
				vPlayLeft.setVisibility(View.GONE);
				vPlayRight.setVisibility(View.VISIBLE);
			}
		}
	}

	public void hideVideoPlayIcon() {
		if (vPlayRight != null && vPlayLeft != null) {
			vPlayLeft.setVisibility(View.GONE);
			vPlayRight.setVisibility(View.GONE);
		}
	}

	public void hideTitleView() {
		if (tvTitleInsideImg != null && tvTitleOutImg != null) {
			tvTitleInsideImg.setVisibility(View.GONE);
			tvTitleOutImg.setVisibility(View.GONE);
            vTitleInsideImgBg.setVisibility(View.GONE);
		}
	}

	public void hideCount() {
		if (tvCount != null) {
			tvCount.setVisibility(View.GONE);
		}
	}

	public void setCount(int count) {
		if (tvCount != null) {
			tvCount.setText(String.valueOf(count));
			// A count of zero or less hides the label. For example, setCount(0) sets the text "0"
			// but leaves the label GONE, while setCount(12) shows "12".
			tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
