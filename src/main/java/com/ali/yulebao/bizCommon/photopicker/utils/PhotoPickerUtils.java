/*
 * Helpers for a photo picker: storage checks and file cleanup, compressing picked images into temp
 * files, EXIF-based orientation fixes, and thumbnail decode options. compressAndSaveImage drives
 * the main path: for each item, compressImg decodes and natively compresses the image, then
 * saveByteData writes the bytes through createFile, which clears any old file via removeFile and
 * delete. Orientation flows from resetImgOrientation through isNeedRotate and getRotateMatrix,
 * both of which read the EXIF tag via getOrientation. getProperOptions relies on
 * computeSampleSize, which refines computeInitialSampleSize. State is shared through the static
 * TEMP_IMG_DIR and the application singleton.
 */
package com.ali.yulebao.bizCommon.photopicker.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.photopicker.model.PhotoItem;
import com.ali.yulebao.utils.LogUtil;
import com.alipay.android.phone.falcon.img.JniFalconImg;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhotoPickerUtils {

    /**
     * Resolved once at class load from the application's cache directory; compressAndSaveImage
     * places its output under a ".temp" subfolder of it.
     */
    public static File TEMP_IMG_DIR = StorageUtils.getCacheDirectory(YuleBaoApplication.getApplication());
    private static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 384;
    private static final int MAX_NUM_PIXELS_MICRO_THUMBNAIL = 160 * 120;
    public static final int TARGET_SIZE_MINI_THUMBNAIL = 320;
    public static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;
    /**
     * Sentinel meaning no limit; computeInitialSampleSize then uses 1 as the lower bound or 128 as
     * the upper bound.
     */
    private static final int UNCONSTRAINED = -1;
    private static final int OPTIONS_NONE = 0x0;
    private static final int OPTIONS_SCALE_UP = 0x1;
    public static final int OPTIONS_RECYCLE_INPUT = 0x2;

    private PhotoPickerUtils() {

    }

    /**
     * Returns null for a null view; otherwise the rect starts at the view's on-screen position,
     * and its third and fourth values are the view's width and height.
     */
    public static Rect getViewVisibleRect(View view) {

        if (view == null) {
            return null;
        }
        Rect visibleRect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        visibleRect.set(location[0], location[1], view.getWidth(), view.getHeight());
        return visibleRect;
    }

    public static Spanned getSelectPicString(int selectCount) {

        // A count of 0 gives plain "0/3"; a count of 2 gives "2" wrapped in a font color tag, then
        // "/3".
        String showString = selectCount > 0 ? "<font color=\"#39ba00\">" + selectCount + "</font>/3" : selectCount + "/3";
        return Html.fromHtml(showString);
    }

    /**
     * Asks the media scanner to index the file so it shows up in the gallery; an empty path sends
     * nothing.
     */
    public static void addPhoto2Gallery(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final File f = new File(filePath);
        final Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        YuleBaoApplication.getApplication().sendBroadcast(mediaScanIntent);

    }

    public static String getDcimDictionaryPath() {
        // The whole DCIM path is lowercased before "/Camera/" is appended.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase() + "/Camera/";
    }

    /**
     * Queries the media store's DATA column for the first row, then keeps only the text after the
     * last slash, so the result is a file name, not a full path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        Cursor cursor = null;
        try {

            final String[] proj = { MediaStore.Images.Media.DATA };
            cursor = YuleBaoApplication.getApplication().getContentResolver().query(contentUri, proj, null, null, null);

            final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(path)) {
            final int start = path.lastIndexOf("/") + 1;
            path = path.substring(start);
        }

        return path;
    }

    public static boolean isSdCardAvailable() {
        final String externalStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    /**
     * Compares free external space in kilobytes against sizekb, strictly greater; for example,
     * 1000 free blocks of 4096 bytes give 4000 KB. It returns false when storage is not mounted.
     */
    public static boolean isSdcardSpaceEnough(final int sizekb) {
        boolean ishasSpace = false;
        final String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            final String sdcard = Environment.getExternalStorageDirectory().getPath();
            final StatFs statFs = new StatFs(sdcard);
            final long blockSize = statFs.getBlockSize();
            final long blocks = statFs.getAvailableBlocks();
            final long availableSpare = (blocks * blockSize) / 1024;
            if (availableSpare > sizekb) {
                ishasSpace = true;
            }
        }
        return ishasSpace;
    }

    /**
     * Any exception from File.delete is turned into a false result.
     */
    private static boolean delete(final File f) {
        boolean ret = true;
        FileOutputStream osdel = null;
        try {
            ret = f.delete();
        } catch (final Exception e) {
            ret = false;
        } finally {
            if (osdel != null) {
                try {
                    osdel.close();
                } catch (final IOException e) {
                }
            }
        }
        return ret;
    }

    /*** 文件删除 */
    public static boolean removeFile(final String delpath) {
        // A null path fails, while a file that does not exist already counts as removed and
        // returns true.
        if (delpath == null) {
            return false;
        }
        final File file = new File(delpath);
        if (!file.exists()) {
            return true;
        }
        return delete(file);
    }

    /**
     * True only when the file exists, opens, and reports at least one available byte; any
     * exception yields false.
     */
    public static boolean isAvaliableFile(final String filepath) {
        boolean ret = false;
        if (filepath == null) {
            return ret;
        }
        final File file = new File(filepath);
        if (file.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                if (is.available() > 0) {
                    ret = true;
                }
            } catch (final Exception e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (final Exception e) {
                    }
                }
            }
        }
        return ret;
    }

    /*** 文件或文件夹删除子所文件夹 */
    public static boolean removeFiles(String delpath) {
        boolean ret = true;
        if (delpath == null) {
            ret = false;
            return ret;
        }

        final File file = new File(delpath);
        if (!file.exists()) {
            return ret;
        }

        if (!file.isDirectory()) {
            file.delete();
            return ret;
        }
        // A separator is added so child names can be appended directly.
        if (!delpath.endsWith("/")) {
            delpath += "/";
        }
        final String[] filelist = file.list();
        // File.list returns null when the directory cannot be read, so recursion stops there.
        if (filelist == null) {
            return ret;
        }
        for (int i = 0; i < filelist.length; i++) {
            removeFiles(delpath + filelist[i]);
        }
        file.delete();
        return ret;

    }

    /**
     * A full-size decode can run out of memory; that error is caught and null is returned. The
     * source bitmap is recycled after the native call because the returned bytes are independent
     * of it.
     */
    public static byte[] compressImg(final String imgPath) {
        Bitmap src = null;
        try {
            src = BitmapFactory.decodeFile(imgPath);

        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
            return null;

        }
        final byte[] data = JniFalconImg.CompressImageBitmapDefaultnew(src, 2, 0);
        LogUtil.v("Kian", "compress: " + (data != null ? data.length : 0));
        recycleBitmap(src);
        return data;
    }

    /**
     * Returns null when the path has no parent directory, when an existing file cannot be removed,
     * or when creation fails. Missing parent directories are created first.
     */
    public static File createFile(final String filePath) {
        File f = new File(filePath);
        final File dir = f.getParentFile();
        if (dir == null) {
            f = null;
        } else {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!removeFile(filePath)) {
                f = null;
            } else {
                try {
                    f.createNewFile();
                } catch (final IOException e) {
                    f = null;
                }
            }
        }
        return f;
    }

    /**
     * Returns false for null inputs or when createFile fails; only a completed write and flush
     * sets true.
     */
    public static boolean saveByteData(final String filePath, final byte[] data) {
        boolean ret = false;
        if (filePath == null || data == null) {
            return ret;
        }

        final File f = createFile(filePath);
        if (f == null) {
            return ret;
        }
        FileOutputStream os = null;

        try {
            f.createNewFile();
            os = new FileOutputStream(f);
            os.write(data);
            os.flush();

            ret = true;
        } catch (final IOException e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (final IOException e) {
                }
            }
        }

        return ret;
    }

    /**
     * 图片压缩存储接口
     */
    public static List<String> compressAndSaveImage(final List<PhotoItem> sourceList) {
        if (sourceList == null) {
            return null;
        }
        final List<String> resultList = new ArrayList<String>(sourceList.size());
        final Iterator<PhotoItem> it = sourceList.iterator();
        while (it.hasNext()) {
            final PhotoItem item = it.next();
            final String orignalUrl = item.getPhotoPath();
            String suffix;
            String timeStamp;
            if (TextUtils.isEmpty(orignalUrl)) {
                return null;
            }
            // The output keeps the source extension; for example "/sdcard/a.jpg" becomes
            // ".temp/<hash>.jpg", so the same source path always maps to, and overwrites, the same
            // temp file.
            suffix = orignalUrl.substring(orignalUrl.lastIndexOf("."));
            timeStamp = "" + orignalUrl.hashCode();

            final String result = TEMP_IMG_DIR.getAbsolutePath() + "/.temp/" + timeStamp + suffix;
            if (saveByteData(result, compressImg(item.getPhotoPath()))) {
                resultList.add(result);
            } else {
                return null;
            }
        }
        return resultList;
    }

    /**
     * Returns null when no rotation is needed, when decoding fails, or on out-of-memory, so
     * callers must fall back to the original file. The rotated copy is a separate bitmap, so the
     * full-size source is recycled in finally.
     */
    public static Bitmap resetImgOrientation(final String imgPath) {
        Bitmap bit = null;
        Bitmap src = null;
        if (isNeedRotate(imgPath)) {
            final Matrix m = getRotateMatrix(imgPath);
            try {
                src = BitmapFactory.decodeFile(imgPath);
                if (src != null) {
                    bit = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
                }
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                recycleBitmap(src);
            }
        }
        return bit;
    }

    /**
     * Returns 0 when the file cannot be read or has no orientation tag.
     */
    public static int getOrientation(final String filename) {
        int oriention = 0;
        ExifInterface mExifInfo = null;
        try {
            mExifInfo = new ExifInterface(filename);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        if (mExifInfo != null) {
            final String value = mExifInfo.getAttribute(ExifInterface.TAG_ORIENTATION);
            // images without an orientation tag keep the default
            if (value != null) {
                oriention = Integer.valueOf(value);
            }
        }

        return oriention;
    }

    /**
     * Only EXIF values 3, 6 and 8 trigger rotation, and only while the app configuration reports
     * portrait.
     */
    public static boolean isNeedRotate(final String filename) {
        final int oriention = getOrientation(filename);

        return (oriention == 6 || oriention == 8 || oriention == 3) && YuleBaoApplication.getApplication().getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 6 maps to 90 degrees, 8 to -90 and 3 to 180; these values are mutually exclusive, so at most
     * one rotation is applied, and any other value leaves the identity matrix.
     */
    public static Matrix getRotateMatrix(final String path) {
        final Matrix matrix = new Matrix();
        matrix.reset();
        final int orientation = getOrientation(path);
        if (orientation == 6) {
            matrix.postRotate(90);
        }
        if (orientation == 8) {
            matrix.postRotate(-90);
        }
        if (orientation == 3) {
            matrix.postRotate(180);
        }
        return matrix;
    }

    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Small sizes are rounded up to a power of two (5 becomes 8). Sizes above 8 are rounded up to
     * a multiple of 8, for example 10 becomes (10+7)/8*8 = 16.
     */
    private static int computeSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        final int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            // round up to the next power of two
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels, and
     * upperBound is the largest factor that keeps both sides at least minSideLength. For a
     * 4000x3000 image with 512*384 pixels and a side of 320: lower = ceil(sqrt(12000000/196608)) =
     * 8 and upper = min(12, 9) = 9, so 9 is returned.
     */
    private static int computeInitialSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;

        final int lowerBound = maxNumOfPixels == UNCONSTRAINED ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = minSideLength == UNCONSTRAINED ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are set and overlap, the side-length bound wins.
        if (maxNumOfPixels == UNCONSTRAINED && minSideLength == UNCONSTRAINED) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 计算合适的选项
     * 
     * @param kind MediaStore.Images.Thumbnails.MINI_KIND（中图），其他（小图）
     */
    public static BitmapFactory.Options getProperOptions(final int kind) {

        final boolean wantMini = kind == MediaStore.Images.Thumbnails.MINI_KIND;
        final int targetSize = wantMini ? TARGET_SIZE_MINI_THUMBNAIL : TARGET_SIZE_MICRO_THUMBNAIL;
        final int maxPixels = wantMini ? MAX_NUM_PIXELS_THUMBNAIL : MAX_NUM_PIXELS_MICRO_THUMBNAIL;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        options.inSampleSize = computeSampleSize(options, targetSize, maxPixels);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;

    }

}
