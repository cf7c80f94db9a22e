/*
 * Checks liking (following) a star on both star pages. A tap changes the count and the selected
 * state at once, a toast greets the new fan, and the backend's praise count and the user's own
 * like flag, read through serverStar, follow shortly after. On the newer page, a tap with no user
 * opens login and leaves the count alone. A later visit shows the kept like, and a second tap
 * takes it back.
 */
package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 18: following (liking) a star, com.de.ylb.app.resource.praise with type 3 and score +1 / -1. */
public class StarFollowTest extends StarTestSupport {

    @Test
    public void likeOnTheStarPageIsLoginGatedThenTogglesAtOnceAndStays() throws Exception {
        ActivityController<StarDetailActivity2> c = openStar("1");
        TextView like = (TextView) c.get().findViewById(R.id.star_detail_like);
        c.get().findViewById(R.id.star_detail_like_btn).performClick();
        assertEquals(LoginActivity.class.getName(), activityOf(nextStarted(2000)));
        assertEquals(" 120", like.getText().toString());

        signIn("2001", "xiaoming");
        c.get().findViewById(R.id.star_detail_like_btn).performClick();
        // The count goes from 120 to 121 and the button is selected before the request returns, so
        // the server's count is polled separately below.
        assertEquals(" 121", like.getText().toString());
        assertTrue(like.isSelected());
        assertEquals("恭喜你成为林悦的粉丝", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> "121".equals(serverStar(1).getPraise()), 3000));
        // getiLove reads "1" for the signed-in user once the like is kept, and "0" after it is
        // taken back.
        assertEquals("1", serverStar(1).getiLove());

        // a new visit shows the follow the server kept (after the stored copy); a second tap takes it back
        ActivityController<StarDetailActivity2> again = openStar("1");
        TextView like2 = (TextView) again.get().findViewById(R.id.star_detail_like);
        // The stored copy shows first and the server's answer later, so the selected state is
        // waited for rather than read at once.
        assertTrue(waitFor(like2::isSelected, 5000));
        assertEquals(" 121", like2.getText().toString());
        again.get().findViewById(R.id.star_detail_like_btn).performClick();
        assertFalse(like2.isSelected());
        assertEquals(" 120", like2.getText().toString());
        assertTrue(waitFor(() -> "120".equals(serverStar(1).getPraise()), 3000));
        assertEquals("0", serverStar(1).getiLove());
    }

    @Test
    public void followOnTheOlderStarPageSendsThePraise() throws Exception {
        // The user signs in before the older page opens, so no login step comes between the tap
        // and the praise.
        signIn("2001", "xiaoming");
        ActivityController<StarDetailActivity> c = startOlderStarPage("1");
        View follow = c.get().findViewById(R.id.star_follow_holder);
        TextView count = (TextView) follow.findViewById(R.id.tv_follow_count);
        assertTrue(waitFor(() -> "120".contentEquals(count.getText()), 5000));
        assertFalse(follow.isSelected());
        follow.performClick();
        assertEquals("121", count.getText().toString());
        assertTrue(follow.isSelected());
        assertTrue(waitFor(() -> "121".equals(serverStar(1).getPraise()), 3000));
        assertEquals("1", serverStar(1).getiLove());
        // the server's answer is shown again after it is stored
        waitFor(() -> false, 500);
        assertEquals("121", count.getText().toString());
        assertTrue(follow.isSelected());
    }
}
