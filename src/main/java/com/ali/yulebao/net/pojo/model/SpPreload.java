/*
 * Holds a preload version number, 0 by default, and a list of SplashPreload entries that stays
 * null until set. The getter hands out the stored list itself, so changes a caller makes to it
 * show up here.
 */
package com.ali.yulebao.net.pojo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SpPreload implements Serializable {
    private static final long serialVersionUID = -8201106588460457063L;

    private int preloadVersion = 0;

    private ArrayList<SplashPreload> prelaodArray = null;

    public int getPreloadVersion() {
        return preloadVersion;
    }

    public void setPreloadVersion(int preloadVersion) {
        this.preloadVersion = preloadVersion;
    }

    public ArrayList<SplashPreload> getPrelaodArray() {
        return prelaodArray;
    }

    public void setPrelaodArray(ArrayList<SplashPreload> prelaodArray) {
        this.prelaodArray = prelaodArray;
    }

}
