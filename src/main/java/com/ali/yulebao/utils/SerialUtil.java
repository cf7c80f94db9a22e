/*
 * Hands out numeric ids per type string and converts objects to and from Base64 text of Java
 * serialization. Each type gets a number, stored unshifted and returned shifted into the high 16
 * bits, plus a per-type counter in the low bits. The static maps and counters are shared by every
 * caller and last for the process lifetime. getSeriString and getObjectFromBytes form a round trip
 * through Base64.DEFAULT.
 */
package com.ali.yulebao.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 序列化相关公用方法. <br/>
 * 
 * @hide
 */
public class SerialUtil {

	/**
	 * Random UUID used as the key for blank types, so all of them share one counter.
	 */
	private static String mStaticDefaultSerialType = UUID.randomUUID()
			.toString();

	/**
	 * Last type number issued; the first new type gets 1.
	 */
	private static int mStaticDefaultTypeId = 0;

	private static int mStaticDefaultId = 0;

	private static Map<String, Integer> mStaticTypeMap = new HashMap<String, Integer>();
	/** 序列化相关静态成员 */
	private static Map<String, Integer> mStaticSerialMap = new HashMap<String, Integer>();
	/**
	 * 取得同类型下Id的名称(16进制表示)<br/>
	 * 
	 * @param type
	 * @return
	 */
	public static String getSerialLastIdName(String type) {
		int lastId = getSerialLastId(type);
		return Integer.toHexString(lastId);
	}

	/**
	 * 取得同类型Id的名称(十进制)<br/>
	 * 
	 * @param type
	 * @return
	 */
	public static String getTypeIdName(String type) {
		// Decimal form of the shifted value, e.g. the first type gives "65536".
		int typeId = getTypeId(type);
		return typeId + "";
	}

	/**
	 * 同类型下的序列化Id值<br/>
	 * 
	 * @param type
	 * @return 以高16位表示同类对象,低位为该类型下的当前Id
	 */
	public static int getSerialLastId(String type) {
		if (StringUtils.isBlank(type)) {
			type = SerialUtil.mStaticDefaultSerialType;
		}

		// A type seen for the first time starts from 0, so its first id counter is 1.
		int lastId = SerialUtil.mStaticSerialMap
				.containsKey(type) ? SerialUtil.mStaticSerialMap
				.get(type) : SerialUtil.mStaticDefaultId;

		SerialUtil.mStaticSerialMap.put(type, ++lastId);

		int typeId = getTypeId(type);

		// Example: first call for the first type gives typeId 1 << 16 = 0x10000 and lastId 1, so
		// the result is 0x10001, whose hex name is "10001".
		return lastId | typeId;
	}

	/**
	 * 同类型Id值.<br/>
	 * 
	 * @param type
	 *            类型字符串
	 * @return 类型Id
	 */
	public static int getTypeId(String type) {

		boolean isContains = mStaticTypeMap.containsKey(type);
		if (!isContains) {
			mStaticDefaultTypeId++;
			mStaticTypeMap.put(type, mStaticDefaultTypeId);
		}
		// Shifting by 16 moves the type number into the high bits; type 2 becomes 0x20000.
		return mStaticTypeMap.get(type) << 16;
	}

	/**
	 * 由Base64编码的字符串转化成对象
	 * 
	 * @param base64
	 * @return
	 * @throws Exception
	 */
	public static Object getObjectFromBytes(String base64) throws Exception {
		if (base64 == null)
			return null;
		byte[] base64Bytes = Base64.decode(base64, Base64.DEFAULT);
		// Null input, or text that decodes to no bytes, yields null instead of an exception.
		if (base64Bytes == null || base64Bytes.length == 0)
			return null;

		Object user = null;
		ByteArrayInputStream bi = null;
		ObjectInputStream oi = null;
		try {
			bi = new ByteArrayInputStream(base64Bytes);
			oi = new ObjectInputStream(bi);
			// Any I/O or ClassNotFoundException propagates to the caller after both streams are
			// closed.
			user = oi.readObject();
		} finally {
			if (oi != null) {
				oi.close();
			}

			if (bi != null) {
				bi.close();
			}
		}
		return user;
	}

	/**
	 * 将对象序列化后使用BASE64转换为字符串
	 * 
	 * @Title: getSeriString
	 * @param object
	 * @return
	 */
	public static String getSeriString(Object object) {
		String result = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			LogUtil.e(e.toString());
		} catch (OutOfMemoryError e) {
			LogUtil.e(e.toString());
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					LogUtil.e(e.toString());
				}
			}
		}
		// Serialization failures, including running out of memory, give "" rather than null;
		// passing "" back to getObjectFromBytes returns null.
		if (result == null) {
			result = "";
		}
		return result;
	}
}
