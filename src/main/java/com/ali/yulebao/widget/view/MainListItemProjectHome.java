/*
 * A full-width list row for a DbProjectItem. Inflation wires the child views, sizes the image to
 * the screen width minus the content margins at 16:9, and makes the row the click handler for both
 * the content area and the action button. bindData stores the item, and updateView fills the
 * image, title, praise count, tips and start-time text. It then picks the button look, and whether
 * the summary or the sale time shows, from the item's status. Clicks go to the listener set
 * through setListItemActionListener with an action code and the bound item, and isDataChanged
 * tells the caller whether a rebind is needed.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class MainListItemProjectHome extends LinearLayout implements View.OnClickListener, IListItem{
	private Context context;
	
	/**
	 * Image size in pixels, set in onFinishInflate or setImageWidth and passed to ImageUtils when
	 * the image URL is built; both stay 0 until one of these runs.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	private DbProjectItem mData;
	//项目信息对象
	
	private LinearLayout item_content_layout;
	//项目内容区域布局对象
	
	private ImageView detail_image;
	//详情图片显示对象,固定16:9
	
	private TextView title;
	//标题显示对象
	
	private TextView like_count;
	//赞的人数显示对象
	
	private TextView project_summary;
	//项目简介显示对象
	
	private TextView project_sale_time;
	//开售时间显示对象
	
	private TextView action_button;
	//操作按钮，区分：预约提醒／已预约／已抢光等多个状态
	
	public static final ViewFactory.Creator<MainListItemProjectHome> CREATOR = new ViewFactory.Creator<MainListItemProjectHome>(){
        @Override
        public MainListItemProjectHome makeView(Context context){
        	return createView(context, null, false);
        }
    };
    
    /**
     * The cast holds only if the root element of main_list_item_project_home is this class; with
     * attachToRoot true, inflate returns the parent instead, so the cast would then need the
     * parent to be this class.
     */
    public static MainListItemProjectHome createView(Context context, ViewGroup parent, boolean attachToRoot){
    	View layout = LayoutInflater.from(context).inflate(R.layout.main_list_item_project_home, parent, attachToRoot);

        return (MainListItemProjectHome)layout;
    }
    
	private void init(Context context){
		this.context = context;
	}
	
	public MainListItemProjectHome(Context context) {
		super(context);
		
		init(context);
	}
	
	public MainListItemProjectHome(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
        init(context);
    }

    public MainListItemProjectHome(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
        init(context);
    }
    
    @Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	// Runs once the XML children exist, and every view field read in onClick and updateView is
    	// assigned here, so a bindData before inflation finishes would hit null views.
    	item_content_layout = (LinearLayout)findViewById(R.id.main_list_item_project_parent);
    	detail_image = (ImageView)findViewById(R.id.main_list_item_project_img);
    	title = (TextView)findViewById(R.id.main_list_item_project_title);
    	like_count = (TextView)findViewById(R.id.main_list_item_project_like_count);
    	project_summary = (TextView)findViewById(R.id.main_list_item_project_summary);
    	project_sale_time = (TextView)findViewById(R.id.main_list_item_project_start_time);
    	
    	action_button = (TextView)findViewById(R.id.main_list_item_project_buy);
    	// The row itself handles both clicks, and onClick tells them apart by the view it
    	// receives.
    	item_content_layout.setOnClickListener(this);
    	action_button.setOnClickListener(this);
    	
    	LinearLayout.LayoutParams lpContainer = (LinearLayout.LayoutParams)item_content_layout.getLayoutParams();
		ViewGroup.LayoutParams lpImage = detail_image.getLayoutParams();
		
		// Example: ScreenWidth 1080 with 20 px left and right margins gives 1040 wide and
		// (int)(1040*9/16) = 585 high; the cast drops any fraction.
		int itemWidth = ScreenUtils.ScreenWidth - lpContainer.leftMargin - lpContainer.rightMargin;
		imageWidth = itemWidth;
		imageHeight = (int)(imageWidth * 9.0F / 16.0F);
		lpImage.width = imageWidth;
		lpImage.height = imageHeight;
		detail_image.setLayoutParams(lpImage);
    }
    
	public void onClick(View view) {
		if(mListItemActionListener != null){
			if(view == item_content_layout){
				// A content-area click reports code 3 with the row as both source and view; mData
				// goes out as is, which is null if nothing was bound yet.
				mListItemActionListener.onItemAction(this, this, 3, mData);
			}else if(view == action_button){
				// 预约提醒 while in preorder (status 1); otherwise the button opens the item too.
				int action = mData != null && mData.getStatus() == 1 ? ListItemAction.ITEM_ACTION_PROJECT_PREORDER : 3;
				// The button itself is passed as the view, so the listener can tell a button press
				// from a row press.
				mListItemActionListener.onItemAction(this, view, action, mData);
			}
		}
	}

	private ListItemAction.ListItemActionListener mListItemActionListener;
	public void setListItemActionListener(ListItemAction.ListItemActionListener listener){
		mListItemActionListener = listener;
	}
	
	@Override
	public void bindData(Object data) {
		// Any other type, null included, is ignored and leaves the previous item and views in
		// place.
		if(data instanceof DbProjectItem){
			mData = (DbProjectItem)data;
			
			updateView();
		}
	}

	private void updateView(){
		Resources res = getContext().getResources();
		
		// Uses the size computed at inflation or set by setImageWidth, so one of those must run
		// first or the URL is built for 0 by 0.
		String url = ImageUtils.getFormatImageUrl(mData.getImgUrl(), imageWidth, imageHeight);
		ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
		
		title.setText(mData.getTitle());

		// getPraise() is unboxed through longValue(), so a null praise count throws here.
		like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise().longValue()));
		project_summary.setText(mData.getTips());
		
		//时间显示逻辑，根据不同的状态显示不同的内容
		project_sale_time.setText(mData.getStartTimeText());
				
		// Each case sets the visibility of the button, summary and sale time itself, because the
		// same row may be bound again with an item of another status.
		int status = mData.getStatus();
		switch(status){
		case 1:{
			action_button.setVisibility(View.VISIBLE);
			// For status 1, a subscribed item gets btn_date_down and the dated text color, and an
			// unsubscribed one gets the reminder selector with white text.
			boolean isDated = mData.getSubscribed();
			if(isDated){
				//已预约状态
				action_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_date_down));
				action_button.setText("已预约");
				action_button.setTextColor(res.getColor(R.color.text_color_dated));
			}else{
				//提醒状态
				action_button.setBackgroundDrawable(res.getDrawable(R.drawable.home_date_button_selector));
				action_button.setText("预约提醒");
				action_button.setTextColor(Color.WHITE);
			}
			
			project_summary.setVisibility(View.GONE);
			project_sale_time.setVisibility(View.VISIBLE);
			break;
		}
		// Status 2 uses the same selector and white text as an unsubscribed status 1, but with its
		// own label.
		case 2:{
			action_button.setVisibility(View.VISIBLE);
			action_button.setBackgroundDrawable(res.getDrawable(R.drawable.home_date_button_selector));
			action_button.setText("即将开始");
			action_button.setTextColor(Color.WHITE);
			
			project_summary.setVisibility(View.GONE);
			project_sale_time.setVisibility(View.VISIBLE);
			break;
		}
		// Statuses 3 and 4 share the btn_buy background and differ only in label and text color;
		// both show the summary in place of the sale time.
		case 3:{
			action_button.setVisibility(View.VISIBLE);
			action_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_buy));
			action_button.setTextColor(Color.WHITE);
			action_button.setText("立即抢购");
			
			project_summary.setVisibility(View.VISIBLE);
			project_sale_time.setVisibility(View.GONE);
			break;
		}
		case 4:{
			action_button.setVisibility(View.VISIBLE);
			action_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_buy));
			action_button.setTextColor(res.getColor(R.color.text_color_sold_out));
			action_button.setText("已抢光");
			
			project_summary.setVisibility(View.VISIBLE);
			project_sale_time.setVisibility(View.GONE);
			break;
		}
		// Statuses 5 and 6 hide the button entirely and show the summary instead of the sale time.
		case 5:{
			action_button.setVisibility(View.GONE);
			
			project_summary.setVisibility(View.VISIBLE);
			project_sale_time.setVisibility(View.GONE);
			break;
		}
		case 6:{
			action_button.setVisibility(View.GONE);
			
			project_summary.setVisibility(View.VISIBLE);
			project_sale_time.setVisibility(View.GONE);
			break;
		}
		// Any other status hides the button and the sale time, but leaves project_summary at
		// whatever visibility the last bind set.
		default:{
			action_button.setVisibility(View.GONE);
			
			project_sale_time.setVisibility(View.GONE);
			break;
		}
		}
		
	}
	
	@Override
	public boolean isDataChanged(Object newData) {
		boolean result = false;
		
		DbProjectItem nData = null;
		if(newData instanceof DbProjectItem)
			nData = (DbProjectItem)newData;
		
		// Reports unchanged only for the very object already bound when its type and status
		// compare equal; a different object, null or another type always counts as changed.
		if(nData != null && mData != null && mData == nData){
			result = mData.getType() == nData.getType() && mData.getStatus() == nData.getStatus();
		}
		
		return !result;
	}
	
	/**
	 * Casts to FrameLayout.LayoutParams, so the image's parent in the layout must be a
	 * FrameLayout; the height follows the same 16:9 rule and replaces the values from
	 * onFinishInflate.
	 */
	public void setImageWidth(int width){
		FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams)detail_image.getLayoutParams();
		imageWidth = width;
		imageHeight = (int)(imageWidth * 9.0F / 16.0F);
		lpImage.width = imageWidth;
		lpImage.height = imageHeight;
		detail_image.setLayoutParams(lpImage);
	}
}
