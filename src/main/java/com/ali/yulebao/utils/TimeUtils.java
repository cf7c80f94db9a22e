/*
 * Formats millisecond timestamps and Dates into display strings and parses compact digit strings
 * back into Dates, making a new SimpleDateFormat in the default zone per call unless the caller
 * passes one. The current-time variants read System.currentTimeMillis and feed it through getTime.
 * The folding formats compare years through the deprecated Date.getYear to decide whether the year
 * is printed.
 */
package com.ali.yulebao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils
{
	/**
	 * The caller's formatter is used as given; SimpleDateFormat keeps mutable state, so one shared
	 * across threads needs outside locking.
	 */
	public static String getTime(long time, SimpleDateFormat formatter)
	{
		return formatter.format(new Date(time));
	}

	public static String getTime(long time)
	{
		return getTime(time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * @category 取当前long型格式时间,单位ms(毫秒)
	 */
	public static long getCurrentTimeInLong()
	{
		return System.currentTimeMillis();
	}

	public static String getCurrentTimeInString()
	{
		return getTime(getCurrentTimeInLong());
	}

	public static String getCurrentTimeInString(SimpleDateFormat formatter)
	{
		return getTime(getCurrentTimeInLong(), formatter);
	}

	public static String getDateString(Date dt)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dt);
	}
	
	@SuppressWarnings("deprecation")
	public static String getDateShortString(Date dt)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(dt);
	}
	
	@SuppressWarnings("deprecation")
	public static String getDateInterval(Date begin, String slipter, Date end)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		Date date = new Date();
		String ret = "";
		
		// The start drops its year when it lies in the current year, and the end drops its year
		// when it shares the start's year, so a range within this year reads MM/dd, separator,
		// MM/dd.
		if(date.getYear() == begin.getYear())
		{
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
			ret += sdf1.format(begin);
		}
		else
			ret += sdf.format(begin);
		
		ret += slipter;
		
		if(begin.getYear() == end.getYear())
		{
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd");
			ret += sdf2.format(end);
		}
		else
			ret += sdf.format(end);
		
		return ret;
	}
	
	@SuppressWarnings("deprecation")
	public static String getDateAutoFoldShortString(Date dt)
	{
		String str = null;
		Date date = new Date();
		
		if(date.getYear() == dt.getYear())
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
			str = sdf.format(dt);
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			str = sdf.format(dt);
		}
		
		return str;
	}
	
	public static String getMonthAndMinute(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(d);
	}

    public static Date parseDateTime(String datetimestr){
        // Only an all-digit string of 8 or 14 characters is parsed; anything else, null or blank
        // included, returns the current time. Eight digits get 000000 appended, meaning midnight
        // of that day.
        if (StringUtils.isNullOrEmptyOrSpace(datetimestr)
                || ((datetimestr.trim().length() != 14) && (datetimestr.length()!=8)) || !isNumber(datetimestr))
            return new Date();

        if (datetimestr.length() == 8){
            datetimestr += "000000";
        }

        datetimestr = datetimestr.trim();

        int year = Integer.parseInt(datetimestr.substring(0, 4));
        int month = Integer.parseInt(datetimestr.substring(4, 6));
        int day = Integer.parseInt(datetimestr.substring(6, 8));
        int hour = Integer.parseInt(datetimestr.substring(8, 10));
        int minute = Integer.parseInt(datetimestr.substring(10, 12));
        int second = Integer.parseInt(datetimestr.substring(12, 14));

        // The deprecated constructor counts years from 1900 and months from zero, so a year of
        // 1999 becomes 99 and month 01 becomes 0.
        if (year > 1900)
            year = year - 1900;
        Date date = new Date(year, month - 1, day, hour, minute, second);

        return date;
    }


    @SuppressWarnings("deprecation")
	public static boolean isNumber(String str) {

        // The star also matches the empty string, so empty input counts as a number.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
