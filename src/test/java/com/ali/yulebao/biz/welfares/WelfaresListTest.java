/*
 * Drives the welfare list pages against the test backend through the steps of ListTestSupport. It
 * opens the WELFARE route, waits for the given row titles, taps rows and inspects the intent
 * started next. Extra items are pushed into the backend store's "projects" array before the page
 * opens, tagged kind "welfare" with a starId. The route's resource_type and resource_id parameters
 * narrow the list to one star.
 */
package com.ali.yulebao.biz.welfares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ali.yulebao.biz.home.ListTestSupport;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Jobs 14 and 15: the welfare list (route WELFARE, also one star's) and its detail page. */
public class WelfaresListTest extends ListTestSupport {

    @Test
    public void listOpensDetail() throws Exception {
        // openList returns only once the named title is shown. Tapping that row must open the item
        // with id 301 in the web page.
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_WELFARE), "首映礼门票");

        assertTrue(tapItem(list, "首映礼门票", R.id.main_list_item_welfare_parent));
        Intent detail = nextStarted(2000);
        // Only the URL path is compared, because the host part is the test backend's base URL.
        assertEquals("/h5/welfare?id=301", pathOf(detail.getStringExtra(WindvaneActivity.WEB_URL)));
        DataParcel parcel = detail.getParcelableExtra("data_parcel");
        // Welfare details carry DataParcel type 2, while crowdfunding details carry 5.
        assertEquals(2, parcel.getType());
    }

    @Test
    public void oneStarsListShowsOnlyItsItems() throws Exception {
        // The added item belongs to star 2 and is under way, so it must show in star 2's list,
        // while the item with the other title must not.
        store(d -> d.getJSONArray("projects").add(new JSONObject(true).fluentPut("kind", "welfare").fluentPut("id", "399")
                .fluentPut("starId", 2).fluentPut("title", "后台探班").fluentPut("status", 1).fluentPut("type", 3)
                .fluentPut("underWay", true).fluentPut("url", backend.getBaseUrl() + "/h5/welfare?id=399")));
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_WELFARE, "resource_type", "3", "resource_id", "2"), "后台探班");
        assertFalse(rowTexts(list).contains("首映礼门票"));
    }

    @Test
    public void twoEndedItemsWithoutCurrentOnesShow() throws Exception {
        // Two ended items (status 2, underWay false) are added for star 2. Each lambda captures
        // its own w, since w is declared fresh per loop pass.
        for (String[] w : new String[][]{{"397", "往期签售会"}, {"398", "往期见面会"}}) {
            store(d -> d.getJSONArray("projects").add(new JSONObject(true).fluentPut("kind", "welfare").fluentPut("id", w[0])
                    .fluentPut("starId", 2).fluentPut("title", w[1]).fluentPut("status", 2).fluentPut("type", 3)
                    .fluentPut("underWay", false).fluentPut("url", backend.getBaseUrl() + "/h5/welfare?id=" + w[0])));
        }
        // openList itself is the assertion: it waits until both ended titles show even though no
        // current item is listed.
        openList(route(NavHelper.NavPageRouter.NAV_WELFARE, "resource_type", "3", "resource_id", "2"), "往期签售会", "往期见面会");
    }
}
