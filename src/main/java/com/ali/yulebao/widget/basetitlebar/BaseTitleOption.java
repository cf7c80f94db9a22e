/*
 * Describes a title bar with left, center and right slots, each holding a drawable resource id, a
 * text and a listener (click listeners at the sides, a tab-selected listener in the center).
 * Callers chain Builder setters, then build() snapshots those values into a BaseTitleOption, whose
 * own setters can still change any single value afterwards. The nested enum maps two symbolic
 * entries to drawable resource ids.
 */
package com.ali.yulebao.widget.basetitlebar;

import android.view.View.OnClickListener;

import com.ali.yulebao.widget.basetitlebar.BaseTitleBarTabSelectedView.OnTabSelectedListener;
import com.taobao.android.taotv.yulebao.R;

public class BaseTitleOption {

	private int titleLeftIcon;
	private String titleleftContent;
	private int titleCenterIcon;
	private String titleContent;
	private int titleRightIcon;
	private String titleRightContent;
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;
	private OnTabSelectedListener centerTabSelectedListener;

	/**
	 * Copies all nine builder fields, so later builder calls leave this object unchanged; anything
	 * the builder never set arrives as 0 for icons or null for texts and listeners.
	 */
	public BaseTitleOption(Builder builder) {
		this.titleLeftIcon = builder.titleLeftIcon;
		this.titleleftContent = builder.titleleftContent;
		this.titleCenterIcon = builder.titleCenterIcon;
		this.titleContent = builder.titleContent;
		this.titleRightIcon = builder.titleRightIcon;
		this.titleRightContent = builder.titleRightContent;
		this.leftClickListener = builder.leftClickListener;
		this.rightClickListener = builder.rightClickListener;
		this.centerTabSelectedListener = builder.centerTabSelectedListener;
	}

	public int getTitleLeftIcon() {
		return titleLeftIcon;
	}

	public void setTitleLeftIcon(int titleLeftIcon) {
		this.titleLeftIcon = titleLeftIcon;
	}

	/**
	 * The lowercase "left" in this name matches the field, while the Builder exposes the same
	 * value as setLeftContent.
	 */
	public String getTitleleftContent() {
		return titleleftContent;
	}

	public void setTitleleftContent(String titleleftContent) {
		this.titleleftContent = titleleftContent;
	}

	public int getTitleCenterIcon() {
		return titleCenterIcon;
	}

	public void setTitleCenterIcon(int titleCenterIcon) {
		this.titleCenterIcon = titleCenterIcon;
	}

	/**
	 * Center text lives in titleContent, filled by Builder.setCenterContent, so there is no getter
	 * with "Center" in its name for it.
	 */
	public String getTitleContent() {
		return titleContent;
	}

	public void setTitleContent(String titleContent) {
		this.titleContent = titleContent;
	}

	public int getTitleRightIcon() {
		return titleRightIcon;
	}

	public void setTitleRightIcon(int titleRightIcon) {
		this.titleRightIcon = titleRightIcon;
	}

	public String getTitleRightContent() {
		return titleRightContent;
	}

	public void setTitleRightContent(String titleRightContent) {
		this.titleRightContent = titleRightContent;
	}

	public OnClickListener getLeftClickListener() {
		return leftClickListener;
	}

	public void setLeftClickListener(OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public OnClickListener getRightClickListener() {
		return rightClickListener;
	}

	public void setRightClickListener(OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	public OnTabSelectedListener getCenterTabSelectedListener() {
		return centerTabSelectedListener;
	}

	public void setCenterTabSelectedListener(OnTabSelectedListener centerTabSelectedListener) {
		this.centerTabSelectedListener = centerTabSelectedListener;
	}

	/**
	 * Every setter overwrites the previous value and returns this same builder for chaining; none
	 * checks its argument, so null texts or a 0 resource id pass through unchanged.
	 */
	public static class Builder {
		private int titleLeftIcon;
		private String titleleftContent;
		private int titleCenterIcon;
		private String titleContent;
		private int titleRightIcon;
		private String titleRightContent;
		private OnClickListener leftClickListener;
		private OnClickListener rightClickListener;
		private OnTabSelectedListener centerTabSelectedListener;

		public Builder setLeftIcon(int resid) {
			titleLeftIcon = resid;
			return this;
		}

		public Builder setLeftContent(String content) {
			titleleftContent = content;
			return this;
		}

		public Builder setRightIcon(int resid) {
			titleRightIcon = resid;
			return this;
		}

		public Builder setRightContent(String content) {
			titleRightContent = content;
			return this;
		}

		public Builder setCenterIcon(int resid) {
			titleCenterIcon = resid;
			return this;
		}

		/**
		 * Writes titleContent, the field read by getTitleContent, not a separately named center
		 * field.
		 */
		public Builder setCenterContent(String content) {
			titleContent = content;
			return this;
		}

		public Builder setLeftClickListener(OnClickListener listener) {
			leftClickListener = listener;
			return this;
		}

		public Builder setRightClickListener(OnClickListener listener) {
			rightClickListener = listener;
			return this;
		}
		
		public Builder setCenterTabSelectedListener(OnTabSelectedListener listener) {
			centerTabSelectedListener = listener;
			return this;
		}

		/**
		 * Can be called repeatedly; each call yields a new, independent option from the builder's
		 * current values, sharing the same listener instances.
		 */
		public BaseTitleOption build() {
			return new BaseTitleOption(this);
		}
	}

	public enum BaseTitleResource {
		LEFT_ICON_BACK(R.drawable.icon_back), CENTER_ICON_LOGO(R.drawable.logo);

		/**
		 * The 0 default never survives, since the only constructor always assigns resId.
		 */
		private int resId = 0;

		private BaseTitleResource(int resid) {
			this.resId = resid;
		}

		public int getResId() {
			return resId;
		}
	}
}
