package com.draletix.tech.wfit.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.extra.TimeChangeReceiver;
import com.draletix.tech.wfit.keepAlive.KeepHelper;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * Keep-alive (a partial wake lock while the main screen lives) and debug logging (the band
 * traffic kept in the day's file under the folder MainActivity names, once storage may be written).
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveAndLogJobsTest {

    @Test
    public void wakeLockHeldWhileTheMainScreenLives() throws Exception {
        registerTimeReceiverWithThisApp();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(keepLock().isHeld());
        first.pause().stop().destroy();
        assertFalse(keepLock().isHeld());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(keepLock().isHeld());
        // Back sends the app home and keeps the main screen, and the lock, alive.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
        assertTrue(keepLock().isHeld());
    }

    @Test
    public void bandTrafficIsKeptInTheLogFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        BandStub band = TestSupport.connectBand();
        try {
            TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("0300"));
            band.send(BleUtil.hexStr2Byte("9450"));
            File dir = new File(Environment.getExternalStorageDirectory(), "VBand/log");
            TestSupport.waitUntil("the battery frame in the log", () -> {
                File[] files = dir.listFiles();
                return files != null && files.length == 1 && files[0].getName().matches("log_\\d{4}-\\d{2}-\\d{2}\\.txt")
                        && new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains(" debug ble 9450\n");
            });
        } finally {
            NpBleManager.getInstance().disConnectDevice();
            TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
        }
    }

    /**
     * Robolectric gives each test a new Application while the app's singletons live on, so the
     * receiver the app start registers is registered with this test's Application here, as the
     * app start does; closing the main screen unregisters it.
     */
    private static void registerTimeReceiverWithThisApp() throws Exception {
        Field field = TimeChangeReceiver.class.getDeclaredField("isRegistered");
        field.setAccessible(true);
        field.set(TimeChangeReceiver.getInstance(), false);
        TimeChangeReceiver.getInstance().register(RuntimeEnvironment.getApplication());
    }

    /** The wake lock KeepHelper holds (the OS keeps no list of them to ask). */
    private static PowerManager.WakeLock keepLock() throws Exception {
        Field field = KeepHelper.class.getDeclaredField("wakeLock");
        field.setAccessible(true);
        return (PowerManager.WakeLock) field.get(KeepHelper.getInstance());
    }
}
