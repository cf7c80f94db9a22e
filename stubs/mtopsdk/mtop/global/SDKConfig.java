// Stand-in for the mtop client SDK's global settings, filled by Mtop.
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();

    private volatile Context globalContext;
    private volatile EnvModeEnum globalEnvMode = EnvModeEnum.ONLINE;
    private volatile String globalAppVersion;
    private volatile int onlineAppKeyIndex;
    private volatile int testAppKeyIndex;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Context context) {
        this.globalContext = context;
    }

    public EnvModeEnum getGlobalEnvMode() {
        return globalEnvMode;
    }

    public void setGlobalEnvMode(EnvModeEnum mode) {
        this.globalEnvMode = mode;
    }

    /**
     * The app key: setting "ylb.appKey" (system property) or env var YLB_APP_KEY; else the app's package
     * name followed by the key index of the current environment (see Mtop.setAppKeyIndex).
     */
    public String getGlobalAppKey() {
        String key = System.getProperty("ylb.appKey", System.getenv("YLB_APP_KEY"));
        if (key != null && key.length() > 0) {
            return key;
        }
        int index = globalEnvMode == EnvModeEnum.TEST ? testAppKeyIndex : onlineAppKeyIndex;
        String pkg = globalContext != null ? globalContext.getPackageName() : "app";
        return pkg + "#" + index;
    }

    public void setAppKeyIndex(int onlineIndex, int testIndex) {
        this.onlineAppKeyIndex = onlineIndex;
        this.testAppKeyIndex = testIndex;
    }

    public String getGlobalAppVersion() {
        return globalAppVersion;
    }

    public void setGlobalAppVersion(String version) {
        this.globalAppVersion = version;
    }
}
