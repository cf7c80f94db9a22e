/*
 * A half-width project card that MainListItemProjectSmallContainer places in pairs. Inflation only
 * finds the child views and wires the content-area click; the image size comes from setImageWidth,
 * which the container calls during its own inflation, before any bind. bindData stores a
 * DbProjectItem, and updateView fills the image, title and praise count, then shows either the
 * start-time text or the tips depending on status. Clicks go to the listener with code 3, and
 * isDataChanged uses the same identity-and-status test as the full-width row.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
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
import com.taobao.android.taotv.yulebao.R;

public class MainListItemProjectSmall extends LinearLayout implements View.OnClickListener, IListItem{
	/**
	 * Both stay 0 until setImageWidth runs, so a bind before that builds the image URL for 0 by 0.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	private Context context;
	private DbProjectItem mData;
	private LinearLayout item_content_layout;
	private ImageView detail_image;
	private TextView title;
	private TextView like_count;
	private TextView project_sale_time;
	private TextView project_summary;
	
	private void init(Context context){
		this.context = context;
	}
	
	public MainListItemProjectSmall(Context context) {
		super(context);
		
		init(context);
	}
	
	public MainListItemProjectSmall(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
        init(context);
    }

    public MainListItemProjectSmall(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
        init(context);
    }
    
    /**
     * The cast needs the root element of main_list_item_project_small to be this class.
     */
    public static MainListItemProjectSmall createView(Context context, ViewGroup parent, boolean attachToRoot){
    	View layout = LayoutInflater.from(context).inflate(R.layout.main_list_item_project_small, parent, attachToRoot);
        return (MainListItemProjectSmall)layout;
    }
    
    @Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	item_content_layout = (LinearLayout)findViewById(R.id.main_list_item_project_parent);
    	detail_image = (ImageView)findViewById(R.id.main_list_item_project_img);
    	title = (TextView)findViewById(R.id.main_list_item_project_title);
    	like_count = (TextView)findViewById(R.id.main_list_item_project_like_count);
    	project_sale_time = (TextView)findViewById(R.id.main_list_item_project_start_time);
    	project_summary = (TextView)findViewById(R.id.main_list_item_project_summary);
    	
    	// Only the content area is clickable; this card has no action button.
    	item_content_layout.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View view) {
		if(mListItemActionListener != null){
			if(view == item_content_layout){
				// Sends code 3 with the card as both source and view; mData is null if nothing has
				// been bound yet.
				mListItemActionListener.onItemAction(this, this, 3, mData);
			}
		}
	}

	private ListItemAction.ListItemActionListener mListItemActionListener;
	public void setListItemActionListener(ListItemAction.ListItemActionListener listener){
		mListItemActionListener = listener;
	}
	
	@Override
	public void bindData(Object data) {
		if(data instanceof DbProjectItem){
			mData = (DbProjectItem)data;
			
			updateView();
		}
	}
	
	private void updateView(){
		String url = ImageUtils.getFormatImageUrl(mData.getImgUrl(), imageWidth, imageHeight);
		ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
		
		title.setText(mData.getTitle());

		// A null praise count throws on the longValue() unboxing.
		like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise().longValue()));
		
		int status = mData.getStatus();
		
		switch(status){
		// Statuses 1 and 2 show the start-time text in place of the tips, and every other status
		// shows the tips; text is set only on the view being shown.
		case 1:
		case 2:{
			project_summary.setVisibility(View.GONE);
			project_sale_time.setVisibility(View.VISIBLE);
			project_sale_time.setText(mData.getStartTimeText());
			break;
		}
		default:{
			project_summary.setVisibility(View.VISIBLE);
			project_sale_time.setVisibility(View.GONE);
			project_summary.setText(mData.getTips());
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
		
		// Counts as changed unless the new object is the very one already bound and its type and
		// status compare equal.
		if(nData != null && mData != null && mData == nData){
			result = mData.getType() == nData.getType() && mData.getStatus() == nData.getStatus();
		}
		
		return !result;
	}

	/**
	 * Requires the image's parent to be a FrameLayout; for example, width 520 gives
	 * (int)(520*9/16) = 292 high.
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
