/*
 * Shows a star's garden tab inside a scrolling layout: a horizontal row of badges, a top-ten
 * flower ranking with an optional eleventh row for the user's own rank, and a placeholder panel
 * for a missing or short ranking. onCreateView inflates the layout, caches its child views and
 * builds the image options, so it must run before requestData. requestData reads the detail result
 * and hands the badge and ranking lists to the bind helpers. The host's pull gesture asks
 * canPullFromStart, and onHeightChange stretches the spacer above the placeholder while the
 * ranking is hidden.
 */
package com.ali.yulebao.biz.star.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.yulebao.biz.star.models.StarBadgeDesc;
import com.ali.yulebao.biz.star.models.TopFansByFlowersData;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taobao.android.taotv.yulebao.R;

import java.util.List;

public class StarDetailGardenFragment extends StarDetailBaseFragment implements OnTabPagerHeightChangeListener {

    private ScrollView scrollContainer = null;
    private HorizontalScrollView badgeScroll = null;
    private LinearLayout badgeContainer = null;
    private LinearLayout flowerList = null;
    private LinearLayout emptyDataList = null;
    /**
     * Built in onCreateView and used for every badge icon, with memory and disc caching, EXIF
     * orientation and integer in-sample scaling.
     */
    private DisplayImageOptions options = null;
    private AppStarDetailResult mData;

    @Override
    public void requestData(Object para) {
        // A null result, or one without a data map, shows only the placeholder panel, and the
        // badge and ranking views keep their previous state.
        mData = (AppStarDetailResult) para;
        if (mData == null || mData.getDataMap() == null) {
            emptyDataList.setVisibility(View.VISIBLE);
            return;
        }
        // The row is shown here, and bindGardenBadge hides it again when the badge list is null or
        // empty.
        if (mData.getDataMap().getStarBadge() != null) {
            badgeScroll.setVisibility(View.VISIBLE);
            bindGardenBadge(mData.getDataMap().getStarBadge().getDataList());
        } else {
            badgeScroll.setVisibility(View.GONE);
        }
        if (mData.getDataMap().getTopFansByFlowers() != null) {
            bindFlowerList(mData.getDataMap().getTopFansByFlowers().getDataList());

            // 头花排行榜不满十个时显示排行榜准备中
            ImageView iv = (ImageView) emptyDataList.findViewById(R.id.star_detail_garden_empty_data_icon);
            TextView tv1 = (TextView) emptyDataList.findViewById(R.id.star_detail_garden_empty_data_msg_1);
            TextView tv2 = (TextView) emptyDataList.findViewById(R.id.star_detail_garden_empty_data_msg_2);
            // A missing list or fewer than ten entries means bindFlowerList has already hidden the
            // ranking, so the panel shows the preparing icon and both lines; for example 7 entries
            // gives 7 < 10 and the preparing text appears.
            if (mData.getDataMap().getTopFansByFlowers().getDataList() == null
                    || mData.getDataMap().getTopFansByFlowers().getDataList().size() < 10) {
                iv.setImageResource(R.drawable.page_empty);
                tv1.setText("排行榜还在准备中~");
                tv1.setVisibility(View.VISIBLE);
                tv2.setText("快给喜欢的明星献花吧！");
                tv2.setVisibility(View.VISIBLE);
                emptyDataList.setVisibility(View.VISIBLE);
            } else {
                // With a full ranking, the panel appears only to carry the server's not-in-top
                // text; if the response has no extra block, the panel keeps whatever visibility it
                // already had.
                if (mData.getDataMap().getTopFansByFlowers().getExtra() != null) {
                    String txt = mData.getDataMap().getTopFansByFlowers().getExtra().getNotInTopText();
                    // 如果文字为空则不显示空数据框
                    // 如果文字不为空则显示空数据框和文字
                    if (!StringUtils.isEmpty(txt)) {
                        iv.setImageResource(R.drawable.pic_star_norank);
                        tv1.setText(txt);
                        tv1.setVisibility(View.VISIBLE);
                        tv2.setText("");
                        tv2.setVisibility(View.GONE);
                        emptyDataList.setVisibility(View.VISIBLE);
                        emptyDataList.setVisibility(View.VISIBLE);
                    } else {
                        emptyDataList.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no ranking object at all, the list is hidden and the panel shows whatever icon
            // and text it already holds.
            emptyDataList.setVisibility(View.VISIBLE);
            flowerList.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the inflater does not apply the root's XML layout
        // attributes, and the view is returned unattached.
        scrollContainer = (ScrollView) inflater.inflate(R.layout.view_star_detail_garden_fragment, null);
        badgeScroll = (HorizontalScrollView) scrollContainer.findViewById(R.id.star_detail_garden_badge_scroll);
        badgeContainer = (LinearLayout) scrollContainer.findViewById(R.id.star_detail_garden_badge_container);
        flowerList = (LinearLayout) scrollContainer.findViewById(R.id.star_detail_garden_flower_list);
        emptyDataList = (LinearLayout) scrollContainer.findViewById(R.id.star_detail_garden_empty_data);

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        return scrollContainer;
    }

    @Override
    public boolean canPullFromStart() {
        // Pull is allowed only while the scroll view sits at its very top; any scroll offset
        // blocks it.
        return scrollContainer.getScrollY() == 0;
    }

    /**
     * Rebuilds the row from scratch on each call. It clears the old children, then adds one
     * inflated item per badge with a 30dp-wide spacer between neighbours but none after the last,
     * so three badges give five children.
     */
    private void bindGardenBadge(List<StarBadgeDesc> list) {
        if (list == null || list.size() <= 0) {
            badgeScroll.setVisibility(View.GONE);
        } else {
            badgeScroll.setVisibility(View.VISIBLE);
            badgeContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                StarBadgeDesc b = list.get(i);
                View item = inflater.inflate(R.layout.view_star_detail_garden_badge_item, null);
                ImageView iv = (ImageView) item.findViewById(R.id.star_detail_garden_badge_item_icon);
                TextView tv = (TextView) item.findViewById(R.id.star_detail_garden_badge_item_text);
                ImageLoaderHelper.displayImage(b.getIcon(), iv, options);
                // The badge colour is placed after a '#' as the font colour, and title and rank
                // text are joined with no separator.
                tv.setText(Html.fromHtml("<font color='#" + b.getColor() + "'>" + b.getTitle() + b.getRankDesc() + "</font>"));
                badgeContainer.addView(item);
                if (i < size - 1) {
                    badgeContainer.addView(new View(getActivity()), ScreenUtils.dpToPxInt(getActivity(), 30.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    @Override
    public void onHeightChange(float height) {
        if (flowerList.getVisibility() != View.VISIBLE) {
            int h = (int) Math.abs(height) / 2;
            View v = scrollContainer.findViewById(R.id.star_detail_garden_empty_margin);
            ViewGroup.LayoutParams para = v.getLayoutParams();
            if (h > ScreenUtils.dpToPxInt(getActivity(), 30.0F)) {
                para.height = h;
            }
            v.setLayoutParams(para);
        } else {
            // With the ranking visible, the spacer goes back to the fixed 30dp.
            View v = scrollContainer.findViewById(R.id.star_detail_garden_empty_margin);
            ViewGroup.LayoutParams para = v.getLayoutParams();
            para.height = ScreenUtils.dpToPxInt(getActivity(), 30.0F);
            v.setLayoutParams(para);
        }
    }

    /**
     * Needs at least ten entries, and nine or fewer hide the whole list. The first ten entries
     * fill the fixed rows rank_1 to rank_10 in list order, so the server's ordering decides each
     * row's placement.
     */
    private void bindFlowerList(List<TopFansByFlowersData> list) {
        if (list == null || list.size() <= 9) {
            flowerList.setVisibility(View.GONE);
            return;
        }

        flowerList.setVisibility(View.VISIBLE);
        LinearLayout layout = null;

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_1);
        bindFlowerRankData(layout, list.get(0));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_2);
        bindFlowerRankData(layout, list.get(1));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_3);
        bindFlowerRankData(layout, list.get(2));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_4);
        bindFlowerRankData(layout, list.get(3));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_5);
        bindFlowerRankData(layout, list.get(4));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_6);
        bindFlowerRankData(layout, list.get(5));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_7);
        bindFlowerRankData(layout, list.get(6));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_8);
        bindFlowerRankData(layout, list.get(7));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_9);
        bindFlowerRankData(layout, list.get(8));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_10);
        bindFlowerRankData(layout, list.get(9));

        layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_mine);
        // An eleventh entry fills rank_11 and reveals the rank_mine block; with exactly ten
        // entries that block is hidden.
        if (list.size() > 10) {
            layout = (LinearLayout) flowerList.findViewById(R.id.star_detail_garden_rank_11);
            bindFlowerRankData(layout, list.get(10));
            flowerList.findViewById(R.id.star_detail_garden_rank_mine).setVisibility(View.VISIBLE);
        } else {
            flowerList.findViewById(R.id.star_detail_garden_rank_mine).setVisibility(View.GONE);
        }
    }

    /**
     * Colours one ranking row, then fills in the rank, the formatted flower count and the
     * nickname. Both flags are compared with the string "1". The user's own row gets the highlight
     * colour on name, count and unit, and on the rank number unless its rank is "1", in which case
     * the number's colour is left untouched. Other rows use the dark text colour, except that the
     * rank "1" number is white.
     */
    private void bindFlowerRankData(LinearLayout layout, TopFansByFlowersData data) {
        TextView id = (TextView) layout.findViewById(R.id.star_detail_garden_rank_id);
        TextView name = (TextView) layout.findViewById(R.id.star_detail_garden_rank_name);
        TextView count = (TextView) layout.findViewById(R.id.star_detail_garden_rank_count);
        TextView duo = (TextView) layout.findViewById(R.id.star_detail_garden_rank_duo);
        if ("1".equals(data.getIsMyRank())) {
            if (!"1".equals(data.getRank())) {
                id.setTextColor(0xFFFE3B3F);
            }
            name.setTextColor(0xFFFE3B3F);
            count.setTextColor(0xFFFE3B3F);
            duo.setTextColor(0xFFFE3B3F);
        } else {
            if ("1".equals(data.getRank())) {
                id.setTextColor(0xFFFFFFFF);
            } else {
                id.setTextColor(0xFF333333);
            }
            name.setTextColor(0xFF333333);
            count.setTextColor(0xFF333333);
            duo.setTextColor(0xFF333333);
        }
        id.setText(data.getRank());
        count.setText(FormatUtil.formatNumString(data.getFlowers()));
        name.setText(data.getNick());
    }

}
