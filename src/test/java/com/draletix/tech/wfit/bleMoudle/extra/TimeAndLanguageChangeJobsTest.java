package com.draletix.tech.wfit.bleMoudle.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.bleMoudle.receivers.ReceiverCfgHelper;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * The phone's time goes to the band again when the time zone or the language changes, also
 * after the main screen was closed and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAndLanguageChangeJobsTest {

    @Test
    public void timeSentOnZoneAndLanguageChange() {
        BandStub band = TestSupport.readyBand();
        Application app = RuntimeEnvironment.getApplication();
        registeredAnew(app);
        // The main screen closed (its Health tab unregisters the receiver) and opened again.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle(100);
        band.clearWritten();
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            TestSupport.waitUntil("the time sent", () -> band.getWritten().size() == 1);
            byte[] frame = band.getWritten().get(0);
            assertEquals(13, frame.length);
            long seconds = ((frame[1] & 0xFFL) << 24) | ((frame[2] & 0xFF) << 16) | ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 5);
            // Bytes 5-8: the offset in seconds (28800), byte 10 the language (0 English).
            assertEquals("00007080", BleUtil.byte2HexStr(frame).substring(10, 18));
            assertEquals(0, frame[10]);

            Locale.setDefault(Locale.GERMANY);
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            TestSupport.waitUntil("the time sent again", () -> band.getWritten().size() == 2);
            assertEquals(5, band.getWritten().get(1)[10]);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    /**
     * The receiver is a singleton that outlives a test's application, and it registers once: the
     * mark is cleared and the app's start-up registration is run again for this application.
     */
    private static void registeredAnew(Application app) {
        try {
            app.unregisterReceiver(TimeChangeReceiver.getInstance());
        } catch (IllegalArgumentException registeredElsewhere) {
            // registered with an earlier test's application
        }
        try {
            Field registered = TimeChangeReceiver.class.getDeclaredField("isRegistered");
            registered.setAccessible(true);
            registered.setBoolean(TimeChangeReceiver.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ReceiverCfgHelper.getInstance().register(app);
    }

}
