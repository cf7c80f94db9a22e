/*
 * Int codes for the player API, grouped as error and info codes, seek states, media message types,
 * player events, player states, player types and modes, platform bit flags and product ids. Values
 * repeat across groups, so a number means something only next to its group: 100 is both
 * MEDIA_ERROR and MEDIA_ERROR_SERVER_DIED, and 200 is both MEDIA_INFO and
 * MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK.
 */
package com.taobao.android.taotv.mediaplayer.api;

public class PlayerConstant {

  public static final int MEDIA_ERROR_UNKNOWN = 1;
  public static final int MEDIA_ERROR_SERVER_DIED = 100;
  public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
  public static final int MEDIA_ERROR_OPEN_FAIL = 300;
  public static final int MEDIA_ERROR_FORMAT_ERROR = 301;
  public static final int MEDIA_ERROR_UNSUPPORTED_CODEC = 302;
  public static final int MEDIA_ERROR_READ_ERROR = 303;
  public static final int MEDIA_ERROR_AUTHENTICATION_ERROR = 304;

  /**
   * Equals MEDIA_ERROR_UNKNOWN, so the value 1 alone cannot tell an unknown error from unknown
   * info.
   */
  public static final int MEDIA_INFO_UNKNOWN = 1;

  public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

  public static final int MEDIA_INFO_BUFFERING_START = 701;

  public static final int MEDIA_INFO_BUFFERING_END = 702;

  public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;

  public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

  public static final int MEDIA_INFO_METADATA_UPDATE = 802;

  /**
   * Three seek states, kept apart from the player states below that also name seeking.
   */
  public static final int SEEK_STATE_NONE = 0;
  public static final int SEEK_STATE_SEEKING = 1;
  public static final int SEEK_STATE_SEEKED = 2;
  

  /**
   * Message types: 0 to 5 for routine events, with MEDIA_TIMED_TEXT at 99 and MEDIA_ERROR and
   * MEDIA_INFO at 100 and 200.
   */
  public static final int MEDIA_NOP = 0;
  public static final int MEDIA_PREPARED = 1;
  public static final int MEDIA_PLAYBACK_COMPLETE = 2;
  public static final int MEDIA_BUFFERING_UPDATE = 3;
  public static final int MEDIA_SEEK_COMPLETE = 4;
  public static final int MEDIA_SET_VIDEO_SIZE = 5;
  public static final int MEDIA_ERROR = 100;
  public static final int MEDIA_INFO = 200;
  public static final int MEDIA_TIMED_TEXT = 99;
  
  /**
   * Events are numbered by thousands: 1xxx for init and close, 2xxx for playback and screen
   * changes, 3xxx for buffering and download, 4001 for errors and 9001 for the five-second timer.
   */
  public static final int PLAYER_EVENT_UNKNOWN = 0;
  public static final int PLAYER_EVENT_INIT = 1001;
  public static final int PLAYER_EVENT_CLOSED = 1002;
  public static final int PLAYER_EVENT_PLAY = 2001;
  public static final int PLAYER_EVENT_STOP = 2002;
  public static final int PLAYER_EVENT_PAUSE = 2003;
  public static final int PLAYER_EVENT_SEEK_START = 2004;
  public static final int PLAYER_EVENT_FULLSCREEN = 2005;
  public static final int PLAYER_EVENT_HALFSCREEN = 2006;
  public static final int PLAYER_EVENT_CHANGE_BITRATE_BEGIN = 2007;
  public static final int PLAYER_EVENT_PLAY_COMPLETE = 2008;
  public static final int PLAYER_EVENT_CHANGE_BITRATE_END = 2009;
  public static final int PLAYER_EVENT_RESUME = 2010;
  public static final int PLAYER_EVENT_SEEK_END = 2011;
  
  
  public static final int PLAYER_EVENT_TS_DOWNLOAD = 3005;
  
  /**
   * BUFFERING_END is 3001 and BUFFERING_START is 3002, so numeric order does not put start before
   * end.
   */
  public static final int PLAYER_EVENT_BUFFERING_START = 3002;
  public static final int PLAYER_EVENT_BUFFERING_END = 3001;
  public static final int PLAYER_EVENT_BUFFERING_INFO = 3004;

  public static final int PLAYER_EVENT_ERROR = 4001;

