/*
 * Serves a fixed media store through MediaStoreProvider, writes the matching files into a
 * temporary folder, and drives PhotoPickerActivity's grid, where position 0 is the camera cell and
 * the photos follow. The tests check the three-photo limit and the selection returned through
 * PhotoPickerPreviewActivity. They also check that the preview closes when it gets no photos, and
 * that a camera shot is added after the existing picks and returned at once. A last test checks
 * the album title and menu after the activity is recreated. openPicker prepares the provider and
 * the files for each picker test, and the static dir field ties the provider's row paths to the
 * current test's folder.
 */
package com.ali.yulebao.bizCommon.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.yulebao.BackendTestBase;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.bizCommon.photopicker.utils.PhotoPickerUtils;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** Job 60: picking photos from the albums of the media store, with the limit of three. */
public class PhotoPickerActivityTest extends BackendTestBase {

    /** The device's media store: five photos in two albums. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The root from which the rows' paths are built; openPicker sets it before the provider is
         * registered, so each row names a file the test wrote, except gone.jpg.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with the same six rows, whatever the uri, selection or sort
            // order, and fills only the columns that were asked for.
            MatrixCursor c = new MatrixCursor(projection);
            // Each row holds a path, an id, the date taken, a bucket id and a bucket name.
            // gone.jpg sits among the real photos, but no file is ever written for it.
            Object[][] rows = {
                    {dir + "/Camera/p5.jpg", 5L, 5000L, "cam", "Camera"},
                    {dir + "/Camera/p4.jpg", 4L, 4000L, "cam", "Camera"},
                    {dir + "/Weibo/p3.jpg", 3L, 3000L, "wb", "Weibo"},
                    {dir + "/Camera/p2.jpg", 2L, 2000L, "cam", "Camera"},
                    {dir + "/Camera/gone.jpg", 9L, 900L, "cam", "Camera"},
                    {dir + "/Camera/p1.jpg", 1L, 1000L, "cam", "Camera"}};
            for (Object[] r : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Maps each requested column to its value by name; any column other than data,
                    // id, date taken or bucket id receives the bucket name, including a column
                    // this provider does not know.
                    row[i] = MediaStore.Images.Media.DATA.equals(col) ? r[0] : MediaStore.Images.Media._ID.equals(col) ? r[1]
                            : MediaStore.Images.Media.DATE_TAKEN.equals(col) ? r[2]
                            : MediaStore.Images.Media.BUCKET_ID.equals(col) ? r[3] : r[4];
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Nothing is ever written to this store: inserts return no uri, and deletes and updates
         * change zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Measures and lays the grid out at 720 by 1280 so that RecyclerView binds its holders.
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so
     * position must fall within the visible area.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private PhotoPickerActivity openPicker() throws Exception {
        MediaStoreProvider.dir = storage.getRoot();
        // Writes a 2048-byte file for each of the five real photos; gone.jpg gets none.
        for (String name : new String[]{"Camera/p5.jpg", "Camera/p4.jpg", "Weibo/p3.jpg", "Camera/p2.jpg", "Camera/p1.jpg"}) {
            File f = new File(storage.getRoot(), name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[2048]);
        }
        // Registers the provider under the media store's authority, so the picker's queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = route("PHOTOPICKER");
        final PhotoPickerActivity a = (PhotoPickerActivity) launch(intent).get();
        final RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_photos);
        // the camera cell and the photos of all albums
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 1, 3000));
        return a;
    }

    @Test
    public void picksUpToThreePhotosAndReturnsThem() throws Exception {
        PhotoPickerActivity a = openPicker();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_photos);
        // the newest first; a row whose file is gone is left out
        assertEquals(6, grid.getAdapter().getItemCount());

        // Taps the select marks at positions 1 to 4; the fourth tap goes past the limit of three
        // and only shows a toast.
        for (int i = 1; i <= 4; i++) {
            cell(grid, i).findViewById(R.id.v_selected).performClick();
            waitFor(() -> false, 50);
        }
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can pass only on a toast raised by the camera tap.
        ShadowToast.reset();
        // With three photos already selected, even the camera cell is refused with the same toast.
        cell(grid, 0).findViewById(R.id.iv_photo).performClick();
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());

        // the preview of the selection; its done button sends them at once
        a.findViewById(R.id.select_photo_preview).performClick();
        // The picker opened the preview for a result, and the preview's intent carries the three
        // selected photos.
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerPreviewActivity.class.getName(), activityOf(preview));
        assertEquals(3, preview.getParcelableArrayListExtra(PhotoPickerPreviewActivity.KEY_PHOTOS).size());
        // Robolectric does not start the preview by itself, so it is built from that intent and
        // set up here.
        PhotoPickerPreviewActivity p = Robolectric.buildActivity(PhotoPickerPreviewActivity.class, preview).setup().get();
        p.findViewById(R.id.photo_preview_done).performClick();
        waitFor(() -> false, 600);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(shadowOf(p).getResultIntent().getBooleanExtra(PhotoPickerPreviewActivity.KEY_SELECT_SEND, false));
        // The preview's result is handed back by hand; because its send flag is set, the picker
        // finishes with the selection as its own result.
        shadowOf(a).receiveResult(preview, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<PhotoItem> picked = shadowOf(a).getResultIntent()
                .getParcelableArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        assertNotNull(picked);
        assertEquals(3, picked.size());
        // The selection follows tap order: grid positions 1 and 3 hold p5 and p3, which become the
        // first and third picks.
        assertEquals(storage.getRoot() + "/Camera/p5.jpg", picked.get(0).getPhotoPath());
        assertEquals(storage.getRoot() + "/Weibo/p3.jpg", picked.get(2).getPhotoPath());
    }

    @Test
    public void previewWithoutPhotosCloses() throws Exception {
        // Started with no photo list in its intent, the preview finishes straight away.
        Activity p = launch(new Intent(RuntimeEnvironment.getApplication(), PhotoPickerPreviewActivity.class)).get();
        assertTrue(p.isFinishing());
    }

    @Test
    public void cameraPhotoIsReturnedAtOnce() throws Exception {
        // the device's camera app, and its storage card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app names the camera folder in lower case; a phone's shared storage ignores case
        new File(PhotoPickerUtils.getDcimDictionaryPath()).getParentFile().mkdirs();
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE in the default category,
        // so the picker finds a handler for its capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        PhotoPickerActivity a = openPicker();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_photos);
        // p5 is selected before the camera is used.
        cell(grid, 1).findViewById(R.id.v_selected).performClick();
        waitFor(() -> false, 50);

        cell(grid, 0).findViewById(R.id.iv_photo).performClick();
        // The camera cell starts ACTION_IMAGE_CAPTURE for a result and names, in EXTRA_OUTPUT, the
        // file the picture must be written to.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes its picture where it was told
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Compresses a 64 by 48 bitmap to JPEG so the output file holds real image content.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the picker has to take the picture from the output file
        // it named.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);

        assertTrue(a.isFinishing());
        ArrayList<PhotoItem> picked = shadowOf(a).getResultIntent()
                .getParcelableArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        // The earlier pick comes first and the new shot follows it.
        assertEquals(2, picked.size());
        assertEquals(output.getPath(), picked.get(1).getPhotoPath());
    }

    @Test
    public void albumMenuAndTitleSurviveRotation() throws Exception {
        PhotoPickerActivity a = openPicker();
        PhotoPickerFragment picker = fragmentOf(a, PhotoPickerFragment.class);
        a.recreate();
        // Lets the recreation queued on the main looper finish before the title is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("所有图片", ((TextView) picker.getView().findViewById(R.id.tv_title)).getText().toString());
        ((PhotoPickerTitleView) picker.getView().findViewById(R.id.alpha_title_bar)).getMidView().performClick();
        // The album menu is the most recent popup window, and its content is a ListView of albums.
        ListView albums = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // all photos, Camera and Weibo
        assertEquals(3, albums.getAdapter().getCount());
    }
}
