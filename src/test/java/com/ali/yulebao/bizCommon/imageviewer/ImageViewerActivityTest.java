/*
 * Starts the image viewer through its static start method, launches the intent it queues and
 * drives the GestureImageView that is shown. The gestures are synthetic taps and two-finger
 * pinches, and zoom is read from the image matrix's X scale. The view is measured and laid out by
 * hand at 720 by 1280, so that the scale that fits the picture to the view is defined before any
 * gesture. The first test sets a bitmap directly, and the second waits for the picture downloaded
 * from the backend.
 */
package com.ali.yulebao.bizCommon.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.biz.star.models.ImageInfoModel;
import com.ali.yulebao.widget.gestureimageview.GestureImageView;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Job 61: a topic's images full screen, zoomed by double tap and pinch. */
public class ImageViewerActivityTest extends BackendTestBase {

    /**
     * Fills the nine values of the image's 3x3 matrix and returns the horizontal scale factor,
     * which the tests treat as the zoom.
     */
    private static float scaleOf(GestureImageView v) {
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds a two-pointer event on the row y=640, with pointers at 360 minus spread and 360 plus
     * spread. down is the gesture's start time and at is the event's own time.
     */
    private static MotionEvent pinch(long down, long at, int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 360 + (i == 0 ? -spread : spread);
            coords[i].y = 640;
        }
        // After the two arrays come metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, at, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void doubleTapAndPinchZoomTheImage() throws Exception {
        ArrayList<ImageInfoModel> images = new ArrayList<ImageInfoModel>();
        for (int i = 1; i <= 2; i++) {
            ImageInfoModel m = new ImageInfoModel();
            m.setImgUrl(backend.getBaseUrl() + "/files/topic-" + i + ".jpg");
            images.add(m);
        }
        // Index 1 opens on the second of the two images. The cast picks the overload of start that
        // takes a View.
        ImageViewerActivity.start(RuntimeEnvironment.getApplication(), images, 1, (View) null);
        Intent intent = nextStarted(1000);
        assertNotNull(intent);
        ImageViewerActivity a = (ImageViewerActivity) launch(intent).get();
        ImageViewerLayout layout = (ImageViewerLayout) a.findViewById(R.id.image_viewer);
        assertEquals(1, layout.getCurrentItem());

        // adpt is read directly; its primary item is the page now on screen, which is index 1.
        GestureImageView image = (GestureImageView) layout.adpt.getPrimaryItem();
        assertNotNull(image);
        image.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 720, 1280);
        // the downloaded picture, decoded
        image.setImageDrawable(new BitmapDrawable(a.getResources(), Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        assertEquals(2f, scaleOf(image), 0.01f);

        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the center are a double tap and must double the zoom from 2 to
        // 4. A second double tap a second later must bring it back to 2.
        tap(image, t, 360, 640);
        tap(image, t + 100, 360, 640);
        assertEquals(4f, scaleOf(image), 0.01f);
        tap(image, t + 1000, 360, 640);
        tap(image, t + 1100, 360, 640);
        assertEquals(2f, scaleOf(image), 0.01f);

        t += 2000;
        // The first finger goes down at 260, which is 360 minus 100, the same point as pointer 0
        // of the pinch at spread 100.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 260, 640, 0));
        // The second pointer's down event carries its index 1 in the action's pointer-index bits.
        image.dispatchTouchEvent(pinch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // The spread grows from 100 to 300, so the finger distance grows from 200 to 600, three
        // times as far. The zoom must grow from 2 to 6.
        image.dispatchTouchEvent(pinch(t, t + 20, MotionEvent.ACTION_MOVE, 300));
        assertEquals(6f, scaleOf(image), 0.01f);
        // no further than four times the fitted size
        image.dispatchTouchEvent(pinch(t, t + 30, MotionEvent.ACTION_MOVE, 900));
        // A spread of 900 would mean 2 x 9 = 18, but the zoom must stop at 8, four times the
        // fitted scale of 2.
        assertEquals(8f, scaleOf(image), 0.01f);
    }

    @Test
    public void slowDoubleTapZoomsWithoutClosingTheViewer() throws Exception {
        ArrayList<ImageInfoModel> images = new ArrayList<ImageInfoModel>();
        ImageInfoModel m = new ImageInfoModel();
        m.setImgUrl(backend.getBaseUrl() + "/img/topic-1.jpg");
        images.add(m);
        ImageViewerActivity.start(RuntimeEnvironment.getApplication(), images, 0, (View) null);
        ImageViewerActivity a = (ImageViewerActivity) launch(nextStarted(1000)).get();
        GestureImageView image = (GestureImageView) ((ImageViewerLayout) a.findViewById(R.id.image_viewer)).adpt.getPrimaryItem();
        image.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 720, 1280);
        // Waits until the picture from the backend has been downloaded and set on the view before
        // reading its fitted scale.
        assertTrue(waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 48, 5000));
        float fitted = scaleOf(image);

        long t = SystemClock.uptimeMillis();
        tap(image, t, 360, 640);
        // The main looper is advanced 200 ms between the taps and a full second after them, so
        // callbacks posted by the first tap can run. Even so, the viewer must stay open and the
        // pair must still zoom to twice the fitted scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        tap(image, t + 200, 360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.isFinishing());
        assertEquals(2 * fitted, scaleOf(image), 0.01f);
    }
}
