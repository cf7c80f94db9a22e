// Stand-in for the UT analytics string helper.
package com.ut.mini.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
