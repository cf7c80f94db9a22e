/*
 * Shows one charity item as a half-width card that the two-card container places in a row. It
 * fills title, likes, time and picture from a DbWelfaresItem like the full-width card, but has no
 * action button. Its image box is not sized at inflate: it stays 0 x 0 until setImageWidth is
 * called, which the container does during its own inflation. Binding null or a non-DbWelfaresItem
 * hides the card with INVISIBLE, and a tap on the body forwards the bound item to the listener.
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

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.taobao.android.taotv.yulebao.R;

public class MainListItemWelfareSmall extends LinearLayout implements View.OnClickListener, IListItem{

		private LinearLayout item_content_layout;
		private ImageView detail_image;
		private TextView title;
		private TextView like_count;
		private TextView welfare_active_time;	
		
		private DbWelfaresItem mData;
	    private ListItemAction.ListItemActionListener mListItemActionListener;
	    private Context context;
	    
	    /**
	     * Both stay 0 until setImageWidth runs, and updateView passes whatever they hold to the
	     * URL builder.
	     */
	    private int imageWidth = 0;
	    private int imageHeight = 0;

	    public MainListItemWelfareSmall(Context context) {
	        super(context);
	        init(context);
	    }

	    public MainListItemWelfareSmall(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	    }

	    public MainListItemWelfareSmall(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init(context);
	    }

	    /**
	     * 根据资源ID加载出一个实例
	     * @param context 上下文
	     * @param root 父容器的root
	     * @param attachToRoot 加载时是否就加到root里面
	     * @return
	     */
	    public static MainListItemWelfareSmall createView(Context context, ViewGroup root, boolean attachToRoot) {
	        View view = LayoutInflater.from(context).inflate(R.layout.main_list_item_welfare_small, root, attachToRoot);
	        // With attachToRoot true, inflate returns root instead of the new view, so the cast
	        // then holds only if root is itself this class.
	        return (MainListItemWelfareSmall)view;
	    }
	    
	    private void init(Context context) {
	    	this.context = context;
	    }

	    @Override
	    protected void onFinishInflate() {

	        super.onFinishInflate();
	        item_content_layout = (LinearLayout) findViewById(R.id.main_list_item_welfare_parent);
	        detail_image = (ImageView) findViewById(R.id.main_list_item_welfare_img);
	        title= (TextView) findViewById(R.id.main_list_item_welfare_title);
	        like_count = (TextView) findViewById(R.id.main_list_item_welfare_like_count);
	        welfare_active_time = (TextView) findViewById(R.id.main_list_item_welfare_start_time);
	        // Only the content layout listens for clicks, and onClick reports code 6 with the
	        // bound item.
	        item_content_layout.setOnClickListener(this);
	    }

	    @Override
	    public void onClick(View v) {

	        if (mListItemActionListener != null) {
	            if (v == item_content_layout) {
	                mListItemActionListener.onItemAction(this, this, 6, mData);
	            }
	        }
	    }

	    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener){
	        mListItemActionListener = actionListener;
	    }

	    public void bindData(Object data){
	    	// A null or foreign value turns the card INVISIBLE rather than GONE, so it keeps its
	    	// layout space; the old texts and image are not cleared.
	    	if(data != null){
	            boolean result = data instanceof  DbWelfaresItem;
	            if(result){
	                mData = (DbWelfaresItem)data;
	                updateView();
	                // Visibility is restored after each successful bind, undoing an earlier
	                // INVISIBLE on a reused card.
	                setVisibility(View.VISIBLE);
	            }else{
	            	setVisibility(View.INVISIBLE);
	            }
	    	}else{
	    		setVisibility(View.INVISIBLE);
	    	}
	    }

	    private void updateView(){
	        String url = ImageUtils.getFormatImageUrl(mData.getImgUrl(), imageWidth, imageHeight);
	        ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
	        
	        title.setText(mData.getTitle());
	        like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise()));
	        welfare_active_time.setText(mData.getStartEndTime());
	        
	        int status = mData.getStatus(); 
	    }

	    @Override
	    public boolean isDataChanged(Object newData) {

	        boolean result = true;
	        DbWelfaresItem news = null;
	        if(newData instanceof  DbWelfaresItem){
	            news = (DbWelfaresItem)newData;
	        }
	        if(news != null){
	            // Returns false only when newData is the same instance already bound; any other
	            // object, null, or no bound item gives true.
	            if(mData != null && mData == news &&
	               mData.getType() == news.getType() &&
	               news.getStatus() == news.getStatus() ) {
	                result = false;
	            }
	        }
	        return result;
	    }
	    
	    public void setImageWidth(int width) {
	    	// The cast requires the image's parent in the layout to be a FrameLayout, and
	    	// detail_image must already be found, so this works only after onFinishInflate.
	    	FrameLayout.LayoutParams lpImage = (android.widget.FrameLayout.LayoutParams) detail_image.getLayoutParams();
	    	imageWidth = width;
	        // Height keeps 16:9: width 520 gives 520*9 = 4680, 4680/16f = 292.5, truncated to 292.
	        imageHeight = (int)(imageWidth * 9/16f);
	        lpImage.width = imageWidth;
	        lpImage.height = imageHeight;
	        
			detail_image.setLayoutParams(lpImage);
		}
}
