/*
 * Checks the update check that MainActivity runs by itself. After the user taps the agree text in
 * the first dialog, and again on a later start, an AlertDialog titled with the server's version
 * name must appear. When the server's version code equals the app's, a direct checkUpdate call
 * must finish without showing any dialog or toast. The first test serves the shared data through
 * TestSupport.startServer. The second writes its own version.json to a temporary directory and
 * starts StubServer on that. waitForUpdateDialog polls until a new, showing AlertDialog appears.
 */
package com.draletix.tech.wfit.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import serverstub.StubServer;

/**
 * The update check that runs by itself once the user has agreed to the terms (MainActivity),
 * against the server stand-in (version 2, "1.1"; the app here is version 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateCheckJobTest {

    @Test
    public void newerVersionIsOfferedAfterTheAgreementAndOnEachStart() {
        StubServer server = TestSupport.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first dialog is taken to be the agreement; since no AlertDialog exists yet, it
            // cannot be an AlertDialog.
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            click(agreement.getWindow().getDecorView(), main.getString(R.string.agree));
            // Passing null as the previous dialog lets any showing AlertDialog satisfy the wait.
            AlertDialog update = waitForUpdateDialog(null);
            assertEquals("1.1", shadowOf(update).getTitle().toString());
            assertEquals(main.getString(R.string.update_content), shadowOf(update).getMessage().toString());
            update.dismiss();

            // Agreed before: the next start checks at once, without the agreement.
            Robolectric.buildActivity(MainActivity.class).setup();
            // On this start the latest dialog is no longer the agreement dialog from the first
            // start.
            assertNotSame(agreement, ShadowDialog.getLatestDialog());
            // Passing the dismissed first update dialog makes the wait accept only a dialog shown
            // after this start.
            waitForUpdateDialog(update);
        } finally {
            server.stop();
        }
    }

    /** When the server has no newer version, the automatic check shows nothing (no dialog, no toast). */
    @Test
    public void sameVersionStaysSilent() throws Exception {
        File data = Files.createTempDirectory("server").toFile();
        new File(data, "app").mkdir();
        Files.write(new File(data, "app/version.json").toPath(),
                "{\"url\":\"{base}/files/wfit.apk\",\"fileSize\":2048,\"versionCode\":1,\"versionName\":\"1.0\"}".getBytes("UTF-8"));
        StubServer server = StubServer.start(0, data);
        // The base URL is set by hand because TestSupport.startServer would serve the shared data
        // directory instead of this one.
        NetManager.setBaseUrl(server.getBaseUrl());
        try {
            boolean[] finished = {false};
            AppUpdate.getInstance().checkUpdate(false, () -> finished[0] = true);
            TestSupport.waitUntil("the update check", () -> finished[0]);
            // Lets anything posted after the finish callback run, such as a late dialog or toast,
            // before its absence is asserted.
            TestSupport.settle(100);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the latest AlertDialog once the wait passes, so the result is never null, never the
     * previous dialog, and showing at the moment the wait succeeded.
     */
    private static AlertDialog waitForUpdateDialog(AlertDialog previous) {
        TestSupport.waitUntil("the update dialog", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog != previous && dialog.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Unlike TestSupport.clickText, this does not stop at the first match: every view under view
     * whose text equals text is clicked.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
