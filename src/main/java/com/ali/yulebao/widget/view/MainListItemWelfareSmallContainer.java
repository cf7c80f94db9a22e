/*
 * Lays out two half-width charity cards side by side and feeds them from one array. At inflate it
 * finds both cards and the bottom divider, then gives each card the same image width: half the
 * screen less the left card's margins. bindData(Object[]) stores a DbWelfaresItem array and binds
 * element 0 to the left card and element 1 to the right, and a null element leaves that card
 * invisible. The listener set here is passed down to both cards, which report their own clicks.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

/**
 * 公益小卡 home container 页面
 */
public class MainListItemWelfareSmallContainer extends LinearLayout implements View.OnClickListener, IListItem {

	private MainListItemWelfareSmall leftItem;
	private MainListItemWelfareSmall rightItem;
	
	private DbWelfaresItem[] mDataArray;
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private Context context;
    
    private View mPlaceHolder = null;
    
    public MainListItemWelfareSmallContainer(Context context) {
        super(context);
        init(context);
    }

    public MainListItemWelfareSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainListItemWelfareSmallContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 构建一个viewFactory
     */
    public static final ViewFactory.Creator<MainListItemWelfareSmallContainer> CREATOR = new ViewFactory.Creator<MainListItemWelfareSmallContainer>() {
        @Override
        public MainListItemWelfareSmallContainer makeView(Context context) {
            return MainListItemWelfareSmallContainer.createView(context, null, false);
        }
    };


    /**
     * 根据资源ID加载出一个实例
     * @param context 上下文
     * @param root 父容器的root
     * @param attachToRoot 加载时是否就加到root里面
     * @return
     */
    public static MainListItemWelfareSmallContainer createView(Context context, ViewGroup root, boolean attachToRoot) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_list_item_welfare_small_container, root, attachToRoot);
        return (MainListItemWelfareSmallContainer)view;
    }
    
    private void init(Context context) {
    	this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views finish their own inflation before the parent's onFinishInflate runs, so both
        // cards already hold their image views when setImageWidth is called below.
        leftItem = (MainListItemWelfareSmall) findViewById(R.id.main_list_item_welfare_container_1);
        rightItem = (MainListItemWelfareSmall) findViewById(R.id.main_list_item_welfare_container_2);
    	
        mPlaceHolder = findViewById(R.id.main_list_item_welfare_bottom_divider);
       
        LayoutParams lpContainer = (LayoutParams) leftItem.getLayoutParams();
        // The left card's margins are applied to both cards: a 1080 px screen with 10 px margins
        // on each side gives 540 - 20 = 520 per card.
        int itemWidth = ScreenUtils.ScreenWidth / 2 - lpContainer.leftMargin - lpContainer.rightMargin;   
        leftItem.setImageWidth(itemWidth);
        rightItem.setImageWidth(itemWidth);
    }

    @Override
    public void onClick(View v) {
        if (mListItemActionListener != null) {

        }
    }

    /**
     * The listener reaches a card only if that card has already been found, so calling this before
     * inflation finishes stores it here alone.
     */
    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener){
        mListItemActionListener = actionListener;
        if(leftItem != null)
        	leftItem.setListItemActionListener(mListItemActionListener);
        if(rightItem != null)
        	rightItem.setListItemActionListener(mListItemActionListener);
    }

    /**
     * Hiding uses GONE so the divider takes no space, and nothing happens if the layout has no
     * divider view.
     */
    public void setBottomDividerVisible(boolean visible) {
		if(mPlaceHolder != null){
			if(visible){
				mPlaceHolder.setVisibility(View.VISIBLE);
			}else{
				mPlaceHolder.setVisibility(View.GONE);
			}
		}
	}
    
    public void bindData(Object data){
    	
    }

    public void bindData(Object[] data){
        // Only a DbWelfaresItem[] passes; other arrays and null are ignored, and the cards keep
        // their current items.
        boolean result = data instanceof  DbWelfaresItem[];
        if(result){
            mDataArray = (DbWelfaresItem[])data;
            updateView();
        }
    }

    private void updateView(){
    	// The array needs at least two elements or an ArrayIndexOutOfBoundsException is thrown,
    	// and a null element makes that card INVISIBLE.
    	leftItem.bindData(mDataArray[0]);
    	rightItem.bindData(mDataArray[1]);
    }

    @Override
    public boolean isDataChanged(Object newData) {
    	// Reports no change for any input.
    	return false;
    }
}
