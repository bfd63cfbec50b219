/*
 * Runs device-screen jobs against a BandStub and checks the bytes it receives, the saved
 * preferences and the dialogs and toasts shown. The first job covers an alert switch, sent as a 02
 * 02 frame and kept across screen opens. The second opens the remote camera, which the band's
 * frames drive. The last two run a firmware update from StubServer: it downloads to the app's
 * storage, writes to the band and reconnects, or it fails and still reconnects. The helpers at the
 * end find a shown dialog and a view in it by text, and the tests click through them.
 */
package com.draletix.tech.wfit.activity.home.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import bandstub.BandStub;
import npble.nopointer.util.BleUtil;
import serverstub.StubServer;

/** Alert settings, the remote camera and a firmware update from the server. */
@RunWith(RobolectricTestRunner.class)
public class AlertCameraOtaJobsTest {

    /** The WeChat switch sends 02 02 with byte 6 set, is kept, and shows on when the screen opens again; call push refused its permissions is off. */
    @Test
    public void alertSwitchSentAndKept() {
        BandStub band = TestSupport.readyBand();
        WristbandMessageSettingActivity screen = Robolectric.buildActivity(WristbandMessageSettingActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.notifyStateTv);
        // Without this app listed as a notification listener, the state label reads not opened.
        assertEquals(screen.getString(R.string.not_opened), state.getText().toString());
        screen.findViewById(R.id.wx_switchBtn).performClick();
        TestSupport.waitUntil("02 02 written", () -> !band.getWritten().isEmpty());
        // Bytes 2-17 switches (6 is WeChat), 18 the heart-rate cycle, 19 its interval (30 minutes).
        assertEquals("020200000000010000000000000000000000001E", band.getWrittenHex().get(0));
        assertTrue(SharedPrefereceMessageHrLightScreen.read().isBoolEnableWecaht());
        // Call push without the phone permissions: Cancel in the permission dialog turns it off, kept and sent.
        band.clearWritten();
        screen.findViewById(R.id.phone_switchBtn).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog(), screen.getString(R.string.cancel)));
        assertFalse(SharedPrefereceMessageHrLightScreen.read().isBoolEnableCall());
        // The call switch stays off, so the frame sent again equals the first one; contains is
        // used because other writes may come first.
        TestSupport.waitUntil("call push off sent", () -> band.getWrittenHex().contains("020200000000010000000000000000000000001E"));

        // Registering the app's notification listener component makes the second screen report the
        // access as opened.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners",
                screen.getPackageName() + "/npNotificationListener.nopointer.core.NpNotificationListenerService");
        WristbandMessageSettingActivity again = Robolectric.buildActivity(WristbandMessageSettingActivity.class).setup().get();
        // The new screen reads the saved WeChat switch back and shows it on.
        assertTrue(((com.github.iielse.switchbutton.SwitchView) again.findViewById(R.id.wx_switchBtn)).isOpened());
        assertEquals(again.getString(R.string.opened), ((TextView) again.findViewById(R.id.notifyStateTv)).getText().toString());
    }

    /** The camera item sends 52 01 and opens the camera; the band's A2 takes a photo, D2 00 closes it. */
    @Test
    public void bandShutterAndExit() {
        BandStub band = TestSupport.readyBand();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The granted permission and a registered camera are what BaseCameraTakePhotoActivity
        // needs in order to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        WristbandSettingActivity hub = Robolectric.buildActivity(WristbandSettingActivity.class).setup().get();
        // Clears earlier writes so the wait below sees only the 52 01 from the camera item.
        band.clearWritten();
        hub.findViewById(R.id.wristband_setting_take_photo_view).performClick();
        TestSupport.waitUntil("52 01 written", () -> band.getWrittenHex().contains("5201"));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), next.getComponent().getClassName());

        BaseCameraTakePhotoActivity camera = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class, next).setup().get();
        band.send(BleUtil.hexStr2Byte("A2"));
        // The save toast is the save_to text followed by the photo's path, which the next line
        // strips off to check the file.
        TestSupport.waitUntil("the photo saved", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(hub.getString(R.string.save_to)));
        File photo = new File(ShadowToast.getTextOfLatestToast().substring(hub.getString(R.string.save_to).length()));
        assertTrue(photo.isFile());
        band.send(BleUtil.hexStr2Byte("D200"));
        TestSupport.waitUntil("the camera closed", camera::isFinishing);
    }

    /** A newer firmware on the server is offered, downloaded, written to the band with progress, and the band reconnects. */
    @Test
    public void firmwareUpdateFromServer() throws Exception {
        BandStub band = TestSupport.readyBand();
        // Firmware version 1.1 (bytes 12-13).
        band.send(BleUtil.hexStr2Byte("9F3230323130313031313233010100"));
        TestSupport.settle(100);
        StubServer server = TestSupport.startServer();
        // The download lands in a file named with today's yyyyMMdd date and the offered firmware's
        // name.
        File file = new File("/storage/emulated/0/VBand/ota/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "W1_1.2.0.bin");
        // Cleanup removes the created directories only when /storage did not exist before the
        // test.
        boolean hadDir = new File("/storage").exists();
        try {
            WristbandOtaActivity screen = Robolectric.buildActivity(WristbandOtaActivity.class).setup().get();
            assertEquals("1.1", ((TextView) screen.findViewById(R.id.ota_version_txtView)).getText().toString());
            assertEquals(TestSupport.BAND_MAC, ((TextView) screen.findViewById(R.id.ota_mac_txtView)).getText().toString());
            screen.findViewById(R.id.ota_update_btn).performClick();
            TestSupport.waitUntil("the new firmware offered", () -> shownText(screen.getString(R.string.find_new_firmware_title) + "1.2.0") != null);
            band.clearWritten();
            // Writes are cleared before confirming, so the collected packets start with the
            // update's own bytes.
            assertTrue(clickText(shownText(screen.getString(R.string.find_new_firmware_title) + "1.2.0"), screen.getString(R.string.confirm)));

            TestSupport.waitUntil("the update to succeed", () -> shownText(screen.getString(R.string.ota_success)) != null);
            byte[] firmware = Files.readAllBytes(new File("stubs/server-data/files/W1_1.2.0.bin").toPath());
            assertArrayEquals(firmware, Files.readAllBytes(file.toPath()));
            // Joins written packets until at least the firmware's length is reached. Any overshoot
            // or a leading non-firmware packet makes the comparison fail.
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            for (byte[] packet : band.getWritten()) {
                sent.write(packet);
                if (sent.size() >= firmware.length) break;
            }
            assertArrayEquals(firmware, sent.toByteArray());
            // "0300" is written once the link is back, the same handshake frame the bind test
            // waits for.
            TestSupport.waitUntil("the band to reconnect", () -> NpBleManager.getInstance().isConn()
                    && band.getWrittenHex().contains("0300"));
            // The screen closes two seconds after the success.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(screen.isFinishing());
        } finally {
            server.stop();
            file.delete();
            if (!hadDir) {
                // Deletes upward from the ota directory; File.delete fails on a non-empty
                // directory, which ends the loop.
                for (File dir = file.getParentFile(); dir != null && dir.delete(); dir = dir.getParentFile()) {
                }
            }
        }
    }

    /** With the band's firmware unknown the update finds nothing; a download that fails shows the failure and the band reconnects. */
    @Test
    public void firmwareUnknownOrDownloadFailed() {
        BandStub band = TestSupport.readyBand();
        // With no firmware info stored, the version is unknown and the check reports the latest
        // firmware.
        DevFunctionAndInfoHelper.getInstance().setDevFirmwareBean(null);
        StubServer server = TestSupport.startServer();
        boolean hadDir = new File("/storage").exists();
        try {
            WristbandOtaActivity screen = Robolectric.buildActivity(WristbandOtaActivity.class).setup().get();
            screen.findViewById(R.id.ota_update_btn).performClick();
            TestSupport.waitUntil("the latest-firmware note", () -> screen.getString(R.string.is_last_firmware).equals(ShadowToast.getTextOfLatestToast()));

            // Sending the version frame afterwards makes the server's 1.2.0 the offer on the next
            // tap.
            band.send(BleUtil.hexStr2Byte("9F3230323130313031313233010100"));
            TestSupport.settle(100);
            screen.findViewById(R.id.ota_update_btn).performClick();
            TestSupport.waitUntil("the new firmware offered", () -> shownText(screen.getString(R.string.find_new_firmware_title) + "1.2.0") != null);
            // The server stops before Confirm, so the download fails and the failure dialog shows.
            server.stop();
            band.clearWritten();
            assertTrue(clickText(shownText(screen.getString(R.string.find_new_firmware_title) + "1.2.0"), screen.getString(R.string.confirm)));
            TestSupport.waitUntil("the failure shown", () -> shownText(screen.getString(R.string.ota_failure)) != null);
            TestSupport.waitUntil("the band to reconnect", () -> NpBleManager.getInstance().isConn()
                    && band.getWrittenHex().contains("0300"));
        } finally {
            server.stop();
            if (!hadDir) {
                for (File dir = new File("/storage/emulated/0/VBand/ota"); dir != null && dir.delete(); dir = dir.getParentFile()) {
                }
            }
        }
    }

    /** The shown dialog holding this text, or null. */
    private static Dialog shownText(String text) {
        // The shown-dialog list also keeps dismissed dialogs, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    private static boolean clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        // Returns false both when no view has the text and when performClick finds no listener on
        // it.
        return view != null && view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
