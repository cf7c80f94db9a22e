package com.ali.yulebao.util;

import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.MtopGetTimeResp;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Keeps the offset between the server clock (mtop.common.getTimestamp, in ms) and the local one.
 * Until a sync succeeds, usingServerTime() is false and getTime() is the local time.
 */
public class ServerTimeUtil {
    private static volatile long sOffset;
    private static volatile boolean sUsingServerTime;
    private static volatile boolean sSyncing;

    /** Asks the server for its time; a call while one is pending does nothing. */
    public static void syncServerTime() {
        if (sSyncing) {
            return;
        }
        sSyncing = true;
        final long sentAt = System.currentTimeMillis();
        ApiHelper.getServerTimeStamp(new ApiHelper.RequestListener<MtopGetTimeResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, MtopGetTimeResp resp) {
                if (resp.getData() != null && resp.getData().getT() > 0) {
                    // The reply is taken as stamped halfway through the round trip.
                    long now = System.currentTimeMillis();
                    sOffset = resp.getData().getT() - (sentAt + now) / 2;
                    sUsingServerTime = true;
                }
                sSyncing = false;
            }

            @Override
            public void onError(IMTOPDataObject request, int errCode, String msg, String data) {
                sSyncing = false;
            }
        });
    }

    public static boolean usingServerTime() {
        return sUsingServerTime;
    }

    /** Current server time in ms (the local time before any sync). */
    public static long getTime() {
        return System.currentTimeMillis() + sOffset;
    }
}
