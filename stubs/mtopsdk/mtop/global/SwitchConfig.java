// Stand-in for the mtop client SDK's switches. This client speaks plain HTTP(S) to the configured address, never SPDY, so the switches change nothing.
package mtopsdk.mtop.global;

public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public void setGlobalSpdySwitchOpen(boolean open) {
    }

    public void setGlobalSpdySslSwitchOpen(boolean open) {
    }
}
