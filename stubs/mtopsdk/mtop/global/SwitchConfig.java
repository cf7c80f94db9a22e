// Stand-in for the mtop client SDK's switches. This client speaks plain HTTP(S) to the configured address, never SPDY, so the switches are only kept.
package mtopsdk.mtop.global;

public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    private volatile boolean spdySwitchOpen;
    private volatile boolean spdySslSwitchOpen;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public void setGlobalSpdySwitchOpen(boolean open) {
        this.spdySwitchOpen = open;
    }

    public void setGlobalSpdySslSwitchOpen(boolean open) {
        this.spdySslSwitchOpen = open;
    }
}
