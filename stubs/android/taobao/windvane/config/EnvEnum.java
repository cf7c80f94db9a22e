// Stand-in for the WindVane SDK's server environment enum.
package android.taobao.windvane.config;

public enum EnvEnum {
    DAILY, PRE, ONLINE
}
