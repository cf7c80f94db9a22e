package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import com.taobao.android.taotv.yulebao.R;

/** Job 19, the older star page as the code routes it (StarDetailActivity.start). */
public class StarDetailActivityTest extends StarTestSupport {

    @Test
    public void startShowsTheStarsHomeAndItsSections() throws Exception {
        ActivityController<StarDetailActivity> c = startOlderStarPage("1");
        assertTrue(waitFor(() -> "林悦".contentEquals(((TextView) c.get().findViewById(R.id.tv_name)).getText()), 5000));
        // one bar a section of the server's list
        assertEquals(5, ((LinearLayout) c.get().findViewById(R.id.ll_sc_holder)).getChildCount());
        layout(c.get());
        assertTrue(textView(c.get().findViewById(R.id.listview), "林悦，内地女演员，主演《夏日电影》。") != null);
    }
}
