/*
 * Specializes the topic list for a star's detail page. A ReqInfo holding a resource type and id is
 * copied into the parent's resource fields before the parent requests data. Once the view exists,
 * the empty-page view is pinned to the top with 30dp of padding, and header height changes shift
 * it down by half the change. Pull-to-refresh is allowed only when the list is empty or scrolled
 * to its top, and fixed tracking names are supplied for topic interactions.
 */
package com.ali.yulebao.biz.topics;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ali.yulebao.biz.star.fragment.OnTabPagerHeightChangeListener;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.emptypage.PageEmptyView;
import com.ali.yulebao.widget.view.ResourceType;
import com.taobao.android.taotv.yulebao.R;

public class TopicListForStarFragment extends TopicListFragment implements OnTabPagerHeightChangeListener {


    @Override
    protected int getDataBindPage() {
        return 12;
    }

    @Override
    public boolean needBlankTitleBar() {
        return true;
    }

    @Override
    public boolean canPullFromStart() {
        // With no list view or no data, pulling is always allowed. Otherwise the first visible
        // position must be 0 or 1 and the first child's top must not sit above the list's top; if
        // there is no child, pulling is refused.
        if (mListView != null && mDataList != null && mDataList.size() > 0) {
            if (mListView.getRefreshableView().getFirstVisiblePosition() <= 1) {
                View c = mListView.getRefreshableView().getChildAt(0);
                if (c != null) {
                    return c.getTop() >= mListView.getRefreshableView().getTop();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ensureInitEmptyView();

    }

    @Override
    public void requestData(Object obj) {
        // Any object that is not a ReqInfo, including null, goes to the parent unchanged.
        if (obj != null && obj instanceof ReqInfo) {
            setResourceType(((ReqInfo) obj).type);
            setResourceId(((ReqInfo) obj).id);
        }
        // The resource type and id are set before delegating, so they are already in place when
        // the parent handles the request.
        super.requestData(obj);
    }

    public ReqInfo getReqInfo(int type, long id) {
        return new ReqInfo(type, id);
    }

    /**
     * Builds a ReqInfo with the STAR resource type for the given id.
     */
    public ReqInfo getStarReqInfo(long id) {
        return getReqInfo(ResourceType.STAR.getType(), id);
    }


    public static class ReqInfo {
        public int type;
        public long id;

        public ReqInfo(int type, long id) {
            this.type = type;
            this.id = id;
        }
    }


    private PageEmptyView mPageEmptyView = null;

    /**
     * Lazy one-time setup. If getPageEmptyView returns null, a later call tries again, which
     * matters because onHeightChange may run before or without a view being ready.
     */
    private void ensureInitEmptyView() {
        if (mPageEmptyView == null) {
            mPageEmptyView = getPageEmptyView();
            if (mPageEmptyView != null) {
                mPageEmptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                mPageEmptyView.setPadding(0, ScreenUtils.dpToPxInt(getActivity(), 30), 0, 0);
            }
        }
    }


    @Override
    public void onHeightChange(float heightChange) {
        ensureInitEmptyView();

        if (mPageEmptyView != null) {
            if (mPageEmptyView.isShown()) {
                View v = mPageEmptyView.findViewById(R.id.page_empty_content);
                v.getHeight();
                // Taking the absolute value makes positive and negative changes shift the view the
                // same way. For example, -121 becomes 121, and 121 / 2 = 60.5 is truncated to 60.
                heightChange = Math.abs(heightChange);
                // keep the empty view centered in the visible part while the header collapses
                int transY = (int) (heightChange / 2);
                mPageEmptyView.setTranslationY(transY);
            }
        }
    }


    /**
     * Fixed tracking action names reported for each topic interaction on this page.
     */
    @Override
    public String utGetAction_topicGotoDetail() {
        return "stardetail_xianliao_gotodetail";
    }

    @Override
    public String utGetAction_topicReply() {
        return "stardetail_xianliao_reply";
    }

    @Override
    public String utGetAction_topicReplyShowAll() {
        return "stardetail_xianliao_reply_show_all";
    }

    @Override
    public String utGetAction_topicLike() {
        return "stardetail_xianliao_like";
    }

    @Override
    public String utGetAction_topicPic() {
        return "stardetail_xianliao_pic";
    }

    @Override
    public String utGetAction_topicReplySomeone() {
        return "stardetail_xinaliao_reply_someone";
    }

    @Override
    public String utTopicGetPage() {
        return "stardetail";
    }


}
