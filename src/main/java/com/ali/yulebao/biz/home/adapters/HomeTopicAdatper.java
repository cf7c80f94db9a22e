/*
 * Adapts a list of topic models into a home-page block made of one header row, one row per topic
 * and a trailing "more" footer row. setData replaces the adapter's own copy of the list and
 * notifies the list view. getCount, getItemViewType and getView then derive the row layout from
 * that copy, offsetting positions by one for the header. The adapter also handles its rows'
 * callbacks. A footer action opens the topic list page. Every click inside a topic row, whether on
 * its link, follow button, comment button, image or head, goes to gotoTopicDetail. That method
 * records a page action and opens the topic detail page with the topic id and type.
 */
package com.ali.yulebao.biz.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.biz.topics.widgets.IOnTopicHeaderViewClickedListener;
import com.ali.yulebao.biz.topics.widgets.TopicListItemView;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.ViewFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicAdatper extends MainPageBaseListAdapter<TopicModel> implements IOnTopicHeaderViewClickedListener,
        ListItemAction.ListItemActionListener {

    private static final String TAG = "HomeTopicAdatper";

    public static final int TYPE_LIST_HEADER = 0; // 列表头部标识
    public static final int TYPE_LIST_ITEM = TYPE_LIST_HEADER + 1; // 列表item
    public static final int TYPE_LIST_FOOTER = TYPE_LIST_ITEM + 1; // 列表尾部

    private Context mContext = null;
    /**
     * Adapter-owned list that the rows are read from; setData copies the caller's elements into it
     * rather than keeping the caller's list.
     */
    private ArrayList<TopicModel> mData = new ArrayList<TopicModel>();

    public HomeTopicAdatper(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<TopicModel> data) {
        // Clearing first makes setData a full replacement; a null argument leaves the list empty,
        // so getCount drops to zero and no header or footer is shown.
        mData.clear();

        if (data != null) {

            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<TopicModel> data) {
    }

    @Override
    public int getCount() {
        // header and footer are only shown when there are items
        int count = mData == null ? 0 : mData.size();
        // Two extra rows are added for header and footer; for example 3 topics give 5 rows: header
        // at 0, topics at 1 to 3, footer at 4.
        if (count != 0) {
            count = count + 2;
        }

        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, and any non-empty list has at least 3 rows, so header and
        // footer never share a position.
        return position == 0 ? TYPE_LIST_HEADER : (position == getCount() - 1 ? TYPE_LIST_FOOTER : TYPE_LIST_ITEM);
    }

    @Override
    public Object getItem(int position) {
        return this.mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        // Casting convertView in each branch relies on this type: with three view types declared,
        // the list view only passes back a recycled view of the same type.
        final int type = getItemViewType(position);
        if (type == TYPE_LIST_ITEM) { // item
            TopicListItemView item = null;
            item = (TopicListItemView) convertView;
            if (item == null) {
                // The factory may supply a prebuilt view; when it returns null the topic item
                // layout is inflated instead, without attaching it to the parent.
                item = ViewFactory.getFactory().getAgentView(TopicListItemView.class);

                if (item == null) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_topic_list_item, null);
                    item = (TopicListItemView) view;
                }
                // The listener is set only on newly created views, because recycled ones keep it,
                // so every callback of a row reaches this adapter.
                item.setOnTopicHeadViewClickedListener(this);
            }

            // Positions are shifted by one for the header, so position 1 maps to index 0.
            TopicModel model = mData.get(position - 1);
            item.bindData(model);

            // Only the last topic row has position equal to mData.size(), for example position 3
            // with 3 topics, and its divider is hidden because the footer follows.
            if (position == mData.size()) {
                item.setBottomDividerVisible(false);
            } else {
                item.setBottomDividerVisible(true);
            }

            itemView = item;
        } else if (type == TYPE_LIST_HEADER) { // header
            HomeBlockHeaderView header = (HomeBlockHeaderView) convertView;
            if (header == null) {
                header = HomeBlockHeaderView.createView(parent.getContext(), parent, false);
            }

            // Header setup runs on every call, so recycled header views are re-bound as well.
            header.hideQuestionImg();
            header.bindData(5);
            itemView = header;
        } else if (type == TYPE_LIST_FOOTER) { // footer
            MainListItemExpendMore more = (MainListItemExpendMore) convertView;
            if (more == null) {
                more = MainListItemExpendMore.createView(parent.getContext(), parent, false);
                // The listener is attached once at creation; footer actions arrive in
                // onItemAction.
                more.setListItemActionListener(this);
            }
            itemView = more;
        }

        return itemView;
    }

    @Override
    public void onItemAction(View container, View item, int action, Object data) {
        // 5: "more" action from the footer
        if (action == 5) {
            // 跳转话题列表页
            UtUtil.pageAction("home_xianliao_more");
            // Opens the topic list page whose URL NavHelper resolves from the router entry.
            NavController.from(mContext).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_LIST.getPage()));
        }
    }

    /**
     * The url and resourceId arguments are not used; the link is reached by way of the topic
     * detail page.
     */
    @Override
    public void onTopicLinkTextClicked(TopicModel data, long resourceId, String url) {
        // 跳转话题详情页查看链接
        gotoTopicDetail(data);
    }

    @Override
    public void onTopicFollowClicked(TopicModel data, long resourceId, boolean hasFollowed) {
        // 跳转话题详情页去关注
        gotoTopicDetail(data);
    }

    @Override
    public void onTopicCommentBtnClicked(TopicModel data, long resourceId) {
        // 跳转话题详情页添加评论
        gotoTopicDetail(data);
    }

    /**
     * The image list, the clicked image and its position are not passed on; only the topic itself
     * selects the detail page.
     */
    @Override
    public void onTopicImageClicked(TopicModel data, List<ImageInfoModel> itemListImg,
            ImageInfoModel detailInfoImageData, int position, View imageSrcView) {
        // 跳转话题详情页查看图片
        gotoTopicDetail(data);
    }

    @Override
    public void onTopicHeadClicked(TopicModel data) {
        // 跳转话题详情页查看话题
        gotoTopicDetail(data);
    }

    /**
     * Shared target of all row callbacks; the id and type travel as string extras "id" and
     * "topic_type", so the detail page receives both values for any kind of click.
     */
    private void gotoTopicDetail(TopicModel data) {
        UtUtil.pageAction("home_xianliao_quyu");
        NavController.from(mContext).withExtra("id", String.valueOf(data.getTopicId()))
                .withExtra("topic_type", String.valueOf(data.getType()))
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_TOPIC_DETAIL.getPage()));
    }

}
