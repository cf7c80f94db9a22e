/*
 * Receives the grouped albums once a photo load completes.
 */
package com.ali.yulebao.bizCommon.photopicker;

import com.ali.yulebao.bizCommon.photopicker.model.AlbumItem;

import java.util.List;

public interface PhotoLoadCallback {
    public void onPhotoLoadFinished(List<AlbumItem> albums);
}
