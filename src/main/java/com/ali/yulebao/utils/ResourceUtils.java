/*
 * Reads text from an app asset, a raw resource or a file path into one String, and decodes a raw
 * resource into a Bitmap. The three text readers print the stack trace and return null on an
 * IOException. Every method closes its streams in a finally block, so an exception partway through
 * still releases them.
 */
package com.ali.yulebao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.EncodingUtils;

/**
 * 资源相关的操作工具组件. <br/>
 * 
 * @hide
 */
public class ResourceUtils {

	public static String geFileFromAssets(final Context context,
			final String assetsName) {
		final StringBuilder returnValue = new StringBuilder("");
		// A null context or an empty name returns null before any stream is opened, so the finally
		// block never sees a reader.
		if (null == context || StringUtils.isEmpty(assetsName)) {
			return null;
		}
		BufferedReader bufReader = null;
		try {
			bufReader = new BufferedReader(new InputStreamReader(context
					.getResources().getAssets().open(assetsName)));
			String line;
			// readLine drops line terminators, so asset text "a\nb" comes back as "ab"; the raw
			// reader below joins lines the same way.
			while ((line = bufReader.readLine()) != null) {
				returnValue.append(line);
			}

			return returnValue.toString();
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String geFileFromRaw(final Context context,
			final int resourceId) {
		String sResult = null;

		StringBuilder sbBuffer = null;
		InputStreamReader isrReader = null;
		BufferedReader brdReader = null;

		String sCurrentLineContent = null;

		// With a null context nothing is read and null is returned.
		if (null != context) {
			sbBuffer = new StringBuilder();

			try {

				// 读取文件.
				isrReader = new InputStreamReader(context.getResources()
						.openRawResource(resourceId));
				brdReader = new BufferedReader(isrReader);

				while ((sCurrentLineContent = brdReader.readLine()) != null) {
					sbBuffer.append(sCurrentLineContent);
				}

				sResult = sbBuffer.toString();
			} catch (final IOException ioException) {
				ioException.printStackTrace();
			} finally {
				// 关闭流.
				try {
					// Closing the BufferedReader also closes the wrapped InputStreamReader, so the
					// second close is a no-op on a closed stream.
					if (brdReader != null) {
						brdReader.close();
					}

					if (isrReader != null) {
						isrReader.close();
					}
				} catch (final IOException ioException) {
					ioException.printStackTrace();
				}
			}
		}

		return sResult;
	}

	public static String getDataFromSD(final String paramFilePath) {
		String sResult = null;
		InputStream isrInputStream = null;

		try {
			final File theFile = new File(paramFilePath);
			isrInputStream = new FileInputStream(theFile);
			if (null != isrInputStream) {
				// Sizes the buffer from available(), fills it with a single read call, then
				// decodes the bytes as UTF-8.
				final int nLength = isrInputStream.available();
				final byte[] byBuffer = new byte[nLength];
				isrInputStream.read(byBuffer);

				sResult = EncodingUtils.getString(byBuffer, "utf-8");
			}

		} catch (final IOException ioException) {
			ioException.printStackTrace();
		} finally {
			if (isrInputStream != null) {
				try {
					isrInputStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sResult;
	}

	/**
	 * 读取位图资源. <br/>
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
		// images lose their transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
