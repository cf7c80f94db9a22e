/*
 * Drives the star detail page opened through the STARDETAIL route against the test backend. It
 * checks the header counts, the tabs, the home tab's sections, the image viewer launches, the
 * share parcel and an upward fling on the header. Each test opens the page with openStar, which
 * waits until the like count has text. It then acts on views found by id or by their text, and
 * reads the next started intent to see where a tap led. Three private helpers work on the page's
 * ListViews: listWith finds the list whose adapter holds an item type, topicsOf reads topic ids
 * from it, and clickFooter brings a footer row on screen before clicking it.
 */
package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.biz.hotnews.HotNewsActivity;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.biz.star.widgets.StarDetailFooterSeeMoreView;
import com.ali.yulebao.biz.star.widgets.StarPicGroupView;
import com.ali.yulebao.biz.topics.models.TopicModel;
import com.ali.yulebao.bizCommon.imageviewer.ImageViewerActivity;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.share.ShareActivity;
import com.ali.yulebao.framework.SingleFragmentActivity;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 19, 22, 23: the star page of the STARDETAIL route, its tabs, sections, photos and share. */
public class StarDetailActivity2Test extends StarTestSupport {

    /** Scrolls the list to the row holding the model and clicks that row's "more" footer. */
    private static void clickFooter(ListView lv, int type) {
        // Walks adapter positions rather than child views, because a row that is off screen has no
        // child view yet. The match is on the footer's type value, so each type picks one
        // section's footer.
        for (int i = 0; i < lv.getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof StarDivideAdapter.InnerFooterModel && ((StarDivideAdapter.InnerFooterModel) item).getType() == type) {
                // Selecting the position, then measuring and laying out at the list's current
                // size, makes the list build that row as a child; without this, getChildAt below
                // can return null for a row that was off screen.
                lv.setSelection(i);
                lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
                lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
                // A ListView only holds children for rows on screen, so the child index is the
                // adapter position minus the first visible position; for example, position 7 with
                // first visible 5 is child 2. Only the first see-more view inside that row is
                // clicked.
                viewsOf(lv.getChildAt(i - lv.getFirstVisiblePosition()), StarDetailFooterSeeMoreView.class).get(0).performClick();
                return;
            }
        }
        // Reached only when no row matched, so the test fails and names the type it looked for
        // instead of silently clicking nothing.
        throw new AssertionError("no footer of type " + type);
    }

    /** The page's list that holds an item of the type, or null. */
    private static ListView listWith(View root, Class<?> type) {
        // Returns the first list, in the order viewsOf yields them, whose adapter has at least one
        // item of the type; lists holding no such item are passed over.
        for (ListView lv : viewsOf(root, ListView.class)) {
            for (int i = 0; i < lv.getCount(); i++) {
                if (type.isInstance(lv.getAdapter().getItem(i))) {
                    return lv;
                }
            }
        }
        // Null when no list holds the type yet, for instance before a tab's data has loaded;
        // topicsOf treats this as no topics.
        return null;
    }

    /**
     * Collects topic ids in adapter order from the list holding TopicModel items, skipping rows of
     * other types. It gives an empty list when no such list exists, so it can be polled before the
     * data arrives.
     */
    private static List<Long> topicsOf(View root) {
        List<Long> topics = new ArrayList<Long>();
        ListView lv = listWith(root, TopicModel.class);
        for (int i = 0; lv != null && i < lv.getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof TopicModel) {
                topics.add(((TopicModel) item).getTopicId());
            }
        }
        return topics;
    }

    @Test
    public void routeShowsStarTabsAndSectionMoreOpensTheStarsLists() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        StarDetailActivity2 a = c.get();
        View root = a.getWindow().getDecorView();
        assertEquals("林悦", titleOf(a).getText().toString());
        // Counts are shown with a leading space, so a praise of 120 from the backend reads " 120".
        assertEquals(" 120", ((TextView) a.findViewById(R.id.star_detail_like)).getText().toString());
        assertEquals(" 35", ((TextView) a.findViewById(R.id.star_detail_flower)).getText().toString());
        assertNotNull(textView(root, "排行榜"));
        // the talk tab, shown first, lists this star's topics only (once its own request is answered)
        waitFor(() -> !topicsOf(root).isEmpty(), 5000);
        assertEquals(Arrays.asList(501L), topicsOf(root));

        // Switching to the home tab loads its sections. The wait lays the page out on each poll,
        // because texts inside rows are only found once the list has built its children.
        click(root, "主页");
        assertTrue(waitFor(() -> {
            layout(a);
            return textView(root, "林悦，内地女演员，主演《夏日电影》。") != null;
        }, 3000));
        // The home tab's list is the one whose adapter holds footer models. Footer type 2 leads to
        // the hot news page with resource type 3, and type 1 leads to the welfare fragment; both
        // carry star id 1.
        ListView home = listWith(root, StarDivideAdapter.InnerFooterModel.class);
        clickFooter(home, 2);
        Intent news = nextStarted(2000);
        assertEquals(HotNewsActivity.class.getName(), activityOf(news));
        assertEquals("1", news.getStringExtra("resourceId"));
        assertEquals("3", news.getStringExtra("resourceType"));
        clickFooter(home, 1);
        Intent welfare = nextStarted(2000);
        assertEquals(SingleFragmentActivity.class.getName(), activityOf(welfare));
        assertEquals("com.ali.yulebao.biz.welfares.FragmentWelfares", welfare.getStringExtra("fragment"));
        assertEquals("1", welfare.getStringExtra("resource_id"));
    }

    @Test
    public void storedDetailShowsFirstWhenTheServerFails() throws Exception {
        // A first visit that runs its full lifecycle lets the page store the detail. With the
        // network then cut, the second visit can only show the name and count from that stored
        // copy.
        openStar("1").pause().stop().destroy();
        cutNetwork();
        ActivityController<StarDetailActivity2> c = openStar("1");
        assertEquals("林悦", titleOf(c.get()).getText().toString());
        assertEquals(" 120", ((TextView) c.get().findViewById(R.id.star_detail_like)).getText().toString());
    }

    @Test
    public void nonNumericIdShowsNoStar() throws Exception {
        // Launches the route directly with a non-numeric id rather than through openStar, whose
        // wait for a count would only time out here.
        ActivityController<StarDetailActivity2> c = launch(route(NavHelper.NavPageRouter.NAV_STAR_DETAIL, "id", "abc"));
        // The condition never holds, so this only lets time pass for any load to finish. The
        // checks then show the page stayed open but empty.
        waitFor(() -> false, 1500);
        assertFalse(c.get().isFinishing());
        assertEquals("", titleOf(c.get()).getText().toString());
        assertEquals("", ((TextView) c.get().findViewById(R.id.star_detail_like)).getText().toString());
    }

    @Test
    public void headerAndPictureGroupOpenTheImageViewer() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        StarDetailActivity2 a = c.get();
        View header = a.findViewById(R.id.star_detail_btn_container);
        // Tapping the centre of the header container opens the viewer with a single image, the
        // star's background from the backend.
        tap(header, SystemClock.uptimeMillis(), header.getWidth() / 2f, header.getHeight() / 2f);
        Intent big = nextStarted(2000);
        assertEquals(ImageViewerActivity.class.getName(), activityOf(big));
        ArrayList<ImageInfoModel> one = big.getParcelableArrayListExtra("key_image_list");
        assertEquals(1, one.size());
        assertEquals(backend.getBaseUrl() + "/img/star-1-bg.jpg", one.get(0).getImgUrl());

        View root = a.getWindow().getDecorView();
        click(root, "主页");
        assertTrue(waitFor(() -> {
            layout(a);
            return !viewsOf(root, StarPicGroupView.class).isEmpty();
        }, 3000));
        // svi_2 is the group's second picture. The viewer therefore gets all four pictures, opens
        // at index 1, and item 1 is the second picture's URL.
        viewsOf(root, StarPicGroupView.class).get(0).findViewById(R.id.svi_2).performClick();
        Intent group = nextStarted(2000);
        assertEquals(ImageViewerActivity.class.getName(), activityOf(group));
        ArrayList<ImageInfoModel> all = group.getParcelableArrayListExtra("key_image_list");
        assertEquals(4, all.size());
        assertEquals(1, group.getIntExtra("key_image_index", -1));
        assertEquals(backend.getBaseUrl() + "/img/star-1-p2.jpg", all.get(1).getImgUrl());
    }

    @Test
    public void shareOpensTheShareScreenWithTheStarsParcel() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        // The share button is the right-hand view of the alpha title bar.
        c.get().findViewById(R.id.alpha_title_bar_detail).findViewById(R.id.view_right).performClick();
        Intent share = nextStarted(2000);
        assertEquals(ShareActivity.class.getName(), activityOf(share));
        DataParcel p = share.getParcelableExtra(DataParcel.EXTRA_DATA_PARCEL);
        assertEquals("林悦粉丝集中营", p.getTitle());
        assertEquals("林悦粉丝集中营，快来一起围观吧~", p.getMessage());
        // Only the start of the link is checked, so further query parameters may follow it.
        assertTrue(p.getUrl(), p.getUrl().startsWith("http://m.example.com/star/detail.htm?id=1&share=1"));
        assertEquals(100, p.getType());

        // without share info from the server: the page's own title, text and link
        c = openStar("2");
        // Star 2 has no share info from the backend, so the title, message and link come from the
        // page itself. The message differs from star 1's and ends in a newline, and the link puts
        // share before id.
        c.get().findViewById(R.id.alpha_title_bar_detail).findViewById(R.id.view_right).performClick();
        p = nextStarted(2000).getParcelableExtra(DataParcel.EXTRA_DATA_PARCEL);
        assertEquals("赵晨粉丝集中营", p.getTitle());
        assertEquals("赵晨粉丝集中营，快来和我们一起围观舔屏吧~\n", p.getMessage());
        assertTrue(p.getUrl(), p.getUrl().contains("share=1&id=2"));
    }

    @Test
    public void upwardFlingOnTheHeaderSlidesTheTabsToTheTop() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        View header = c.get().findViewById(R.id.star_detail_btn_container);
        View head = c.get().findViewById(R.id.star_detail_big_head);
        assertEquals(1f, head.getAlpha(), 0.001f);
        // An upward swipe over the header; the big head's alpha dropping below 0.9 shows the tabs
        // slid up.
        swipe(header, SystemClock.uptimeMillis(), 100, 300, 100, 100, 2, 10, 10);
        assertTrue(waitFor(() -> head.getAlpha() < 0.9f, 3000));
        // No activity may start within 300 ms, which shows the swipe was not taken as a tap that
        // opens the image viewer.
        assertNull(nextStarted(300));
    }
}
