// Stand-in for the mtop client SDK's string helper.
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
