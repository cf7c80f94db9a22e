/*
 * Drives playback on the device selected in DLNAContainer through a MultiPointController, so
 * callers can play, pause, stop, seek, read the position and change volume or mute using plain
 * values. A call reaches the controller only if both the device and the controller were present at
 * construction; otherwise it returns false, 0 or null without contacting anything. Every public
 * operation runs under the object's lock. mPlaying, mPaused, the cached duration and the volume
 * limits change only according to the controller's boolean results. Times go to and from the
 * controller as "HH:MM:SS" text, converted by secToTime and getIntLength.
 */
package com.taobao.android.taotv.dlna.dmc;

import android.text.TextUtils;

import com.taobao.android.taotv.dlna.dmc.engine.DLNAContainer;
import com.taobao.android.taotv.dlna.dmc.engine.MultiPointController;
import com.taobao.android.taotv.dlna.dmc.inter.IController;
import com.taobao.android.taotv.dlna.dmc.util.LogUtil;

import org.cybergarage.upnp.Device;

public class DMCDevice {

    private static final String TAG = "DMCDevice";
    /**
     * A renderer may reply with this text instead of a time; getPositionInfo treats it like an
     * empty reply.
     */
    private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    private static final int AUTO_INCREASING = 8001;
    private static final int AUTO_PLAYING = 8002;
    private static final int RETRY_TIME = 1000;

    /**
     * Captured once in the constructor, so selecting another device in DLNAContainer later does
     * not affect this object.
     */
    private Device mDevice = null;
    private IController mController = null;
    private boolean mInitialized = false;
    /**
     * Length in seconds, where 0 means not read yet; play stores 1 when the device reports nothing
     * usable or the play fails.
     */
    private int mMediaDuration = 0;
    private int mMaxVolume = 0;
    private int mMinVolume = 0;
    private String mUrl;
    private boolean mPaused = false;
    private boolean mPlaying = false;
    private boolean mStartAutoPlayed;


    public DMCDevice() {
        setController(new MultiPointController());
        mDevice = DLNAContainer.getInstance().getSelectedDevice();
        if (mController != null && mDevice != null) {
            mInitialized = true;
            LogUtil.d(TAG, "DMC Device is OK : " + mDevice.getFriendlyName());
        } else {
            mInitialized = false;
            LogUtil.d(TAG, "Controller or Device is null");
        }
    }

    private void setController(IController controller) {
        this.mController = controller;
    }

    /**
     * A cached limit of 0 counts as unknown, so a device that reports 0 is asked again on every
     * call. Min volume follows the same rule.
     */
    public int getMaxVolume() {
        synchronized (this) {
            if (mMaxVolume == 0 && mInitialized) {
                mMaxVolume = mController.getMaxVolumeValue(mDevice);
            }
            return mMaxVolume;
        }
    }

    public int getMinVolume() {
        synchronized (this) {
            if (mMinVolume == 0 && mInitialized) {
                mMinVolume = mController.getMinVolumeValue(mDevice);
            }
            return mMinVolume;
        }
    }

    /**
     * Not cached: each call asks the device for the current volume.
     */
    public int getVoice() {
        synchronized (this) {
            if (mInitialized) {
                return mController.getVoice(mDevice);
            }
        }
        return 0;
    }

    /**
     * The controller reports mute as text; only "1", in any case, counts as muted, and null or any
     * other reply gives false.
     */
    public boolean getMute() {
        synchronized (this) {
            if (mInitialized) {
                String muteValue = mController.getMute(mDevice);
                return muteValue != null && muteValue.equalsIgnoreCase("1");
            }
        }
        return false;
    }

    public synchronized int getDuration() {
        if (mMediaDuration == 0 && mInitialized) {
            mMediaDuration = getMediaDuration();
        }
        return mMediaDuration;
    }


    /**
     * Both flags are cleared before the request, so a failed play leaves the device neither
     * playing nor paused.
     */
    public boolean play(String url) {
        synchronized (this) {
            mPaused = false;
            mPlaying = false;
            boolean retvalue = false;
            this.mUrl = url;
            if (mInitialized) {
                retvalue = mController.play(mDevice, url);
                if (retvalue) {
                    mPlaying = true;
                    mMediaDuration = getMediaDuration();
                    // The lock is reentrant, so the synchronized getters can be called here. They
                    // query only when their cached value is 0, so limits read once stay fixed
                    // across later plays.
                    mMaxVolume = getMaxVolume();
                    mMinVolume = getMinVolume();
                    // Duration is forced to at least 1. With a value of 1, getPositionInfo rejects
                    // every position of 1 second or more and returns 0.
                    if (mMediaDuration == 0) {
                        mMediaDuration = 1;
                    }
                    LogUtil.d(TAG, "play success, url " + url + "duration" + mMediaDuration);
                    LogUtil.d(TAG, "mMaxVolume " + mMaxVolume + "mMinVolume" + mMinVolume);
                } else {
                    LogUtil.d(TAG, "play failed, url " + url);
                    mMediaDuration = 1;
                }
            }
            return retvalue;
        }
    }

    public boolean pause() {
        synchronized (this) {
            boolean retvalue = false;
            if (mInitialized) {
                retvalue = mController.pause(mDevice);
                if (retvalue) {
                    mPlaying = false;
                    mPaused = true;
                    LogUtil.d(TAG, "pause success");
                } else {
                    LogUtil.d(TAG, "pause failed");
                }
            }
            return retvalue;
        }
    }

