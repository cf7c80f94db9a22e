/*
 * Keeps one process-wide DMCApplication reachable through getInstance. It tracks open activities
 * so quit can finish them all, and passes device lookups, selection and change listeners straight
 * to the DLNAContainer singleton. Initialize must run before getInstance returns anything: it
 * builds the instance once, runs onCreate and clears the container. Release only drops the static
 * reference, so a later Initialize starts over. The service-active flag is static and keeps its
 * value across Release.
 */
package com.taobao.android.taotv.dlna.dmc;

import android.app.Activity;

import com.taobao.android.taotv.dlna.dmc.engine.DLNAContainer;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;

public class DMCApplication {
    private static DMCApplication mDmcApplication = null;
    private List<Activity> activities;
    private static boolean mIsServiceActived = false;
    public ControlPoint mControlPoint;

    /**
     * Replaces any existing list with an empty one and makes this object the singleton, so calling
     * it on a second instance redirects getInstance to that instance.
     */
    public void onCreate() {
        if (activities != null) {
            activities = null;
        }
        activities = new ArrayList<Activity>();
        mDmcApplication = this;
    }

    /**
     * Re-adding an activity moves it to the end of the list instead of storing a duplicate.
     * Nothing is stored before onCreate or after quit, because the list is null then.
     */
    public void addActivity(Activity activity) {
        if (activities != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static DMCApplication getInstance() {
        return mDmcApplication;
    }

    /**
     * After quit the list stays null, so addActivity and removeActivity do nothing until onCreate
     * runs again.
     */
    public void quit() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities = null;
        }
    }

    public void setControlPoint(ControlPoint point) {
        this.mControlPoint = point;
    }

    public ControlPoint getControlPoint() {
        return mControlPoint;
    }

    public static void Initialize() {
        if (mDmcApplication == null) {
            mDmcApplication = new DMCApplication();
            mDmcApplication.onCreate();
            DLNAContainer.getInstance().clear();
        }
    }

    public static void Release() {
        mDmcApplication = null;
    }

    public static void startSearch() {
    }

    public static void stopSearch() {
    }

    /**
     * Returns 0 when the container has no list instead of failing.
     */
    public static int getDevicesCount() {
        List<Device> mDevices = DLNAContainer.getInstance().getDevices();
        if (mDevices != null) {
            return mDevices.size();
        }
        return 0;
    }

    public static List<Device> getDevices() {
        return DLNAContainer.getInstance().getDevices();
    }

    public static String getDeviceName(Device device) {
        return device.getFriendlyName();
    }

    public static Device getSelectedDevice() {
        return DLNAContainer.getInstance().getSelectedDevice();
    }

    public static void setSelectedDevice(Device device) {
        DLNAContainer.getInstance().setSelectedDevice(device);
    }

    public static boolean IsServiceActived() {
        return mIsServiceActived;
    }

    public static void setServiceActived(boolean serviceActived) {
        mIsServiceActived = serviceActived;
    }

    public static void setDeviceChangeListener(DLNAContainer.DeviceChangeListener listener) {
        DLNAContainer.getInstance().setDeviceChangeListener(listener);
    }

}
