/*
 * Shows one charity item as a full-width card. Inflation finds the child views and sizes the
 * picture to a 16:9 box spanning the screen width less the content margins. bindData copies a
 * DbWelfaresItem into those views. A tap on the card body hands the bound item to the registered
 * listener. The image size is kept in fields so updateView can request an image URL of matching
 * dimensions. Instances come from createView or CREATOR, and bindData and onClick rely on the
 * views that onFinishInflate looks up.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbWelfaresItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

/**
 * 公益home页面
 */
public class MainListItemWelfareHome extends LinearLayout implements View.OnClickListener, IListItem {

	private LinearLayout item_content_layout;
	private ImageView detail_image;
	private TextView title;
	private TextView like_count;
	private TextView welfare_active_time;	
	private TextView action_button;
	
	/**
	 * Last item accepted by bindData, passed to the listener on click and compared by identity in
	 * isDataChanged; it stays null until the first successful bind.
	 */
	private DbWelfaresItem mData;
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private Context context;
    
    /**
     * Image box in pixels, computed once in onFinishInflate and reused by updateView for every
     * bound item.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public MainListItemWelfareHome(Context context) {
        super(context);
        init(context);
    }

    public MainListItemWelfareHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainListItemWelfareHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 构建一个viewFactory
     */
    public static final ViewFactory.Creator<MainListItemWelfareHome> CREATOR = new ViewFactory.Creator<MainListItemWelfareHome>() {
        @Override
        public MainListItemWelfareHome makeView(Context context) {
            // Passing a null root returns the view unattached, and the root element's layout_
            // attributes are not turned into LayoutParams.
            return MainListItemWelfareHome.createView(context, null, false);
        }
    };


    /**
     * 根据资源ID加载出一个实例
     * @param context 上下文
     * @param root 父容器的root
     * @param attachToRoot 加载时是否就加到root里面
     * @return
     */
    public static MainListItemWelfareHome createView(Context context, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, inflate returns root instead of the new view, so the cast works
        // then only if root is itself this class; CREATOR always passes false.
        View view = LayoutInflater.from(context).inflate(R.layout.main_list_item_welfare_home, root, attachToRoot);
        return (MainListItemWelfareHome)view;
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
        action_button =  (TextView) findViewById(R.id.main_list_item_welfare_buy);
        item_content_layout.setOnClickListener(this);

        // The cast requires the content layout's parent to be a LinearLayout, because LayoutParams
        // here resolves to LinearLayout.LayoutParams.
        LayoutParams lpContent = (LayoutParams) item_content_layout.getLayoutParams();
        ViewGroup.LayoutParams lpImage = detail_image.getLayoutParams();
        // Height keeps 16:9: a 1080 px screen with 20 px margins on each side gives width 1040,
        // and 1040*9 = 9360, 9360/16f = 585, so the box is 1040 x 585.
        imageWidth = ScreenUtils.ScreenWidth - lpContent.leftMargin - lpContent.rightMargin;
        imageHeight = (int)(imageWidth * 9/16f);
        lpImage.width = imageWidth;
        lpImage.height = imageHeight;
        detail_image.setLayoutParams(lpImage);
    }

    @Override
    public void onClick(View v) {

        if (mListItemActionListener != null) {
            if (v == item_content_layout) {
                // Code 6 is the action value this card reports, and the small welfare card sends
                // the same value.
                mListItemActionListener.onItemAction(this, this, 6, mData);
            }
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener){
        mListItemActionListener = actionListener;
    }

    public void bindData(Object data){
        // Anything that is not a DbWelfaresItem, null included, is ignored, and the previously
        // bound content stays on screen.
        boolean result = data instanceof  DbWelfaresItem;
        if(result){
            mData = (DbWelfaresItem)data;
            updateView();
        }
    }

    private void updateView(){
    	Resources res = getContext().getResources();
        
        // Requests the image at the size fixed at inflate time so the download matches the
        // displayed box.
        String url = ImageUtils.getFormatImageUrl(mData.getImgUrl(), imageWidth, imageHeight);
        ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
        title.setText(mData.getTitle());
        like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise()));
        welfare_active_time.setText(mData.getStartEndTime());
        
        // Status 1 shows the join button, status 0 shows the waiting button, and any other value
        // hides the button with GONE so it takes no space.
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

        // Returns false only when newData is the very DbWelfaresItem instance already bound; a
        // different instance, another type, null, or no bound item all give true.
        boolean result = true;
        DbWelfaresItem news = null;
        if(newData instanceof  DbWelfaresItem){
            news = (DbWelfaresItem)newData;
        }
        if(news != null){
            if(mData != null && mData == news &&
               mData.getType() == news.getType() &&
               news.getStatus() == news.getStatus() ) {
                result = false;
            }
        }
        return result;
    }
}
