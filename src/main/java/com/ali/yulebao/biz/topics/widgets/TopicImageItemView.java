/*
 * Shows one image in a square cell and passes taps, together with the model it shows, to a single
 * object listener instead of a plain click listener. bindData shows and loads the image for a
 * non-null model and hides the view for null.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.util.ImageLoaderHelper;

/**
 * @function 展示图片
 * 
 */
public class TopicImageItemView extends ImageView implements View.OnClickListener {
	/**
	 * Model last bound, handed to the listener on click.
	 */
	private ImageInfoModel model;
	private IOnObjectViewClickListener mOnObjectViewClickListener;

	public TopicImageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public TopicImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TopicImageItemView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 不支持外部设置点击监听
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Clicks are reserved for the internal handler, which forwards them with the bound model.
		throw new UnsupportedOperationException(
				"setOnClickListener is not supported in TopicImageView");
	}

	private void initViews() {
		// Calls the parent's setter directly because this class's override throws.
		super.setOnClickListener(this);
		setDefaultBg();
	}

	private void setDefaultBg() {
		// Faint translucent grey shown behind the image while it loads.
		setBackgroundColor(Color.argb(12, 24, 24, 24));

	}



	public void bindData(ImageInfoModel obj) {
		model = obj;

		if (model != null) {
			setVisibility(VISIBLE);
			// Loading is started asynchronously through the shared helper and its default options.
			ImageLoaderHelper.displayImage(model.getImgUrl(),TopicImageItemView.this,ImageLoaderHelper.getOptions());
		} else {
			// GONE rather than INVISIBLE, so an empty cell also takes no space.
			setVisibility(GONE);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public IOnObjectViewClickListener getOnObjectViewClickListener() {
		return mOnObjectViewClickListener;
	}

	public void setOnObjectViewClickListener(
			IOnObjectViewClickListener onObjectViewClickListener) {
		this.mOnObjectViewClickListener = onObjectViewClickListener;
	}

	@Override
	public void onClick(View view) {
		if (mOnObjectViewClickListener != null) {
			mOnObjectViewClickListener.onObjectClicked(this, model);
		}
	}

}
