package com.ali.yulebao.bizCommon.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.net.pojo.model.AppConfigShareModel;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 59: sharing to Weibo from the SHARE route, through the app's handler on the share stand-in. */
public class ShareActivityTest extends BackendTestBase {

    private ShareActivity open(DataParcel parcel) throws Exception {
        Intent intent = route("SHARE");
        intent.putExtra(DataParcel.EXTRA_DATA_PARCEL, parcel);
        return (ShareActivity) launch(intent).get();
    }

    /** Taps the Weibo cell as the user does and lets the answer arrive. */
    private void tapWeibo(ShareActivity a) throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.share_content_grid_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        View cell = grid.getChildAt(0);
        assertEquals(R.id.share_xinlang, cell.getId());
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
        assertEquals(1, grid.getAdapter().getCount());
        tapWeibo(a);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        ShareActivity again = open(parcel(url, "快来看看这个福利"));
        tapWeibo(again);
        assertEquals("请勿重复分享", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void textComesFromTheConfigTemplate() throws Exception {
        // as the splash stores the server's share config
        ArrayList<AppConfigShareModel.AppConfigShareTip> tips = new ArrayList<AppConfigShareModel.AppConfigShareTip>();
        tips.add(new AppConfigShareModel.AppConfigShareTip("welfare_common", "%s，快来领取福利"));
        ShareRemoteConfigManager.getInstance().updateAppShareConfig(new AppConfigShareModel(4, tips));
        assertEquals("明星见面会，快来领取福利", ShareRemoteConfigManager.getInstance()
                .buildShareTextByKeyAndKeyword("welfare_common", "明星见面会"));

        ShareActivity a = open(parcel(backend.getBaseUrl() + "/files/welfare-3.html", null));
        tapWeibo(a);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a config with no channel turns sharing off
        ShareRemoteConfigManager.getInstance().updateAppShareConfig(new AppConfigShareModel(1, tips));
        assertFalse(ShareHandlerManager.getInstance().isSupportShare());
        ShareRemoteConfigManager.getInstance().updateAppShareConfig(new AppConfigShareModel(4, tips));
    }

    @Test
    public void refusesOfflineMissingLinkAndOverlongText() throws Exception {
        String url = backend.getBaseUrl() + "/files/welfare-2.html";
        setOnline(false);
        ShareActivity offline = open(parcel(url, "快来看看"));
        tapWeibo(offline);
        assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        setOnline(true);

        ShadowToast.reset();
        ShareActivity noLink = open(parcel(null, "快来看看"));
        tapWeibo(noLink);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(noLink.isFinishing());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            longText.append("快来看看福利");
        }
        ShareActivity tooLong = open(parcel(url, longText.toString()));
        tapWeibo(tooLong);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(tooLong.isFinishing());
    }
}
