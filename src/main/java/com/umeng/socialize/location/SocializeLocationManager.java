/*
 * Wraps the system LocationManager so that it is used only when a location permission is granted.
 * init must run first. Without a granted permission the manager stays null, and every method then
 * quietly returns null or false or does nothing.
 */
package com.umeng.socialize.location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.umeng.socialize.utils.DeviceConfig;

public class SocializeLocationManager {

    /**
     * This stays null until init finds either the fine or the coarse location permission granted.
     */
    LocationManager mLocationManager = null;

    public void init(Context context) {
        // Either permission is enough to obtain the manager.
        if (DeviceConfig.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                || DeviceConfig.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        // A null provider name is returned when init has not obtained a manager.
        if (mLocationManager == null) {
            return null;
        }
        return mLocationManager.getBestProvider(criteria, enabledOnly);
    }

    public Location getLastKnownLocation(String provider) {
        if (mLocationManager == null) {
            return null;
        }
        return mLocationManager.getLastKnownLocation(provider);
    }

    public boolean isProviderEnabled(String provider) {
        if (mLocationManager == null) {
            return false;
        }
        return mLocationManager.isProviderEnabled(provider);
    }

    public void requestLocationUpdates(Activity activity, final String provider, final long minTime, final float minDistance,
            final LocationListener listener) {
        if (mLocationManager != null) {
            // Registration is posted to the activity's UI thread, so it happens later rather than
            // before this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLocationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
                }
            });
        }
    }

    public void removeUpdates(LocationListener listener) {
        if (mLocationManager != null) {
            // This is a no-op when no manager was obtained.
            mLocationManager.removeUpdates(listener);
        }
    }
}
