/*
 * Immutable record of device facts, read through getters.
 */
package com.taobao.android.taotv.mediaplayer.util;

/**
 * The device's platform, OS version, build names and CPU, as DeviceUtil read them.
 */
public class DeviceInfo {

    /**
     * "android" when built by DeviceUtil.
     */
    private final String osType;
    /**
     * Build.VERSION.RELEASE, a string such as "4.4.2", not an API level.
     */
    private final String osVersion;
    private final String buildBrand;
    private final String buildManufacturer;
    /**
     * Build.HARDWARE, taken through SystemInfo.getHW.
     */
    private final String buildHardware;
    private final String buildModel;
    /**
     * Processor count available to the runtime when the record was built.
     */
    private final int cpuNum;
    /**
     * 0 when built by DeviceUtil, because SystemInfo.GetCPUFreq returns 0; read 0 as unknown.
     */
    private final int cpuFreq;

    /**
     * Package-private, so only code in this package creates one.
     */
    DeviceInfo(String osType, String osVersion, String buildBrand, String buildManufacturer,
               String buildHardware, String buildModel, int cpuNum, int cpuFreq) {
        this.osType = osType;
        this.osVersion = osVersion;
        this.buildBrand = buildBrand;
        this.buildManufacturer = buildManufacturer;
        this.buildHardware = buildHardware;
        this.buildModel = buildModel;
        this.cpuNum = cpuNum;
        this.cpuFreq = cpuFreq;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBuildBrand() {
        return buildBrand;
    }

    public String getBuildManufacturer() {
        return buildManufacturer;
    }

    public String getBuildHardware() {
        return buildHardware;
    }

    public String getBuildModel() {
        return buildModel;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public int getCpuFreq() {
        return cpuFreq;
    }
}
