/*
 * Shows the user's purchased projects as list rows, each row a DbProjectItem, with clicks passed
 * on to an optional OnProjectsListener. createViewHolderByProject looks up a row's child views
 * once, and bindView then fills them from the item and from the item just before it. Rows with the
 * same create time as the row above share one time label. The item's detail status picks, through
 * the MyProjectDetailStatus values, the button text, the status colour, whether the button shows
 * and how tall the button area is. Click handling needs the view ids registered in the
 * constructor.
 */
package com.ali.yulebao.biz.my.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.framework.FrameAdapter;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

//注意导入的 FrameAdapter 是自定义的类
/**
 * 我的项目
 */
public class ProjectsAdapter extends BaseUserAdapter {
    /**
     * Stays null until setOnProjectsListener is called; until then every registered click is
     * dropped.
     */
    private OnProjectsListener mOnProjectsListener;
    /**
     * One listener serves both registered ids and tells them apart by the clicked view's id: the
     * continue-buy view calls onClickBuy and the project parent view calls onClickProject. Nothing
     * is called when the row has no item or no project listener is set.
     */
    private OnItemViewClickListener mOnItemListener = new OnItemViewClickListener() {
        @Override
        public void onItemClick(FrameAdapter parent, View parentView,
                View view, int position, long id) {
            DbProjectItem item = (DbProjectItem) getItem(position);
            if (item != null) {
                if (getOnProjectsListener() != null) {
                    if (view.getId() == R.id.item_my_invest_continue_buy) {
                        getOnProjectsListener().onClickBuy(view, item);
                    }
                    if (view.getId() == R.id.item_my_invest_project_parent_id) {
                        getOnProjectsListener().onClickProject(view, item);
                    }


                }
            }
        }
    };


    public ProjectsAdapter(Context context, AbsListView listView,
            int defaultResId, List<?> models) {
        super(context, listView, defaultResId, models);
        // Only views with these two ids reach mOnItemListener, so a new clickable child needs both
        // a registration here and an id check in the listener.
        setOnItemViewClickListener(R.id.item_my_invest_project_parent_id, mOnItemListener);
        setOnItemViewClickListener(R.id.item_my_invest_continue_buy, mOnItemListener);
    }

    /**
     * Only DbProjectItem models get a row layout; any other model gets 0.
     */
    @Override
    public int getViewResId(Object model) {
        if (model instanceof DbProjectItem) {

            return R.layout.item_my_project_new;
        }
        return 0;
    }

    /**
     * For any model that is not a DbProjectItem the holder stays null.
     */
    @Override
    protected BaseViewHolder createViewHolder(View view, Object model) {
        BaseViewHolder holder = null;
        if (model instanceof DbProjectItem) {
            holder = createViewHolderByProject(view);
        }
        return holder;
    }

    /**
     * Child views are found once per inflated row and kept on the holder, so bindView can reuse
     * them without searching the view tree again.
     */
    protected BaseViewHolder createViewHolderByProject(View view) {
        BaseViewHolder holder = null;
        holder = new ViewHolder();
        ((ViewHolder) holder).TitleTimeTextView = (TextView) view
                .findViewById(R.id.item_my_invest_title_time_id);
        ((ViewHolder) holder).timeLableContainer = view.findViewById(R.id.my_item_time_label);
        ((ViewHolder) holder).MainImageView = (ImageView) view
                .findViewById(R.id.item_my_invest_image_id);
        ((ViewHolder) holder).MainNameView = (TextView) view
                .findViewById(R.id.item_my_invest_name_id);
        ((ViewHolder) holder).BuyedMoneyView = (TextView) view
                .findViewById(R.id.item_my_invest_buy_sum_id);
        ((ViewHolder) holder).ProfitTimeView = (TextView) view
                .findViewById(R.id.item_my_invest_profit_time);
        ((ViewHolder) holder).BottomDivider = view
                .findViewById(R.id.item_my_project_bottom_id);
        ((ViewHolder) holder).TopDivider = view
                .findViewById(R.id.item_my_project_top_divider);
        ((ViewHolder) holder).ContinueBuyView = (TextView) view
                .findViewById(R.id.item_my_invest_continue_buy);
        ((ViewHolder) holder).continueBuyContainer = view.findViewById(R.id.item_my_project_buy_container);
        ((ViewHolder) holder).StatusTxt = (TextView) view.findViewById(R.id.item_my_project_status_txt);
        ((ViewHolder) holder).FinishBuyView = view
                .findViewById(R.id.item_my_invest_finish);
        ((ViewHolder) holder).RootView = view;
        return holder;
    }



    @Override
    public void bindView(BaseViewHolder holder, Object model) {
        if (model instanceof DbProjectItem) {
            bindView((ViewHolder) holder, (DbProjectItem) model);
        }
    }

