// Stand-in for the mtop client SDK's request builder: sends one request object to the backend over HttpURLConnection and reports the reply to the listeners.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;

public class MtopBuilder {

    /** Fields of a request object that name the call instead of being sent as its data. */
    private static final String[] CONTROL_FIELDS = {"API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION"};

    private final Mtop mtop;
    private final IMTOPDataObject request;
    private final String ttid;
    private final List<MtopCallback> listeners = new ArrayList<MtopCallback>();
    private MethodEnum method = MethodEnum.POST;

    MtopBuilder(Mtop mtop, IMTOPDataObject request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder addListener(MtopCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * This returns without effect, so every call still goes to the network; in the mtop SDK,
     * useCache turns on the response cache for the request.
     */
    public MtopBuilder useCache() {
        return this;
    }

    public MtopBuilder setCacheControlNoCache() {
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    /** Blocks until the reply (or the failure) is in; never throws and never returns null. */
    public MtopResponse syncRequest() {
        MtopResponse response = send();
        notifyFinished(response);
        return response;
    }

    /** Runs the call on a background thread; the listeners are called on that thread. */
    public ApiID asyncRequest() {
        Mtop.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                syncRequest();
            }
        });
        // This ApiID is not linked to the submitted task, so it cannot cancel the call, unlike the
        // handle the mtop SDK returns.
        return new ApiID();
    }

    private void notifyFinished(MtopResponse response) {
        for (MtopCallback l : listeners) {
            if (l instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) l).onFinished(new MtopFinishEvent(response), null);
            }
        }
    }

    private MtopResponse send() {
        String api = stringField("API_NAME");
        String v = stringField("VERSION");
        MtopResponse response = new MtopResponse(api, v == null ? "*" : v);
        if (api == null || api.length() == 0) {
            response.setRet(MtopResponse.ERR_MTOPSDK, "request object has no API_NAME");
            return response;
        }
        String data;
        try {
            data = requestData().toJSONString();
        } catch (Exception e) {
            response.setRet(MtopResponse.ERR_MTOPSDK, "request object unreadable: " + e);
            return response;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("data", data);
        params.put("ttid", ttid);
        params.put("deviceId", mtop.getDeviceId());
        params.put("appKey", SDKConfig.getInstance().getGlobalAppKey());
        params.put("appVersion", SDKConfig.getInstance().getGlobalAppVersion());
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sid", mtop.getSid());
        params.put("uid", mtop.getUserId());
        if (Boolean.TRUE.equals(field("NEED_ECODE"))) {
            params.put("ecode", mtop.getEcode());
        }
        String query = encode(params);
        String url = Mtop.getBaseUrl() + "/gw/" + api + "/" + response.getV() + "/";
        mtop.log(method + " " + url + " data=" + data);

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(method == MethodEnum.GET ? url + "?" + query : url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (method == MethodEnum.POST) {
                byte[] body = query.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            for (MtopCallback l : listeners) {
                if (l instanceof MtopCallback.MtopHeaderListener) {
                    ((MtopCallback.MtopHeaderListener) l).onHeader(new MtopHeaderEvent(conn.getHeaderFields()), null);
                }
            }
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.setBytedata(read(in, conn.getContentLength()));
        } catch (IOException e) {
            response.setResponseCode(MtopResponse.NETWORK_ERROR_RESPONSE_CODE);
            response.setRet(MtopResponse.ERR_NETWORK, "network error: " + e.getMessage());
            mtop.log(api + " " + response.getRetMsg());
            return response;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject reply = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
            JSONArray ret = reply == null ? null : reply.getJSONArray("ret");
            if (ret == null || ret.isEmpty()) {
                throw new IllegalStateException("no ret");
            }
            response.setRet(ret.getString(0));
        } catch (Exception e) {
            if (response.getResponseCode() >= 500) {
                response.setRet(MtopResponse.SYSTEM_ERROR_PREFIX + "HTTP_" + response.getResponseCode(), "server error");
            } else {
                response.setRet(MtopResponse.ERR_MTOPSDK, "unreadable reply (HTTP " + response.getResponseCode() + ")");
            }
        }
        mtop.log(api + " -> " + response.getRetCode() + " " + response.getRetMsg());
        return response;
    }

    private byte[] read(InputStream in, int total) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in == null) {
            return buf.toByteArray();
        }
        try {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
                for (MtopCallback l : listeners) {
                    if (l instanceof MtopCallback.MtopProgressListener) {
                        ((MtopCallback.MtopProgressListener) l).onDataReceived(
                                new MtopProgressEvent(buf.size(), total < 0 ? buf.size() : total), null);
                    }
                }
            }
        } finally {
            in.close();
        }
        return buf.toByteArray();
    }

    /** The request object's own fields (any visibility, superclasses included), null ones left out. */
    private JSONObject requestData() throws IllegalAccessException {
        JSONObject data = new JSONObject(true);
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || isControl(f.getName()) || data.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(request);
                if (value != null) {
                    data.put(f.getName(), JSON.toJSON(value));
                }
            }
        }
        return data;
    }

    private static boolean isControl(String name) {
        for (String s : CONTROL_FIELDS) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Object field(String name) {
        for (Class<?> c = request == null ? null : request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(request);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    private String stringField(String name) {
        Object v = field(name);
        return v == null ? null : String.valueOf(v);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
