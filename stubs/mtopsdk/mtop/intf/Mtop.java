// Stand-in for the mtop client SDK's entry point: holds the session, device id, ttid and environment; requests go over HTTP to the backend set for the environment.
package mtopsdk.mtop.intf;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.global.SDKConfig;

public class Mtop {

    /** Port of the default address http://127.0.0.1:PORT when no setting names one. */
    public static final int DEFAULT_PORT = 18080;

    private static Mtop instance;

    /** Runs asynchronous calls and uploads; daemon threads, shared by every instance. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "mtop-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private volatile String ttid;
    private volatile String deviceId;
    private volatile String sid;
    private volatile String ecode;
    private volatile String userId;
    volatile boolean logEnabled;

    private Mtop(Context context) {
        if (context != null) {
            SDKConfig.getInstance().setGlobalContext(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop(context);
        } else if (context != null && SDKConfig.getInstance().getGlobalContext() == null) {
            SDKConfig.getInstance().setGlobalContext(context);
        }
        if (ttid != null) {
            instance.ttid = ttid;
        }
        return instance;
    }

    public static void setAppKeyIndex(int onlineIndex, int testIndex) {
        SDKConfig.getInstance().setAppKeyIndex(onlineIndex, testIndex);
    }

    public static void setAppVersion(String version) {
        SDKConfig.getInstance().setGlobalAppVersion(version);
    }

    /** Drops this instance and its session; the next instance() call makes a fresh one. */
    public void unInit() {
        synchronized (Mtop.class) {
            if (instance == this) {
                instance = null;
            }
        }
        logout();
    }

    public void registerDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void registerSessionInfo(String sid, String ecode, String userId) {
        this.sid = sid;
        this.ecode = ecode;
        this.userId = userId;
    }

    public void logout() {
        registerSessionInfo(null, null, null);
    }

    public void switchEnvMode(EnvModeEnum mode) {
        if (mode != null) {
            SDKConfig.getInstance().setGlobalEnvMode(mode);
        }
    }

    public void logSwitch(boolean open) {
        this.logEnabled = open;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid != null ? ttid : this.ttid);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSid() {
        return sid;
    }

    public String getEcode() {
        return ecode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Address of the backend for the current environment: system property "ylb.backend.online" /
     * ".prepare" / ".test", else "ylb.backend"; then env vars YLB_BACKEND_ONLINE (etc.) and YLB_BACKEND;
     * else http://127.0.0.1:DEFAULT_PORT. No trailing slash.
     */
    public static String getBaseUrl() {
        String env = SDKConfig.getInstance().getGlobalEnvMode().name();
        String url = System.getProperty("ylb.backend." + env.toLowerCase());
        if (empty(url)) url = System.getProperty("ylb.backend");
        if (empty(url)) url = System.getenv("YLB_BACKEND_" + env);
        if (empty(url)) url = System.getenv("YLB_BACKEND");
        if (empty(url)) url = "http://127.0.0.1:" + DEFAULT_PORT;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    void log(String msg) {
        if (logEnabled) {
            Log.d("mtopsdk", msg);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
