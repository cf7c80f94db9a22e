/*
 * Supplies a Location through its single method, getLocation.
 */
package com.umeng.socialize.location;

import android.location.Location;

public interface SocializeLocationProvider {
    public abstract Location getLocation();
}
