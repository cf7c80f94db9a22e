package com.ali.yulebao.biz.star;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.model.AppStarDetailResult;
import com.ali.yulebao.net.pojo.resp.AppStarDetailResp;

import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Shared steps of the star tests: the server's star, the older star page, finding and touching views. */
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

    /** StarDetailActivity.start, called from a screen of the app (its only way in). */
    protected static org.robolectric.android.controller.ActivityController<StarDetailActivity> startOlderStarPage(String id) throws Exception {
        Activity from = launch(new Intent(app(), StarListActivity.class)).get();
        StarDetailActivity.start(from, id);
        return launch(nextStarted(2000));
    }

    /** The shown text view whose text equals the given one, or null. */
    protected static TextView textView(View root, String text) {
        for (TextView t : viewsOf(root, TextView.class)) {
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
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

    /** A finger tap in the middle of the view. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A slow finger drag upwards over the view, ending at rest (no fling). */
    protected static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 500, 1500 - i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    /** A slow finger pull downwards over the view (pull to refresh at the top of a list). */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 500, 100 + i * 40, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 900, 0));
    }
}
