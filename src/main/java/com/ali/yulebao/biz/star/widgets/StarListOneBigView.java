/*
 * Shows one large star card in a list: names, like and flower counts, a partner badge, a 16:9
 * photo, and a rotating line of related items. After inflation, initViews finds the children and
 * makes this view both the factory and the text adapter of the LoopTextSwither, which changes
 * entry every two seconds. bindData fills the children from a StarModel, and the same model is
 * then read by fillText and getCount while the switcher plays. A tap on the card goes to the star
 * item listener with the model, and CREATOR inflates the card from its layout.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.net.pojo.model.MainStarItemRelation;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.widget.view.LoopTextSwither;
import com.ali.yulebao.widget.view.TTFTypeFace;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

public class StarListOneBigView extends LinearLayout implements ViewSwitcher.ViewFactory, LoopTextSwither.TextAdapter {

    private TextView nameCN;
    private TextView nameEN;
    private TextView like;
    private TextView flower;
    private ImageView partner;
    private LoopTextSwither hot = null;
    private ImageView head;
    private IOnStarListItemClickListener mOnStarItemClickListener;
    private StarModel model;
    private View bottomDivider;

    public StarListOneBigView(final Context context) {
        super(context);
    }

    public StarListOneBigView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StarListOneBigView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        throw new UnsupportedOperationException("can't set onclick listener!!");
    }

    private void initViews() {
        nameCN = (TextView) findViewById(R.id.star_list_item_name_cn);
        nameEN = (TextView) findViewById(R.id.star_list_item_name_en);
        like = (TextView) findViewById(R.id.star_list_item_like);
        flower = (TextView) findViewById(R.id.star_list_item_flower);
        partner = (ImageView) findViewById(R.id.star_list_item_dream_partner);
        head = (ImageView) findViewById(R.id.star_list_item_head);
        hot = (LoopTextSwither) findViewById(R.id.star_list_item_hot);
        // The switcher builds each child through makeView and gets each entry's text from fillText
        // and getCount on this view.
        hot.setFactory(this);
        hot.setTextAdapter(this);
        hot.setPlayDuration(2 * 1000);
        bottomDivider = findViewById(R.id.star_list_item_bottom_divider);
        // Registered through super because this class's own setOnClickListener throws.
        super.setOnClickListener(mOnItemClickListener);
    }

    private void updateImageSize(final int width) {
        ViewGroup.LayoutParams lp = head.getLayoutParams();
        lp.width = width;
        // The layout params are changed in place; the second measure pass in onMeasure picks up
        // the new size. For example, a width of 1080 gives a height of 1080 * 9 / 16 = 607 with
        // integer division.
        lp.height = width * 9 / 16;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass finds this view's width, the photo is sized from that width, and the
        // second pass measures again with the photo's new size.
        updateImageSize(getMeasuredWidth());
        //最后一次
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bindData(final StarModel data) {
        this.model = data;
        if (data != null) {
            nameCN.setText(model.getName());
            // The English name is shown after a " / " separator, and its label is hidden when the
            // name is empty.
            if (!StringUtils.isEmpty(model.getNameEn())) {
                nameEN.setText(" / " + model.getNameEn());
                nameEN.setVisibility(View.VISIBLE);
            } else {
                nameEN.setVisibility(View.GONE);
            }

            // Flowers show only when the setting allows it and a value exists; otherwise the label
            // is reset to " 0" and hidden.
            if (SettingUtil.isFlowerStarEnabled() && !StringUtils.isEmpty(model.getFlowers())) {
                flower.setText(" " + FormatUtil.formatNumString(model.getFlowers()));
                flower.setVisibility(View.VISIBLE);
            } else {
                flower.setText(" 0");
                flower.setVisibility(View.GONE);
            }


            like.setText(" " + FormatUtil.formatNumString(model.getPraise()));
            // The badge shows only for the value 1; any other value hides it.
            if (model.getPartner() == 1) {
                partner.setVisibility(View.VISIBLE);
            } else {
                partner.setVisibility(View.GONE);
            }

            // The rotating line plays only when there are related items; with none, it is hidden.
            if (model.getRelationList() != null && model.getRelationList().size() > 0) {
                hot.startPlay();
                hot.setVisibility(View.VISIBLE);

            } else {
                hot.setVisibility(View.GONE);
            }

            ImageLoaderHelper.displayImage(model.getImgRecommendBackgroundNew(), head);

        }
    }

    public IOnStarListItemClickListener getOnStarItemClickListener() {
        return mOnStarItemClickListener;
    }

    public void setOnStarItemClickListener(final IOnStarListItemClickListener onStarItemClickListener) {
        mOnStarItemClickListener = onStarItemClickListener;
    }

    public void setBottomDividerVisible(final boolean visible) {
        if (bottomDivider != null) {
            if (visible) {
                bottomDivider.setVisibility(VISIBLE);
            } else {
                bottomDivider.setVisibility(GONE);
            }
        }
    }

    /**
     * Inflates with no parent, so the root element of the layout must be this class for the cast
     * to succeed.
     */
    public static final ViewFactory.Creator<StarListOneBigView> CREATOR = new ViewFactory.Creator<StarListOneBigView>() {
        @Override
        public StarListOneBigView makeView(final Context context) {
            View childView = LayoutInflater.from(context).inflate(R.layout.view_star_list_one_big, null);
            return (StarListOneBigView) childView;
        }
    };

    @Override
    public View makeView() {
        // Each switcher child is a 12 sp grey single-line label that cuts long text with an
        // ellipsis at the end.
        TextView tv = new TextView(getContext());
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#FF999999"));

        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    @Override
    public void fillText(final TextSwitcher textSwitcher, final int position) {

        if (textSwitcher != null && model != null) {

            // The position comes from the switcher and is expected to be below getCount, which is
            // the relation list's size.
            MainStarItemRelation item = model.getRelationList().get(position);
            if (item == null) {
                textSwitcher.setText(null);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString tag = new SpannableString("【" + item.getResourceTypeDesc() + "】");
                // The span covers the description plus its two bracket characters; for a
                // 3-character description the tag is 5 characters long, so the span is 0 to 5.
                tag.setSpan(new CustomTypefaceSpan(TTFTypeFace.getTypeface(getContext())), 0, item.getResourceTypeDesc().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(tag);
                builder.append(item.getRecommendReason());

                textSwitcher.setText(builder);

            }
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            // If the model or its relation list is null, the exception is caught and the count
            // stays 0, so the switcher has nothing to show.
            count = model.getRelationList().size();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }
        return count;
    }

    private StarFollowRoundView.IFollowClickListener mFollowHolderOnClickListener = new StarFollowRoundView.IFollowClickListener() {

        @Override
        public void onFollowClicked(final boolean follow) {

            if (model != null) {
                // The new follow state is written into the model as 1 or 0 before the listener is
                // told, so the model the listener receives already matches the new state.
                model.setILove((follow ? 1 : 0));
            }

            if (mOnStarItemClickListener != null) {
                mOnStarItemClickListener.onFollowClicked(model, follow);
            }
        }
    };

    private OnClickListener mOnItemClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mOnStarItemClickListener != null) {
                // Passes the current model, which is null if bindData has not been called with
                // data.
                mOnStarItemClickListener.onItemClicked(model);
            }
        }
    };
}