    private void bindView(ViewHolder holder, DbProjectItem model) {

        // Only the last row shows the bottom divider: with 5 items, position 4 shows it and
        // positions 0 to 3 hide it.
        if (getPosition(holder) == getCount() - 1) {
            //lastDivider
            holder.BottomDivider.setVisibility(View.VISIBLE);
        } else {

            holder.BottomDivider.setVisibility(View.GONE);
        }
        // A row hides its time label and shows the top divider when the row above has an equal,
        // non-null create time. Only neighbours are compared, so times A, B, A give three labels,
        // and position 0 always shows its label.
        boolean sameTime = false;
        int position = getPosition(holder);
        if (position >= 1) {
            DbProjectItem preProject = (DbProjectItem) getItem(position-1);
            if (preProject != null) {
                if (preProject.getCreateTime() != null && preProject.getCreateTime().equals(model.getCreateTime())) {
                  
                    sameTime = true;
                }
            }
        }
        if (sameTime) {
            holder.timeLableContainer.setVisibility(View.GONE);
            holder.TopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.timeLableContainer.setVisibility(View.VISIBLE);
            holder.TitleTimeTextView.setText(getContext().getString(R.string.my_zhongchou_buy_time)  + model.getCreateTime());
            holder.TopDivider.setVisibility(View.GONE);
        }

        // The image URL is sized from the image view's current width and height.
        String url = ImageUtils.getFormatImageUrl(model.getImgUrl(), holder.MainImageView.getWidth(), holder.MainImageView.getHeight());
        displayImage(url, holder.MainImageView);
        
        holder.MainNameView.setText(model.getTitle());
        // The amount is unit price times buy count. A string with a dot and more than 8
        // characters, or with no dot and more than 7, drops to size 10: "123456.78" (9 chars) gets
        // 10, while "12345.67" (8) keeps 12.
        String formatMoney = FormatUtil.getFormatMoneyString(model.getUniPrice()*model.getBuyCount(), true);
        if ((formatMoney.contains(".") && formatMoney.length() > 8) || (!formatMoney.contains(".") && formatMoney.length() > 7)) {
            holder.BuyedMoneyView.setTextSize(10);
        } else {
            holder.BuyedMoneyView.setTextSize(12);
        }
        holder.BuyedMoneyView.setText(getContext().getString(R.string.my_money_unit_yuan, formatMoney));
        holder.ProfitTimeView.setText(model.getProfitTime());
        holder.StatusTxt.setText(model.getDetailStatusText());
        // The finish marker is hidden on every bind and shown again below only for ProfitFinished,
        // so a row never keeps it from an earlier item.
        holder.FinishBuyView.setVisibility(View.GONE);
        

        
        int status = model.getDetailStatus();
        LogUtil.v("Orin", "status: " + status);
        // The first constant whose numeric value equals the status sets the button text, the
        // status colour and the button's visibility. If no constant matches, these three keep
        // whatever they held before, and a textColor that Color.parseColor cannot read throws.
        for (MyProjectDetailStatus detailStatus : MyProjectDetailStatus.values()) {
            if (status == detailStatus.toNumbericValue()) {
                holder.ContinueBuyView.setText(detailStatus.statusText);
                holder.StatusTxt.setTextColor(Color.parseColor(detailStatus.textColor));
                holder.ContinueBuyView.setVisibility(detailStatus.showBtn ? View.VISIBLE : View.GONE);
                break;
            }

        }
        

        if (status == MyProjectDetailStatus.ProfitFinished.toNumbericValue()) {
            holder.FinishBuyView.setVisibility(View.VISIBLE);
        }

        
        // ProfitFinished and PartOfProfit give the button container 50dp, and every other status
        // gives it 45dp.
        if (status == MyProjectDetailStatus.ProfitFinished.toNumbericValue() || status == MyProjectDetailStatus.PartOfProfit.toNumbericValue()) {
            holder.continueBuyContainer.setLayoutParams(getProperLayoutHeight(true));
        } else {
            holder.continueBuyContainer.setLayoutParams(getProperLayoutHeight(false));
        }
        
        
    }

    /**
     * A new params object is built on every call, with its width set to WRAP_CONTENT and its
     * height converted from dp to pixels through the application context.
     */
    private LinearLayout.LayoutParams getProperLayoutHeight(boolean isDoubleLine) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isDoubleLine) {
            params.height = ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 50);
        } else {
            params.height = ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 45);
        }
        return params;
    }
    


    /**
     * Holds the child views found in createViewHolderByProject; RootView comes from BaseViewHolder
     * and is set to the inflated row.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView TitleTimeTextView;
        public TextView PreTimeTextView;
        public ImageView MainImageView;
        public TextView MainNameView;
        public TextView BuyedMoneyView;
        public TextView ProfitTimeView;
        //底部的分隔线
        public View BottomDivider;

        public TextView ContinueBuyView;
        public TextView StatusTxt;
        public View FinishBuyView;
        public View timeLableContainer;
        public View TopDivider;
        public View continueBuyContainer;
    }

    public OnProjectsListener getOnProjectsListener() {
        return mOnProjectsListener;
    }

    public void setOnProjectsListener(OnProjectsListener onListener) {
        mOnProjectsListener = onListener;
    }

    /**
     * Both callbacks that are dispatched get the clicked child view and the row's DbProjectItem.
     */
    public interface OnProjectsListener {
        public void onClickProject(View view, DbProjectItem item);

        public void onClickBuy(View view, DbProjectItem item);
        
        public void onClickReBuy(View view, DbProjectItem item);
    }
}
