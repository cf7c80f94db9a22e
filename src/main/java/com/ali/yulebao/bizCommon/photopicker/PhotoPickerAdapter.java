/*
 * Backs a RecyclerView grid of photos with an optional leading camera cell and tracks which photos
 * are selected. When showCamera is true, adapter position 0 is the camera tile and each later
 * position maps to photo index position minus one; getItemCount, onBindViewHolder and the image
 * click handler all rely on that offset. Selection lives in mSelectedPhotoLists, which is the list
 * handed to the constructor or setSelectPhotos rather than a copy, so toggling changes the
 * caller's list too. Tapping a photo's select marker adds or removes it, capped at
 * MAX_SELECT_COUNT, refreshes that cell and notifies the select listener; tapping the image or
 * camera goes to their own listeners.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends
        RecyclerView.Adapter<PhotoPickerAdapter.PhotoPickerViewHolder> implements Selectable {
    /**
     * Cap on selected photos; once reached only adding is blocked, and deselecting still works.
     */
    public static final int MAX_SELECT_COUNT = 3;
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;
    private LayoutInflater mInflater;
    private List<PhotoItem> mSelectedPhotoLists = new ArrayList<PhotoItem>();
    private OnPhotoClickListener mOnPhotoClickListener;
    private OnCameraClickListener mOnCameraClickListener;

    /**
     * Null until setDataAndNotify runs; getItemCount then counts only the camera cell if it is
     * shown.
     */
    private List<PhotoItem> mPhotoLists = null;
    private OnPhotoSelectListener mOnPhotoSelectListener;

    private boolean showCamera = true;

    public PhotoPickerAdapter(Activity activity, List<PhotoItem> selectPhotos) {
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (selectPhotos != null) {
            // Keeps the given list itself, so later selection changes show through the caller's
            // reference; a null argument leaves the empty default.
            mSelectedPhotoLists = selectPhotos;
        }
    }

    @Override
    public PhotoPickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_photo, viewGroup, false);
        final PhotoPickerViewHolder holder = new PhotoPickerViewHolder(itemView);
        // Camera cells get their click handler once at creation since they carry no per-item data;
        // photo cells are wired in onBindViewHolder.
        if (viewType == ITEM_TYPE_CAMERA) {
            holder.selectView.setVisibility(View.GONE);
            holder.gridImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.gridImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnCameraClickListener != null) {
                        mOnCameraClickListener.OnCameraClick(view);
                    }
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoPickerViewHolder photoPickerViewHolder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            photoPickerViewHolder.gridImage.setImageResource(R.drawable.photo_picker_camera);
        } else {
            // Shifts past the camera cell: with the camera shown, position 4 reads photo index 3.
            final PhotoItem item = mPhotoLists.get(showCamera ? position - 1 : position);
            if (item != null) {
                ImageLoaderHelper.displayGalleryPhoto("file://" + item.getPhotoPath(), photoPickerViewHolder.gridImage);

                // isChecked is fixed at bind time; the click handler below relies on
                // notifyItemChanged rebinding the cell to capture the new state.
                final boolean isChecked = mSelectedPhotoLists.contains(item);
                photoPickerViewHolder.selectView.setSelected(isChecked);
                photoPickerViewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 3 photos already selected, tapping an unselected photo shows the
                        // limit toast and changes nothing, while tapping a selected one still
                        // removes it.
                        if (!isChecked && mSelectedPhotoLists.size() >= MAX_SELECT_COUNT) {
                            ToastUtils.show(YuleBaoApplication.getApplication(),
                                    YuleBaoApplication.getApplication().getString(R.string.photo_picker_select_limit, MAX_SELECT_COUNT));
                        } else {
                            toggleSelection(item);
                            // Rebinding this cell updates the marker and replaces the listener so
                            // its captured isChecked matches the new selection.
                            notifyItemChanged(position);
                            if (mOnPhotoSelectListener != null) {
                                mOnPhotoSelectListener.onPhotoSelect(item);
                            }
                        }
                    }
                });

                photoPickerViewHolder.gridImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPhotoClickListener != null) {
                            // The listener receives the photo index, not the adapter position.
                            mOnPhotoClickListener.OnPhotoClik(photoPickerViewHolder.gridImage, showCamera ? position - 1
                                    : position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = mPhotoLists == null ? 0 : mPhotoLists.size();
        // With 10 photos and the camera shown, the grid has 11 cells.
        return showCamera ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera ? (position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO) : ITEM_TYPE_PHOTO;
    }

    /* package*/
    static class PhotoPickerViewHolder extends RecyclerView.ViewHolder {
        ImageView gridImage;
        View selectView;

        public PhotoPickerViewHolder(View itemView) {
            super(itemView);
            gridImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectView = itemView.findViewById(R.id.v_selected);

            // Lets code that holds only the item view reach its holder through the tag.
            itemView.setTag(this);
        }
    }

    public void setDataAndNotify(List<PhotoItem> dataLists) {
        mPhotoLists = dataLists;
        notifyDataSetChanged();
    }

    public void setSelectPhotos(List<PhotoItem> selectPhotos) {
        // A null list is replaced by a fresh empty one so toggleSelection, which does not check
        // for null, keeps working.
        mSelectedPhotoLists = selectPhotos;
        if (mSelectedPhotoLists == null) {
            mSelectedPhotoLists = new ArrayList<PhotoItem>();
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(PhotoItem photo) {
        return mSelectedPhotoLists == null ? false : mSelectedPhotoLists
                .contains(photo);
    }

    @Override
    public void toggleSelection(PhotoItem photo) {
        // contains and remove go through PhotoItem equality; a photo already present is removed,
        // otherwise it is appended.
        if (mSelectedPhotoLists.contains(photo)) {
            mSelectedPhotoLists.remove(photo);
        } else {
            mSelectedPhotoLists.add(photo);
        }
    }

    @Override
    public void clearSelection() {
        if (mSelectedPhotoLists != null) {
            mSelectedPhotoLists.clear();
        }
    }

    @Override
    public int getSelectedItemCount() {
        return mSelectedPhotoLists == null ? 0 : mSelectedPhotoLists.size();
    }

    @Override
    public List<PhotoItem> getSelectedPhotos() {
        // Returns the live list, not a copy, so changes made through it alter the adapter's
        // selection.
        return mSelectedPhotoLists;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener l) {
        mOnPhotoClickListener = l;
    }

    public interface OnPhotoClickListener {
        public void OnPhotoClik(View view, int position);
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener l) {
        mOnPhotoSelectListener = l;
    }

    public interface OnPhotoSelectListener {
        public void onPhotoSelect(PhotoItem photo);
    }

    public void setOnCameraClickListener(OnCameraClickListener l) {
        mOnCameraClickListener = l;
    }

    public interface OnCameraClickListener {
        public void OnCameraClick(View view);
    }

    @Override
    public void onViewRecycled(PhotoPickerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public boolean isShowCamera() {
        return showCamera;
    }
}
