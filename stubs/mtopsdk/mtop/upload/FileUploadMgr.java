// Stand-in for the mtop client SDK's file upload manager: posts the file to the backend's /upload and reports the stored file's URL.
package mtopsdk.mtop.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Runs uploads either on the calling thread or on Mtop.EXECUTOR; a queued upload's Future is kept
 * in a map keyed by its UploadFileInfo, so removeTask can cancel it, and the worker removes its
 * own entry when it ends. upload calls onStart, then sends the file as a raw octet-stream POST to
 * the base URL's /upload, with the name, bizCode and session and device values as query
 * parameters. onProgress fires on each whole-percent change, and the reply's ret and data.url
 * decide between onFinish and a SERVER error. An interrupt ends the upload silently; other I/O
 * failures report NETWORK.
 */
public class FileUploadMgr {

    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    private final Map<UploadFileInfo, Future<?>> tasks = new ConcurrentHashMap<UploadFileInfo, Future<?>>();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Uploads on a background thread; with runNow the upload runs on the calling thread instead. A null
     * listener falls back to the one set on info.
     */
    public void addTask(final UploadFileInfo info, DefaultFileUploadListener listener, boolean runNow) {
        if (info == null) {
            return;
        }
        final DefaultFileUploadListener l = listener != null ? listener
                : info.getListener() != null ? info.getListener() : new DefaultFileUploadListener();
        if (runNow) {
            upload(info, l);
            return;
        }
        synchronized (tasks) {
            tasks.put(info, Mtop.EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        upload(info, l);
                    } finally {
                        synchronized (tasks) {
                            tasks.remove(info);
                        }
                    }
                }
            }));
        }
    }

    /** Cancels a queued or running upload; it then reports nothing more. */
    public void removeTask(UploadFileInfo info) {
        if (info == null) {
            return;
        }
        Future<?> f = tasks.remove(info);
        if (f != null) {
            f.cancel(true);
        }
    }

    private void upload(UploadFileInfo info, DefaultFileUploadListener l) {
        l.onStart();
        File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (file == null || !file.isFile()) {
            l.onError("FILE", "FILE_NOT_FOUND", "no file at " + info.getFilePath());
            return;
        }
        Mtop mtop = Mtop.instance(null);
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(Mtop.getBaseUrl()).append("/upload?name=")
                    .append(URLEncoder.encode(file.getName(), "UTF-8"));
            append(url, "bizCode", info.getBizCode());
            append(url, "sid", mtop.getSid());
            append(url, "uid", mtop.getUserId());
            append(url, "deviceId", mtop.getDeviceId());
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] b = new byte[16384];
                long sent = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(b)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(b, 0, n);
                    sent += n;
                    int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        l.onProgress(percent);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            JSONObject reply = body == null ? null : JSON.parseObject(new String(read(body), "UTF-8"));
            MtopResponse ret = new MtopResponse();
            ret.setRet(reply == null || reply.getJSONArray("ret") == null ? null : reply.getJSONArray("ret").getString(0));
            JSONObject data = reply == null ? null : reply.getJSONObject("data");
            if (ret.isApiSuccess() && data != null && data.getString("url") != null) {
                info.setOwnerNick(data.getString("ownerNick"));
                l.onFinish(info, data.getString("url"));
            } else {
                l.onError("SERVER", ret.getRetCode() != null ? ret.getRetCode() : "HTTP_" + code,
                        ret.getRetMsg() != null ? ret.getRetMsg() : "no reply");
            }
        } catch (IOException e) {
            if (!Thread.currentThread().isInterrupted()) {
                l.onError("NETWORK", MtopResponse.ERR_NETWORK, String.valueOf(e.getMessage()));
            }
        } catch (RuntimeException e) {
            l.onError("SERVER", MtopResponse.ERR_MTOPSDK, "unreadable reply: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void append(StringBuilder url, String key, String value) throws IOException {
        if (value != null) {
            url.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        } finally {
            in.close();
        }
        return buf.toByteArray();
    }
}
