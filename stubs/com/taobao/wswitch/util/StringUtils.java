// Stand-in for the config-center (wswitch) SDK's string helper, as far as ConfigCache calls it.
package com.taobao.wswitch.util;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
