/*
 * Runs the same list harness for crowdfunding projects (route DREAM) and checks several paths. It
 * covers the detail page, the help page whose URL comes from remote config, the filter to one
 * star, the dream tab on the home screen, and the last item of a long list. Backend data is
 * changed through store before the page opens, and paths are compared without the host.
 */
package com.ali.yulebao.biz.zhongchou;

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
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Jobs 12 and 13: the crowdfunding list (route DREAM, also one star's) and its detail page. */
public class ZhongchouListTest extends ListTestSupport {

    @Test
    public void listOpensDetailAndHelp() throws Exception {
        // Remote config is fetched first and awaited, so that the help URL used by the list header
        // already points at the backend's help page.
        RemoteConfigManager.getInstance().getRemoteConfig(null);
        assertTrue(waitFor(() -> pathOf(SettingUtil.getZhongchouAboutUrl()).equals("/h5/help/dream"), 5000));

        ListView list = openList(route(NavHelper.NavPageRouter.NAV_DREAM), "与主创见面", "签名海报");

        assertTrue(tapItem(list, "与主创见面", R.id.main_list_item_zhongchou_parent));
        Intent detail = nextStarted(2000);
        assertEquals("/h5/dream?id=201", pathOf(detail.getStringExtra(WindvaneActivity.WEB_URL)));
        DataParcel parcel = detail.getParcelableExtra("data_parcel");
        // Crowdfunding details carry DataParcel type 5 and the tapped item's title.
        assertEquals(5, parcel.getType());
        assertEquals("与主创见面", parcel.getTitle());

        // Position 0 is built afresh through the adapter to reach the header's info icon. Clicking
        // it must start the help page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.main_list_block_header_info_ic).performClick();
        assertEquals("/h5/help/dream", pathOf(nextStarted(2000).getStringExtra(WindvaneActivity.WEB_URL)));
    }

    @Test
    public void oneStarsListShowsOnlyItsItems() throws Exception {
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_DREAM, "resource_type", "3", "resource_id", "2"), "签名海报");
        assertFalse(rowTexts(list).contains("与主创见面"));
    }
    @Test
    public void theDreamTabShowsTheList() throws Exception {
        // From home, tapping ll_zhongchou must show FragmentZhongchouList, whose own project_list
        // has loaded the projects.
        Activity main = launch(route(NavHelper.NavPageRouter.NAV_HOME)).get();
        main.findViewById(R.id.ll_zhongchou).performClick();
        assertTrue(waitFor(() -> {
            FragmentZhongchouList f = fragmentOf(main, FragmentZhongchouList.class);
            return f != null && f.isVisible() && rowTexts(((P2rExWaveListView) f.getView().findViewById(R.id.project_list))
                    .getRefreshableView()).contains("签名海报");
        }, 5000));
    }

    @Test
    public void oddLastItemOfTheLastPageShows() throws Exception {
        // Every stored project is marked ended, and nine ended dreams with ids 211 to 219 are
        // added, so the list's last entry is 往期梦想9.
        store(d -> {
            d.getJSONArray("projects").forEach(o -> ((JSONObject) o).put("underWay", false));
            for (int i = 1; i <= 9; i++) {
                d.getJSONArray("projects").add(new JSONObject(true).fluentPut("kind", "dream").fluentPut("id", String.valueOf(210 + i))
                        .fluentPut("title", "往期梦想" + i).fluentPut("status", 2).fluentPut("type", 2).fluentPut("underWay", false)
                        .fluentPut("url", backend.getBaseUrl() + "/h5/dream?id=" + (210 + i)));
            }
            // store expects a result from its lambda; nothing is read here, so null is returned.
            return null;
        });
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_DREAM), "往期梦想8");
        // 往期梦想9 is not needed for openList to return; it must show within five seconds once the
        // list is scrolled to its end.
        scrollToEnd(list);
        showing(list, 5000, "往期梦想9");
    }
}
