/*
 * Starts the app the way a device would. It brings up a BackendServer at the app's api_base_url
 * and stores a signed-in account in SPUtils. It then creates and starts every service the
 * application has asked for, and launches the launcher activity. After about 1.5 seconds of
 * main-looper idling, it prints the visible view tree of that screen to standard output. The
 * server is stopped in the finally block even if any step throws.
 */
package com.solnelor.yummy;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against the backend stand-in and prints the launcher screen.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A relative path, so the release folder is created under the directory the test runs
        // from.
        File releases = new File("target/releases");
        releases.mkdirs();
        BackendServer server = new BackendServer(releases);
        server.start(app.getString(R.string.api_base_url));
        try {
            // What the sign-in screen leaves behind.
            SPUtils.getInstance().put("key_login_accountId", "10001");
            SPUtils.getInstance().put("key_login_sessionId", "session-10001");

            Intent service;
            // Drains the queue of services the application started, building and starting each
            // with the intent it was started with, as the system would do.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }

            // The launcher intent names the activity class, which is loaded by reflection so the
            // test follows whatever activity the manifest declares.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // Lets the screen's first server answers arrive.
            long answered = System.currentTimeMillis() + 1500;
            // The condition only becomes true once 1.5 seconds have passed. The 5-second limit is
            // never reached, and the main looper is idled throughout so responses can be
            // delivered.
            BackendRule.idleUntil(() -> System.currentTimeMillis() > answered, 5000);
            System.out.println("=== " + type.getSimpleName() + " ===");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here also skips the children, so nothing inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText are both TextView subclasses, so they must be tested before the
        // plain TextView branch. Empty plain text views print nothing.
        if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("[field] " + field.getText() + (field.length() == 0 ? "(hint: " + field.getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
