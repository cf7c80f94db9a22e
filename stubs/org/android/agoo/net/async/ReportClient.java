// Stand-in for the Agoo push report client: reports are logged on the device, nothing is sent.
package org.android.agoo.net.async;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ReportClient {
    private final String mEvent;

    public ReportClient(Context context, String event) {
        mEvent = event;
    }

    public void postData(Map<String, String> data) {
        Log.d("ReportClient", mEvent + " " + data);
    }
}
