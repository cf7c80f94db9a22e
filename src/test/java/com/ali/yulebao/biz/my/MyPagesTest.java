/*
 * Opens each of the personal center's three pages for a logged-in user and taps buttons in rows
 * found by their text. Each check compares the path carried by the web page intent that the tap
 * started. opens ties each tap to the next started intent.
 */
package com.ali.yulebao.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExRollWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Jobs 42 to 44: the buttons of the personal center's three pages open their web pages. */
public class MyPagesTest extends AccountFlow {
    private static final String H5 = "/h5/";

    /** Taps the button of the list's row showing the text: the page (path) the program opened in its web container. */
    private static String opens(ListView list, String rowText, int button) throws Exception {
        row(list, rowText).findViewById(button).performClick();
        Intent web = nextStarted(2000);
        // When no activity starts within 2 s the result is null, which fails the caller's path
        // comparison.
        return web == null ? null : pathOf(web.getStringExtra("ylb_web_content"));
    }

    @Test
    public void myProjectsButtonsOpenBuyRefundAndDetail() throws Exception {
        ListView projects = openPage(loggedInMyTab(), 0, "夏日电影");
        // The second row may load after the first; the wait isn't asserted, so a missing row fails
        // at the lookups that follow.
        waitFor(() -> row(projects, "舞台剧") != null, 3000);
        // The same button id serves both rows; for the item still on sale it opens the buy page.
        assertEquals(H5 + "buy?id=101", opens(projects, "夏日电影", R.id.item_my_invest_continue_buy));
        // not selling any more: the button is the refund one
        assertEquals(H5 + "redeem?id=102", opens(projects, "舞台剧", R.id.item_my_invest_continue_buy));
        assertEquals(H5 + "project?id=102", opens(projects, "舞台剧", R.id.item_my_invest_project_parent_id));
    }

    @Test
    public void myCrowdfundingButtonsOpenLogisticsSeatAndDetail() throws Exception {
        ListView orders = openPage(loggedInMyTab(), 1, "见面会入场资格");
        assertEquals(H5 + "logistics?order=5001", opens(orders, "见面会入场资格", R.id.item_my_zhongchou_deal_action_btn));
        assertEquals(H5 + "dream?id=201", opens(orders, "见面会入场资格", R.id.item_my_zhongchou_parent));
        assertEquals(H5 + "seat?order=5001", opens(orders, "见面会入场资格", R.id.item_my_zhongchou_seat_pick_btn));
    }

    @Test
    public void myWelfareItemOpensItsPage() throws Exception {
        ListView welfare = openPage(loggedInMyTab(), 2, "首映礼门票");
        assertEquals(H5 + "welfare?id=301", opens(welfare, "首映礼门票", R.id.item_my_rights_parent_id));
    }

    @Test
    public void welfareLoadMoreEndsWhenAllAreShown() throws Exception {
        ListView welfare = openPage(loggedInMyTab(), 2, "首映礼门票");
        // The pull-to-refresh view sits two levels above the list.
        P2rExRollWaveListView pull = (P2rExRollWaveListView) welfare.getParent().getParent();
        // Starting a load-more from the end and waiting for the view to return to RESET marks the
        // end of that load.
        pull.setRefreshFromEnd();
        assertTrue(waitFor(() -> pull.getState() == State.RESET, 5000));
        // Adapter count minus header and footer views gives the item count: still 1, so loading
        // more added nothing.
        assertEquals(1, welfare.getAdapter().getCount() - welfare.getFooterViewsCount() - welfare.getHeaderViewsCount());
    }
}
