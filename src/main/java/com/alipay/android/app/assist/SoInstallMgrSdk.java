/*
 * Loads a native library by name and, when the system loader fails, falls back to copies extracted
 * from the installed APK. init must be called first, since every path under the files directory
 * comes from the static mContext; without it the target path is empty and extraction returns
 * false. initSo tries System.loadLibrary, then an earlier extracted copy, which it deletes if
 * loading fails. On devices that are not x86 or MIPS it then copies an APK entry into the files
 * directory, opens that copy as an archive, extracts the armeabi library to a versioned backup
 * file and loads it.
 */
package com.alipay.android.app.assist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alipay.android.app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 加载so，失败时从安装包中解压后再加载
 */
public class SoInstallMgrSdk {
	private static final String X86 = "x86";
	private static final String MIPS = "mips";
	private static final String ARMEABI = "armeabi";
	/**
	 * Set by init; shared by every static method here.
	 */
	static Context mContext = null;

	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * @param libName
	 *
	 *            相当于System.loadLibrary(libName)
	 *
	 *            支持libname命名。
	 *
	 *            比如libcom_alipay_txc_core.so,就传入com_alipay_txc_core
	 * @return
	 */
	public static boolean initSo(String libName, int v) {
		// v becomes part of the backup file name, e.g. edittextutil with v 1 maps to
		// files/libedittextutilbk1.so. Returns true only if some load step succeeded.
		boolean flag = false;
		try {
			System.loadLibrary(libName);
			flag = true;
		} catch (Throwable e) {
			LogUtils.printExceptionStackTrace(e);
			flag = false;
		}
		if (!flag) {
			if (isExist(libName, v)) {
				flag = _loadUnzipSo(libName, v);
				if (flag) {
					return flag;
				} else {
					// A copy that exists but fails to load is deleted, so extraction below writes
					// a fresh one.
					removeSoIfExit(libName, v);
				}
			}

			String cpuType = _cpuType();
			// These ABIs are skipped because both extraction steps search only armeabi entries.
			if (cpuType.equalsIgnoreCase(MIPS) || cpuType.equalsIgnoreCase(X86)) {
				LogUtils.w("cpu type" + cpuType + " no so in libs");
			} else {
				try {
					// This call's result is ignored; it exists to write the archive file that
					// unZipSelectedFiles opens next.
					unZipAlipaySelectedFiles("libcom_taobao_taobao_alipay", v);
					flag = unZipSelectedFiles(libName, v);
				} catch (Throwable e) {
					LogUtils.printExceptionStackTrace(e);
				}
			}
		}
		return flag;
	}

