/*
 * Decides whether the device described through the setters appears in its platform's profile list,
 * and caches the answer. Callers fill in the fields first and then call isCompatible. The first
 * call picks the Android or iOS list from DeviceProfiles and scans it for a matching entry. It
 * stores MATCH or NOMATCH, and later calls return that stored result even if setters run again.
 */
package com.taobao.android.taotv.player.internal;

import java.util.List;

public class DeviceMatcher
{
  /**
   * Three-state cache for isCompatible: UNKNOWN until the first call, then NOMATCH or MATCH for
   * the rest of the object's life.
   */
  private static final int UNKNOWN = -1;
  private static final int NOMATCH = 0;
  private static final int MATCH = 1;

  private String platform = null;
  private String model = null;
  private String board = null;
  private String manufacturer = null;
  private String brand = null;
  private String device = null;
  /**
   * Version fields default to zero, which still passes the threshold checks against entries whose
   * own thresholds are zero.
   */
  private int releaseVersion = 0;
  private int sdkLevel = 0;

  private int matchState = UNKNOWN;

  public DeviceMatcher()
  {
    platform = null;
    model = null;
    board = null;
    manufacturer = null;
    brand = null;
    device = null;
    releaseVersion = 0;
    sdkLevel = 0;
  }

  public final void setPlatform(String platform) {
    this.platform = platform;
  }

  public final void setModel(String model) {
    this.model = model;
  }

  public final void setBoard(String board) {
    this.board = board;
  }

  public final void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public final void setBrand(String brand) {
    this.brand = brand;
  }

  public final void setDevice(String device) {
    this.device = device;
  }

  public final void setReleaseVersion(int releaseVersion) {
    this.releaseVersion = releaseVersion;
  }

  public final void setSdkLevel(int sdkLevel) {
    this.sdkLevel = sdkLevel;
  }

  public final boolean isCompatible()
  {
    if (matchState == UNKNOWN)
    {
      // 设备序列指定列表
      List<BlacklistEntry> profiles = null;

      // NOMATCH is stored before scanning, so an unrecognised platform, an empty list or no hit
      // all end as a cached false.
      matchState = NOMATCH;

      boolean bMatch = false;

      // The platform is compared case-insensitively; a null or any other value leaves profiles
      // null and the result false.
      if (platform != null && platform.equalsIgnoreCase("android"))
      {
        profiles = DeviceProfiles.getAndroidProfiles();
      }
      else if (platform != null && platform.equalsIgnoreCase("ios")) {
        profiles = DeviceProfiles.getIosProfiles();
      }
      else {
        profiles = null;
      }

      if (profiles != null)
      {
        // 遍历列表中的设备
        for (int i = 0; i < profiles.size(); ++i)
        {
          BlacklistEntry entry = profiles.get(i);
          // Board and brand have no wildcard, and equalsIgnoreCase(null) is false, so an unset
          // board or brand never matches. An entry whose model is "ANY" accepts any model, even an
          // unset one.
          if (entry.board.equalsIgnoreCase(board)
                  && entry.brand.equalsIgnoreCase(brand)
                  && (entry.manufacturer.equalsIgnoreCase(manufacturer) || entry.manufacturer.equalsIgnoreCase("ANY"))
                  && (entry.model.equalsIgnoreCase(model) || entry.model.equalsIgnoreCase("ANY"))
                  && (entry.device.equalsIgnoreCase(device) || entry.device.equalsIgnoreCase("ANY"))
                  && sdkLevel >= entry.sdkLevel
                  && releaseVersion >= entry.releaseVersion)
          {
            bMatch = true;
            // The first matching entry is enough.
            break;
          }
        }
      }

      if (bMatch)
      {
        matchState = MATCH;
      }
    }

    return matchState == MATCH;
  }
}
