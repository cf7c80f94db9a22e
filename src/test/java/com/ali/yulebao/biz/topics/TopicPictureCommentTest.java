/*
 * Posts a comment with pictures. The picture button starts the photo picker, and the picker's
 * result is faked with two real JPEG files. The comment is sent and shown locally as a picture
 * comment, and the server record is then checked for two uploaded URLs. A second test shows that a
 * topic can hide the picture button and that a failed upload gives its toast.
 */
package com.ali.yulebao.biz.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ali.yulebao.biz.topics.models.TopicCommentModel;
import com.ali.yulebao.bizCommon.photopicker.PhotoPickerActivity;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.taobao.android.taotv.yulebao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 28: a picture comment (picture panel, photo picker, compression, upload, comment with the URLs). */
public class TopicPictureCommentTest extends TopicTestSupport {

    /** The picture panel's button opens the picker; the picker answers with two photos taken on the device. */
    private static void pickTwoPhotos(Activity a) throws Exception {
        View picButton = a.findViewById(R.id.fl_img_holder);
        // Topic 501 offers the picture button.
        assertEquals(View.VISIBLE, picButton.getVisibility());
        picButton.performClick();
        Intent picker = nextStarted(1000);
        assertEquals(PhotoPickerActivity.class.getName(), activityOf(picker));
        ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
        for (int i = 1; i <= 2; i++) {
            // Writes real JPEGs of 64x48 and 128x48 into the cache dir, so compression and upload
            // have actual files.
            File f = new File(app().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(64 * i, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new PhotoItem(i, f.getAbsolutePath()));
        }
        // Hands the picture result straight to the activity, as the picker would.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, photos));
    }

    @Test
    public void picturesAreUploadedAndTheCommentCarriesTheirUrls() throws Exception {
        signIn("2001", "xiaoming");
        Activity a = openTopic(501, 2);
        pickTwoPhotos(a);
        type(a, "我的票根");
        send(a);
        TopicCommentModel local = shownWithText(a, "我的票根");
        // The local comment is a picture comment before any upload finishes.
        assertEquals(TopicCommentModel.TYPE_PIC, local.getType());
        // Gets 8 s because both pictures are uploaded before the comment is posted.
        assertTrue(waitFor(() -> local.getCommentId() > 0, 8000));
        JSONObject stored = serverComment(501, "我的票根");
        JSONArray urls = stored.getJSONArray("imgList");
        assertEquals(2, urls.size());
        // The stored URLs point at the backend's /files/ path, so they are upload results, not
        // local paths.
        assertTrue(urls.getString(0).startsWith(backend.getBaseUrl() + "/files/"));
        assertEquals(1, stored.getIntValue("type"));
    }

    @Test
    public void uploadFailureGivesItsToastAndTopicsWithoutPicturesHideThePanel() throws Exception {
        signIn("2001", "xiaoming");
        Activity closed = openTopic(513, 0);
        // Topic 513 hides the picture button.
        assertEquals(View.GONE, closed.findViewById(R.id.fl_img_holder).getVisibility());

        Activity a = openTopic(501, 2);
        pickTwoPhotos(a);
        // The backend is stopped after picking, so the upload fails.
        backend.stop();
        type(a, "传不上去");
        send(a);
        assertTrue(waitFor(() -> a.getString(R.string.topic_comment_add_fail).equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
