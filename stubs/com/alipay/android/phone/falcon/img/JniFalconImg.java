// Stand-in for the image compression library's JNI entry: compresses in Java with the platform's JPEG encoder.
package com.alipay.android.phone.falcon.img;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class JniFalconImg {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** JPEG bytes of the bitmap, its longer side cut to 1280 px; null for no bitmap. */
    public static byte[] CompressImageBitmapDefaultnew(Bitmap src, int type, int flag) {
        if (src == null) {
            return null;
        }
        Bitmap out = src;
        int side = Math.max(src.getWidth(), src.getHeight());
        if (side > MAX_SIDE) {
            out = Bitmap.createScaledBitmap(src, src.getWidth() * MAX_SIDE / side, src.getHeight() * MAX_SIDE / side, true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, QUALITY, bytes);
        if (out != src) {
            out.recycle();
        }
        return bytes.toByteArray();
    }
}
