/*
 * Static helpers for string checks, date formatting and parsing, hex and Base64 encoding, UTF-8
 * byte conversion and small display strings. Each date method builds its own SimpleDateFormat from
 * a pattern constant or a caller pattern, so no formatter is shared between calls. isTween,
 * isBefore and isAfter parse yyyy-MM-dd strings to local midnight and compare whole days, with
 * each other or with the current time. The hex pair shares one uppercase alphabet, and the Base64
 * pair goes through toBytes and toString in UTF-8.
 */
package com.ali.yulebao.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class StringUtils {
	public static final String CHARSET_NAME_UTF8 = "UTF-8";
	public static final String DEFAULT_DATA_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public static final String DEFAULT_DATA_TIME_FORMAT_2 = "yyyy-MM-dd";
	public static final String DEFAULT_DATA_TIME_FORMAT_3 = "yyyy年MM月dd日";
	public static final String DEFAULT_DATA_TIME_FORMAT_4 = "yyyyMMdd";
	public static final String DEFAULT_DATA_TIME_FORMAT_5 = "MM月dd日";
	public static final String DEFAULT_DATA_TIME_FORMAT_6 = "MM-dd HH:mm:ss";
	public static final String DATA_TIME_FORMAT_BUSINESS = "yyyy-MM-dd HH:mm";
	
	// 禁止实例化
	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Null, empty, or whitespace characters only. */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		// Character.isWhitespace differs from the trim() test in isNullOrEmptyOrSpace: a lone
		// U+0000 is not blank here but counts as empty there, because trim() strips every char up
		// to U+0020.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Null, empty, or nothing left after trim(). */
	public static boolean isNullOrEmptyOrSpace(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Eleven digits starting with 1. */
	public static boolean isMobileNumber(String str) {
		// String.matches must cover the whole input, so a leading plus sign, spaces or dashes make
		// the result false.
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * @category 时间类型格式化
	 */
	public static String formatByType(Date date , String type){
		if(DEFAULT_DATA_TIME_FORMAT.equals(type)){
			return format(date);
		}else if(DATA_TIME_FORMAT_BUSINESS.equals(type)){
		    return formatTwo(date);
		} else {
			return new SimpleDateFormat(type).format(date);
		}
	}
	
	/**
	 * @category 时间类型格式化
	 */
	public static String formatTwo(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(DATA_TIME_FORMAT_BUSINESS);
		return sdf.format(date);
	}

	/**
	 * @category 格式化时间
	 */
	public static String format(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATA_TIME_FORMAT);
		return sdf.format(date);
	}
	
	/**
	 * @category 解析时间
	 */
	public static Date parse(String type , String date ){
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		Date d;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
		    // Input that does not match yields the current time instead of an error, so callers
		    // cannot tell a failed parse from a real now.
		    d = new Date();
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 
	 * @category 判断字符串的开头是否相同 忽略大小写<br/>
	 */
	public static boolean isStartWithIgnoreCase(String srcStr, String wantStr) {

		boolean isStartWithIgnoreCase = false;
		// A null on either side, or a prefix longer than srcStr, gives false; an empty wantStr
		// matches any non-null srcStr.
		if (srcStr != null && wantStr != null
				&& srcStr.length() >= wantStr.length()) {
			isStartWithIgnoreCase = srcStr.substring(0, wantStr.length())
					.equalsIgnoreCase(wantStr);
		}

		return isStartWithIgnoreCase;
	}
	
	public static boolean isTween(String startDate,String endDate) {
		try {
				SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATA_TIME_FORMAT_2);
				Date starD = sdf.parse(startDate);
				Date endD = sdf.parse(endDate);
				// Both ends parse to local midnight, so the end day itself falls outside, since
				// every moment of that day is after its midnight. Any parse exception makes the
				// result false.
				return isTween(starD, endD);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	public static boolean isTween(Date startDate,Date endDate) {
		Date currentDate = new Date();
		return (currentDate.after(startDate) && currentDate.before(endDate));
	}
	
	public static boolean isBefore(String currentDate, String startDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATA_TIME_FORMAT_2);
			Date starD = sdf.parse(startDate);
			Date cuD = sdf.parse(currentDate);
			// Compares whole days; the same day on both sides gives false, and so does a parse
			// failure.
			if (cuD.before(starD)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}
	
	public static boolean isBefore(String startDate) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATA_TIME_FORMAT_2);
			Date starD = sdf.parse(startDate);
			Date currentDate = new Date();
			// Now is already past today's midnight, so a start of today gives false and only a
			// later day gives true.
			if (currentDate.before(starD)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}
	
	public static boolean isAfter(String currentDate, String endDate) {
		// Negation of isBefore, so equal days count as after.
		return !isBefore(currentDate, endDate);
	}

	/**
	 * @category 把十六进制字符串表示转换成字节
	 * @param strIn
	 *            十六进制字符串
	 * @return 转换后的结果
	 */
	public static byte[] decodeHexStr(String strIn) {
		byte bytOut[] = null;
		if (strIn == null) {
			return null;
		}

		char[] arrB = strIn.toCharArray();
		int iLen = arrB.length;

		if (iLen % 2 != 0) {

			throw new RuntimeException("hex str length must can mod 2, str:"
					+ strIn);
		}

		bytOut = new byte[iLen / 2];
		int intTmp;// 计算结果
		// Each pass consumes two characters: the first becomes the high nibble, i is advanced
		// inside the body for the low nibble, and i / 2 maps that odd index back to the byte slot.
		// Only 0-9 and uppercase A-F pass, so lowercase throws. Example: "1F" gives 1 << 4 | 15 =
		// 31, and "FF" gives 255, stored as byte -1.
		for (int i = 0; i < iLen; i++) {
			char chrValue = arrB[i];

			if (chrValue >= '0' && chrValue <= '9') {
				intTmp = chrValue - '0';
				intTmp = intTmp << 4;
			} else if (chrValue >= 'A' && chrValue <= 'F') {
				intTmp = chrValue - 'A' + 10;
				intTmp = intTmp << 4;
			} else {
				throw new RuntimeException("unsport hex str:" + strIn);
			}

			i++;

			chrValue = arrB[i];

			if (chrValue >= '0' && chrValue <= '9') {
				intTmp = intTmp | (chrValue - '0');
			} else if (chrValue >= 'A' && chrValue <= 'F') {
				intTmp = intTmp | (chrValue - 'A' + 10);
			} else {
				throw new RuntimeException("unsport hex str:" + strIn);
			}

			bytOut[i / 2] = (byte) intTmp;
		}

		return bytOut;

	}

	/**
	 * @category 格式化文件长度<br/>
	 *           1024k ~ 1 M
	 * 
	 * @param sizeByte 字节数
	 */
	public static String formatFileSize(long sizeByte) {

		// Division truncates at each step: 1023 bytes print as 0K, and 1,572,864 bytes are 1536 K,
		// which exceeds 1024 and prints as 1M; exactly 1024 K stays 1024K.
		long sizeK = sizeByte / 1024;

		StringBuilder sb = new StringBuilder();
		if (sizeK > 1024) {

			long sizeM = sizeK / 1024;

			sb.append(sizeM);
			sb.append('M');

		} else {

			sb.append(sizeK);
			sb.append('K');
		}

		return sb.toString();

	}

	/**
	 * @category 比较两个版本号的大小
	 */
	public static boolean compareVersion(String newV, String oldV) {

		if (TextUtils.isEmpty(newV) || TextUtils.isEmpty(oldV)) {
			return false;
		}

		String[] newV_segments = newV.split("\\.");

		String[] oldV_segments = oldV.split("\\.");
		// Segments are compared only when both strings have the same character length; otherwise,
		// or when all segments are equal, the result is false. So 2.0 against 1.9 is true, but
		// 1.10 against 1.9 is false. A non-numeric segment throws NumberFormatException.
		if (newV.length() > 0 && newV.length() == oldV.length()) {

			for (int i = 0; i < newV_segments.length; i++) {

				if (Integer.parseInt(newV_segments[i]) > Integer
						.parseInt(oldV_segments[i])) {
					return true;
				} else if (Integer.parseInt(newV_segments[i]) < Integer
						.parseInt(oldV_segments[i])) {
					return false;
				}

			}

		}
		return false;
	}

	private static final char[] digital = "0123456789ABCDEF".toCharArray();

	public static String encodeHexStr(byte[] bytIn) {

		String strOut = null;

		if (bytIn == null) {
			return null;
		}

		char[] arrOut = new char[bytIn.length * 2];
		for (int i = 0; i < bytIn.length; i++) {
			// Masking with 0xF0 before the shift stops a negative byte from sign-extending into a
			// bad index: byte -1 gives 0xF0 >> 4 = 15, so F.
			arrOut[i * 2] = digital[(bytIn[i] & 0xF0) >> 4];
			arrOut[i * 2 + 1] = digital[(bytIn[i] & 0x0F)];
		}

		strOut = new String(arrOut);

		return strOut;

	}

	public static byte[] toBytes(String str, String charsetName) {
		if (str == null) {
			return null;
		}

		try {
			return str.getBytes(charsetName);

		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static byte[] toBytes(String str) {

		if (str == null) {
			return null;
		}

		try {
			return str.getBytes(CHARSET_NAME_UTF8);

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static String encodeBase64Str(byte[] bytIn) {

		if (bytIn == null) {
			return null;
		}

		// Base64.DEFAULT wraps output lines at 76 characters and ends with a newline, so the
		// string carries line breaks.
		return toString(Base64.encode(bytIn, Base64.DEFAULT));
	}

	public static byte[] decodeBase64Str(String base64Str) {
		if (base64Str == null) {
			return null;
		}

		return Base64.decode(toBytes(base64Str), Base64.DEFAULT);
	}

	public static String toString(byte[] bytIn) {

		if (bytIn == null) {
			return null;
		}

		try {
			return new String(bytIn, CHARSET_NAME_UTF8);

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static String toString(byte[] bytIn, String charsetName) {

		if (bytIn == null) {
			return null;
		}

		try {
			return new String(bytIn, charsetName);

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	public static final String replaceNullAndEmptyValue(final String inputString) {
		// The text null in any letter case is treated as missing and also becomes the placeholder
		// 无; whitespace-only input comes back unchanged.
		if (inputString == null || "null".equalsIgnoreCase(inputString) || "".equals(inputString)) {
			return "无";
		}
		return inputString;
	}
}
