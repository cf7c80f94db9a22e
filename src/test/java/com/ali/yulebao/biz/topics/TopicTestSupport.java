package com.ali.yulebao.biz.topics;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the topic tests: the connection, the server's topics, the detail page's comments. */
public abstract class TopicTestSupport extends BackendTestBase {

    /** The backend's stored topic (what a moderator would change on the server), or null. */
    protected JSONObject serverTopic(long topicId) throws Exception {
        for (Object o : backend.data().getJSONArray("topics")) {
            JSONObject t = (JSONObject) JSON.toJSON(o);
            if (t.getLongValue("topicId") == topicId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    protected void removeServerTopic(long topicId) throws Exception {
        backend.data().getJSONArray("topics").remove(serverTopic(topicId));
    }

    /** The comments the detail page's list shows. */
    protected static List<TopicCommentModel> shownComments(Activity a) {
        ListAdapter adapter = listOf(a).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<TopicCommentModel> l = ((TopicDetailAdapter) adapter).getDataList();
        return l == null ? new ArrayList<TopicCommentModel>() : l;
    }

    protected static ListView listOf(Activity a) {
        return ((P2rExWaveListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The list page's refresh from the server has ended (the stored rows show before it, then give way to its rows). */
    protected static boolean refreshed(Activity a) {
        return ((P2rExWaveListView) a.findViewById(R.id.listview)).getState() == State.RESET;
    }
}