  public static final int PLAYER_EVENT_TIMER_5S = 9001;

  /**
   * States run 0 to 10; seeking has a paused and a started variant, plus a separate SEEKED state.
   */
  public static final int PLAYER_STATE_IDLE = 0;
  public static final int PLAYER_STATE_INITIALIZED = 1;
  public static final int PLAYER_STATE_PREPARING = 2;
  public static final int PLAYER_STATE_PREPARED = 3;
  public static final int PLAYER_STATE_STARTED = 4;
  public static final int PLAYER_STATE_PAUSED = 5;
  public static final int PLAYER_STATE_PAUSED_SEEKING = 6;
  public static final int PLAYER_STATE_STARTED_SEEKING = 7;
  public static final int PLAYER_STATE_STOPPED = 8;
  public static final int PLAYER_STATE_COMPLETED = 9;
  public static final int PLAYER_STATE_SEEKED = 10;

  /**
   * Types run 0 to 4, and PLAYER_TYPE_NUM, 5, equals their count, so it can size an array indexed
   * by type.
   */
  public static final int PLAYER_TYPE_UNKNOWN = 0;
  public static final int PLAYER_TYPE_SYSTEM = 1;
  public static final int PLAYER_TYPE_NATIVE = 2;
  public static final int PLAYER_TYPE_OMX = 3;
  public static final int PLAYER_TYPE_HW = 4;
  public static final int PLAYER_TYPE_NUM = 5;

  /**
   * Modes 1 to 4 carry the same numbers as the matching types, SYSTEM through HW; mode 0 is AUTO
   * where type 0 is UNKNOWN.
   */
  public static final int PLAYER_MODE_AUTO = 0;
  public static final int PLAYER_MODE_SYSTEM = 1;
  public static final int PLAYER_MODE_NATIVE = 2;
  public static final int PLAYER_MODE_OMX = 3;
  public static final int PLAYER_MODE_HW = 4;
  
  /**
   * Each platform value is one distinct bit, so several combine with OR into a mask: ANDROID | TV
   * gives 0x0004 | 0x0040 = 0x0044, and that mask & TV is nonzero.
   */
  public static final int PLAYER_PLATFORM_UNKNOWN = 0x0000;
  public static final int PLAYER_PLATFORM_OCWEB = 0x0001;
  public static final int PLAYER_PLATFORM_IPHONEC = 0x0002;
  public static final int PLAYER_PLATFORM_ANDROID = 0x0004;
  public static final int PLAYER_PLATFORM_PCC = 0x0008;
  public static final int PLAYER_PLATFORM_IPADC = 0x0010;
  public static final int PLAYER_PLATFORM_BOX = 0x0020;
  public static final int PLAYER_PLATFORM_TV = 0x0040;
  public static final int PLAYER_PLATFORM_IPADWEB = 0x0080;
  public static final int PLAYER_PLATFORM_IPHONEWEB = 0x0100;
  public static final int PLAYER_PLATFORM_ANDROIDWEB = 0x0200;
  public static final int PLAYER_PLATFORM_WMC = 0x0400;
  public static final int PLAYER_PLATFORM_WMWEB = 0x0800;
  public static final int PLAYER_PLATFORM_MACWEB = 0x1000;
  public static final int PLAYER_PLATFORM_MACC = 0x2000;

  /**
   * Known products all have 0xFF in the high byte and count 0x01 to 0x09 in the low byte; UNKNOWN
   * is 0.
   */
  public static final int PLAYER_PRODUCT_UNKNOWN = 0x0000;
  public static final int PLAYER_PRODUCT_DEMO = 0xFF01;
  public static final int PLAYER_PRODUCT_TAOTV = 0xFF02;
  public static final int PLAYER_PRODUCT_TAOBAO_CLIENT = 0xFF03;
  public static final int PLAYER_PRODUCT_TAOBAO_SCHOOLMATE = 0xFF04;
  public static final int PLAYER_PRODUCT_TAOBAO_COLLAGE = 0xFF05;
  public static final int PLAYER_PRODUCT_XIAMI = 0xFF06;
  public static final int PLAYER_PRODUCT_TIANTIANDONGTING = 0xFF07;
  public static final int PLAYER_PRODUCT_ALIBABA_WEB = 0xFF08;
  public static final int PLAYER_PRODUCT_1688 = 0xFF09;

  
  
}
