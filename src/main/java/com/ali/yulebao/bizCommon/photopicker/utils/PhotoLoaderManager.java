/*
 * Loads device images from the media store through the support LoaderManager and groups them into
 * albums. getPhotoAlbums starts loader 0 with a PhotoLoader, whose query keeps JPEG and PNG images
 * above a size threshold, newest taken first. parseCursor turns each usable row into a PhotoItem
 * and adds it to a leading all-photos album and to the album for its bucket id. The resulting list
 * goes to the PhotoLoadCallback. The activity is held only weakly by the loader callbacks.
 */
package com.ali.yulebao.bizCommon.photopicker.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.photopicker.PhotoLoadCallback;
import com.ali.yulebao.bizCommon.photopicker.model.AlbumItem;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhotoLoaderManager {

    public static class PhotoLoaderUtilsHolder {
        public static PhotoLoaderManager instance = new PhotoLoaderManager();
    }


    /**
     * Used only as the map key for the all-photos album; that album's own albumId is never set and
     * stays null.
     */
    public static final String ALL_PHOTO_ALBUM_ID = "YLB_PHOTO_ALL";


    private PhotoLoaderManager() {

    }

    public static PhotoLoaderManager getInstance() {
        return PhotoLoaderUtilsHolder.instance;
    }

    /**
     * With a null listener nothing happens. With a null activity the listener receives null at
     * once.
     */
    public void getPhotoAlbums(FragmentActivity activity, PhotoLoadCallback listener) {

        if (listener != null) {
            if (activity == null) {
                listener.onPhotoLoadFinished(null);
            } else {
                // The loader id is fixed at 0. If the activity already has loader 0, initLoader
                // keeps it and delivers any data it already holds to these new callbacks instead
                // of querying again.
                activity.getSupportLoaderManager().initLoader(0, null, new PhotoLoader(activity, listener));
            }
        }

    }

    final class PhotoLoader implements LoaderManager.LoaderCallbacks<Cursor> {

        private PhotoLoadCallback listener;

        /**
         * Held weakly so these callbacks do not keep the activity from being collected.
         */
        private WeakReference<FragmentActivity> activityRef;

        public PhotoLoader(FragmentActivity activity, PhotoLoadCallback listener) {
            activityRef = new WeakReference<FragmentActivity>(activity);
            this.listener = listener;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Returns null when the activity is already gone.
            CursorLoader cursorLoader = null;
            if (activityRef != null && activityRef.get() != null) {
                final String[] projection = {
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                };
                // Filters on MIME type and on a SIZE above 1000 bytes, so very small image files
                // are left out.
                final String selection = "((" + android.provider.MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + android.provider.MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + android.provider.MediaStore.Images.Media.MIME_TYPE + "=?) AND ("
                        + MediaStore.Images.Media.SIZE + "> 1000))";
                final String[] selectionArgs = {"image/jpeg", "image/png"};
                // Newest first. parseCursor relies on this order: photos appear newest first in
                // every album, and each album's cover is its newest photo.
                final String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " desc";

                cursorLoader = new CursorLoader(activityRef.get(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        selection, selectionArgs, sortOrder);
            }

            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {


            if (listener != null) {
                // A null cursor gives a null album list to the listener.
                List<AlbumItem> albumList = parseCursor(data);

                listener.onPhotoLoadFinished(albumList);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        private List<AlbumItem> parseCursor(Cursor cursor) {
            List<AlbumItem> albumLists = null;
            if (cursor == null) {
                return null;
            } else {
                // The all-photos album is put into the map first, and LinkedHashMap keeps
                // insertion order. It therefore leads the result, followed by the bucket albums in
                // the order their newest photos appear.
                AlbumItem allPhotoAlbum = new AlbumItem();
                allPhotoAlbum.setAlbumName("所有图片");
                LinkedHashMap<String, AlbumItem> albumMaps = new LinkedHashMap<String, AlbumItem>();
                albumMaps.put(ALL_PHOTO_ALBUM_ID, allPhotoAlbum);

                // Rewinds before reading because the loader may deliver the same cursor again,
                // already moved past its last row.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    int photoId = cursor.getInt(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    );
                    String photoPath = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    );

                    // Rows with no path, or whose file no longer exists, are skipped and appear in
                    // no album.
                    if (TextUtils.isEmpty(photoPath)) {
                        continue;
                    }

                    File file = new File(photoPath);

                    if (!file.exists()) {
                        continue;
                    }
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPhotoId(photoId);
                    photoItem.setPhotoPath(photoPath);
                    // The same PhotoItem object is shared by the all-photos album and its bucket
                    // album.
                    allPhotoAlbum.addPhoto(photoItem);

                    String albumId = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                    );
                    String albumName = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    );

                    // A row without a bucket id appears only in the all-photos album.
                    if (!TextUtils.isEmpty(albumId)) {
                        if (!albumMaps.containsKey(albumId)) {
                            AlbumItem album = new AlbumItem();
                            album.setAlbumId(albumId);
                            album.setAlbumName(albumName);
                            album.addPhoto(photoItem);
                            // The first photo seen for a bucket becomes its cover. With rows dated
                            // 300 then 200 in one bucket, the cover is the path from the row dated
                            // 300.
                            album.setAlbumCoverPath(photoPath);
                            albumMaps.put(albumId, album);
                        } else {
                            AlbumItem album = albumMaps.get(albumId);
                            // The key was checked just above, so this lookup finds the album.
                            if (album != null) {
                                album.addPhoto(photoItem);
                            }
                        }
                    }

                }
                // The loader owns the cursor and closes it.
                // When no photo passed the filters, the "all" album keeps a null list and a null
                // cover.
                if (allPhotoAlbum.getPhotoList() != null && !allPhotoAlbum.getPhotoList().isEmpty()) {
                    // The cover is the first kept photo, which is the newest one overall.
                    allPhotoAlbum.setAlbumCoverPath(allPhotoAlbum.getPhotoList().get(0).getPhotoPath());
                }
                albumLists = new ArrayList<AlbumItem>();
                // Copies the albums into the list in map insertion order.
                Iterator<Map.Entry<String, AlbumItem>> ite = albumMaps.entrySet().iterator();
                while (ite.hasNext()) {
                    final Map.Entry entry = (Map.Entry) ite.next();
                    albumLists.add((AlbumItem) entry.getValue());
                }
                // Clearing the map does not affect the returned list, which holds its own
                // references to the albums.
                albumMaps.clear();

            }

            return albumLists;
        }


        /**
         * Looks up the media store thumbnail row for the photo's id and stores its path on the
         * item. The item is left unchanged when no row exists or the query fails. This method
         * closes the cursor it opens.
         */
        private void getPhotoThumbnail(PhotoItem photoItem) {
            if (photoItem == null) {
                return;
            }
            Cursor cursor = null;
            try {
                String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
                cursor = YuleBaoApplication.getApplication().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Thumbnails.IMAGE_ID + "=" + photoItem.getPhotoId(),
                        null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Media.DATA and Thumbnails.DATA name the same column, so this reads the
                    // thumbnail's file path.
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String thumbnailPath = cursor.getString(index);

                    LogUtil.v("PhotoThumb", "thumbnail: " + thumbnailPath);
                    photoItem.setThumbnailPhotoPath(thumbnailPath);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


}
