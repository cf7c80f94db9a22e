/*
 * A single star cell in the star list. bindData copies a StarModel into the name, head image,
 * praise and flower counts and partner badge. A tap on the whole cell passes that same model to
 * the IOnStarListItemClickListener set through setOnStarItemClicked. The child views are found in
 * onFinishInflate, so the cell must come from a layout holding the star_list_item ids before
 * bindData runs. onMeasure keeps the head image square at the cell's measured width, and the
 * public setOnClickListener throws so the internal click handling stays in place.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.StringUtils;
import com.taobao.android.taotv.yulebao.R;

public class StarListOneSmallView extends LinearLayout {
    /**
     * The last bound model, which can be null; this is what clicks report.
     */
    private StarModel model;
    
    private ImageView headView;
    private TextView name;
    private TextView flower;
    private TextView like;
    private ImageView partner;
    

    private IOnStarListItemClickListener mOnStarItemClicked;
    
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Clicks are dropped until a listener is set. The model passed on can still be null if
            // bindData was never called.
            if (mOnStarItemClicked != null) {
                mOnStarItemClicked.onItemClicked(model);
            }
        }
    };
    
    private StarFollowRoundView.IFollowClickListener mFollowHolderOnClickListener=new StarFollowRoundView.IFollowClickListener() {
		
		@Override
		public void onFollowClicked(boolean  ILove) {
			if(model!=null){
	    		model.setILove(ILove?1:0);
	    	}
	    	
	    	if (mOnStarItemClicked != null) {
	    		mOnStarItemClicked.onFollowClicked(model,ILove);
	        }
		}
	};

    public StarListOneSmallView(Context context) {
        super(context);
    }

    public StarListOneSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarListOneSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        headView  = (ImageView) findViewById(R.id.star_list_item_head);
        name      = (TextView) findViewById(R.id.star_list_item_name);
        flower    = (TextView) findViewById(R.id.star_list_item_flower);
        like      = (TextView) findViewById(R.id.star_list_item_like);
        
        partner   = (ImageView) findViewById(R.id.star_list_item_dream_partner);
            
        // Calls the superclass directly because this class's own setOnClickListener throws. This
        // internal listener is the only click handler the cell gets.
        super.setOnClickListener(mOnItemClickListener);
    }
    
    /**
     * This only changes the layout params. The new size takes effect on the next measure pass,
     * which onMeasure forces right after.
     */
    private void updateImageSize(int width) {
        ViewGroup.LayoutParams lp = headView.getLayoutParams();
        lp.width = width;
        lp.height = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the cell width, and the head is set to that width squared (for
        // example, 200 px wide gives a 200x200 head). The second pass then measures the children
        // again with the new head size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateImageSize(getMeasuredWidth());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Blocks outside listeners so the internal one from initViews, which reports the model,
        // cannot be replaced.
        throw new UnsupportedOperationException("can't set onclick listener!!");
    }

    public void bindData(StarModel data) {
        model = data;
        // A null model hides the cell with INVISIBLE rather than GONE, so it still takes its
        // space, for example as the empty right half of a two-cell row.
        if (data != null) {
            name.setText(data.getName());
            ImageLoaderHelper.displayImage(data.getImgHead(), headView, ImageLoaderHelper.getOptions());
            
            // The text is a leading space followed by the formatted praise value.
            like.setText(" " + FormatUtil.formatNumString(data.getPraise()));
            
            // The flower count and its separator show only when the setting is on and the model
            // has a non-empty flower string. Otherwise both are GONE and the text is reset to "
            // 0", so a reused cell does not keep an old number.
            if (SettingUtil.isFlowerStarEnabled() && !StringUtils.isEmpty(data.getFlowers())) {
                flower.setText(" " + FormatUtil.formatNumString(data.getFlowers()));
                findViewById(R.id.star_list_item_flower_split).setVisibility(View.VISIBLE);
                flower.setVisibility(View.VISIBLE);
            } else {
                flower.setText(" " + 0);
                findViewById(R.id.star_list_item_flower_split).setVisibility(View.GONE);
                flower.setVisibility(View.GONE);
            }
            
            // Only the value 1 shows the partner badge; any other value hides it.
            if (data.getPartner() == 1) {
                partner.setVisibility(View.VISIBLE);
            } else {
                partner.setVisibility(View.GONE);
            }

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public IOnStarListItemClickListener getOnStarItemClicked() {
        return mOnStarItemClicked;
    }

    public void setOnStarItemClicked(IOnStarListItemClickListener onStarItemClicked) {
        this.mOnStarItemClicked = onStarItemClicked;
    }

  
}
