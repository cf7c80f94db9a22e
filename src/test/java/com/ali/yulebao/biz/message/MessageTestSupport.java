package com.ali.yulebao.biz.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.ali.yulebao.BackendTestBase;

import org.robolectric.Robolectric;

/** Shared steps of the message and push tests: started services. */
public abstract class MessageTestSupport extends BackendTestBase {
    /** Runs the services the program (or the push stand-in) asked the system to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static int runStartedServices() throws Exception {
        int n = 0;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(type, next).create().startCommand(0, ++n);
        }
        return n;
    }
}
