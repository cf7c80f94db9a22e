// Stand-in for the Agoo push settings: reads the registration kept by the push client stand-in.
package org.android.agoo;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.agoo.TaobaoRegister;

public class AgooSettings {
    /** How long a registration may stay pending before it counts as timed out. */
    private static final long REGISTER_TIMEOUT_MS = 60 * 1000L;

    public static boolean isRegistered(Context context) {
        return TaobaoRegister.isRegistered(context);
    }

    public static boolean hasRegisterTimeout(Context context) {
        SharedPreferences sp = context.getSharedPreferences("agoo_register", Context.MODE_PRIVATE);
        long started = sp.getLong("register_time", 0);
        return !sp.getBoolean("registered", false) && started > 0
                && System.currentTimeMillis() - started > REGISTER_TIMEOUT_MS;
    }
}
