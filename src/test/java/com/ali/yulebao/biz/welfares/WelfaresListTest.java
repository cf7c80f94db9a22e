package com.ali.yulebao.biz.welfares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ali.ui.widgets.ext.P2rExWaveListView;
import com.ali.yulebao.biz.home.ListTestSupport;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Jobs 14 and 15: the welfare list (route WELFARE, also one star's) and its detail page. */
public class WelfaresListTest extends ListTestSupport {

    private static ListView list(Activity a) {
        return ((P2rExWaveListView) a.findViewById(R.id.project_list)).getRefreshableView();
    }

    @Test
    public void listOpensDetail() throws Exception {
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_WELFARE)).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> rowTexts(list).contains("首映礼门票"), 5000));

        assertTrue(tapItem(list, "首映礼门票", R.id.main_list_item_welfare_parent));
        Intent detail = nextStarted(2000);
        assertEquals("http://127.0.0.1:18080/h5/welfare?id=301", detail.getStringExtra(WindvaneActivity.WEB_URL));
        DataParcel parcel = detail.getParcelableExtra("data_parcel");
        assertEquals(2, parcel.getType());
    }

    @Test
    public void oneStarsListShowsOnlyItsItems() throws Exception {
        serverList("projects").add(new JSONObject(true).fluentPut("kind", "welfare").fluentPut("id", "399")
                .fluentPut("starId", 2).fluentPut("title", "后台探班").fluentPut("status", 1).fluentPut("type", 3)
                .fluentPut("underWay", true).fluentPut("url", "http://127.0.0.1:18080/h5/welfare?id=399"));
        Activity a = launch(route(NavHelper.NavPageRouter.NAV_WELFARE, "resource_type", "3", "resource_id", "2")).get();
        ListView list = list(a);
        assertTrue(waitFor(() -> rowTexts(list).contains("后台探班"), 5000));
        assertFalse(rowTexts(list).contains("首映礼门票"));
    }
}
