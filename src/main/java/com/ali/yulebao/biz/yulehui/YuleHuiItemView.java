/*
 * Renders one project row in a list. createView inflates the row layout, then onFinishInflate
 * finds the child views and sizes the image. bindData stores a DbProjectItem and fills in the
 * text, image, like count and a status-dependent action area. Taps on the row or its action button
 * go to a ListItemActionListener along with the bound item, and isDataChanged lets a list caller
 * decide whether a rebind is needed. The bottom divider lives in a ViewStub that is inflated on
 * first use by showDivider or hideDivider.
 */
package com.ali.yulebao.biz.yulehui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.view.IListItem;
import com.ali.yulebao.widget.view.ListItemAction;
import com.taobao.android.taotv.yulebao.R;

public class YuleHuiItemView extends LinearLayout implements View.OnClickListener, IListItem {
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private DbProjectItem mProjectData;

    private View mProjectTitleLayout;
    private ImageView mProjectImg;
    private TextView mProjectLikeTv;
    private TextView mProjectTitleTv;
    private TextView mProjectDescTv;
    private View mProjectActionLayout;
    private View mProjectMoneyLayout;
    private TextView mProjectBeginTimeTv;
    private TextView mProjectMoneyTv;
    private TextView mProjectActionTv;
    private ViewStub mProjectDividerStub;
    private View mProjectDivider;

    public YuleHuiItemView(Context context) {
        super(context);
    }

    public YuleHuiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuleHuiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static YuleHuiItemView createView(Context context) {
        // The layout's root element must be this class, or the cast fails; it is inflated without
        // a parent, so the caller supplies the layout parameters.
        YuleHuiItemView view = (YuleHuiItemView) LayoutInflater.from(context).inflate(
                R.layout.yulehui_project_item_layout, null);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        mProjectImg = (ImageView) findViewById(R.id.yulehui_image);
        mProjectLikeTv = (TextView) findViewById(R.id.yulehui_like_count);
        mProjectTitleTv = (TextView) findViewById(R.id.yulehui_title);
        mProjectDescTv = (TextView) findViewById(R.id.yulehui_desc);
        mProjectActionLayout = findViewById(R.id.yulehui_action_layout);
        mProjectMoneyLayout = findViewById(R.id.yulehui_action_money_layout);
        mProjectBeginTimeTv = (TextView) findViewById(R.id.yulehui_action_time);
        mProjectMoneyTv = (TextView) findViewById(R.id.yulehui_action_money);
        mProjectActionTv = (TextView) findViewById(R.id.yulehui_action_btn);
        mProjectTitleLayout = findViewById(R.id.yulehui_title_layout);

        mProjectDividerStub = (ViewStub) findViewById(R.id.yulehui_project_divider);
        // The whole row is the click target. onClick reacts only if this view's id is
        // yulehui_root_layout or yulehui_action_btn (the action button, clickable too).
        this.setOnClickListener(this);
        mProjectActionTv.setOnClickListener(this);
        // The image size is fixed once, at inflation, from the screen width.
        setProjectImageView();
    }

    private void setProjectImageView() {
        // The cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProjectImg.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Width is the screen width minus 20dp, then minus the image's side margins, and height
        // keeps a 16:9 ratio. For example, a 1080px screen where 20dp is 60px, with no margins,
        // gives a width of 1020 and a height of 1020 * 9 / 16 = 573, because integer division
        // drops the 0.75.
        layoutParams.width = (int) (ScreenUtils.ScreenWidth - ScreenUtils.dpToPx(getContext(), 20.0F));
        layoutParams.width = layoutParams.width - layoutParams.leftMargin - layoutParams.rightMargin;
        layoutParams.height = layoutParams.width * 9 / 16;
        mProjectImg.setLayoutParams(layoutParams);
    }

    /**
     * 显示底部横线
     */
    public void showDivider(){
        // A ViewStub can be inflated only once, so the inflated view is kept in mProjectDivider
        // and reused by both showDivider and hideDivider.
        if(mProjectDivider==null){
            mProjectDivider = mProjectDividerStub.inflate();
        }
        mProjectDivider.setVisibility(VISIBLE);
    }

    /**
     * 隐藏底部横线
     */
    public void hideDivider(){
        // Hiding also inflates the stub, so the divider view exists after either call.
        if(mProjectDivider==null){
            mProjectDivider = mProjectDividerStub.inflate();
        }
        mProjectDivider.setVisibility(GONE);
    }

    private void updateView(DbProjectItem item) {
        // A null item leaves the row showing whatever it showed before.
        if (item != null) {
            LogUtil.v("Jorin", "url: =  " + item.getImgUrl());
            ImageLoaderHelper.displayImage(ImageUtils.getImage1_1X(item.getImgUrl()), mProjectImg, ImageLoaderHelper.getOptions());
            mProjectTitleTv.setText(item.getTitle());
            mProjectDescTv.setText(item.getLongSummary());
            mProjectLikeTv.setText(FormatUtil.getYlbFormattedCount(item.getPraise().longValue()));

            updateStatusView(item);
        }
    }