    /**
     * After a successful stop the duration is read again from the device rather than cleared.
     */
    public boolean stop() {
        synchronized (this) {
            boolean retvalue = false;
            if (mInitialized) {
                retvalue = mController.stop(mDevice);
                if (retvalue) {
                    mPlaying = false;
                    mPaused = false;
                    mMediaDuration = getMediaDuration();
                    LogUtil.d(TAG, "pause success");
                } else {
                    LogUtil.d(TAG, "pause failed");
                }
            }
            return retvalue;
        }
    }

    public String getState() {
        synchronized (this) {
            String value = null;
            if (mInitialized) {
                value = mController.getTransportState(mDevice);
                LogUtil.d(TAG, "getState " + value);
            }
            return value;
        }
    }

    /**
     * The device takes mute as the text "1" or "0".
     */
    public boolean setMute(boolean arg) {
        synchronized (this) {
            boolean retvalue = false;
            if (mInitialized) {
                String value = null;
                if (arg) {
                    value = "1";
                } else {
                    value = "0";
                }
                retvalue = mController.setMute(mDevice, value);
                if (retvalue) {
                    LogUtil.d(TAG, "setMute success  " + value);
                } else {
                    LogUtil.d(TAG, "setMute failed  " + value);
                }
            }
            return retvalue;
        }
    }

    public boolean setVoice(int arg) {
        synchronized (this) {
            boolean retvalue = false;
            if (mInitialized) {
                retvalue = mController.setVoice(mDevice, arg);
                if (retvalue) {
                    LogUtil.d(TAG, "setVoice success  " + arg);
                } else {
                    LogUtil.d(TAG, "setVoice failed  " + arg);
                }
            }
            return retvalue;
        }
    }

    /**
     * Position is in seconds and sent as "HH:MM:SS"; for example 3725 becomes "01:02:05". A
     * successful seek marks the device as playing and not paused.
     */
    public boolean seek(int position) {
        synchronized (this) {
            boolean retvalue = false;
            String value = secToTime(position);
            if (mInitialized) {
                retvalue = mController.seek(mDevice, value);
                if (retvalue) {
                    mPlaying = true;
                    mPaused = false;
                    LogUtil.d(TAG, "seek success  " + value + position);
                } else {
                    // Keeps mPlaying true only if it was already true and the device was not
                    // paused.
                    mPlaying = mPlaying && !mPaused;
                    LogUtil.d(TAG, "seek failed  " + value + position);
                }
            }
            return retvalue;
        }
    }

    /**
     * Same time conversion and flag updates as seek, but the position is sent through the
     * controller's goon call.
     */
    public boolean goon(int position) {
        synchronized (this) {
            boolean retvalue = false;
            String value = secToTime(position);
            if (mInitialized) {
                retvalue = mController.goon(mDevice, value);
                if (retvalue) {
                    mPlaying = true;
                    mPaused = false;
                    LogUtil.d(TAG, "goon success  " + value + position);
                } else {
                    mPlaying = mPlaying && !mPaused;
                    LogUtil.d(TAG, "goon failed  " + value + position);
                }
            }
            return retvalue;
        }
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized boolean isPaused() {
        return mPaused;
    }

    /**
     * Returns the current position in seconds, or 0 when the reply is empty, not implemented, or
     * unparseable.
     */
    public int getPositionInfo() {
        synchronized (this) {
            int retvalue = 0;
            if (mInitialized) {
                String value = mController.getPositionInfo(mDevice);
                LogUtil.d(TAG, "getPositionInfo " + value);
                if (!TextUtils.isEmpty(value) && !NOT_IMPLEMENTED.equals(value)) {
                    retvalue = getIntLength(value);
                    // Only positions strictly inside the media duration are accepted
                    if (retvalue <= 0 || retvalue >= mMediaDuration) {
                        retvalue = 0;
                    }
                }
            }
            return retvalue;
        }
    }

    private int getMediaDuration() {
        synchronized (this) {
            int retvalue = 0;
            if (mInitialized) {
                // An unparseable or empty reply yields 0, which getDuration treats as not yet
                // read.
                String stringTime = mController.getMediaDuration(mDevice);
                retvalue = getIntLength(stringTime);
                LogUtil.d(TAG, "getMediaDuration: " + retvalue + "sec " + stringTime);
            }
            return retvalue;
        }
    }

    // Converts "HH:MM:SS" or "MM:SS" into seconds
    private static int getIntLength(String timeStr) {
        int length = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            // Example: "01:02:05" gives 3600 + 120 + 5 = 3725. A single part or more than three
            // parts gives 0. A non-numeric part stops parsing but keeps what was already added, so
            // "01:xx:05" gives 3600.
            String[] s = timeStr.split(":");
            try {
                if (s.length == 3) {
                    length += Integer.parseInt(s[0]) * 60 * 60;
                    length += Integer.parseInt(s[1]) * 60;
                    length += Integer.parseInt(s[2]);
                } else if (s.length == 2) {
                    length += Integer.parseInt(s[0]) * 60;
                    length += Integer.parseInt(s[1]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * Pads 0 to 9 to two digits and returns 10 to 99 as they are. Negatives and values above 99
     * become "00".
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else if (i >= 10 && i <= 99)
            retStr = "" + i;
        else
            retStr = "00";
        return retStr;
    }

    /**
     * Values of 0 or less give "00:00:00". Under an hour the hour field is "00", so 125 becomes
     * "00:02:05". At 100 hours or more the result is capped at "99:59:59", for example 360000.
     */
    private static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // The remaining seconds are whatever is left after removing whole hours and
                // minutes; for 3725 that is 3725 − 3600 − 120 = 5.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

}
