package com.ali.yulebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.agoo.TaobaoRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part of starting the program (README's start command): Robolectric has created the
 * application from the manifest; this starts the launcher activity as a user's tap does, then each
 * activity that the program starts, as the system would, lets the clock and the program's threads run,
 * and at the end prints the texts on the screen and writes a PNG of it. With -Dylb.uri=yulebao://...
 * the URI is delivered as the system delivers a deep link, after the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startActivity(BackendTestBase.launcher());
        run(Integer.getInteger("ylb.seconds", 8));
        // On a first start the welcome guide shows; the user taps its skip button, as on a device.
        String tap = System.getProperty("ylb.tap", "guide_skip");
        if (!tap.isEmpty() && !stack.isEmpty() && tap(stack.peek().get(), tap)) {
            run(Integer.getInteger("ylb.seconds", 8));
        }
        // -Dylb.push=<message body JSON>: the push stand-in delivers it, as the push server would.
        String push = System.getProperty("ylb.push");
        if (push != null && !push.isEmpty()) {
            TaobaoRegister.deliverMessage(app, "1", "1", push);
            run(2);
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        String uri = System.getProperty("ylb.uri");
        if (uri != null && !uri.isEmpty()) {
            Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            deepLink.addCategory(Intent.CATEGORY_BROWSABLE);
            deepLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deepLink);
            run(Integer.getInteger("ylb.seconds", 8));
        }
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        if (top == null) {
            System.out.println("[screen] no activity is showing");
            return;
        }
        System.out.println("[screen] " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        for (String text : BackendTestBase.texts(root).split("\\|")) {
            if (!text.trim().isEmpty()) {
                System.out.println("[text] " + text);
            }
        }
        writePng(root, new File(System.getProperty("ylb.png", "target/screen.png")));
    }

    /** Lets the clock and background work run, starting each activity that the program asks for. */
    private void run(int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                startActivity(next);
            }
            try {
                BackendTestBase.runStartedServices();
            } catch (Exception e) {
                System.out.println("[host] a started service failed: " + e);
            }
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    c.pause().stop().destroy();
                    stack.remove(c);
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                }
            }
        }
    }

    private void startActivity(Intent intent) {
        String target = BackendTestBase.activityOf(intent);
        if (target == null) {
            System.out.println("[host] no activity handles " + intent);
            return;
        }
        System.out.println("[host] starting " + target + " for " + intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target);
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (Exception e) {
            System.out.println("[host] " + target + " failed to start: " + e);
            e.printStackTrace(System.out);
        }
    }

    /** Taps the shown view of that id name on the activity's screen, as a user's finger would. */
    private static boolean tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        if (v == null || !v.isShown()) {
            return false;
        }
        System.out.println("[host] user taps " + idName + " on " + activity.getClass().getSimpleName());
        return v.performClick();
    }

    private static void writePng(View root, File file) throws Exception {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] picture written to " + file.getPath());
    }
}
