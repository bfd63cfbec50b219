/*
 * Robolectric tests drive the Me tab's screens end to end. BandStub plays the band and StubServer
 * answers the app's HTTP calls, and each test checks what lands in the band's written frames, the
 * saved preferences, the server's records and the visible views. Every test starts from the user
 * and accepted agreement saved in user(). dropBand() then disconnects the shared NpBleManager
 * singleton so the next test does not inherit a live link. Clicks are pushed through by idling the
 * main looper, and replies that arrive off the main thread are awaited with TestSupport.waitUntil.
 */
package com.draletix.tech.wfit.activity.home.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.base.WebActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.debug.DebugLogActivity;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;
import com.draletix.tech.wfit.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import bandstub.BandStub;
import npBase.BaseCommon.util.NpAppBaseUtils;
import npble.nopointer.util.BleUtil;
import serverstub.StubServer;

/**
 * The Me tab's screens: step goal, feedback, about and legal pages (and log out),
 * manual update check, debug log.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensJobsTest {

    /** The user the splash creates. */
    @Before
    public void user() {
        // A user with uid "0" is given UserUtil's default profile fields. The expected user frames
        // in the tests below assume those defaults: 60 kg, 175, stride 36, male and birth year
        // 1996.
        UserEntity user = new UserEntity();
        user.setUid("0");
        UserUtil.initUserInfoDefaultIfNull(user);
        SharedPrefereceUser.save(user);
        // The agreement is stored as accepted so the screens open as they would after the splash.
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
    }

    @After
    public void dropBand() {
        NpBleManager.getInstance().disConnectDevice();
        // Waiting until the link reports disconnected keeps the next test's connect from
        // overlapping a teardown still in progress.
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
    }

    @Test
    public void stepGoalChosenReachesTheBandAndTheStepCard() {
        // syncedBand returns only after the history sync has ended, so the goal frame is not mixed
        // with sync traffic.
        BandStub band = syncedBand();
        // MainActivity is built so its Health step card exists to be checked at the end, and
        // settle lets its startup work run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(100);
        SportsTargetActivity activity = Robolectric.buildActivity(SportsTargetActivity.class).setup().get();
        // The first NumberPicker found in the screen is the goal wheel, and it opens on the
        // default goal.
        NumberPicker wheel = find(activity.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("10000", wheel.getDisplayedValues()[wheel.getValue()]);
        // Clearing the log here makes the last written frame afterwards the one caused by the goal
        // change.
        band.clearWritten();

        wheel.setValue(7);
        // NumberPicker.setValue does not notify its listener, so the test calls the listener
        // itself. It passes old index 9 and new index 7, whose displayed value is "8000".
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 9, 7);
        TestSupport.settle(100);

        assertEquals("8000", SharedPrefereceUser.read().getGoalStep());
        // Worked frame: 600 gives "0258", 175 gives "AF", 36 gives "24", male gives "01" and 8000
        // gives "00001F40", with the age in two hex digits between "0258" and "AF".
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1996;
        // weight 60 kg (600), age, height 175, stride 36, male, goal 8000
        assertEquals(String.format("0201%04X%02X%02X%02X%02X%08X", 600, age, 175, 36, 1, 8000),
                band.getWrittenHex().get(band.getWrittenHex().size() - 1));
        // The step card now reads the target label, then 8000, then the step unit.
        assertTrue(texts(main.getWindow().getDecorView()).contains(
                main.getString(R.string.target_text) + "8000" + main.getString(R.string.unit_step)));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyContentIsRefused() {
        // The server is started before the activity so its requests reach it, and the finally
        // block stops it even when an assertion fails.
        StubServer server = TestSupport.startServer();
        try {
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            // The submit button is found by its label and reused for both attempts.
            View commit = textView(activity.getWindow().getDecorView(), activity.getString(R.string.feedback_commit));
            tap(commit);
            TestSupport.settle(300);
            // An empty submit is refused on the device: a dialog shows the not-empty tip and no
            // feedback record reaches the server.
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(activity.getString(R.string.feedback_context_not_null_tips)));
            assertTrue(server.getFeedback().isEmpty());

            ((EditText) activity.findViewById(R.id.feedback_context_editTxt)).setText("The strap is loose");
            ((EditText) activity.findViewById(R.id.feedback_tel_editTxt)).setText("5551234");
            // The content and phone number travel as the fields "content" and "tel".
            tap(commit);
            String success = activity.getString(R.string.feedback_commit_success);
            // The answer arrives off the main thread, so the test polls until the latest dialog is
            // showing the success text.
            TestSupport.waitUntil("the answer", () -> ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(success));
            Map<String, String> sent = server.getFeedback().get(0);
            assertEquals("The strap is loose", sent.get("content"));
            assertEquals("5551234", sent.get("tel"));
            // The screen is not finishing right after success; it finishes only once 1600 ms of
            // main-looper time has passed.
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aboutOpensTheLegalPagesAndLogoutEndsTheSession() {
        // A connected band lets the logout step show that logging out also drops the link.
        TestSupport.connectBand();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // "1.0" is the version name the test app reports; the second update check below writes the
        // same name back.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version_txtView)).getText().toString());
        // Each row pairs a legal page's label with the address its web screen must load, and
        // rowIds holds the matching row ids in the same order.
        String[][] rows = {
                {about.getString(R.string.use_protocol_auth_message1), "http://app.vendor.example/index.php/home/common/privacy2.html"},
                {about.getString(R.string.use_protocol_auth_message0), "http://app.vendor.example/index.php/home/common/serviceAgree2.html"}};
        int[] rowIds = {R.id.mine_privacy_view, R.id.mine_use_protocol_view};
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            // The row around the label takes the tap.
            View rowView = (View) textView(about.getWindow().getDecorView(), row[0]).getParent();
            assertEquals(rowIds[i], rowView.getId());
            tap(rowView);
            // The started intent is fed into a real WebActivity, which must show the label as its
            // title and load the row's address.
            Intent intent = shadowOf(about).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertTrue(texts(web.getWindow().getDecorView()).contains(row[0]));
            assertEquals(row[1], shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        }

        // Logout asks for confirmation first; the session ends only when the dialog's confirm
        // button is clicked.
        tap(about.findViewById(R.id.logout_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(about.getString(R.string.exit_dialog_content)));
        tap(textView(dialog.getWindow().getDecorView(), about.getString(R.string.confirm)));
        // Confirming disconnects the band, clears the saved user so read() returns null, and
        // finishes the screen.
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
        assertNull(SharedPrefereceUser.read());
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckOffersANewerVersionAndSaysWhenThereIsNone() throws Exception {
        StubServer server = TestSupport.startServer();
        // The same update row is clicked for both checks, each against a different server.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View row = about.findViewById(R.id.about_update_view);
        try {
            // The stand-in's version file: versionCode 2, "1.1".
            tap(row);
            // The dialog appears after a network reply, so the test waits until its text includes
            // the offered version name.
            TestSupport.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.1"));
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains(about.getString(R.string.update_content)));
        } finally {
            // The first server is stopped before the second one is started.
            server.stop();
        }
        // The second server gets its own data directory. Its app/version.json carries the app's
        // own versionCode, so the check finds nothing newer.
        File data = Files.createTempDirectory("wfit-server").toFile();
        new File(data, "app").mkdirs();
        int current = NpAppBaseUtils.getVersionCode(RuntimeEnvironment.getApplication());
        Files.write(new File(data, "app/version.json").toPath(), ("{\"url\":\"{base}/files/wfit.apk\",\"fileSize\":2048,"
                + "\"versionCode\":" + current + ",\"versionName\":\"1.0\"}").getBytes("UTF-8"));
        server = StubServer.start(0, data);
        // The app is pointed at the new server's base URL so the next check reaches it.
        NetManager.setBaseUrl(server.getBaseUrl());
        try {
            tap(row);
            String none = about.getString(R.string.update_no_tips);
            // With no newer version, the app shows only a toast carrying the no-update tip, with
            // no dialog.
            TestSupport.waitUntil("the no-update tip", () -> none.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void fiveLogoTapsOpenTheDebugLogListingTheLogFiles() {
        // Storage permission is granted so the log writer can create files under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The link's writes are logged to the day's file.
        BandStub band = TestSupport.connectBand();
        // MainActivity runs the handshake, and the frames it writes are what produce the day's log
        // file.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View debug = about.findViewById(R.id.debug_btn);
        // Four logo taps leave the debug button hidden, and the fifth tap reveals it.
        for (int i = 0; i < 4; i++) tap(about.findViewById(R.id.about_logo_siv));
        assertEquals(View.GONE, debug.getVisibility());
        tap(about.findViewById(R.id.about_logo_siv));
        assertEquals(View.VISIBLE, debug.getVisibility());
        tap(debug);
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugLogActivity.class.getName(), intent.getComponent().getClassName());

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        File logs = new File(Environment.getExternalStorageDirectory(), "VBand/log");
        // The file is written off the main thread, so the test waits for the directory to hold at
        // least one entry before opening the list.
        TestSupport.waitUntil("the log file", () -> logs.list() != null && logs.list().length > 0);
        ListView list = Robolectric.buildActivity(DebugLogActivity.class, intent).setup().get().findViewById(R.id.debug_log_listView);
        // Exactly one file is listed, named "log_", then today's yyyy-MM-dd date, then ".txt".
        assertEquals(1, list.getCount());
        assertEquals("log_" + today + ".txt", list.getItemAtPosition(0));
    }

    /** A connected band that has sent its function list (steps only) and whose sync is over. */
    private static BandStub syncedBand() {
        BandStub band = TestSupport.connectBand();
        // The handshake ends with the 17000000 write, after which the band's answers are used.
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        // The loop runs i = 0, -1, -2 and -3. Today and three earlier days each get a step end
        // frame with zero totals, given in reply to 13 plus that date.
        for (int i = 0; i >= -3; i--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, i);
            // The date is two hex digits each for years since 2000, month and day; for example
            // month 12 becomes "0C".
            String day = String.format("%02X%02X%02X", c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            band.answer("13" + day, BleUtil.hexStr2Byte("93" + day + "FF" + "000000000000000000000000"));
        }
        // The 1A request is answered with its end frame so that kind finishes too.
        band.answer("1A", BleUtil.hexStr2Byte("9AFFFF00"));
        // 83: name "W-Band", platform 1, model 0, no measures, OTA, weather, alarms or pushes, steps.
        band.send(BleUtil.hexStr2Byte("83" + "572D42616E640000" + "01" + "00" + "00" + "00" + "00" + "00" + "00" + "01" + "00"));
        // The test returns only once the sync flag clears, so callers start with no sync in
        // progress.
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
        return band;
    }

    /**
     * The click is followed by a main-looper idle so that work the click posted has run before the
     * test checks results.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first in pre-order, including the root itself, and returns the first view of
     * the type or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * contentEquals matches styled text as well as plain strings, but only an exact, whole-text
     * match counts.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the tree in pre-order; Buttons and EditTexts count
     * because they extend TextView.
     */
    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }
}
