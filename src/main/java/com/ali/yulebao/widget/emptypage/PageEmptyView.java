/*
 * A LinearLayout that shows a placeholder image, a description and a refresh button when a page is
 * empty or fails to load. Its child views are looked up in onFinishInflate, so it must be inflated
 * from XML, for example through createView, before any setter is called. setViewState picks the
 * image, text and button visibility for a state, and a button click is passed to the registered
 * listener.
 */
package com.ali.yulebao.widget.emptypage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.taotv.yulebao.R;

public class PageEmptyView extends LinearLayout implements
		View.OnClickListener {

	public static final int STATE_EMPTY = 1;
	public static final int STATE_NET_ERROR = 2;
	public static final int STATE_ERROR = 3;
	private ImageView img;
	private TextView descTxt;
	private TextView refreshBtn;
	private OnEmptyPageRefreshListener listener;
	private View pageEmptyContent;

	public PageEmptyView(Context context) {
		super(context);
	}

	public PageEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Inflates with no parent, so the caller must add the view to a container; the cast only works
	 * if the layout's root element is this class.
	 */
	public static PageEmptyView createView(Context context) {
		PageEmptyView v = (PageEmptyView)LayoutInflater.from(context).inflate(
				R.layout.page_empty_layout, null);
		return v;
	}
	
	/**
	 * If the view is built in code without inflation, these fields stay null and every later
	 * setter throws a NullPointerException.
	 */
	private void initView() {
		this.img = (ImageView) findViewById(R.id.empty_page_img);
		this.descTxt = (TextView) findViewById(R.id.empty_page_desc);
		this.refreshBtn = (TextView) findViewById(R.id.empty_page_btn_txt);
		this.pageEmptyContent = this.findViewById(R.id.page_empty_content);
		refreshBtn.setOnClickListener(this);
	}
	
	public void visibleEmptyConent(boolean isVisibility) {
		this.pageEmptyContent.setVisibility(isVisibility?VISIBLE:GONE);
	}
	
	public void setPageDesc(String text) {
		descTxt.setText(text);
	}
	
	public void setPageDescColor(int color) {
		this.descTxt.setTextColor(color);
	}


	/**
	 * STATE_EMPTY hides the button and leaves the description as it was, so callers set that text
	 * with setPageDesc. The two error states show the button and replace the text. Any other value
	 * changes nothing. Returns this so calls can be chained.
	 */
	public PageEmptyView setViewState(int state) {
		switch (state) {
		case STATE_EMPTY:
			this.refreshBtn.setVisibility(View.GONE);
			this.img.setImageResource(R.drawable.page_empty);
			break;
		case STATE_NET_ERROR:
			this.refreshBtn.setVisibility(View.VISIBLE);
			this.descTxt.setText("您的网络似乎不太给力哦");
			this.img.setImageResource(R.drawable.page_loading_err);
			break;
		case STATE_ERROR:
			this.refreshBtn.setVisibility(View.VISIBLE);
			this.descTxt.setText("不好意思，出错了...");
			this.img.setImageResource(R.drawable.page_loading_err);
			break;
		default:
			break;
		}
		return this;
	}

	public void setOnEmptyPageRefreshListener(
			OnEmptyPageRefreshListener listener) {
		this.listener = listener;
	}

	public static interface OnEmptyPageRefreshListener {
		void onEmptyPageRefresh();
	}

	@Override
	public void onClick(View v) {
		// The id check ignores clicks from other views, and a click with no listener set does
		// nothing.
		if (null != listener && v.getId() == R.id.empty_page_btn_txt) {
			listener.onEmptyPageRefresh();
		}
	}

}
