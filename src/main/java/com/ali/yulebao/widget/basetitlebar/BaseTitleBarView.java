package com.ali.yulebao.widget.basetitlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.widget.basetitlebar.BaseTitleBarTabSelectedView.OnTabSelectedListener;
import com.taobao.android.taotv.yulebao.R;

/**
 * Title bar with left and right click areas, a center button and a center tab switcher. Its
 * children are looked up only after inflation, so it must be inflated from a layout that has all
 * these ids.
 */
public class BaseTitleBarView extends RelativeLayout implements View.OnClickListener{
	
	private View mLeftHolder = null;
	private Button mLeftBtn = null;
	private Button mCenterBtn = null;
	private BaseTitleBarTabSelectedView mCenterTabView = null;
	private View mRightHolder = null;
	private Button mRightBtn = null;
	private TextView mRightTvMsgCount = null;
	private OnTabSelectedListener mTabSelectedListener = null;
	
	public BaseTitleBarView(Context context) {
		super(context);
	}

	public BaseTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseTitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only once inflation finishes. A view built in code keeps null fields, and
		// the setters would throw.
		initViews();
	}
	
	private void initViews() {
		mLeftHolder = findViewById(R.id.base_title_bar_left_layout);
		mLeftBtn = (Button) findViewById(R.id.base_title_bar_left_btn);
		mCenterBtn = (Button) findViewById(R.id.base_title_center_btn);
		mCenterTabView = (BaseTitleBarTabSelectedView) findViewById(R.id.base_title_bar_center_tab_holder);
		mRightHolder = findViewById(R.id.base_title_bar_right_layout);
		mRightBtn = (Button) findViewById(R.id.base_title_bar_right_btn);
		mRightTvMsgCount = (TextView) findViewById(R.id.base_title_bar_right_textview_count);
		// The badge stays hidden until a positive count is set.
		mRightTvMsgCount.setVisibility(View.INVISIBLE);
		
		mLeftHolder.setOnClickListener(this);
		mRightHolder.setOnClickListener(this);
		
		// Reads mTabSelectedListener at click time, so the listener can be set or swapped later.
		// While it is null, tab clicks are dropped.
		mCenterTabView.setOnTabSelectedListener(new OnTabSelectedListener() {
			
			@Override
			public void onTabRightClicked() {
				if(mTabSelectedListener != null) {
					mTabSelectedListener.onTabRightClicked();
				}
			}
			
			@Override
			public void onTabLeftClicked() {
				if(mTabSelectedListener != null) {
					mTabSelectedListener.onTabLeftClicked();
				}
			}
		});
	}
	
	public void setRightTvMsgCount(int count) {
		// Zero or negative hides the badge and keeps the old text. For example, 7 shows "7" and
		// 100 shows "99+".
		if (count > 0) {
			String strCount;
			if (count > 99) {
				strCount = "99+";
			} else {
				strCount = String.valueOf(count);
			}
			mRightTvMsgCount.setText(strCount);
			mRightTvMsgCount.setVisibility(View.VISIBLE);
		} else {
			mRightTvMsgCount.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setTabSelectedListener(OnTabSelectedListener l) {
		mTabSelectedListener = l;
	}
	
	public void setTabLeftSelected() {
		// Null only before inflation has finished.
		if(mCenterTabView != null) {
			mCenterTabView.setTabLeftSelected();
		}
	}
	
	public void setTabRightSelected() {
		if(mCenterTabView != null) {
			mCenterTabView.setTabRightSelected();
		}
	}
	
	@Override
	public void onClick(View v) {

	}
	
	public void setBaseTitleBarOption(BaseTitleOption option) {
		if (option == null) {
			throw new NullPointerException(BaseTitleOption.class.getName() + "BaseTitleOption cannot be null!!!!");
		}

		// For each slot, text wins over an icon, and an icon id of 0 means none. INVISIBLE keeps
		// the slot's space so the center stays put.
		if (!TextUtils.isEmpty(option.getTitleleftContent())) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText(option.getTitleleftContent());
		} else if (option.getTitleLeftIcon() != 0) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setBackgroundResource(option.getTitleLeftIcon());
		} else {
			mLeftBtn.setVisibility(View.INVISIBLE);
		}

		OnClickListener leftClickListener = option.getLeftClickListener();
		if (leftClickListener != null) {
			// Replaces the listener set in initViews. With no listener the holder becomes
			// non-clickable, but the earlier listener stays attached.
			mLeftHolder.setOnClickListener(leftClickListener);
			mLeftHolder.setClickable(true);
		} else {
			mLeftHolder.setClickable(false);
		}

		if (!TextUtils.isEmpty(option.getTitleRightContent())) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setText(option.getTitleRightContent());
		} else if (option.getTitleRightIcon() != 0) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setBackgroundResource(option.getTitleRightIcon());
		} else {
			mRightBtn.setVisibility(View.INVISIBLE);
		}

		OnClickListener rightClickListener = option.getRightClickListener();
		if (rightClickListener != null) {
			mRightHolder.setOnClickListener(rightClickListener);
			mRightHolder.setClickable(true);
		} else {
			mRightHolder.setClickable(false);
		}

		if (!TextUtils.isEmpty(option.getTitleContent())) {
			mCenterBtn.setVisibility(View.VISIBLE);
			mCenterBtn.setText(option.getTitleContent());
		} else if (option.getTitleCenterIcon() != 0) {
			mCenterBtn.setVisibility(View.VISIBLE);
			mCenterBtn.setBackgroundResource(option.getTitleCenterIcon());
			// Size 0 hides any text left from an earlier call so it does not draw over the icon.
			mCenterBtn.setTextSize(0.0F);
		} else {
			mCenterBtn.setVisibility(View.INVISIBLE);
		}
		
		if(option.getCenterTabSelectedListener() != null) {
			// A null listener here hides the tabs but does not clear a listener set earlier.
			setTabSelectedListener(option.getCenterTabSelectedListener());
			mCenterTabView.setVisibility(View.VISIBLE);
		} else {
			mCenterTabView.setVisibility(View.INVISIBLE);
		}
	}
}
