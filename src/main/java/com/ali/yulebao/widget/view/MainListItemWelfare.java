/*
 * A full-width list row for a DbWelfaresItem, set up like the full-width project row. Inflation
 * wires the child views, sizes the image to the screen width minus the content margins at 16:9,
 * and makes the content area clickable. bindData stores the item, and updateView fills the image,
 * title, plain praise count, long summary and start-end time. It then shows a join button for
 * status 1, a wait button for status 0, and hides the button for any other status. Clicks on the
 * content area reach the listener with action code 6.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class MainListItemWelfare extends LinearLayout implements View.OnClickListener, IListItem{
	private Context context;
	
	/**
	 * Image size in pixels, set in onFinishInflate or setImageWidth and used when the image URL is
	 * built.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	private DbWelfaresItem mData;
	private LinearLayout item_content_layout;
	private ImageView detail_image;
	private TextView title;
	private TextView like_count;
	private TextView welfare_active_time;
	private TextView subtitle;
	private TextView action_button;
	
	private void init(Context context){
		this.context = context;
	}
	
	public MainListItemWelfare(Context context) {
		super(context);
		
		init(context);
	}
	
	public MainListItemWelfare(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
        init(context);
    }

    public MainListItemWelfare(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
        init(context);
    }
    
    /**
     * The cast needs the root element of main_list_item_welfare to be this class.
     */
    public static MainListItemWelfare createView(Context context, ViewGroup parent, boolean attachToRoot){
    	View layout = LayoutInflater.from(context).inflate(R.layout.main_list_item_welfare, parent, attachToRoot);
        return (MainListItemWelfare)layout;
    }
    
    @Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	item_content_layout = (LinearLayout)findViewById(R.id.main_list_item_welfare_parent);
    	detail_image = (ImageView)findViewById(R.id.main_list_item_welfare_img);
    	title = (TextView)findViewById(R.id.main_list_item_welfare_title);
    	like_count = (TextView)findViewById(R.id.main_list_item_welfare_like_count);
    	welfare_active_time = (TextView)findViewById(R.id.main_list_item_welfare_start_time);
    	action_button = (TextView)findViewById(R.id.main_list_item_welfare_buy);
    	subtitle = (TextView)findViewById(R.id.main_list_item_welfare_subtitle);
    	// Only the content area gets a click handler; the action button is shown or hidden but not
    	// wired to onClick.
    	item_content_layout.setOnClickListener(this);
    	
    	LinearLayout.LayoutParams lpContainer = (LinearLayout.LayoutParams)item_content_layout.getLayoutParams();
		ViewGroup.LayoutParams lpImage = detail_image.getLayoutParams();
		
		// Example: ScreenWidth 1080 with 20 px margins on each side gives 1040 wide and
		// (int)(1040*9/16) = 585 high.
		int itemWidth = ScreenUtils.ScreenWidth - lpContainer.leftMargin - lpContainer.rightMargin;
		imageWidth = itemWidth;
		imageHeight = (int)(imageWidth * 9.0F / 16.0F);
		lpImage.width = imageWidth;
		lpImage.height = imageHeight;
		detail_image.setLayoutParams(lpImage);
    }
    
	@Override
	public void onClick(View view) {
		if(mListItemActionListener != null){
			if(view == item_content_layout){
				// Reports code 6 with the row as both source and view; mData is null if nothing
				// has been bound yet.
				mListItemActionListener.onItemAction(this, this, 6, mData);
			}
		}
	}

	private ListItemAction.ListItemActionListener mListItemActionListener;
	public void setListItemActionListener(ListItemAction.ListItemActionListener listener){
		mListItemActionListener = listener;
	}
	
	@Override
	public void bindData(Object data) {
		// Any other type, null included, is ignored and leaves the earlier item and views as they
		// were.
		if(data instanceof DbWelfaresItem){
			mData = (DbWelfaresItem)data;
			
			updateView();
		}
	}

	private void updateView(){
		Resources res = getContext().getResources();
		
		String url = ImageUtils.getFormatImageUrl(mData.getImgUrl(), imageWidth, imageHeight);
		ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
		title.setText(mData.getTitle());

		// The praise count is shown as plain digits through String.valueOf, without the count
		// formatting the project rows use.
		like_count.setText(String.valueOf(mData.getPraise()));
		subtitle.setText(mData.getLongSummary());
		welfare_active_time.setText(mData.getStartEndTime());
		
		// Each branch sets the button's visibility itself, because the row may be bound again with
		// an item of another status.
		int status = mData.getStatus();
		
		if(status == 1){
			action_button.setVisibility(View.VISIBLE);
			
			action_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_active));
			action_button.setText(R.string.recommend_item_welfare_btn_join_now);
		}else if(status == 0){
			action_button.setVisibility(View.VISIBLE);
			
			action_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_date));
			action_button.setText(R.string.home_list_item_zhongchou_btn_wait);
		}else{
			action_button.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean isDataChanged(Object newData) {
		boolean result = false;
		
		DbWelfaresItem nData = null;
		if(newData instanceof DbWelfaresItem)
			nData = (DbWelfaresItem)newData;
		
		// Counts as changed unless the new object is the very one already bound and its type and
		// status compare equal; null or another type counts as changed.
		if(nData != null && mData != null && mData == nData){
			result = mData.getType() == nData.getType() && mData.getStatus() == nData.getStatus();
		}
		
		return !result;
	}

	/**
	 * Requires the image's parent to be a FrameLayout, and overrides the size from onFinishInflate
	 * with the same 16:9 rule; for example, 520 becomes 520 by 292.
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
