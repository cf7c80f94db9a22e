package com.ali.yulebao.biz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExRollWaveListView;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

import com.ali.yulebao.bizCommon.login.AccountFlow;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Jobs 42 to 44: the buttons of the personal center's three pages open their web pages. */
public class MyPagesTest extends AccountFlow {
    private static final String H5 = "http://127.0.0.1:18080/h5/";

    @Test
    public void myProjectsButtonsOpenBuyRefundAndDetail() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView projects = openPage(my, 0, "夏日电影");
        waitFor(() -> row(projects, "舞台剧") != null, 3000);
        row(projects, "夏日电影").findViewById(R.id.item_my_invest_continue_buy).performClick();
        assertEquals(H5 + "buy?id=101", webUrlOpened());
        // not selling any more: the button is the refund one
        row(projects, "舞台剧").findViewById(R.id.item_my_invest_continue_buy).performClick();
        assertEquals(H5 + "redeem?id=102", webUrlOpened());
        row(projects, "舞台剧").findViewById(R.id.item_my_invest_project_parent_id).performClick();
        assertEquals(H5 + "project?id=102", webUrlOpened());
    }

    @Test
    public void myCrowdfundingButtonsOpenLogisticsSeatAndDetail() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView orders = openPage(my, 1, "见面会入场资格");
        row(orders, "见面会入场资格").findViewById(R.id.item_my_zhongchou_deal_action_btn).performClick();
        assertEquals(H5 + "logistics?order=5001", webUrlOpened());
        row(orders, "见面会入场资格").findViewById(R.id.item_my_zhongchou_parent).performClick();
        assertEquals(H5 + "dream?id=201", webUrlOpened());
        row(orders, "见面会入场资格").findViewById(R.id.item_my_zhongchou_seat_pick_btn).performClick();
        assertEquals(H5 + "seat?order=5001", webUrlOpened());
    }

    @Test
    public void myWelfareItemOpensItsPage() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView welfare = openPage(my, 2, "首映礼门票");
        row(welfare, "首映礼门票").findViewById(R.id.item_my_rights_parent_id).performClick();
        assertEquals(H5 + "welfare?id=301", webUrlOpened());
    }

    @Test
    public void welfareLoadMoreEndsWhenAllAreShown() throws Exception {
        FragmentMy my = loggedInMyTab();
        ListView welfare = openPage(my, 2, "首映礼门票");
        P2rExRollWaveListView pull = (P2rExRollWaveListView) welfare.getParent().getParent();
        pull.setRefreshFromEnd();
        assertTrue(waitFor(() -> pull.getState() == State.RESET, 5000));
        assertEquals(1, welfare.getAdapter().getCount() - welfare.getFooterViewsCount() - welfare.getHeaderViewsCount());
    }
}