    private void updateStatusView(DbProjectItem item) {
        // Each numbered case sets the visibility of the action, money and start-time views, so a
        // recycled row does not keep the previous item's layout. Statuses 1 and 2 show the start
        // time, 3 and 4 show the price instead, and any other status hides the whole action area.
        switch (item.getStatus()) {
            case 1:
                mProjectActionLayout.setVisibility(View.VISIBLE);
                mProjectMoneyLayout.setVisibility(View.GONE);
                mProjectBeginTimeTv.setVisibility(View.VISIBLE);

                // For status 1 the button follows the subscribed flag, which a successful
                // subscribe event sets to true on the item.
                if (item.getSubscribed()) {
                    mProjectActionTv.setText(R.string.project_item_action_preordered);
                    mProjectActionTv.setTextColor(Color.parseColor("#fff1dc"));
                    mProjectActionTv.setBackgroundResource(R.drawable.btn_date);
                } else {
                    mProjectActionTv.setText(R.string.project_item_action_preorder);
                    mProjectActionTv.setTextColor(Color.WHITE);
                    mProjectActionTv.setBackgroundResource(R.drawable.home_date_button_selector);
                }
                mProjectBeginTimeTv.setText(item.getStartTimeText());

                break;
            case 2:
                mProjectActionLayout.setVisibility(View.VISIBLE);
                mProjectMoneyLayout.setVisibility(View.GONE);
                mProjectBeginTimeTv.setVisibility(View.VISIBLE);

                mProjectBeginTimeTv.setText(item.getStartTimeText());
                mProjectActionTv.setText(R.string.project_item_action_sale_soon);
                mProjectActionTv.setTextColor(Color.WHITE);
                mProjectActionTv.setBackgroundResource(R.drawable.btn_date);

                break;
            case 3:
                mProjectActionLayout.setVisibility(View.VISIBLE);
                mProjectMoneyLayout.setVisibility(View.VISIBLE);
                mProjectBeginTimeTv.setVisibility(View.GONE);

                mProjectActionTv.setText(R.string.project_item_action_buy);
                mProjectActionTv.setTextColor(Color.WHITE);
                mProjectActionTv.setBackgroundResource(R.drawable.btn_buy);
                mProjectMoneyTv.setText(FormatUtil.getFormatMoneyString(item.getPrice().longValue(), true));

                break;
            case 4:
                mProjectActionLayout.setVisibility(View.VISIBLE);
                mProjectMoneyLayout.setVisibility(View.VISIBLE);
                mProjectBeginTimeTv.setVisibility(View.GONE);

                mProjectActionTv.setText(R.string.project_item_action_sold_out);
                // Status 4 keeps the buy background but greys out the text.
                mProjectActionTv.setTextColor(Color.parseColor("#e0e0e0"));
                mProjectActionTv.setBackgroundResource(R.drawable.btn_buy);
                mProjectMoneyTv.setText(FormatUtil.getFormatMoneyString(item.getPrice().longValue(), true));

                break;
            default:
                mProjectActionLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener listItemActionListener) {
        mListItemActionListener = listItemActionListener;
    }

    @Override
    public void bindData(Object data) {
        // Anything other than a DbProjectItem is ignored, and the previously bound item stays.
        if (data != null && data instanceof DbProjectItem) {
            mProjectData = (DbProjectItem) data;
            updateView((DbProjectItem) data);
        }
    }

    @Override
    public boolean isDataChanged(Object newData) {
        // Reports a change when either item is missing, when the new item is not the same object
        // as the bound one, or when their types differ. Otherwise it returns false, so rebinding
        // the same instance can be skipped.
        boolean isDataChanged = true;
        DbProjectItem newDataProjectItem = null;
        if (newData instanceof DbProjectItem) {
            newDataProjectItem = (DbProjectItem) newData;
        }
        if (newDataProjectItem == null || mProjectData == null || mProjectData != newDataProjectItem
                || mProjectData.getType() != newDataProjectItem.getType()) {
            isDataChanged = true;
        } else if (newDataProjectItem.getStatus() != newDataProjectItem.getStatus()) {
            isDataChanged = true;
        } else {
            isDataChanged = false;
        }
        return isDataChanged;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (v == null || mListItemActionListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.yulehui_root_layout:
                // 3: open the item detail
                mListItemActionListener.onItemAction(this, this, 3, mProjectData);
                break;
            case R.id.yulehui_action_btn:
                // 预约 is the button's action only while the project is in preorder (status 1).
                if (mProjectData != null && mProjectData.getStatus() == 1) {
                    // For a preorder the button itself is passed as the source view, while the
                    // other actions pass this row.
                    mListItemActionListener.onItemAction(this, v, ListItemAction.ITEM_ACTION_PROJECT_PREORDER, mProjectData);
                } else {
                    // Any other status, or no bound item, falls back to the same action code 3
                    // that a row tap uses.
                    mListItemActionListener.onItemAction(this, this, 3, mProjectData);
                }
                break;
            default:
                break;
        }
    }
}
