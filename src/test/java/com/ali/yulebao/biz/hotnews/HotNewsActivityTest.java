/*
 * Opens the news list through its route and checks its rows with the shared list helpers. One test
 * taps an item and checks the web address it starts; the other passes a resource filter and checks
 * that a row drops out.
 */
package com.ali.yulebao.biz.hotnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ali.yulebao.biz.home.ListTestSupport;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;

/** Job 16: hot news (route NEWS), all of them or one star's; an item opens its link. */
public class HotNewsActivityTest extends ListTestSupport {

    @Test
    public void allNewsAndAnItemOpensItsLink() throws Exception {
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_NEWS), "主演阵容公布", "《舞台剧》门票开售");

        // tapItem walks up from the view showing this title to its nearest ancestor with the
        // container id and clicks that; it returns false when no row holds such an ancestor.
        assertTrue(tapItem(list, "主演阵容公布", R.id.hot_news_content_container));
        assertEquals("/h5/news?id=403", pathOf(nextStarted(2000).getStringExtra(WindvaneActivity.WEB_URL)));
    }

    @Test
    public void oneStarsNews() throws Exception {
        // With this resource id and type in the route, the list must still show the ticket
        // headline but not the cast headline listed above.
        ListView list = openList(route(NavHelper.NavPageRouter.NAV_NEWS, "resourceId", "2", "resourceType", "3"), "《舞台剧》门票开售");
        assertFalse(rowTexts(list).contains("主演阵容公布"));
    }
}
