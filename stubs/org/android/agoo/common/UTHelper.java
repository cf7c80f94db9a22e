// Stand-in for the Agoo push tracking helper: the event goes to the local analytics store.
package org.android.agoo.common;

import android.content.Context;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UTHelper {
    public static void generateMiPushMsg(Context context, String event, String arg) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        if (arg != null) {
            builder.setProperty("arg", arg);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
