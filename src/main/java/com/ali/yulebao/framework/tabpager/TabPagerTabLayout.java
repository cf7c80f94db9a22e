/*
 * One tab in the strip: optional icon, count badge, title and underline, tied to the fragment it
 * shows. initTabPagerItem fills the views and stores the fragment and sort settings;
 * setSelectedStatue then swaps icon, text colours and sort arrow as the tab gains or loses
 * selection. When enabled, a double click flips the sort direction for sorting tabs and makes the
 * fragment reload.
 */
package com.ali.yulebao.framework.tabpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.ui.widgets.R;

/**
 * 
 *	fragment中Tab对应的菜单栏
 */
public abstract class TabPagerTabLayout extends BaseItemLayout {
	
	/**
	 * Drawable ids: index 0 for the unselected tab, index 1 for the selected one.
	 */
	protected int[] iconID = null;
	protected ImageView icon = null;
	protected TextView  num = null;
	protected TextView  txt = null;
	protected TextView baseLine = null;
	protected TabPagerFragment frag = null; 
	protected boolean hasOrder = false;
	/**
	 * True shows a down arrow, false an up arrow.
	 */
	protected boolean orderType = true;
	protected boolean canDoubleClick = false;
	
	
	public TabPagerTabLayout(Context context) {
		super(context);
		// Field initializers run after the super constructor and reset the views its initView call
		// found to null, so the lookups are repeated here.
		initView();
	}

	@Override
	public int createContentResId() {
		return R.layout.tab_pager_item;
	}

	@Override
	public void initView() {
		icon = (ImageView) findViewById(R.id.tab_item_icon);
		num = (TextView) findViewById(R.id.tab_item_num);
		txt = (TextView) findViewById(R.id.tab_item_txt);
		baseLine = (TextView) findViewById(R.id.tab_item_hot_line);
		
	}
	
	public void onDoubleClick( View v ){
		if(canDoubleClick){
			// Each double click flips the direction, redraws the arrow and hands it to the
			// fragment before the reload; true becomes false and shows the up arrow.
			if(hasOrder){
				orderType = ! orderType;
				setOrderType(orderType);
				frag.setSortOrder(orderType);
			}
			frag.onDoubleClick(v);
		}
	}
	
	public void initTabPagerItem( int[] iconID, String txtStr, String numStr, TabPagerFragment f, boolean hasOrder, boolean canDouble, boolean orderType, boolean aways ){
		
		if(icon!=null){
			this.iconID = iconID;
			// The array is stored whatever its length; setSelectedStatue reads indices 0 and 1 only
			// when it holds two or more. The icon shows only for exactly two ids.
			if(iconID != null && iconID.length==2 ){
				icon.setImageResource(iconID[1]);
			}else{
				icon.setVisibility(View.GONE);
			}
		}
		
		if( num != null ){
			// Blank or whitespace-only text hides the view; setNewNum and setTitleText can show it
			// again.
			if(numStr != null && numStr.trim().length() >=1){
				num.setText( numStr );
			}else {
				num.setVisibility(View.GONE);
			}
		}
		
		if( txt != null ){
			if(txtStr != null && txtStr.trim().length() >=1){
				txt.setText( txtStr );
			}else {
				txt.setVisibility(View.GONE);
			}
		}
		
		this.hasOrder = hasOrder;
		this.orderType = orderType;
		this.canDoubleClick = canDouble;
		
		// The arrow is drawn even on an unselected tab; setSelectedStatue(false) later clears it.
		if(hasOrder){
			showOrderIcon(hasOrder);
		}
		frag = f;
	}
	
	public void initTabPagerItem( int[] iconID, String txtStr, String numStr, TabPagerFragment f ){
		// Sorting and double click start off, with orderType false.
		initTabPagerItem( iconID, txtStr, numStr, f, false, false, false, true );
	}

	public TabPagerFragment getItemFragment() {
		return frag;
	}
	
	public void setCanDoubleClick(boolean canDoubleClick){
		this.canDoubleClick = canDoubleClick;
	}
	
	/**
	 * Double-click tabs get the sort arrow drawables and others the plain ones; bounds are set
	 * because setCompoundDrawables draws a drawable at its bounds, and without sorting the end
	 * drawable is cleared.
	 */
	public void setOrderType(boolean orderType){
		if(hasOrder){
			if(canDoubleClick){
				if(orderType){
					Drawable down = context.getResources().getDrawable(R.drawable.v5_search_result_order_sort_down);
					down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
					
					txt.setCompoundDrawables(null, null, down , null);
				}else{
					Drawable up = context.getResources().getDrawable(R.drawable.v5_search_result_order_sort_up);
					up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
					txt.setCompoundDrawables(null, null, up , null);
				}
			}else{
				if(orderType){
					Drawable down = context.getResources().getDrawable(R.drawable.v5_search_result_order_down);
					down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
					txt.setCompoundDrawables(null, null, down , null);
				}else{
					Drawable up = context.getResources().getDrawable(R.drawable.v5_search_result_order_up);
					up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
					txt.setCompoundDrawables(null, null, up , null);
				}
			}
		}else{
			txt.setCompoundDrawables(null, null, null, null);
		}
	}
	
	
	public void showOrderIcon(boolean isShow){
		if(isShow){
			setOrderType(orderType);
		}else{
			txt.setCompoundDrawables(null, null, null, null);
		}
	}
	
	public void setSelectedStatue( boolean isSel ){
		// The arrow appears only on the selected tab, and only when the tab sorts.
		showOrderIcon(isSel);
		if( isSel ){
			// The selected icon needs two or more ids, while any non-null array is read at index 0
			// for the unselected icon.
			if ( iconID != null && iconID.length > 1 ){
				icon.setImageResource( iconID[1] );
			}
			num.setTextColor( 0xffff3438 );
			txt.setTextColor( 0xffff3438 );

		} else {
			if ( iconID != null ){
				icon.setImageResource( iconID[0] );
			}
			num.setTextColor( 0xffffffff );
			txt.setTextColor( 0xffffffff );
		}
	}

	public void setNewNum(int num1) {
		// Counts above 99 show as N and 1 to 99 as digits, e.g. 42 shows 42; zero or negative
		// hides the badge.
		if(num1>0){
			num.setVisibility(View.VISIBLE);
			if(num1>99){
				num.setText("N");
			}else {
				num.setText(String.valueOf(num1));
			}
		}else {
			num.setVisibility(View.GONE);
		}
		
	}
	
	public void setTitleText(String title){
		// Only null or empty hides the title here; unlike initTabPagerItem, whitespace-only text
		// is shown.
		if( TextUtils.isEmpty(title) ){
			txt.setVisibility(View.GONE);
		} else {
			txt.setVisibility(View.VISIBLE);
			txt.setText(title);
		}
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getNum() {
		return num;
	}

	public TextView getTxt() {
		return txt;
	}

	public TextView getBaseLine() {
		return baseLine;
	}

	public int[] getIconID() {
		return iconID;
	}

	public void setIconID(int[] iconID) {
		this.iconID = iconID;
	}

	public TabPagerFragment getFrag() {
		return frag;
	}

	public void setFrag(TabPagerFragment frag) {
		this.frag = frag;
	}

	public boolean isHasOrder() {
		return hasOrder;
	}

	public void setHasOrder(boolean hasOrder) {
		this.hasOrder = hasOrder;
	}

	public boolean isOrderType() {
		return orderType;
	}

	public boolean isCanDoubleClick() {
		return canDoubleClick;
	}
	
}
