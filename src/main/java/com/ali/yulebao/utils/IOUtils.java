/*
 * Reads and writes whole files as UTF-8 text and deletes file trees. Closing goes through
 * overloads that accept null and log then swallow IOException, so they can be called from finally
 * blocks. Read failures return null, and write failures are only logged.
 */
package com.ali.yulebao.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IOUtils {
    private static final String TAG = "IOUtils";
    private static final String IO_ENCODING = "UTF-8";
    private static final int BUFFER_SIZE = 1024;

    /**
     * Rejoins lines with println, so each line, the last included, ends with the platform
     * separator: "a\r\nb" reads back as "a\nb\n" on Android. The given stream is always closed, so
     * the caller must not reuse it. Returns null on IOException.
     */
    public static String readFromInputStream(InputStream is) {
        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        BufferedReader reader = null;
        String result = null;

        try {
            reader = new BufferedReader(new InputStreamReader(is, IO_ENCODING));
            String line = null;

            while ((line = reader.readLine()) != null) {
                out.println(line);
            }
            result = sw.toString();
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage(), ex);
            return null;
        } finally {
            // Reader can still be null here if building it failed; close skips null, and the raw
            // stream is closed separately for that case.
            close(reader);
            close(is);
            close(out);
            close(sw);
        }

        return result;
    }

    /**
     * Returns null when the file cannot be opened; other read errors also return null through
     * readFromInputStream.
     */
    public static String readFromFile(final File file) {
        String result = null;
        try {
            result = readFromInputStream(new FileInputStream(file));
        } catch (FileNotFoundException ex) {
            Log.e(TAG, ex.getMessage(), ex);
            return null;
        }
        return result;
    }

    /**
     * Replaces any existing content. Exceptions are logged and not thrown, so the caller gets no
     * signal of failure.
     */
    public static void writeToFile(final File file, String content) {
        FileOutputStream fout = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            fout = new FileOutputStream(file);
            fout.write(content.getBytes(IO_ENCODING));

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);

        } finally {
            close(fout);
        }
    }

    public static void close(OutputStream os) {
        if (null != os) {
            try {
                os.close();
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    public static void close(Writer w) {
        if (null != w) {
            try {
                w.close();
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    public static void close(Reader r) {
        if (null != r) {
            try {
                r.close();
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    public static void close(InputStream is) {
        if (null != is) {
            try {
                is.close();
            } catch (IOException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Depth-first: children go before their directory, because File.delete fails on a non-empty
     * directory. A null from listFiles leads straight to deleting the directory itself. The
     * boolean results of delete are ignored.
     */
    public static void delete(File file) {
        if (file == null)return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list == null || list.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < list.length; i++) {
                    delete(list[i]);
                }
                file.delete();
            }
        }
    }
    
}
