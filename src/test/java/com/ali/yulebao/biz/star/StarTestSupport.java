package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;
import com.taobao.android.taotv.yulebao.R;

import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Shared steps of the star tests: the server's star, the star pages, tapping a text. */
public abstract class StarTestSupport extends BackendTestBase {

    /** The star as the backend now tells the signed-in user, through the app's own client. */
    protected static AppStarDetailResult serverStar(long id) throws Exception {
        AtomicReference<AppStarDetailResult> got = new AtomicReference<AppStarDetailResult>();
        ApiHelper.getStarDetail(id, new ApiHelper.RequestListener<AppStarDetailResp>() {
            public void onSuccess(IMTOPDataObject request, AppStarDetailResp resp) {
                got.set(resp.getData().getResultObject());
            }

            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
            }
        });
        assertTrue("star detail answered", waitFor(() -> got.get() != null, 5000));
        return got.get();
    }

    /** The star page of the STARDETAIL route, once its counts show. */
    protected static ActivityController<StarDetailActivity2> openStar(String id) throws Exception {
        ActivityController<StarDetailActivity2> c = launch(route(NavHelper.NavPageRouter.NAV_STAR_DETAIL, "id", id));
        waitFor(() -> {
            layout(c.get());
            return ((TextView) c.get().findViewById(R.id.star_detail_like)).getText().length() > 0;
        }, 5000);
        return c;
    }

    protected static TextView titleOf(StarDetailActivity2 a) {
        return (TextView) a.findViewById(R.id.alpha_title_bar_detail).findViewById(R.id.tv_title);
    }

    /** StarDetailActivity.start, called from a screen of the app (its only way in). */
    protected static ActivityController<StarDetailActivity> startOlderStarPage(String id) throws Exception {
        Activity from = launch(new Intent(app(), StarListActivity.class)).get();
        StarDetailActivity.start(from, id);
        return launch(nextStarted(2000));
    }

    /** Clicks the text's nearest view that listens for clicks, as a tap on the text does. */
    protected static void click(View root, String text) {
        View v = textView(root, text);
        assertTrue("shown: " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