	/**
	 * Reads a public Build field by name via reflection; Field.get ignores the object for static
	 * fields, and any failure leaves Unknown.
	 */
	private static String _getFieldReflectively(Build o, String p) {
		String result = "Unknown";
		try {
			result = Build.class.getField(p).get(o).toString();
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * A missing or unknown ABI is treated as armeabi, so extraction is attempted.
	 */
	private static String _cpuType() {
		Build obj = new Build();
		String abi = _getFieldReflectively(obj, "CPU_ABI");

		if (abi == null || abi.length() == 0 || abi.equals("Unknown")) {
			abi = ARMEABI;
		}

		return abi.toLowerCase();
	}

	/**
	 * @param libName
	 * @param v
	 *
	 *            根据v获得目标so文件路径
	 *
	 * @return
	 */
	static String _targetSoFile(String libName, int v) {
		// Falls back to /data/data/<package>/files only when getFilesDir returns null; e.g.
		// libName edittextutil, v 1 gives <filesDir>/libedittextutilbk1.so.
		if (mContext == null)
			return "";
		String targetDir = "/data/data/" + mContext.getPackageName() + "/files";
		File targetFile = mContext.getFilesDir();
		if (targetFile != null)
			targetDir = targetFile.getPath();
		targetDir += "/lib" + libName + "bk" + v + ".so";
		return targetDir;
	}

	/**
	 * @param libName
	 * @param v
	 *
	 *            如果在targetDir下有该文件，清除
	 */
	static void removeSoIfExit(String libName, int v) {
		String targetDir = _targetSoFile(libName, v);
		File file = new File(targetDir);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * @param libName
	 * @param v
	 * @return 判断文件是否存在
	 */
	static boolean isExist(String libName, int v) {
		boolean flag = false;
		File file = null;
		String targetDir = _targetSoFile(libName, v);
		file = new File(targetDir);
		flag = file.exists();
		return flag;
	}

	/**
	 * @param libName
	 * @param v
	 * @return 加载targetDir下的so
	 */
	static boolean _loadUnzipSo(String libName, int v) {
		// Catches Exception and every Error, including UnsatisfiedLinkError, so a corrupt or
		// wrong-ABI file gives false instead of crashing.
		try {
			if (isExist(libName, v)) {
				String targetDir = _targetSoFile(libName, v);
				System.load(targetDir);
			} else {
				return false;
			}
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
			return false;
		} catch (UnsatisfiedLinkError ule) {
			ule.printStackTrace();
			return false;
		}catch (Error e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Scans the installed APK at sourceDir and copies the first entry whose name contains
	 * lib/armeabi/<libName>.so. It returns inside the loop, so only that first match is handled;
	 * with no match it returns false.
	 */
	static boolean unZipAlipaySelectedFiles(String libName, int v)
			throws ZipException, IOException {
		FileChannel outchannel = null;
		FileOutputStream baos = null;
		ZipFile zipFile = null;
		ZipEntry entry = null;
		String zipPath = "";
		InputStream file = null;
		String removeTarget = "lib/armeabi/" + libName + ".so";
		try {
			if (mContext == null)
				return false;
			ApplicationInfo applicationInfo = mContext.getApplicationInfo();
			if (applicationInfo != null)
				zipPath = applicationInfo.sourceDir;

			zipFile = new ZipFile(zipPath);
			for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e
					.hasMoreElements();) {
				entry = (ZipEntry) e.nextElement();
				if (entry.getName().contains(removeTarget)) {

					int total = 0;
					try {
						file = zipFile.getInputStream(entry);
						// Mode 0 is private and overwrites. The name lacks the lib prefix and bk
						// marker, e.g. libcom_taobao_taobao_alipay1.so, which is the exact path
						// unZipSelectedFiles opens.
						baos = mContext.openFileOutput(libName + v + ".so", 0);
						outchannel = baos.getChannel();
						byte[] buffer = new byte[1024];
						int count = 0;
						while ((count = file.read(buffer)) > 0) {
							outchannel.write(ByteBuffer.wrap(buffer, 0, count));
							total += count;
						}
					} finally {
						if (file != null) {
							try {
								file.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (outchannel != null) {
							try {
								outchannel.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (baos != null) {
							try {
								baos.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (zipFile != null) {
							zipFile.close();
						}
					}
					// A zero-byte copy returns false without trying to load.
					return total > 0 ? _loadUnzipSo(libName, v) : false;

				}

			}
			zipFile.close();
		} catch (IOException ie) {
			LogUtils.printExceptionStackTrace(ie);
		}
		return false;
	}

	/**
	 * Opens files/libcom_taobao_taobao_alipay<v>.so as a zip archive and copies the first entry
	 * starting with lib/armeabi/lib<libName>.so to the backup path from _targetSoFile, then loads
	 * it.
	 */
	static boolean unZipSelectedFiles(String libName, int v)
			throws ZipException, IOException {
		FileChannel outchannel = null;
		FileOutputStream baos = null;
		ZipFile zipFile = null;
		ZipEntry entry = null;
		String removeTarget = "lib/armeabi/lib" + libName + ".so";
		String zipPath = "";
		InputStream file = null;
		try {
			if (mContext == null)
				return false;
			ApplicationInfo applicationInfo = mContext.getApplicationInfo();
			// If ApplicationInfo is null, zipPath stays empty, the ZipFile constructor throws an
			// IOException, and the catch below logs it and returns false.
			if (applicationInfo != null)
				zipPath = mContext.getFilesDir().toString()
						+ "/libcom_taobao_taobao_alipay" + v + ".so";
			// 遍历所有的压缩包中文件
			LogUtils.w("msp", "zipPath:" + zipPath );
			zipFile = new ZipFile(zipPath);
			for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e
					.hasMoreElements();) {
				entry = (ZipEntry) e.nextElement();
				if (entry.getName().startsWith(removeTarget)) {

					int total = 0;
					try {
						// Any older backup is deleted before the new copy is written to the same
						// name.
						removeSoIfExit(libName, v);
						file = zipFile.getInputStream(entry);
						baos = mContext.openFileOutput("lib" + libName + "bk"
								+ v + ".so", 0);
						outchannel = baos.getChannel();
						byte[] buffer = new byte[1024];
						int count = 0;
						while ((count = file.read(buffer)) > 0) {
							outchannel.write(ByteBuffer.wrap(buffer, 0, count));
							total += count;
						}
					} finally {
						if (file != null) {
							try {
								file.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (outchannel != null) {
							try {
								outchannel.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (baos != null) {
							try {
								baos.close();
							} catch (Exception e2) {
								LogUtils.printExceptionStackTrace(e2);
							}
						}
						if (zipFile != null) {
							zipFile.close();
						}
					}
					// The result of the library load becomes initSo's final flag.
					return total > 0 ? _loadUnzipSo(libName, v) : false;

				}

			}
			zipFile.close();
		} catch (IOException ie) {
			LogUtils.printExceptionStackTrace(ie);
		}
		return false;
	}

}
