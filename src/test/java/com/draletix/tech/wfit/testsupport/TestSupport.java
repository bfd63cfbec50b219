package com.draletix.tech.wfit.testsupport;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import bandstub.BandStub;
import npble.nopointer.device.BleDevice;
import npble.nopointer.util.BleUtil;
import serverstub.StubServer;

/**
 * Shared by the tests: waiting on the main looper, a bound and connected band stand-in, and the
 * server stand-in.
 */
public final class TestSupport {

    public static final String BAND_MAC = "C0:11:22:33:44:55";

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after five seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the first view under root whose text is the given text; false if there is none. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The label after the view with this id in its row: the unit of a shown value. */
    public static String unitOf(Activity activity, int valueId) {
        View value = activity.findViewById(valueId);
        ViewGroup row = (ViewGroup) value.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(value) + 1)).getText().toString();
    }

    /** The bytes of a text as hex, as the band's frames carry a name or message. */
    public static String textHex(String text) {
        return BleUtil.byte2HexStr(text.getBytes());
    }

    /** A 20-byte frame: the hex given, then zeros. */
    public static String pad(String hex) {
        StringBuilder builder = new StringBuilder(hex);
        while (builder.length() < 40) builder.append('0');
        return builder.toString();
    }

    /** Lets the looper and the link's timer threads run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A band stand-in, bound as the user's band, with the app connected to it. */
    public static BandStub connectBand() {
        BandStub band = new BandStub(BAND_MAC);
        SharedPrefereceDevice.save(new BleDevice("W-Band", BAND_MAC));
        NpBleManager.getInstance().connDevice(BAND_MAC);
        waitUntil("the band to connect", () -> NpBleManager.getInstance().isConn());
        return band;
    }

    /**
     * The band's answer to the function-list request 03 00: a band named "W10" on platform 1 with
     * the usual functions, which ends the history sync.
     */
    public static final String FUNCTION_LIST = "83573130000000000001010001000301000500000000";

    /** The band stand-in, connected, its function list answered so the sync mode is over. */
    public static BandStub readyBand() {
        NpBleManager manager = NpBleManager.getInstance();
        if (manager.isConn()) { // left by an earlier test: the manager outlives it
            manager.disConnectDevice();
            waitUntil("the old link to drop", () -> !manager.isConn());
        }
        BandStub band = connectBand();
        waitUntil("0300 written", () -> band.getWrittenHex().contains("0300"));
        band.send(BleUtil.hexStr2Byte(FUNCTION_LIST));
        waitUntil("the sync to end", () -> !manager.isSyncHistoryData());
        settle(100);
        band.clearWritten();
        return band;
    }

    /** The server stand-in on a free port, with the app pointed at it. */
    public static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0, new File("stubs/server-data"));
            NetManager.setBaseUrl(server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
