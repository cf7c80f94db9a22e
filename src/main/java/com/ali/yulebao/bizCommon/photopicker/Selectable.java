/*
 * Contract for tracking the selected PhotoItem objects: toggling, testing, clearing, counting and
 * listing the current selection.
 */
package com.ali.yulebao.bizCommon.photopicker;

import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;

import java.util.List;

public interface Selectable {

    void toggleSelection(PhotoItem photo);

    boolean isSelected(PhotoItem photo);

    void clearSelection();

    int getSelectedItemCount();

    List<PhotoItem> getSelectedPhotos();

}
