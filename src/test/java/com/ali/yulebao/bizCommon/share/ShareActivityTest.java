/*
 * Opens ShareActivity through the SHARE route with a DataParcel describing a welfare item, then
 * taps its Weibo cell, which is the grid's only cell. A successful share shows a toast and
 * finishes the page, while sharing the same text and link again is refused with a toast and leaves
 * the page open. Further tests cover three more cases: a parcel without a message uses the share
 * config the splash screen stored, being offline, having no link, or having overlong text each
 * refuses the share, and an activity result arriving before any tap leaves the page open.
 */
package com.ali.yulebao.bizCommon.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ali.yulebao.BackendTestBase;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 59: sharing to Weibo from the SHARE route, through the app's handler on the share stand-in. */
public class ShareActivityTest extends BackendTestBase {

    private ShareActivity open(DataParcel parcel) throws Exception {
        Intent intent = route("SHARE");
        intent.putExtra(DataParcel.EXTRA_DATA_PARCEL, parcel);
        return (ShareActivity) launch(intent).get();
    }

    /** Taps the Weibo cell as the user does and lets the answer arrive. */
    private void tapWeibo(ShareActivity a) throws Exception {
        // Lays the activity out so the grid has child views to click.
        layout(a);
        GridView grid = (GridView) a.findViewById(R.id.share_content_grid_view);
        View cell = grid.getChildAt(0);
        assertEquals(R.id.share_xinlang, cell.getId());
        // performItemClick goes through the grid's item click listener as a user's tap does, with
        // position 0 and id 0.
        grid.performItemClick(cell, 0, 0);
        waitFor(() -> false, 100);
    }

    private static DataParcel parcel(String url, String message) {
        DataParcel p = new DataParcel();
        p.setType(DataParcel.TYPE_WELFARE);
        p.setTitle("明星见面会");
        p.setUrl(url);
        p.setMessage(message);
        return p;
    }

    @Test
    public void sharesToWeiboThenRefusesTheRepeat() throws Exception {
        String url = backend.getBaseUrl() + "/files/welfare-1.html?in_ylb_app=1";
        ShareActivity a = open(parcel(url, "快来看看这个福利"));
        GridView grid = (GridView) a.findViewById(R.id.share_content_grid_view);
        // The grid offers only one share target.
        assertEquals(1, grid.getAdapter().getCount());
        tapWeibo(a);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // A fresh page with the same link and message as the first share.
        ShareActivity again = open(parcel(url, "快来看看这个福利"));
        tapWeibo(again);
        assertEquals("请勿重复分享", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void withoutMessageTheSplashsConfigTemplateIsShared() throws Exception {
        // the splash stores the server's share config
        launch(launcher());
        // Gives the splash up to 6 s to move on; by then the config has been stored.
        nextStarted(6000);
        String url = backend.getBaseUrl() + "/files/welfare-3.html";
        // The parcel has no message, so the handler falls back to the config's template.
        tapWeibo(open(parcel(url, null)));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the service took the template's text: the same text and link again is a repeat
        tapWeibo(open(parcel(url, "明星见面会，快来领取福利")));
        assertEquals("请勿重复分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesOfflineMissingLinkAndOverlongText() throws Exception {
        String url = backend.getBaseUrl() + "/files/welfare-2.html";
        // While offline, the tap only shows the network error toast and keeps the page open.
        setOnline(false);
        ShareActivity offline = open(parcel(url, "快来看看"));
        tapWeibo(offline);
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        setOnline(true);

        ShadowToast.reset();
        ShareActivity noLink = open(parcel(null, "快来看看"));
        tapWeibo(noLink);
        // A parcel without a link does nothing on tap: no toast appears and the page stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(noLink.isFinishing());

        StringBuilder longText = new StringBuilder();
        // Thirty repetitions of a six-character phrase make 180 characters, and a share of that
        // length fails.
        for (int i = 0; i < 30; i++) {
            longText.append("快来看看福利");
        }
        ShareActivity tooLong = open(parcel(url, longText.toString()));
        tapWeibo(tooLong);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(tooLong.isFinishing());
    }

    @Test
    public void resultArrivingBeforeAnyShareKeepsThePage() throws Exception {
        ShareActivity a = open(parcel(backend.getBaseUrl() + "/files/welfare-1.html", "快来看看这个福利"));
        // A result delivered before any tap must not finish the page, and sharing must still work
        // afterwards.
        shadowOf(a).callOnActivityResult(32973, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        tapWeibo(a);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
