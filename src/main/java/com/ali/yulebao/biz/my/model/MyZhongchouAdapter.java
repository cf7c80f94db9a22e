/*
 * Adapter that turns DbProjectItem entries into rows of an order list. createViewHolderByProject
 * looks up each child view once per row, and bindView refills them on every bind: the time header,
 * image, tips, quantity, price, order status, express button, a seat-pick section with a countdown
 * and a second seat dashboard. One shared mOnItemListener receives clicks on the six view ids
 * registered in the constructor and forwards them to the OnZhongchouItemListener given to
 * setOnZhongchouItemListener. Countdowns report back through MyCountdownStatusListener, keyed by
 * row position. Until a listener is set, clicks and countdown expiries are dropped.
 */
package com.ali.yulebao.biz.my.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageUtils;
import com.ali.yulebao.util.ServerTimeUtil;
import com.ali.yulebao.widget.framework.FrameAdapter;
import com.ali.yulebao.widget.view.CountDownTimerView;
import com.ali.yulebao.widget.view.CountDownTimerViewMy;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class MyZhongchouAdapter extends BaseUserAdapter {
    public MyZhongchouAdapter(Context context, AbsListView absListView, int textViewResourceId, List<?> objects) {
        super(context, absListView, textViewResourceId, objects);

        // Java runs field initializers after super() and before the rest of the constructor body,
        // so mOnItemListener is already assigned when it is registered here.
        setOnItemViewClickListener(R.id.item_my_zhongchou_parent, mOnItemListener);
        setOnItemViewClickListener(R.id.item_my_zhongchou_deal_action_btn, mOnItemListener);
        setOnItemViewClickListener(R.id.item_my_zhongchou_seat_pick_btn, mOnItemListener);

        // tv
        setOnItemViewClickListener(R.id.btn_item_my_zhongchou_movie_ticket_pick_btn, mOnItemListener);
        setOnItemViewClickListener(R.id.tv_item_my_zhongchou_movie_ticket_detail, mOnItemListener);
        setOnItemViewClickListener(R.id.container_item_my_zhongchou_movie_ticket_result, mOnItemListener);
    }

    @Override
    public int getViewResId(Object item) {
        // Only DbProjectItem has a layout; any other item gets 0, and createViewHolder returns
        // null for it.
        if (item instanceof DbProjectItem) return R.layout.item_my_zhongchou;

        return 0;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, Object item) {
        BaseViewHolder viewHolder = null;
        if (item instanceof DbProjectItem) {
            viewHolder = createViewHolderByProject(view);
        }
        return viewHolder;
    }

    /**
     * Looks up each child view once so that bindView can reuse them whenever the row view is
     * recycled. An id missing from item_my_zhongchou leaves its field null, and bindView would
     * then throw when it touches that field.
     */
    protected BaseViewHolder createViewHolderByProject(View view) {
        ViewHolder holder = new ViewHolder();
        holder.TitleTimeTextView = (TextView) view.findViewById(R.id.item_my_zhongchou_title_time_id);
        holder.timeLableContainer = view.findViewById(R.id.my_item_time_label);
        holder.imageView = (ImageView) view.findViewById(R.id.item_my_zhongchou_image_id);
        holder.detailTxtView = (TextView) view.findViewById(R.id.item_my_zhongchou_purchase_des);
        holder.buyNumView = (TextView) view.findViewById(R.id.item_my_zhongchou_purchase_num);
        holder.buyPriceView = (TextView) view.findViewById(R.id.item_my_zhongchou_purchase_price);
        holder.orderStatusView = (TextView) view.findViewById(R.id.item_my_zhongchou_deal_status);
        holder.orderExpressView = (TextView) view.findViewById(R.id.item_my_zhongchou_deal_action_btn);
        // 选座
        holder.seatPickContainer = view.findViewById(R.id.item_my_zhongchou_seat_pick_container);
        holder.seatPickBtn = (TextView) view.findViewById(R.id.item_my_zhongchou_seat_pick_btn);
        holder.seatPickStatus = (TextView) view.findViewById(R.id.item_my_zhongchou_seat_pick_status);
        holder.seatPickCountdown = (CountDownTimerViewMy) view.findViewById(R.id.item_my_zhongchou_count_down_timer);

        holder.BottomView = view.findViewById(R.id.item_my_zhongchou_bottom_slipter_id);
        holder.TopDivider = view.findViewById(R.id.item_my_zhongchou_top_divider);
        // 选座
        holder.movieSeatContainer = view.findViewById(R.id.container_item_my_zhongchou_movie_ticket);
        holder.movieSeatPreTvConatiner = view.findViewById(R.id.container_item_my_zhongchou_movie_ticket_pre);
        holder.movieSeatPreTv = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_pre_comment);
        holder.movieSeatDashBoardContainer = view.findViewById(R.id.container_item_my_zhongchou_movie_ticket_dashboard);
        holder.movieSeatTotalTv = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_total);
        holder.movieSeatSeletedTv = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_selected);
        holder.movieSeatDetailBtn = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_detail);
        holder.movieSeatStartingTv = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_comming);
        holder.movieSeatPickBtn = (TextView) view.findViewById(R.id.btn_item_my_zhongchou_movie_ticket_pick_btn);
        holder.movieSeatResultContainer = view.findViewById(R.id.container_item_my_zhongchou_movie_ticket_result);
        holder.movieSeatResultTv = (TextView) view.findViewById(R.id.tv_item_my_zhongchou_movie_ticket_result);
        holder.RootView = view;// 用于监听

        return holder;
    }

    @Override
    public void bindView(BaseViewHolder viewHolder, Object item) {
        if (item instanceof DbProjectItem) {
            // The cast holds because createViewHolder and this method test the same instanceof, so
            // a DbProjectItem row always carries the ViewHolder built by
            // createViewHolderByProject.
            bindView((ViewHolder) viewHolder, (DbProjectItem) item);
        }
    }

    private void bindView(ViewHolder holder, DbProjectItem item) {
        // Only the last row shows BottomView. Both branches set visibility, because a recycled row
        // keeps whatever an earlier bind set.
        if (getPosition(holder) == getCount() - 1)
            holder.BottomView.setVisibility(View.VISIBLE);
        else
            holder.BottomView.setVisibility(View.GONE);


        // A null item gets only the bottom view updated; every other child keeps the state from
        // the previous bind.
        if (item != null) {
            Resources res = getContext().getResources();
            int position = getPosition(holder);
            boolean hideTimeLine = false;
            // Rows are grouped by creation time by comparing each row only with the one directly
            // above it. For create times A, A, B, rows 0 and 2 show the time header and row 1
            // shows TopDivider instead. If the row above has a null time, the header is always
            // shown.
            if (position >= 1) {
                // The previous item is cast without a check, so every item in the list must be a
                // DbProjectItem for this line to work.
                DbProjectItem preItem = (DbProjectItem) getItem(position - 1);
                if (preItem != null) {
                    if (preItem.getCreateTime() != null && preItem.getCreateTime().equals(item.getCreateTime())) {
                        holder.timeLableContainer.setVisibility(View.GONE);
                        holder.TopDivider.setVisibility(View.VISIBLE);
                        hideTimeLine = true;
                    }
                }
            }
            if (!hideTimeLine) {
                holder.timeLableContainer.setVisibility(View.VISIBLE);
                holder.TitleTimeTextView.setText(getContext().getString(R.string.my_zhongchou_buy_time) + item.getCreateTime());
                holder.TopDivider.setVisibility(View.GONE);
            }

            // The image URL is sized from the ImageView's current width and height; before the
            // view's first layout both are 0, so the requested size depends on whether this view
            // has already been measured.
            String imgUrl = ImageUtils.getFormatImageUrl(item.getImgUrl(), holder.imageView.getWidth(),
                    holder.imageView.getHeight());
            displayImage(imgUrl, holder.imageView);

            holder.detailTxtView.setText(item.getTips());

            // The quantity line appears only when more than one was bought; for example, a
            // buyCount of 3 shows the formatted my_zhongchou_buy_count text, while 0 or 1 hides
            // the line.
            if (item.getBuyCount() <= 1) {
                holder.buyNumView.setVisibility(View.GONE);
            } else {
                holder.buyNumView.setVisibility(View.VISIBLE);
                String buyCount = getContext().getString(R.string.my_zhongchou_buy_count, item.getBuyCount());
                holder.buyNumView.setText(buyCount);
            }

            String priceYuan = FormatUtil.getFormatMoneyString(item.getUniPrice(), true);

            // Long amounts are shrunk: with a decimal point the limit is 8 characters, without one
            // it is 7. So "12345.67" (8 chars) stays at 18 and "123456.78" (9) drops to 14. &&
            // binds tighter than ||, so the test reads as these two separate cases.
            if (priceYuan.contains(".") && priceYuan.length() > 8 || !priceYuan.contains(".") && priceYuan.length() > 7) {
                holder.buyPriceView.setTextSize(14);
            } else {
                holder.buyPriceView.setTextSize(18);
            }
            String priceTxt = getContext().getString(R.string.my_zhongchou_buy_price, priceYuan);

            // The formatted resource text is parsed as HTML, so any markup in
            // my_zhongchou_buy_price styles the price shown.
            Spanned spannedTxt = Html.fromHtml(priceTxt);
            holder.buyPriceView.setText(spannedTxt);

            // 订单状态，根据不同状态显示灰色或者红色
            int orderStatus = item.getOrderStatus();
            // Statuses 2, 3 and 5 use global_red; every other value, unknown ones included, falls
            // back to text_color_order_status.
            if (orderStatus == 5 || orderStatus == 2 || orderStatus == 3) {
                holder.orderStatusView.setTextColor(getContext().getResources().getColor(R.color.global_red));
            } else {
                holder.orderStatusView.setTextColor(getContext().getResources().getColor(R.color.text_color_order_status));
            }
            // 订单状态
            holder.orderStatusView.setText(item.getOrderStatusText());

            // 订单物流信息
            if ((orderStatus == 3 || orderStatus == 4)
                    && item.getIsExpress() != 0) {
                // The express button shows only for status 3 or 4 with a nonzero isExpress flag.
                // Both branches set visibility so a recycled row cannot keep a stale button.
                holder.orderExpressView.setVisibility(View.VISIBLE);
            } else {
                holder.orderExpressView.setVisibility(View.GONE);
            }
            
            // 选座状态
            if (item.getIsSelectSeat() != null && item.getIsSelectSeat() == 1) {
                // getIsSelectSeat is boxed, so it is null-checked before being compared with 1,
                // which unboxes it.
                holder.seatPickContainer.setVisibility(View.VISIBLE);
                switch (item.getSelectSeatStatus()) {
                    case 0:
                        // States 0 and 1 disable the container and button and use the default
                        // typeface; states 2 to 4 enable them and make the button bold.
                        holder.seatPickContainer.setEnabled(false);
                        holder.seatPickBtn.setEnabled(false);
                        holder.seatPickBtn.setTypeface(Typeface.DEFAULT);
                        // Each branch that hides the countdown passes expire time 0 and a null
                        // listener. This replaces the deadline and listener an earlier bind of
                        // this recycled row may have set.
                        holder.seatPickCountdown.setExpireTime(0, null);
                        holder.seatPickCountdown.setVisibility(View.GONE);
                        break;

                    case 1:// 即将开始，活动预热时
                        holder.seatPickContainer.setEnabled(false);
                        holder.seatPickBtn.setEnabled(false);
                        holder.seatPickBtn.setTypeface(Typeface.DEFAULT);

                        // State 1 counts down to the start time and state 2 to the end time, each
                        // with its own description string. Every bind creates a new
                        // MyCountdownStatusListener holding the row position current at this bind.
                        holder.seatPickCountdown.setDescText(getContext().getString(
                                R.string.my_zhongchou_countdown_begin));
                        holder.seatPickCountdown.setVisibility(View.VISIBLE);
                        holder.seatPickCountdown.setExpireTime(item.getSelectSeatStartTime(), new MyCountdownStatusListener(
                                position));
                        break;

                    case 2:// 选座中，增加倒计时
                        holder.seatPickContainer.setEnabled(true);
                        holder.seatPickBtn.setEnabled(true);
                        holder.seatPickBtn.setTypeface(Typeface.DEFAULT_BOLD);

                        holder.seatPickCountdown.setDescText(getContext().getString(
                                R.string.my_zhongchou_countdown_finish));
                        holder.seatPickCountdown.setVisibility(View.VISIBLE);
                        holder.seatPickCountdown.setExpireTime(item.getSelectSeatEndTime(), new MyCountdownStatusListener(
                                position));
                        break;

                    case 3:// 选座结束，选座成功或者失败
                    case 4:
                        holder.seatPickContainer.setEnabled(true);
                        holder.seatPickBtn.setEnabled(true);
                        holder.seatPickBtn.setTypeface(Typeface.DEFAULT_BOLD);

                        holder.seatPickCountdown.setExpireTime(0, null);
                        holder.seatPickCountdown.setVisibility(View.GONE);
                        break;

                    // Any status outside 0 to 4 hides the whole section, even though the seat-pick
                    // flag is set.
                    default:
                        holder.seatPickCountdown.setExpireTime(0, null);
                        holder.seatPickContainer.setVisibility(View.GONE);
                        break;
                }

                // 按钮上显示选座状态文案
                holder.seatPickBtn.setText(item.getSelectSeatStatusMean());
                // 状态文本
                holder.seatPickStatus.setText(item.getSelectSeatDesc());
            } else {
                holder.seatPickCountdown.setExpireTime(0, null);
                holder.seatPickContainer.setVisibility(View.GONE);
            }

            // tv选座
            if (item.getIsTfSelectSeat() != null && item.getIsTfSelectSeat()) {
                holder.movieSeatContainer.setVisibility(View.VISIBLE);
                // Each case from 0 to 6 sets the visibility of the three sub-containers, because
                // recycled rows keep whatever a previous status left.
                switch (item.getTfSelectSeatStatus()) {

                    case 0: // 活动正在预热
                        holder.movieSeatPreTvConatiner.setVisibility(View.VISIBLE);
                        holder.movieSeatDashBoardContainer.setVisibility(View.GONE);
                        holder.movieSeatResultContainer.setVisibility(View.GONE);

                        // The formatted text goes through getLargerHeadText, so its first
                        // character is drawn 1.2 times larger than the rest.
                        holder.movieSeatPreTv.setText(getLargerHeadText(res.getString(R.string.ic_info,
                                item.getTfSelectSeatStatusMean())));
                        break;

                    case 1:// 选座尚未开始
                        holder.movieSeatPreTvConatiner.setVisibility(View.GONE);
                        holder.movieSeatDashBoardContainer.setVisibility(View.VISIBLE);
                        holder.movieSeatResultContainer.setVisibility(View.GONE);


                        // In state 1 the dashboard shows the selected and total counts with a
                        // status text; the pick and detail buttons are hidden, and so is the
                        // result row.
                        holder.movieSeatStartingTv.setVisibility(View.VISIBLE);
                        holder.movieSeatPickBtn.setVisibility(View.GONE);
                        holder.movieSeatDetailBtn.setVisibility(View.GONE);

                        holder.movieSeatSeletedTv.setText(getLargerHeadText(res.getString(R.string.ic_seat,
                                item.getTfSelectedSeatCount())));
                        holder.movieSeatTotalTv.setText(getLargerHeadText(res.getString(R.string.ic_ticket,
                                item.getTfTotalSeatCount())));
                        holder.movieSeatStartingTv.setText(item.getTfSelectSeatStatusMean());
                        break;

                    case 2:// 选座中
                    case 3:
                        holder.movieSeatPreTvConatiner.setVisibility(View.GONE);
                        holder.movieSeatDashBoardContainer.setVisibility(View.VISIBLE);
                        holder.movieSeatResultContainer.setVisibility(View.VISIBLE);

                        holder.movieSeatStartingTv.setVisibility(View.GONE);
                        holder.movieSeatPickBtn.setVisibility(View.VISIBLE);
                        // The detail button appears only once at least one seat is selected; a
                        // count of 0 hides it.
                        if (item.getTfSelectedSeatCount() > 0) {
                            holder.movieSeatDetailBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.movieSeatDetailBtn.setVisibility(View.GONE);
                        }
                        // The result row's clickability changes with the state: it is off in
                        // states 2 and 3, and in states 4 to 6 it is on only while some seats are
                        // still unselected.
                        holder.movieSeatResultContainer.setClickable(false);

                        holder.movieSeatSeletedTv.setText(getLargerHeadText(res.getString(R.string.ic_seat,
                                item.getTfSelectedSeatCount())));
                        holder.movieSeatTotalTv.setText(getLargerHeadText(res.getString(R.string.ic_ticket,
                                item.getTfTotalSeatCount())));
                        holder.movieSeatPickBtn.setText(item.getTfSelectSeatStatusMean());
                        holder.movieSeatResultTv.setText(getLargerHeadText(res.getString(R.string.ic_clock,
                                item.getTfSelectSeatDesc())));
                        break;

                    case 4:// 选座结束
                    case 5:
                    case 6:
                        holder.movieSeatPreTvConatiner.setVisibility(View.GONE);
                        holder.movieSeatDashBoardContainer.setVisibility(View.VISIBLE);
                        holder.movieSeatResultContainer.setVisibility(View.VISIBLE);

                        holder.movieSeatStartingTv.setVisibility(View.GONE);
                        holder.movieSeatPickBtn.setVisibility(View.GONE);
                        // The result text starts as the formatted ic_info string. When fewer seats
                        // are selected than are available, the ic_more string is appended and the
                        // row becomes clickable. For example, 2 of 4 gets the suffix, and 4 of 4
                        // does not.
                        StringBuilder resultText = new StringBuilder(res.getString(R.string.ic_info,
                                item.getTfSelectSeatDesc()));
                        if (item.getTfSelectedSeatCount() > 0) {
                            holder.movieSeatDetailBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.movieSeatDetailBtn.setVisibility(View.GONE);
                        }
                        if (item.getTfSelectedSeatCount() < item.getTfTotalSeatCount()) {
                            holder.movieSeatResultContainer.setClickable(true);
                            resultText.append(res.getString(R.string.ic_more));
                        } else {
                            holder.movieSeatResultContainer.setClickable(false);
                        }

                        holder.movieSeatSeletedTv.setText(getLargerHeadText(res.getString(R.string.ic_seat,
                                item.getTfSelectedSeatCount())));
                        holder.movieSeatTotalTv.setText(getLargerHeadText(res.getString(R.string.ic_ticket,
                                item.getTfTotalSeatCount())));
                        // The whole combined result text is passed through getLargerHeadText, so
                        // only its first character is enlarged, not the appended ic_more text.
                        holder.movieSeatResultTv.setText(getLargerHeadText(resultText.toString()));
                        break;
                }
            } else {
                holder.movieSeatContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the text in a SpannableString with a RelativeSizeSpan of 1.2 over index 0 to 1, so
     * only the first character is scaled. The text must not be empty, because a span end of 1 past
     * a length of 0 makes setSpan throw.
     */
    private CharSequence getLargerHeadText(CharSequence text) {
        SpannableString sp = new SpannableString(text);
        RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
        sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Same as the one-argument form, except the scale is passed in; for example, prop 1.5 draws
     * the first character at 150 percent.
     */
    private CharSequence getLargerHeadText(CharSequence text, float prop) {
        SpannableString sp = new SpannableString(text);
        RelativeSizeSpan span = new RelativeSizeSpan(prop);
        sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Scales only the second-to-last character, from index length-2 to length-1; for example,
     * "abc" with prop 0.8 shrinks "b", and "c" stays normal. The text needs at least two
     * characters, or the span start is negative and setSpan throws.
     */
    private CharSequence getResizedTailText(CharSequence text, float prop) {
        SpannableString sp = new SpannableString(text);
        RelativeSizeSpan span = new RelativeSizeSpan(prop);
        sp.setSpan(span, sp.length() - 2, sp.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * The first three callbacks receive the clicked view; the later ones receive the row position
     * instead, matching what mOnItemListener and MyCountdownStatusListener pass in.
     */
    public interface OnZhongchouItemListener {
        /**
         * 点击item事件
         *
         * @param v
         * @param item
         */
        void onClick(View v, final DbProjectItem item);

        /**
         * 查看物流信息
         *
         * @param v
         * @param item
         */
        void onClickExpressView(View v, final DbProjectItem item);

        /**
         * 点击选座按钮
         *
         * @param v
         * @param item
         */
        void onClickSeatPickBtn(View v, final DbProjectItem item);


        // ****************tv
        /**
         * 点击选座按钮
         *
         * @param position
         * @param item
         */
        void onClickMovieTicketSelectView(int position, final DbProjectItem item);

        /**
         * 点击已选座位查看详情
         */
        void onClickMyMovieTicketView(int position, final DbProjectItem item);

        /**
         * 点击选座结果
         */
        void onClickMovieTicketExpiredView(int position, final DbProjectItem item);

        /**
         * 倒计时结束
         *
         * @param position
         * @param item
         */
        void onItemCountdownExpired(int position, final DbProjectItem item);
    }

    /**
     * This field is null until setOnZhongchouItemListener is called; both mOnItemListener and
     * MyCountdownStatusListener check it and do nothing while it is null.
     */
    private OnZhongchouItemListener mOnProjectsListener;

    public OnZhongchouItemListener getOnProjectsListener() {
        return mOnProjectsListener;
    }

    public void setOnZhongchouItemListener(OnZhongchouItemListener listener) {
        mOnProjectsListener = listener;
    }
    
    /**
     * Holds the views found by createViewHolderByProject so that bindView can reach them without
     * looking them up again. It is an inner class, so each instance keeps a reference to the
     * adapter.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView TitleTimeTextView;
        public View timeLableContainer;
        public ImageView imageView;
        public TextView detailTxtView;
        public TextView buyNumView;
        public TextView buyPriceView;
        public TextView orderStatusView;
        public TextView orderExpressView;
        // 选座
        public View seatPickContainer;
        public TextView seatPickBtn;
        public TextView seatPickStatus;
        public CountDownTimerViewMy seatPickCountdown;

        public View BottomView;
        public View TopDivider;
        // tv选座
        public View movieSeatContainer;
        public View movieSeatPreTvConatiner;
        public TextView movieSeatPreTv;

        public View movieSeatDashBoardContainer;
        public TextView movieSeatTotalTv;
        public TextView movieSeatSeletedTv;
        public TextView movieSeatDetailBtn;
        public TextView movieSeatStartingTv;
        public TextView movieSeatPickBtn;
        public View movieSeatResultContainer;
        public TextView movieSeatResultTv;
    }

    /**
     * One listener serves all six registered ids. It reads the item with getItem at click time, so
     * it sees the data currently at that position. It dispatches on the clicked view's id, and
     * does nothing for a null item, a missing listener or an id it does not match.
     */
    private FrameAdapter.OnItemViewClickListener mOnItemListener = new FrameAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(FrameAdapter adapter, View parent, View v, int position, long id) {
            final DbProjectItem item = (DbProjectItem) getItem(position);
            if (item != null && getOnProjectsListener() != null) {
                if (v.getId() == R.id.item_my_zhongchou_parent) {
                    getOnProjectsListener().onClick(v, item);
                } else if (v.getId() == R.id.item_my_zhongchou_deal_action_btn) {
                    // 查看物流信息
                    getOnProjectsListener().onClickExpressView(v, item);
                } else if (v.getId() == R.id.item_my_zhongchou_seat_pick_btn) {
                    getOnProjectsListener().onClickSeatPickBtn(v, item);
                } else if (v.getId() == R.id.btn_item_my_zhongchou_movie_ticket_pick_btn) {
                    // The seat dashboard callbacks pass the row position rather than the view, so
                    // the receiver can refer back to the row.
                    getOnProjectsListener().onClickMovieTicketSelectView(position, item);
                } else if (v.getId() == R.id.tv_item_my_zhongchou_movie_ticket_detail) {
                    getOnProjectsListener().onClickMyMovieTicketView(position, item);
                } else if (v.getId() == R.id.container_item_my_zhongchou_movie_ticket_result) {
                    getOnProjectsListener().onClickMovieTicketExpiredView(position, item);
                }
            }
        }
    };
    

    /**
     * A new instance is made on each bind that starts a countdown. It keeps only the position, not
     * the item, and looks the item up when the countdown fires.
     */
    private class MyCountdownStatusListener implements CountDownTimerView.StatusListener {
        private int mPosition = 0;

        MyCountdownStatusListener(int position) {
            mPosition = position;
        }

        /**
         * This callback only calls ServerTimeUtil and sends nothing to OnZhongchouItemListener.
         */
        @Override
        public void onTimeRunningOut() {
            // 同步服务器时间
            ServerTimeUtil.syncServerTime();
        }

        @Override
        public void onTimeExpired() {
            // The item is fetched when the countdown expires, so if the list has changed since the
            // bind, the callback reports whatever item now sits at mPosition. Nothing is reported
            // if that slot holds null.
            final DbProjectItem data = (DbProjectItem) getItem(mPosition);
            if (data != null && getOnProjectsListener() != null) {
                getOnProjectsListener().onItemCountdownExpired(mPosition, data);
            }
        }

    }
}
