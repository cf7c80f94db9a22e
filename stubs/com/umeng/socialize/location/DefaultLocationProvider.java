// Stand-in for the social-share SDK's location provider: holds the last fix and the location manager it came from.
package com.umeng.socialize.location;

import android.location.Location;

public class DefaultLocationProvider implements SocializeLocationProvider {
    private final SocializeLocationManager mLocationManager;
    private Location mLocation;

    public DefaultLocationProvider(SocializeLocationManager locationManager) {
        mLocationManager = locationManager;
    }

    public SocializeLocationManager getLocationManager() {
        return mLocationManager;
    }

    public synchronized void setLocation(Location location) {
        mLocation = location;
    }

    @Override
    public synchronized Location getLocation() {
        return mLocation;
    }
}
