// Stand-in for the mtop client SDK's static settings.
package mtopsdk.mtop.intf;

import mtopsdk.mtop.global.SDKConfig;

public class MtopSetting {

    /** Sent with every later request (parameter "xcmdv"). */
    public static void setXcmdVersion(String version) {
        SDKConfig.getInstance().setXcmdVersion(version);
    }
}
