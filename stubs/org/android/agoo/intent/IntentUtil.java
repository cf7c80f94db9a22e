// Stand-in for the Agoo push intent helper: keeps the token of another push channel beside the registration.
package org.android.agoo.intent;

import android.content.Context;

public class IntentUtil {
    public static void sendOtherChannel(Context context, String token, String channelType) {
        context.getSharedPreferences("agoo_register", Context.MODE_PRIVATE).edit()
                .putString("other_channel_" + channelType, token).commit();
    }
}
