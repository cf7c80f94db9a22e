/*
 * Hosts the photo picker fragment and carries the photo selection in and out. onCreate first reads
 * any preselected photos from the launching intent, then either reuses the fragment the system
 * restored into content_frame or creates one with those photos as its arguments. setResultBack
 * hands the chosen list back under KEY_SELECTED_PHOTOS with RESULT_OK and closes the activity.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.framework.BaseActivity;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

public class PhotoPickerActivity extends BaseActivity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private PhotoPickerFragment pickerFragment;
    private ArrayList<PhotoItem> mSelectedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the fragment is built, because the new fragment's arguments take
        // mSelectedPhotos.
        parseExtra();

        setContentView(R.layout.activity_single_fragme_content_layout);

        // After a recreation the fragment manager has already re-added the old fragment, so it is
        // looked up here rather than added a second time.
        if (savedInstanceState != null) {
            pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        if (pickerFragment == null) {
            pickerFragment = new PhotoPickerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(KEY_SELECTED_PHOTOS, mSelectedPhotos);
            pickerFragment.setArguments(bundle);

            // A fresh fragment is added to content_frame only when none was restored.
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, pickerFragment).commit();
        }

    }

    private void parseExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the intent holds no such extra, and the fragment then receives a
            // null list.
            mSelectedPhotos = intent.getParcelableArrayListExtra(KEY_SELECTED_PHOTOS);
        }
    }

    public void setResultBack(ArrayList<PhotoItem> list) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_SELECTED_PHOTOS, list);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the picker fragment as well.
        if (pickerFragment != null) {
            pickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public PhotoPickerActivity getActivity() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
