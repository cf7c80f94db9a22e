/*
 * Checks giving a flower to a star and the ranking tab that lists fans by flowers, against the
 * test backend. It also checks the setting that turns the flower feature off and the stored counts
 * shown when the network is cut. openGarden opens a star page on its ranking tab, and rankText
 * reads one field of one rank row by id. Order inside the tests matters: a user signs in before
 * giving, and the page is reopened after a gift so that the ranking is fetched again.
 */
package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.yulebao.util.SettingUtil;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 and 21: giving a flower (com.de.ylb.app.flower.give) and the fans' flower ranking tab. */
public class StarFlowerTest extends StarTestSupport {

    /**
     * Opens the star page and taps the ranking tab. Because the condition never holds, it then
     * lets 300 ms pass, and lays the page out so the rank rows can be found and report isShown.
     */
    private static ActivityController<StarDetailActivity2> openGarden(String id) throws Exception {
        ActivityController<StarDetailActivity2> c = openStar(id);
        click(c.get().getWindow().getDecorView(), "排行榜");
        waitFor(() -> false, 300);
        layout(c.get());
        return c;
    }

    private static String rankText(View root, int rowId, int fieldId) {
        return ((TextView) root.findViewById(rowId).findViewById(fieldId)).getText().toString();
    }

    @Test
    public void giveFlowerIsLoginGatedAndToastsTheBackendsAnswer() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        TextView flowers = (TextView) c.get().findViewById(R.id.star_detail_flower);
        // With no user signed in, the flower button opens login instead of sending a gift.
        c.get().findViewById(R.id.star_detail_flower_btn).performClick();
        assertEquals(LoginActivity.class.getName(), activityOf(nextStarted(2000)));

        signIn("2001", "xiaoming");
        c.get().findViewById(R.id.star_detail_flower_btn).performClick();
        // A successful gift toasts the backend's thanks and raises the shown count by one, from 35
        // to 36.
        assertTrue(waitFor(() -> "献花成功，感谢你对林悦的支持".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(" 36", flowers.getText().toString());

        // azi has no flowers: the backend says so and the count stays
        signIn("2002", "azi");
        // The backend refuses this user, the toast carries its message, and the count stays at 36
        // from the earlier gift.
        c.get().findViewById(R.id.star_detail_flower_btn).performClick();
        assertTrue(waitFor(() -> "你的鲜花不够了，签到可以领取鲜花".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(" 36", flowers.getText().toString());
    }

    @Test
    public void rankingShowsTheTopTenAndTheUsersOwnRow() throws Exception {
        ActivityController<StarDetailActivity2> c = openGarden("1");
        View root = c.get().getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.star_detail_garden_flower_list).isShown());
        // Rank rows are fixed views found by id, and row 10's id field reads 10. Before this user
        // gives anything, the own row stays hidden and the hint to enter the top ten shows.
        assertEquals("花花", rankText(root, R.id.star_detail_garden_rank_1, R.id.star_detail_garden_rank_name));
        assertEquals("10", rankText(root, R.id.star_detail_garden_rank_10, R.id.star_detail_garden_rank_id));
        assertFalse(root.findViewById(R.id.star_detail_garden_rank_mine).isShown());
        assertNotNull(textView(root, "你还没有进入花榜前十，快去献花吧"));
        assertNotNull(textView(root, "花榜第1名"));

        signIn("2001", "xiaoming");
        // After the signed-in user's gift, a fresh page places that user in the 11th row at place
        // 12, and the test also checks that row's name colour.
        c.get().findViewById(R.id.star_detail_flower_btn).performClick();
        // Any toast means the gift's answer came back; its text is not checked here.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        c = openGarden("1");
        root = c.get().getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.star_detail_garden_rank_mine).isShown());
        assertEquals("12", rankText(root, R.id.star_detail_garden_rank_11, R.id.star_detail_garden_rank_id));
        assertEquals("xiaoming", rankText(root, R.id.star_detail_garden_rank_11, R.id.star_detail_garden_rank_name));
        assertEquals(0xFFFE3B3F, ((TextView) root.findViewById(R.id.star_detail_garden_rank_11)
                .findViewById(R.id.star_detail_garden_rank_name)).getCurrentTextColor());
    }

    @Test
    public void rankingUnderTenFansIsHidden() throws Exception {
        // Star 2 has too few fans, so the list is hidden and the waiting texts show instead.
        ActivityController<StarDetailActivity2> c = openGarden("2");
        View root = c.get().getWindow().getDecorView();
        assertFalse(root.findViewById(R.id.star_detail_garden_flower_list).isShown());
        assertNotNull(textView(root, "排行榜还在准备中~"));
        assertNotNull(textView(root, "快给喜欢的明星献花吧！"));
    }

    @Test
    public void flowerFeatureOffHidesTheButtonAndTheRankingTab() throws Exception {
        // Set before openStar so the page is built with the feature off: the button is hidden, the
        // ranking tab is gone and the talk tab stays.
        SettingUtil.setFlowerStarEnabled(false);
        ActivityController<StarDetailActivity2> c = openStar("1");
        assertFalse(c.get().findViewById(R.id.star_detail_flower_btn).isShown());
        assertNull(textView(c.get().getWindow().getDecorView(), "排行榜"));
        assertNotNull(textView(c.get().getWindow().getDecorView(), "说说"));
    }

    @Test
    public void storedStarShowsItsFlowerCountWhenTheServerFails() throws Exception {
        // The first visit runs its full lifecycle so the page stores the star. With the network
        // cut, both counts must then come from that stored copy.
        openStar("1").pause().stop().destroy();
        cutNetwork();
        ActivityController<StarDetailActivity2> c = openStar("1");
        assertEquals(" 120", ((TextView) c.get().findViewById(R.id.star_detail_like)).getText().toString());
        assertEquals(" 35", ((TextView) c.get().findViewById(R.id.star_detail_flower)).getText().toString());
    }
}
