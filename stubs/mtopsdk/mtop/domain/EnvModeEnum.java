// Stand-in for the mtop client SDK's server environments (each one's address is a setting, see Mtop).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
