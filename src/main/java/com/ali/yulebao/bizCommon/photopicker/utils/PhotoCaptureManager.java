/*
 * Single-instance helper that starts the system camera into a new file and then processes the
 * result. takePhoto creates the target file and records its path in mCurrentPhotoPath.
 * onActivityResult later reads that path, rotates the image when needed, adds it to the gallery,
 * notifies the registered callback and returns a PhotoItem. The path is state shared between those
 * two calls, so the host should forward onSaveInstanceState and onRestoreInstanceState to keep it
 * if the activity is recreated while the camera runs. A cancelled or empty capture has its
 * zero-length file deleted.
 */
package com.ali.yulebao.bizCommon.photopicker.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.taobao.android.taotv.yulebao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoCaptureManager {

    /**
     * Set only by createImageFile and onRestoreInstanceState. There is one value for the whole
     * singleton, so a second capture started before the first returns replaces it.
     */
    private String mCurrentPhotoPath;

    /**
     * Request code the host must pass back unchanged to onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";


    private PhotoCaptureManager() {

    }
    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance then.
     */
    public static class PhotoCaputreManagerHolder {
        public static PhotoCaptureManager instance = new PhotoCaptureManager();
    }

    public static PhotoCaptureManager getInstance() {
        return PhotoCaputreManagerHolder.instance;
    }

    public void takePhoto(Activity activity) {
        // In debug builds a missing activity throws; otherwise the call quietly does nothing.
        if (activity == null || !(activity instanceof Activity)) {
            if (LogUtil.DEBUG) {
                throw new IllegalArgumentException("param activity cannot be null or not instance of activity");
            }
            return;
        }

        if (!PhotoPickerUtils.isSdCardAvailable()) {
            ToastUtils.show(activity, YuleBaoApplication.getApplication().getString(R.string.photo_picker_no_sdcard));
            return;
        }

        // 跳转系统照相页面
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only when some app can handle the capture intent; otherwise the method returns
        // without any message.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            // 拍照后照片的URI，创建图片文件地址
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(activity, YuleBaoApplication.getApplication().getString(R.string.photo_picker_common_error));
                return;
            }
            // createImageFile either returns a file or throws, so this check only guards adding
            // the output extra.
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            }
            // Any failure to start the camera is shown as a toast instead of being thrown.
            try {
            activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(activity, YuleBaoApplication.getApplication().getString(R.string.photo_picker_camera_error));
            }
        }
    }

    public PhotoItem onActivityResult(int requestCode, int resultCode, Intent data) {

        // An item is returned only for this request code with RESULT_OK and a non-empty file;
        // every other path returns null.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {

            File tmp = new File(mCurrentPhotoPath);
            // The camera can report success yet leave the file created earlier empty. That file is
            // deleted and null is returned.
            if (tmp.exists() && tmp.length() > 0) {
                // Rotation runs before the gallery call, so the gallery gets the upright image.
                retotateBitmapIfNeed(mCurrentPhotoPath);
                PhotoPickerUtils.addPhoto2Gallery(mCurrentPhotoPath);

                // Only the path is set on the item; its photo id stays 0.
                PhotoItem item= new PhotoItem();
                item.setPhotoPath(mCurrentPhotoPath);

                if (mPhotoCallback != null) {
                    mPhotoCallback.onPhotoTaken(mCurrentPhotoPath);
                }
                return item;
            } else {
                if (tmp.exists()) {
                    tmp.delete();
                }
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO && mCurrentPhotoPath != null) {
            // For a cancelled or failed capture, the empty file is removed; a non-empty file is
            // kept.
            File tmp = new File(mCurrentPhotoPath);
            if (tmp.exists() && tmp.length() == 0) {
                tmp.delete();
            }
        }

        return null;
    }

    /**
     * 检测图片角度，需要时旋转并覆盖保存
     *
     * @param filePath 文件存储路径
     */
    private void retotateBitmapIfNeed(String filePath) {
        // 需要修正图片角度的先压缩，旋转后再保存
        if (PhotoPickerUtils.isNeedRotate(filePath)) {
            // The image is compressed first, so a smaller bitmap is decoded and rotated.
            byte[] data = PhotoPickerUtils.compressImg(filePath);
            if (null != data) {
                try {
                    Bitmap originalImage = BitmapFactory.decodeByteArray(data,
                            0, data.length);
                    // The rotation matrix comes from PhotoPickerUtils for this file, and
                    // createBitmap applies it with filtering to make the upright copy.
                    Matrix matrix = PhotoPickerUtils.getRotateMatrix(filePath);
                    Bitmap imageOut = Bitmap.createBitmap(originalImage, 0, 0,
                            originalImage.getWidth(),
                            originalImage.getHeight(), matrix, true);
                    // The original bitmap is released as soon as the rotated copy exists, so both
                    // are not held longer than needed.
                    PhotoPickerUtils.recycleBitmap(originalImage);
                    File imgFile = new File(filePath);
                    // The image is written to a sibling temp file and then renamed over the
                    // original. If either step fails, the original stays as it was and the temp
                    // file is removed.
                    File tmpFile = new File(filePath + ".tmp");
                    boolean saved = false;
                    try {
                        FileOutputStream fOut = new FileOutputStream(tmpFile);
                        try {
                            // PNG encoding ignores the quality argument.
                            saved = imageOut.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.flush();
                        } finally {
                            fOut.close();
                        }
                        // saved is true only if both the encoding and the rename succeed;
                        // otherwise the finally block deletes the temp file.
                        saved = saved && tmpFile.renameTo(imgFile);
                    } finally {
                        if (!saved) {
                            tmpFile.delete();
                        }
                    }
                } catch (Exception e) {
                    // After any failure the captured file is left unrotated.
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * 创建一张图片
     */
    private File createImageFile() throws IOException {
        // 创建一个唯一的图片名称
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds a unique part between this prefix and ".jpg", so two captures in the
        // same second still get separate files.
        String imageFileName = "ylb_" + timeStamp + "_";
        File storageDir = new File(PhotoPickerUtils.getDcimDictionaryPath());
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level. If the parent is missing,
            // createTempFile below throws an IOException, which takePhoto reports with a toast.
            storageDir.mkdir();
        }
        File image = File.createTempFile(
                imageFileName,  /* 前缀 */
                ".jpg",         /* 后缀 */
                storageDir      /* 储存目录 */
        );

        // 保存一个文件路径
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved when no capture path has been recorded.
        if (savedInstanceState != null && mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
                // The path is replaced only when the key was saved; otherwise the current path is
                // kept.
                mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
            }
        }
    }

    public void setCapturePhotoListener(CapturePhotoCallback callBack) {
        // Only one callback is held at a time; a new one replaces the old and null clears it. The
        // singleton keeps the reference until it is replaced.
        this.mPhotoCallback = callBack;
    }

    public interface CapturePhotoCallback {
        void onPhotoTaken(String path);
    }

    public CapturePhotoCallback mPhotoCallback;
}
