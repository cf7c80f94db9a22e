/*
 * A one-shot location listener: the first fix is stored into its DefaultLocationProvider, and then
 * the listener unregisters itself from that provider's location manager.
 */
package com.umeng.socialize.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class SocializeLocationListener implements LocationListener {
    private DefaultLocationProvider mLocationProvider;

    public SocializeLocationListener() {
        super();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // With no provider set, fixes are dropped and the listener stays registered.
        if (mLocationProvider != null) {
            mLocationProvider.setLocation(location);
            // Removing itself right after storing the fix means only the first update is kept.
            mLocationProvider.getLocationManager().removeUpdates(this);
        }
    }

    public void setLocationProvider(DefaultLocationProvider defaultLocationProvider) {
        mLocationProvider = defaultLocationProvider;
    }
}
