/*
 * Checks the update flow that LoopRequestService starts. BackendRule serves a release file from
 * releaseDir, and the test starts the service the application queued and waits for the update
 * popup. Clicking the popup's button should download the file into the cache and start an install
 * intent through the file provider. A release the test treats as not newer must leave no popup
 * after the polling window. tearDown destroys the service, so each test must call startAppService.
 */
package com.solnelor.yummy.service;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.solnelor.yummy.BackendRule;
import com.solnelor.yummy.R;
import com.solnelor.yummy.ui.main.activity.MainActivity;
import com.solnelor.yummy.widget.popup.AppUpdatePop;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopRequestServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private ServiceController<LoopRequestService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Building MainActivity runs the application and activity startup, which leaves the
        // service intent that startAppService then reads.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Starts the service the application asked for, as the system would. */
    private void startAppService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails right away if the first queued service is anything other than LoopRequestService.
        assertEquals(LoopRequestService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(LoopRequestService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void newerReleaseOffersUpdateThatDownloadsAndInstalls() throws Exception {
        // The file bytes are a short known text, so the downloaded copy can be compared byte for
        // byte further down.
        Files.write(new File(backend.releaseDir, "2_1.1.apk").toPath(), "release 2".getBytes(StandardCharsets.UTF_8));
        startAppService();

        // Waits up to 20 seconds for the service's check to reach the backend and show a popup.
        BackendRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 20000);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // While the popup is showing, exactly one tag is registered in the static list. Once the
        // install starts, the list is empty again.
        assertEquals(1, AppUpdatePop.PopShowingTagList.size());

        pop.getContentView().findViewById(R.id.tv_pop_app_update_btn).performClick();
        // The download has already started when performClick returns, before the looper is idled.
        assertTrue(ApkDownloadUtils.getInstance().isDownloading());
        BackendRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.solnelor.yummy.fileprovider", apk.getAuthority());
        // The saved APK is looked up in the cache directory's apk folder under the same last path
        // segment as the provider URI.
        File saved = new File(app.getCacheDir(), "apk/" + apk.getLastPathSegment());
        assertEquals("release 2", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(AppUpdatePop.PopShowingTagList.isEmpty());
    }

    @Test
    public void releaseThatIsNotNewerOffersNothing() throws Exception {
        Files.write(new File(backend.releaseDir, "1_1.0.apk").toPath(), new byte[]{1});
        startAppService();

        long checked = System.currentTimeMillis() + 12000;
        // Passes only after 12 seconds have gone by while the main looper idles, giving the
        // service time to check. The 15-second limit is never reached.
        BackendRule.idleUntil(() -> System.currentTimeMillis() > checked, 15000);
        // A final idle runs any work posted in the last wait step before the popup is checked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
