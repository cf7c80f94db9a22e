/*
 * Parcelable photo record holding a media id, a file path, an optional thumbnail path and an
 * optional on-screen rectangle. Equality rests on the file path alone. Two items with different
 * ids but the same path compare equal, and an item with a null path equals only itself. The four
 * fields are written to the parcel in a fixed order that the private Parcel constructor must read
 * back in the same order.
 */
package com.ali.yulebao.bizCommon.photopicker.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable {
    private int photoId;

    private String photoPath;

    private String thumbnailPhotoPath;

    private Rect imageLocation;

    public PhotoItem() {
    }

    public PhotoItem(int photoId, String photoPath) {
        this.photoId = photoId;
        this.photoPath = photoPath;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getThumbnailPhotoPath() {
        return thumbnailPhotoPath;
    }

    public void setThumbnailPhotoPath(String thumbnailPhotoPath) {
        this.thumbnailPhotoPath = thumbnailPhotoPath;
    }

    public Rect getImageLocation() {
        return this.imageLocation;
    }

    public void setImageLocation(Rect imageLocation) {
        this.imageLocation = imageLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoItem that = (PhotoItem) o;

        // Ids, thumbnails and rectangles are ignored. For example, items (5, "/a.jpg") and (9,
        // "/a.jpg") are equal.
        if (photoPath != null){
            return photoPath.equals(that.getPhotoPath());
        } else {
            return false;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: int id, path, thumbnail path, then
        // rectangle.
        dest.writeInt(photoId);
        dest.writeString(photoPath);
        dest.writeString(thumbnailPhotoPath);
        dest.writeParcelable(imageLocation, flags);
    }

    private PhotoItem(Parcel in) {
        photoId = in.readInt();
        photoPath = in.readString();
        thumbnailPhotoPath = in.readString();
        // This class loader is used to find Rect's creator. A null rectangle written above reads
        // back as null.
        imageLocation = in.readParcelable(PhotoItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR
            = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            // A negative size is clamped to an empty array.
            return new PhotoItem[size < 0 ? 0 : size];
        }
    };
}
