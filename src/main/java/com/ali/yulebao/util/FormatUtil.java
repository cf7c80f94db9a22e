/*
 * Formats counts, money amounts and timestamps into short Chinese display strings. Counts and
 * money scale into 万 or 亿 units with a truncated fraction of at most two digits, and counts share
 * trimZero to drop trailing zeros. Both date methods place a timestamp in buckets measured from
 * local midnight of the current time.
 */
package com.ali.yulebao.util;

import android.text.format.DateFormat;

import com.ali.yulebao.utils.StringUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class FormatUtil {
    /**
     * One day in milliseconds, 86,400,000, which is also the width of the today and yesterday
     * buckets.
     */
    private static final long DAY_LENGTH = 24 * 60 * 60 * 1000;

    /**
     * 你可以转换为类似134.21w
     *
     * @param followCount
     */
    public static String getYlbFormattedCount(long followCount) {
        // A negative count returns "0".
        String transformed = "0";
        if (followCount < 0) {
            // 0
        } else if (followCount < 1000000L) {
            // 100w 以内
            transformed = String.valueOf(followCount);
        } else if (followCount < 100000000L) {
            // 1亿以内
            String wStr = String.valueOf(followCount);
            int len = wStr.length();
            // The last four digits are cut off and the next two kept, so the value is truncated,
            // not rounded: 1342100 gives "134" and "21", so "134.21万"; 1200000 gives "120.00",
            // which is trimmed to "120万".
            String wStr2 = wStr.substring(0, len - 4);
            String wStr3 = wStr.substring(len - 4);
            wStr3 = wStr3.substring(0, 2);
            transformed = trimZero(wStr2 + "." + wStr3, "万");
        } else {
            // 1亿以上
            String yiStr = String.valueOf(followCount);
            int yilen = yiStr.length();
            // Same as above, but eight digits are cut off: 123456789 gives "1" and "23", so
            // "1.23亿".
            String yiStr2 = yiStr.substring(0, yilen - 8);
            String yiStr3 = yiStr.substring(yilen - 8);
            yiStr3 = yiStr3.substring(0, 2);
            transformed = trimZero(yiStr2 + "." + yiStr3, "亿");
        }
        return transformed;
    }

    public static String formatNumString(String num) {
        long newNum = 0;
        try {
            // Any parse failure, including a null string, leaves the value at 0 and so yields "0".
            newNum = Long.valueOf(num);
        } catch (Exception e) {
        }

        return getYlbFormattedCount(newNum);
    }

    /**
     * Returns null for empty input; otherwise it strips trailing zeros and then a dangling point.
     * Callers always pass a string with a decimal point, which stops the stripping before it
     * reaches zeros in the integer part.
     */
    private static String trimZero(String floatValue, String sufix) {
        if (StringUtils.isEmpty(floatValue)) {
            return null;
        }
        StringBuilder ret = new StringBuilder(floatValue);
        while (ret.charAt(ret.length() - 1) == '0') {
            ret.deleteCharAt(ret.length() - 1);
        }
        if (ret.charAt(ret.length() - 1) == '.') {
            ret.deleteCharAt(ret.length() - 1);
        }
        if (!StringUtils.isEmpty(sufix)) {
            ret.append(sufix);
        }
        return ret.toString();
    }

    public static String getFormatMoneyString(long money, final boolean showDecimal) {
        String ret = "";
        // money is in fen: 12345 gives imoney 123, decimal1 3 and decimal2 5, so "123.45"; 12340
        // gives "123.4"; 12300 gives "123" because both fractional digits are zero.
        long imoney = money / 100;
        int decimal1 = (int) ((money % 100) / 10);
        int decimal2 = (int) ((money % 10));
        // When both fractional digits are zero, or showDecimal is false, only the whole yuan are
        // shown.
        if (showDecimal && (decimal1 + decimal2 != 0)) {
            if (showDecimal && (decimal2 == 0)) {
                ret += (imoney + "." + decimal1);
            } else {
                ret += (imoney + "." + decimal1 + decimal2);
            }
        }
        else {
            ret += imoney;
        }
        return ret;
    }
    /**
     *
     * @param money 金额
     * @param showDecimal 是否显示角/分
     */
    public static String getFormatMoneyString(long money, final boolean showDecimal, final boolean seperate) {
        long lmoney = money;
        String unit = "元";
        // Amounts of 10^9 fen or more are divided by 10^8 and amounts of 10^6 fen or more by 10^4,
        // before the fen split below. For example, 1234567 becomes 123, which formats as "1.23",
        // giving "1.23万元".
        if (money > 10000L * 1000 * 1000 - 1) {
            unit = "亿元";
            lmoney /= (10000 * 10000);
        } else if (money > 10000L * 100 - 1) {
            unit = "万元";
            lmoney /= 10000;
        }
        String ret = getFormatMoneyString(lmoney, showDecimal);
        ret = ret + unit;

        return ret;
    }


    public static String getFriendlyDateString(long timeMiliSec) {
        long currentTime = ServerTimeUtil.getTime();
        // Midnight is cut from epoch millis shifted by the device's time-zone offset, so the day boundary is local.
        long timeZero = currentTime - ((currentTime + TimeZone.getDefault().getOffset(currentTime)) % (DAY_LENGTH));
        // timeZero is today's local midnight. Duration below -DAY_LENGTH means the time is after
        // tomorrow's midnight; between -DAY_LENGTH and 0 means today; from 0 up to DAY_LENGTH
        // means yesterday. For example, at 15:00 a time of 09:00 today gives -9h and shows "9:00".
        long duration = timeZero - timeMiliSec;
        String result;
        if (duration < -DAY_LENGTH) {
            result = DateFormat.format("yyyy年MM月dd日 k:mm", timeMiliSec).toString();
        } else if (duration < 0) {
            result = DateFormat.format("k:mm", timeMiliSec).toString();
        } else if (duration < DAY_LENGTH) {
            result = DateFormat.format("昨天k:mm", timeMiliSec).toString();
        } else {
            Calendar calendar = Calendar.getInstance();
            // The year check uses the device's local calendar, like the day boundary above.
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(timeMiliSec);
            int msgSentYear = calendar.get(Calendar.YEAR);
            if (thisYear == msgSentYear) {
                result = DateFormat.format("MM月dd日 k:mm", timeMiliSec).toString();
            } else {
                result = DateFormat.format("yyyy年MM月dd日", timeMiliSec).toString();
            }
        }
        return result;
    }


    /**
     * Uses the same today, yesterday and future buckets as getFriendlyDateString, but older times
     * show only a date, "MM-dd" in the current year and "yyyy-MM-dd" otherwise.
     */
    public static String getFormatedMsgDateString(long timeMiliSec) {
        long currentTime = ServerTimeUtil.getTime();
        long timeZero = currentTime - ((currentTime + TimeZone.getDefault().getOffset(currentTime)) % (DAY_LENGTH));
        long duration = timeZero - timeMiliSec;
        String result;
        if (duration < -DAY_LENGTH) {
            result = DateFormat.format("yyyy年MM月dd日 k:mm", timeMiliSec).toString();
        } else if (duration < 0) {
            result = DateFormat.format("k:mm", timeMiliSec).toString();
        } else if (duration < DAY_LENGTH) {
            result = DateFormat.format("昨天k:mm", timeMiliSec).toString();
        } else {
            Calendar calendar = Calendar.getInstance();
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(timeMiliSec);
            int msgSentYear = calendar.get(Calendar.YEAR);
            if (thisYear == msgSentYear) {
                result = DateFormat.format("MM-dd", timeMiliSec).toString();
            } else {
                result = DateFormat.format("yyyy-MM-dd", timeMiliSec).toString();
            }
        }
        return result;
    }
}
