// Stand-in for the UT analytics byte codec: Base64 with the given android.util.Base64 flags.
package com.ut.mini.util;

import android.util.Base64;

public class ByteCodec {
    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
