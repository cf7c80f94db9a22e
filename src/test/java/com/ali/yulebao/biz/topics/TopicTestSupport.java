package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.biz.topics.widgets.TopicDetailCommentItemView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the topic tests: the server's topics and comments, the detail page, its comments and its keyboard bar. */
public abstract class TopicTestSupport extends BackendTestBase {

    /** The backend's stored topic (what a moderator would change on the server, under the store's lock), or null. */
    protected JSONObject serverTopic(long topicId) {
        return store(d -> {
            for (Object o : d.getJSONArray("topics")) {
                if (((JSONObject) JSON.toJSON(o)).getLongValue("topicId") == topicId) {
                    return (JSONObject) o;
                }
            }
            return null;
        });
    }

    /** The topic's comment with that text as the backend keeps it, or null. */
    protected JSONObject serverComment(long topicId, String msg) {
        return store(d -> {
            for (Object o : serverTopic(topicId).getJSONArray("commentList")) {
                if (msg.equals(((JSONObject) o).getString("msg"))) {
                    return (JSONObject) o;
                }
            }
            return null;
        });
    }

    protected void removeServerTopic(long topicId) {
        store(d -> d.getJSONArray("topics").remove(serverTopic(topicId)));
    }

    /** Opens the topic's page from its route and waits for its comments. */
    protected static Activity openTopic(long topicId, int comments) throws Exception {
        Activity a = launch(route("TOPICDETAIL", "id", String.valueOf(topicId))).get();
        assertTrue(waitFor(() -> refreshed(a) && shownComments(a).size() == comments, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        layout(a);
        return a;
    }

    protected static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_chat)).setText(text);
    }

    protected static String typed(Activity a) {
        return ((EditText) a.findViewById(R.id.et_chat)).getText().toString();
    }

    protected static void send(Activity a) {
        a.findViewById(R.id.iv_send).performClick();
    }

    protected static TopicCommentModel shownWithText(Activity a, String msg) {
        for (TopicCommentModel c : shownComments(a)) {
            if (msg.equals(c.getMsg())) {
                return c;
            }
        }
        return null;
    }

    /** The detail page's row of the comment, laid out. */
    protected static TopicDetailCommentItemView commentRow(Activity a, long commentId) {
        layout(a);
        for (TopicDetailCommentItemView row : viewsOf(listOf(a), TopicDetailCommentItemView.class)) {
            if (row.getData().getCommentId() == commentId) {
                return row;
            }
        }
        throw new AssertionError("comment " + commentId + " not shown");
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
