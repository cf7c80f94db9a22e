/*
 * Native bindings for a play-count handle, which the other three methods take as a long; each
 * returns an int status.
 */
package com.quasaza.wasabi.drm.jni.extensions;

public class PlayCount {
    public static native int open(long[] playcountHandle);
    
    public static native int close(long playcountHandle);
    
    public static native int addEvent(long playcountHandle, String contentId, String driId);

    public static native int uploadEvents(long playcountHandle, String serviceUrl);
}
