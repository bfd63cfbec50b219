/*
 * Drives the app under Robolectric against a stubbed band and checks traffic in both directions.
 * Phone events (a posted notification, an SMS broadcast, a ringing call) must reach the band as 73
 * frames, and band frames (53, A5, F3, F5) must act on the phone. Each test starts from
 * TestSupport.readyBand and polls the stub's written frames, since the app handles the events off
 * the test thread. The CallEnder shadow keeps a static count of ended calls, which the second test
 * zeroes before sending F3. receiversAnew must run before the SMS and call broadcasts, and inFront
 * picks the importance reported for the process before each 53 01.
 */
package com.draletix.tech.wfit.bleMoudle;

import static com.draletix.tech.wfit.testsupport.TestSupport.pad;
import static com.draletix.tech.wfit.testsupport.TestSupport.textHex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.os.UserHandle;
import android.os.Vibrator;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.WristbandSettingActivity;
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bandstub.BandStub;
import npNotificationListener.nopointer.core.NpNotificationListenerService;
import npNotificationListener.nopointer.core.NpNotificationUtilHelper;
import npble.nopointer.util.BleUtil;

/** Notification, SMS and call push to the band, and the band controlling the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePushAndBandControlJobsTest.CallEnder.class)
public class PhonePushAndBandControlJobsTest {

    /** Counts the calls the app ends. */
    @Implements(TelecomManager.class)
    public static class CallEnder extends ShadowTelecomManager {
        /**
         * Static so the test can read and reset it without reaching the shadow instance; only
         * bandFindsPhoneAndControlsIt zeroes it, just before sending F3.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            // Only counts the request; no real call is touched, and true reports success to the
            // caller.
            ended++;
            return true;
        }
    }

    /** A WeChat notification, an SMS and a ringing call each reach the band as one 73 frame; no empty frame. */
    @Test
    public void notificationSmsAndCallPushed() {
        BandStub band = TestSupport.readyBand();
        // All three alert switches are turned on and saved before any event, so each of the three
        // pushes below has its switch enabled.
        MessageLightScreenHrEntity alerts = new MessageLightScreenHrEntity();
        alerts.setBoolEnableWecaht(true);
        alerts.setBoolEnableMessage(true);
        alerts.setBoolEnableCall(true);
        SharedPrefereceMessageHrLightScreen.save(alerts);
        Application app = RuntimeEnvironment.getApplication();
        // Must come after the save and before the SMS and call broadcasts, so the helper's
        // receivers are registered with this test's application.
        receiversAnew(app);

        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, "Bob");
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, "hi");
        // Calls the listener service's callback directly, as the system would for a posted
        // notification, with uid 10001 used for both the uid and the user handle.
        Robolectric.buildService(NpNotificationListenerService.class).create().get().onNotificationPosted(
                new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 10001, 0, notification,
                        UserHandle.getUserHandleForUid(10001), null, 0));
        TestSupport.waitUntil("the notification pushed", () -> band.getWritten().size() == 1);
        // Byte FF numbers the last packet, so this is a one-packet message; type 02, and the body
        // is the title then the text with nothing between: "Bob" + "hi" = "Bobhi".
        assertEquals(pad("73FF02" + textHex("Bobhi")), band.getWrittenHex().get(0));

        // SMS-DELIVER from 10086: "hi" in the GSM 7-bit alphabet.
        byte[] pdu = BleUtil.hexStr2Byte("000405810180F6000032107121000000" + "02E834");
        // The pdus extra holds an array of one raw PDU, and format "3gpp" tells the platform's SMS
        // parser how to read it.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        TestSupport.waitUntil("the SMS pushed", () -> band.getWritten().size() == 2);
        // Type 01; the body joins sender and message with a colon: "10086" + ":" + "hi".
        assertEquals(pad("73FF01" + textHex("10086:hi")), band.getWrittenHex().get(1));

        app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_RINGING));
        TestSupport.waitUntil("the call pushed", () -> band.getWritten().size() == 3);
        // Type 00; the body is only the caller's number from the call intent.
        assertEquals(pad("73FF00" + textHex("10086")), band.getWrittenHex().get(2));
        // The call is answered; after a 300 ms pause the count must still be 3, so an off-hook
        // change pushes no frame.
        app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_OFFHOOK));
        TestSupport.settle(300);
        assertEquals(3, band.getWritten().size());
    }

    /** 53 01 / 53 00 start and stop find-phone (toast in front, notification behind) with D3 acks; A5, F3 and F5. */
    @Test
    public void bandFindsPhoneAndControlsIt() {
        BandStub band = TestSupport.readyBand();
        Application app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // In front: a screen of the app is open.
        inFront(true);
        // A screen of the app is opened together with inFront(true), which gives the foreground
        // case.
        Robolectric.buildActivity(WristbandSettingActivity.class).setup();
        // Clears earlier frames so that the contains checks below can only be met by replies to
        // the 53 frames.
        band.clearWritten();
        band.send(BleUtil.hexStr2Byte("5301"));
        // The ack repeats the command's second byte: 53 01 is answered by D3 01, and 53 00 by D3
        // 00.
        TestSupport.waitUntil("D3 01", () -> band.getWrittenHex().contains("D301"));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(app.getString(R.string.device_is_fond_phone), ShadowToast.getTextOfLatestToast());
        band.send(BleUtil.hexStr2Byte("5300"));
        TestSupport.waitUntil("D3 00", () -> band.getWrittenHex().contains("D300"));
        assertFalse(shadowOf(vibrator).isVibrating());
        // In front the alert was a toast, so no notification is left behind.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        inFront(false);
        band.send(BleUtil.hexStr2Byte("5301"));
        // Behind, the same 53 01 leaves a notification whose text is the string the toast showed
        // before.
        TestSupport.waitUntil("the find-phone notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals(app.getString(R.string.device_is_fond_phone),
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        band.send(BleUtil.hexStr2Byte("5300"));
        // No ack is awaited here; a fixed 200 ms pause gives the stop time to take effect.
        TestSupport.settle(200);
        assertFalse(shadowOf(vibrator).isVibrating());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 so the A5 effect on it can be read as a number.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Three A5 frames in one send; by the asserts below they yield a play/pause key, a next
        // key and one step up of music volume.
        band.send(BleUtil.hexStr2Byte("A502"), BleUtil.hexStr2Byte("A505"), BleUtil.hexStr2Byte("A506"));
        CallEnder.ended = 0;
        band.send(BleUtil.hexStr2Byte("F3"));
        // Waiting on the counter rather than a frame, since ending a call writes nothing checked
        // here.
        TestSupport.waitUntil("the call ended", () -> CallEnder.ended == 1);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent key : shadowOf(audio).getDispatchedMediaKeyEvents()) keys.add(key.getKeyCode());
        // Each key goes out down and up.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
        // One step up from the 5 set above: 5 + 1 = 6.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // F5: the band asks for last night's sleep.
        band.send(BleUtil.hexStr2Byte("F5"));
        // The match needs 15 followed by BandLinkJobsTest.day(0), so only the request for that day
        // passes.
        TestSupport.waitUntil("the sleep request", () -> band.getWrittenHex().contains("15" + BandLinkJobsTest.day(0)));
    }

    /**
     * The phone and SMS receivers are kept by a singleton that outlives a test's application and
     * registers them once: they are dropped and the app's start-up registration is run again for
     * this application.
     */
    private static void receiversAnew(Application app) {
        try {
            // Both fields are read by name; if either is renamed, getDeclaredField throws and the
            // test fails through the AssertionError below.
            for (String name : new String[]{"phoneReceiver", "smsReceiver"}) {
                Field field = NpNotificationUtilHelper.class.getDeclaredField(name);
                field.setAccessible(true);
                try {
                    // unregisterReceiver throws IllegalArgumentException when the receiver was
                    // registered with another application, which happens after an earlier test;
                    // that case is ignored.
                    app.unregisterReceiver((BroadcastReceiver) field.get(NpNotificationUtilHelper.getInstance()));
                } catch (IllegalArgumentException registeredElsewhere) {
                    // registered with an earlier test's application
                }
                // Cleared so the registration call below does not find a receiver already held.
                field.set(NpNotificationUtilHelper.getInstance(), null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        NpNotificationUtilHelper.getInstance().registerPhoneOrSmsReceiver(app, true, true);
    }

    /**
     * Builds the phone-state broadcast for a call change, always with the number 10086 that the
     * call frame is checked against.
     */
    private static Intent call(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086");
    }

    /** The app's process in front (IMPORTANCE_FOREGROUND) or behind (cached). */
    private static void inFront(boolean front) {
        Application app = RuntimeEnvironment.getApplication();
        // Uses this process's own pid and package name so the entry describes the running app.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the whole process list with this one entry, so the last call of inFront
        // decides.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }
}
