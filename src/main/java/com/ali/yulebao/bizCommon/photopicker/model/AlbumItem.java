/*
 * Album record with an id, name, cover path, date and a list of photos. The list is created lazily
 * by either addPhoto overload, so a new album reports a null list until something is added.
 * getPhotoPaths maps that list to path strings in the same order.
 */
package com.ali.yulebao.bizCommon.photopicker.model;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {

    private String albumId;

    private String albumCoverPath;

    private String albumName;

    /**
     * Stays null until the first addPhoto or setPhotoList call, so callers must check for null
     * before reading it.
     */
    private ArrayList<PhotoItem> photoList;

    private long albumDate;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumCoverPath() {
        return albumCoverPath;
    }

    public void setAlbumCoverPath(String albumCoverPath) {
        this.albumCoverPath = albumCoverPath;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getAlbumDate() {
        return albumDate;
    }

    public void setAlbumDate(long albumDate) {
        this.albumDate = albumDate;
    }

    public ArrayList<PhotoItem> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<PhotoItem> photoList) {
        this.photoList = photoList;
    }

    public List<String> getPhotoPaths() {
        if (photoList == null) {
            // Null is kept apart from empty: an album that never received a photo yields null, not
            // an empty list.
            return null;
        }
        List<String> photoPathList = new ArrayList<String>(photoList.size());
        for (PhotoItem photo : photoList) {
            photoPathList.add(photo.getPhotoPath());
        }
        return photoPathList;
    }

    /**
     * Always appends a new PhotoItem; neither the id nor the path is checked.
     */
    public void addPhoto(int photoId, String photoPath) {
        if (photoList == null) {
            photoList = new ArrayList<PhotoItem>();
        }
        photoList.add(new PhotoItem(photoId, photoPath));
    }

    public void addPhoto(PhotoItem item) {
        // A null item is ignored and leaves the list uncreated.
        if (item != null) {
            if (photoList == null) {
                photoList = new ArrayList<PhotoItem>();
            }
            photoList.add(item);
        }
    }
}
