package com.ali.yulebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.YlbBackend;

/**
 * Runs each test against a fresh backend stand-in on a free loopback port, with the program
 * started by Robolectric from the manifest (YuleBaoApplication first).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected YlbBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new YlbBackend(0);
        backend.start();
        System.setProperty("ylb.backend", backend.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("ylb.backend");
    }

    /** Lets the main looper and the program's threads run until the condition holds or the time is up. */
    protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** The next activity the program asked the system to start, or null after the wait. */
    protected static Intent nextStarted(long millis) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Starts the activity that the system resolves for the intent, as it would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
    }
}
