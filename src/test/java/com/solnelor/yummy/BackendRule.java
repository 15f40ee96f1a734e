package com.solnelor.yummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in at the app's api_base_url for one test, with a signed-in account
 * stored as the sign-in screen would store it.
 */
public class BackendRule extends ExternalResource {

    public static final String ACCOUNT_ID = "10001";

    private final TemporaryFolder folder = new TemporaryFolder();
    public BackendServer server;
    public File releaseDir;

    @Override
    protected void before() throws Throwable {
        folder.create();
        releaseDir = folder.newFolder("releases");
        server = new BackendServer(releaseDir);
        server.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // SPUtils keeps its preferences in a static map, so the last test's values would remain.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("key_login_accountId", ACCOUNT_ID);
        SPUtils.getInstance().put("key_login_sessionId", "session-" + ACCOUNT_ID);
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** The next image picker the activity started, past the system's permission dialog. */
    public static ShadowActivity.IntentForResult nextPicker(Activity activity) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && !Intent.ACTION_GET_CONTENT.equals(started.intent.getAction()));
        return started;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in " + timeoutMs + " ms", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
