/*
 * A list row that lays out two MainListItemProjectSmall cards side by side above a bottom divider.
 * Inflation finds both cards and gives each the same image width: half the screen minus the left
 * card's margins. bindData(Object[]) then hands element 0 to the left card and element 1 to the
 * right. The action listener is passed down to the cards, which raise the click events themselves.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class MainListItemProjectSmallContainer extends LinearLayout implements View.OnClickListener, IListItem{
	private Context context;
	private MainListItemProjectSmall leftItem;
	private MainListItemProjectSmall rightItem;
	/**
	 * The bottom divider view; setBottomDividerVisible toggles it and does nothing if the layout
	 * has no view with that id.
	 */
	private View mPlaceHolder = null;
	
	private DbProjectItem[] mDataArray;
	
	public static final ViewFactory.Creator<MainListItemProjectSmallContainer> CREATOR = new ViewFactory.Creator<MainListItemProjectSmallContainer>(){
        @Override
        public MainListItemProjectSmallContainer makeView(Context context){
        	return createView(context, null, false);
        }
    };
    
    public static MainListItemProjectSmallContainer createView(Context context, ViewGroup parent, boolean attachToRoot){
    	View layout = LayoutInflater.from(context).inflate(R.layout.main_list_item_project_small_container, parent, attachToRoot);

        return (MainListItemProjectSmallContainer)layout;
    }
    
	private void init(Context context){
		this.context = context;
	}
	
	public MainListItemProjectSmallContainer(Context context) {
		super(context);
		
		init(context);
	}
	
	public MainListItemProjectSmallContainer(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
        init(context);
    }

    public MainListItemProjectSmallContainer(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
        init(context);
    }
    
    @Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	leftItem = (MainListItemProjectSmall)findViewById(R.id.main_list_item_project_container_1);
    	rightItem = (MainListItemProjectSmall)findViewById(R.id.main_list_item_project_container_2);
    	mPlaceHolder = findViewById(R.id.main_list_item_project_bottom_divider);
    	
    	// Only the left card's margins are read, and both cards get that width. For example,
    	// ScreenWidth 1080 with 10 px margins gives 540 - 20 = 520, and integer division drops the
    	// odd pixel of an odd screen width.
    	LinearLayout.LayoutParams lpContainer = (LinearLayout.LayoutParams)leftItem.getLayoutParams();
    	
    	int itemWidth = (ScreenUtils.ScreenWidth / 2 - lpContainer.leftMargin - lpContainer.rightMargin);
    	leftItem.setImageWidth(itemWidth);
    	rightItem.setImageWidth(itemWidth);
    }
    
	@Override
	public void onClick(View view) {
		if(mListItemActionListener != null){
		}
	}

	private ListItemAction.ListItemActionListener mListItemActionListener;
	public void setListItemActionListener(ListItemAction.ListItemActionListener listener){
		mListItemActionListener = listener;
		
		// The null checks cover a call made before inflation; onFinishInflate never passes the
		// listener down afterwards, so it must be set after inflation for the cards to receive it.
		if(leftItem != null){
			leftItem.setListItemActionListener(mListItemActionListener);
		}
		
		if(rightItem != null){
			rightItem.setListItemActionListener(mListItemActionListener);
		}
	}
	
	public void setBottomDividerVisible(boolean visible){
		if(mPlaceHolder != null){
			if(visible)
				mPlaceHolder.setVisibility(View.VISIBLE);
			else
				mPlaceHolder.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void bindData(Object data) {
	}

	public void bindData(Object[] data) {
		// Only a DbProjectItem[] is accepted; other arrays or null are ignored, and the cards keep
		// their old items.
		if(data instanceof DbProjectItem[]){
			mDataArray = (DbProjectItem[])data;
			
			updateView();
		}
	}
	
	private void updateView(){
		// The array needs at least two entries or indexing throws; a null entry is ignored by the
		// card's bindData, which leaves that card showing its previous item.
		leftItem.bindData((Object)mDataArray[0]);
		rightItem.bindData((Object)mDataArray[1]);
	}
	
	/**
	 * Always returns false, so this row never reports that it needs a rebind.
	 */
	@Override
	public boolean isDataChanged(Object newData) {
		boolean result = true;
		
		return !result;
	}
}
