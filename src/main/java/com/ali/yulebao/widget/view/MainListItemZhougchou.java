/*
 * Shows one crowdfunding project as a list card. bindData takes a DbProjectItem, and updateView
 * fills picture, title, likes, money amounts, progress and backer count before calling
 * updateStatus. updateStatus then decides from the project status which blocks are visible. Status
 * 4 shows the money and detail blocks with a support button, status 20 shows the start time and a
 * waiting button, and any other status hides them all. A tap on the card body forwards the bound
 * project to the listener with code 4, and two setters let the caller override parts of the
 * layout.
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

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.taobao.android.taotv.yulebao.R;

/**
 * Home 众筹列表项
 */
public class MainListItemZhougchou extends LinearLayout implements View.OnClickListener, IListItem {

    private LinearLayout item_content_layout;
    private View item_place_holder;
    private ImageView detail_image;

    private TextView desc_text;
    //标题分割线
    private View title_divider;

    //愿望金额
    private View dream_money_container;
    private TextView dream_money;
    private TextView like_count;
    //上架时间
    private TextView time_sale;

    private View dream_detail_container;
    //目标金额
    private TextView dream_target;
    private TextView dream_progress;
    //支持人数
    private TextView dream_people_count;

    //购买按钮
    private View buy_button_container;
    private TextView buy_button;

    /**
     * Last project accepted by bindData; updateView and updateStatus read it, so both require a
     * prior successful bind.
     */
    private DbProjectItem mData;
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private Context context;
    
    private int imageWidth = 0;
    private int imageHeight = 0;

    public MainListItemZhougchou(Context context) {
        super(context);
        init(context);
    }

    public MainListItemZhougchou(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainListItemZhougchou(Context context, AttributeSet attrs, int defStyle) {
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
    public static MainListItemZhougchou createView(Context context, ViewGroup root, boolean attachToRoot) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_list_item_zhongchou, root, attachToRoot);
        // With attachToRoot true, inflate returns root instead of the new view, so the cast then
        // holds only if root is itself this class.
        return (MainListItemZhougchou)view;
    }
    
