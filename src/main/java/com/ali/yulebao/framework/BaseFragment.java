/*
 * Reports each fragment to UT analytics as a page appearing on resume and disappearing on pause.
 */
package com.ali.yulebao.framework;

import android.support.v4.app.Fragment;

import com.ut.mini.UTAnalytics;

public class BaseFragment extends Fragment {

    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
    }

    public void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }
}
