package com.taobao.android.taotv.player.internal;

/**
 * One row of DeviceProfiles: a device that DeviceMatcher accepts or that PlayerManager keeps off
 * the FFmpeg player. "ANY" in a text column matches every device. The third column is the board,
 * which PlayerManager compares with the hardware name; the fifth is the device, which it compares
 * with the OS version.
 */
public class BlacklistEntry
{
  public final String manufacturer;
  public final String brand;
  public final String board;
  public final String hardware;
  public final String model;
  public final String device;
  public final String osVersion;
  public final int releaseVersion;
  public final int sdkLevel;

  public BlacklistEntry(String manufacturer, String brand, String board, String model, String device,
                        int releaseVersion, int sdkLevel)
  {
    this.manufacturer = manufacturer;
    this.brand = brand;
    this.board = board;
    this.hardware = board;
    this.model = model;
    this.device = device;
    this.osVersion = device;
    this.releaseVersion = releaseVersion;
    this.sdkLevel = sdkLevel;
  }
}
