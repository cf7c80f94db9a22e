/*
 * Holds static, lazily built lists of device profile entries grouped by platform. Each public
 * getter runs initProfiles once, guarded by the initialized flag, and then returns its list.
 * initProfiles fills only the lists that are still null, so calling it again keeps existing
 * contents without adding duplicate entries. The lists are shared static objects handed straight
 * to callers, and the iOS list is created empty.
 */
package com.taobao.android.taotv.player.internal;

import java.util.ArrayList;
import java.util.List;

public class DeviceProfiles
{
  private static List<BlacklistEntry> androidProfiles = null;
  private static List<BlacklistEntry> legacyProfiles = null;
  private static List<BlacklistEntry> huaweiProfiles = null;
  private static List<BlacklistEntry> iosProfiles = null;

  private static List<BlacklistEntry> extraProfiles = null;
  private static List<BlacklistEntry> excludedProfiles = null;

  /**
   * Set only after every list has been created, so the getters skip initProfiles from then on.
   */
  private static boolean initialized = false;

  /**
   * 获取Android平台支持的硬件设备列表
   */
  public static List<BlacklistEntry> getAndroidProfiles() {
    if(!initialized) {
      initProfiles();
    }

    return androidProfiles;
  }

  /**
   * 获取另一组Android平台的硬件设备列表
   */
  public static List<BlacklistEntry> getLegacyProfiles() {
    if(!initialized) {
      initProfiles();
    }

    return legacyProfiles;
  }

  /**
   * 获取iOS平台支持的硬件设备列表
   */
  public static List<BlacklistEntry> getIosProfiles() {
    if(!initialized) {
      initProfiles();
    }

    return iosProfiles;
  }

  /**
   * Appends one entry built with zero for both thresholds, so the SDK and release comparisons in
   * DeviceMatcher hold for any non-negative device values.
   */
  private static void addProfile(List<BlacklistEntry> profileList,
                                 String manufacturer,
                                 String brand,
                                 String board,
                                 String model,
                                 String device,
                                 int releaseVersion,
                                 int sdkLevel)
  {
    BlacklistEntry entry = new BlacklistEntry(manufacturer, brand, board, model, device, 0, 0);
    profileList.add(entry);
  }

  private static void initProfiles() {
    if (androidProfiles == null) {
      // Android硬件设备范围
      androidProfiles = new ArrayList<BlacklistEntry>();
      androidProfiles.clear();

      // Manufacturer, brand, board and model must match; device "ANY" accepts any device value.
      addProfile(androidProfiles, "HUAWEI", "Huawei", "k3v2oem1", "HUAWEI P6-U06", "ANY", 0, 0);
    }

    if (legacyProfiles == null) {
      legacyProfiles = new ArrayList<BlacklistEntry>();
      legacyProfiles.clear();

      // Manufacturer "ANY" lets this entry match whatever manufacturer the device reports.
      addProfile(legacyProfiles, "ANY", "ktouch", "qcom", "K-Touch W710", "ANY", 0, 0);
      addProfile(legacyProfiles, "OPPO", "OPPO", "mt6577", "U705T", "ANY", 0, 0);
    }

    if (huaweiProfiles == null)
    {
      // HUAWEI平台的硬件设备列表
      huaweiProfiles = new ArrayList<BlacklistEntry>();
      huaweiProfiles.clear();

      addProfile(huaweiProfiles, "HUAWEI", "Huawei", "k3v2oem1", "HUAWEI P6-U06", "ANY", 0, 0);
    }

    if (iosProfiles == null) {
      // iOS设备硬件范围
      iosProfiles = new ArrayList<BlacklistEntry>();
      // Left empty, so the iOS branch of DeviceMatcher.isCompatible finds no entry and returns
      // false.
      iosProfiles.clear();
    }

    if (extraProfiles == null) {
      extraProfiles = new ArrayList<BlacklistEntry>();
      extraProfiles.clear();
    }

    if (excludedProfiles == null) {
      excludedProfiles = new ArrayList<BlacklistEntry>();
      excludedProfiles.clear();
    }

    initialized = true;
  }
}