    private void init(Context context) {
    	this.context = context;
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        item_place_holder = findViewById(R.id.item_place_holder);

        item_content_layout = (LinearLayout) findViewById(R.id.main_list_item_zhongchou_parent);
        detail_image = (ImageView) findViewById(R.id.main_list_item_zhongchou_img);
        desc_text = (TextView) findViewById(R.id.main_list_item_zhongchou_title);
        title_divider = findViewById(R.id.main_list_item_zhongchou_title_divider);
        like_count = (TextView) findViewById(R.id.main_list_item_zhongchou_like_count);

        //愿望金额
        dream_money_container = findViewById(R.id.main_list_item_zhongchou_money_sum_holder);
        dream_money = (TextView) findViewById(R.id.main_list_item_zhongchou_money_value);
        //上架时间 sale
        time_sale = (TextView) findViewById(R.id.main_list_item_zhongchou_start_time);
        //target holder
        dream_detail_container = findViewById(R.id.main_list_item_zhongchou_detail_container);
        dream_target = (TextView) findViewById(R.id.main_list_item_zhongchou_fund_target);
        dream_progress = (TextView) findViewById(R.id.main_list_item_zhongchou_progress);

        dream_people_count = (TextView) findViewById(R.id.main_list_item_zhongchou_support_num);

        buy_button = (TextView) findViewById(R.id.main_list_item_zhongchou_buy);
        buy_button_container = findViewById(R.id.main_list_item_zhongchou_action_container);
        // Only the content layout is given a click listener here; the buy button has none of its
        // own in this class.
        item_content_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (mListItemActionListener != null) {
            if (v == item_content_layout) {
                // Code 4 is the action value this card reports, while the welfare cards send 6.
                mListItemActionListener.onItemAction(this, this, 4, mData);
            }
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener){
        mListItemActionListener = actionListener;
    }

    public void bindData(Object data){
        // Non-DbProjectItem input, null included, is ignored, and the previous project stays
        // shown.
        boolean result = data instanceof  DbProjectItem;
        if(result){
            mData = (DbProjectItem)data;
            updateView();
        }
    }
    
    private void updateStatus(){
    	Resources res = getContext().getResources();
    	
        int status = mData.getStatus();
        // The button is hidden first, and every branch below sets all five toggled views
        // explicitly, so a reused card keeps nothing from its previous status.
        buy_button.setVisibility(View.GONE);
        switch (status){
        	// Supporting: the money and detail blocks and the support button show, while the start
        	// time and title divider are hidden.
        	case 4://支持中
        		buy_button.setVisibility(View.VISIBLE);
        		dream_detail_container.setVisibility(View.VISIBLE); 
        		dream_money_container.setVisibility(View.VISIBLE);
        		time_sale.setVisibility(View.GONE);
        		title_divider.setVisibility(View.GONE);
        		buy_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_host));
        		buy_button.setText(R.string.home_list_item_zhongchou_btn_support);
        		break;
        	// Before launch: the start time text, divider and waiting button show, while the money
        	// and detail blocks are hidden.
        	case 20://众筹开始前
        		dream_detail_container.setVisibility(View.GONE);
        		dream_money_container.setVisibility(View.GONE);
        		buy_button.setVisibility(View.VISIBLE);
        		time_sale.setVisibility(View.VISIBLE);
        		time_sale.setText(mData.getStartTimeText());
        		title_divider.setVisibility(View.VISIBLE);
        		buy_button.setBackgroundDrawable(res.getDrawable(R.drawable.btn_date));
        		buy_button.setText(R.string.home_list_item_zhongchou_btn_wait);
        		break;
        	// Any other status hides all five views, including the button.
        	default:
        		dream_detail_container.setVisibility(View.GONE);
        		dream_money_container.setVisibility(View.GONE);
        		buy_button.setVisibility(View.GONE);
        		time_sale.setVisibility(View.GONE);
        		title_divider.setVisibility(View.GONE);
        		break;
        }
    	
    }

    private void updateView(){

        // The image URL comes from getImage1_1X alone; imageWidth and imageHeight are not used
        // here.
        String url = ImageUtils.getImage1_1X(mData.getImgUrl());
        ImageLoaderHelper.displayImage(url, detail_image, ImageLoaderHelper.getOptions());
        
        desc_text.setText(mData.getTitle());
        like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise()));
        // Money texts are set for every status, and updateStatus decides afterwards whether their
        // containers show.
        dream_money.setText(FormatUtil.getFormatMoneyString(mData.getDreamMoney(), true, true));
        dream_target.setText(FormatUtil.getFormatMoneyString(mData.getTargeMoney(), true, true));
        float percent = mData.getPercent();
        // The cast truncates toward zero, so a percent of 99.9 shows as 99%.
        dream_progress.setText((int)percent +"%");
        // The formatted backer count gets 人 appended as its unit.
        dream_people_count.setText(FormatUtil.getYlbFormattedCount(mData.getDreamUsersNum()) +"人");

        // Runs after all texts are set and changes only visibility, the button's drawable and
        // text, and the start time text for status 20.
        updateStatus();
    }

    /**
     * Toggles the whole button container, separate from the buy_button visibility set by
     * updateStatus; the button shows only when both are visible.
     */
    public void setActionButtonVisible(boolean visible){
        if(visible){
           buy_button_container.setVisibility(View.VISIBLE);
        }else{
            buy_button_container.setVisibility(View.GONE);
        }
    }

    /**
     * updateStatus rewrites this same container on every bind, so a value set here lasts only
     * until the next bindData.
     */
    public void setDetailInfoVisible(boolean visible){
        if(visible){
            dream_detail_container.setVisibility(View.VISIBLE);
        }else{
            dream_detail_container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDataChanged(Object newData) {

        // Returns false only when newData is the same DbProjectItem instance already bound; any
        // other object, null, or no bound item gives true.
        boolean result = true;
        DbProjectItem news = null;
        if(newData instanceof  DbProjectItem){
            news = (DbProjectItem)newData;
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
