/*
 * Maps a file path to an image format by the text after its last dot, matched exactly against each
 * constant's lowercase suffix.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.text.TextUtils;

public enum ImageType {
    PNG("png"), JPG("jpg"), GIF("gif"), WEBP("webp"), UNKNOWN("unkown");
    private String type;

    private ImageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static ImageType ofType(String path) {
        if (TextUtils.isEmpty(path)) {
            return UNKNOWN;
        }
        int lastIndex = path.lastIndexOf(".");
        // No dot, or a dot as the final character, leaves no extension, so both "photo" and "a."
        // give UNKNOWN.
        if (lastIndex < 0 || lastIndex >= path.length() - 1) {
            return ImageType.UNKNOWN;
        }
        String type = path.substring(lastIndex + 1);
        // Comparison is case-sensitive: "x.jpg" is JPG but "x.JPG" or "x.jpeg" is UNKNOWN.
        if (PNG.getType().equals(type)) {
            return PNG;
        } else if (JPG.getType().equals(type)) {
            return JPG;
        } else if (GIF.getType().equals(type)) {
            return GIF;
        } else if (WEBP.getType().equals(type)) {
            return WEBP;
        } else {
            return UNKNOWN;
        }
    }
}
