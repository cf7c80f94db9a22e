// Stand-in for the ANetwork HTTP channel, over HttpURLConnection; a failed connection answers status -1 with the cause.
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetwork implements Network {
    private static final int TIMEOUT_MS = 15 * 1000;

    public HttpNetwork(Context context) {
    }

    @Override
    public Response syncSend(Request request, Object context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = null;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    headers.put(e.getKey(), e.getValue());
                }
            }
            return new HttpResponse(code, body, headers, conn.getResponseMessage());
        } catch (IOException e) {
            return new HttpResponse(-1, null, Collections.<String, List<String>>emptyMap(), String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static class HttpResponse implements Response {
        private final int mCode;
        private final byte[] mBody;
        private final Map<String, List<String>> mHeaders;
        private final String mDesc;

        HttpResponse(int code, byte[] body, Map<String, List<String>> headers, String desc) {
            mCode = code;
            mBody = body;
            mHeaders = headers;
            mDesc = desc;
        }

        @Override
        public int getStatusCode() {
            return mCode;
        }

        @Override
        public byte[] getBytedata() {
            return mBody;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return mHeaders;
        }

        @Override
        public String getDesc() {
            return mDesc;
        }
    }
}
