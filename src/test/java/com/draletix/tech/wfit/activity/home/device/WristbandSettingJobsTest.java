/*
 * Drives the band settings hub and its sub-screens against a BandStub that records every frame the
 * app writes and replies to the requests it is told about. Each test connects the stub through
 * connectBand (openHub does this when no band is set up yet), opens a screen, taps its controls,
 * and then checks three things: the hex of the latest matching frame, the value kept in the shared
 * preferences, and the label on screen. The stub and the NpBleManager link are shared state across
 * a test. The @After hook drops the link so the next test connects afresh.
 */
package com.draletix.tech.wfit.activity.home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDisConn;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLongSitNotRemindDrink;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceTempSetting;
import com.draletix.tech.wfit.testsupport.TestSupport;
import com.draletix.tech.wfit.utils.PickerBuilderUtils;
import com.github.iielse.switchbutton.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bandstub.BandStub;
import npble.nopointer.device.BleDevice;
import npble.nopointer.util.BleUtil;

/**
 * The band settings hub and its screens, with the band connected and synced.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandSettingJobsTest {

    /** Function list: platform 1, no step/sleep/measure history, temperature with its unit. */
    private static final String FUNCTION_LIST = "83" + "572D42616E640000" + "01" + "00" + "00" + "00" + "00" + "00" + "00" + "00" + "18";
    /** E2 04: sedentary, DND and drink all off. */
    private static final String ALL_OFF = "E204" + "003C09001200" + "0016000800" + "001E09001600";

    /**
     * Null until connectBand runs; openHub uses that to decide whether to connect first.
     */
    private BandStub band;

    @After
    public void dropTheBand() {
        // Disconnecting after every test keeps a link from one test from answering the next test's
        // writes.
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.settle(100);
    }

    /** On open the hub reads 62 02 and 62 04; the replies update the prefs and the labels. */
    @Test
    public void hubShowsTheBandsSettings() {
        connectBand();
        // Meanwhile sedentary was switched on at the band; raise-to-wake and HR cycle are on.
        band.answer("6204", hex("E204" + "013C09001200" + "0016000800" + "001E09001600"));
        // In this reply bytes 2 to 16 are zero, byte 17 is 01 (raise-to-wake), byte 18 is 01 (HR
        // measuring) and byte 19 is 1E, which is 30.
        band.answer("6202", hex("E202" + "000000000000000000000000000000" + "01" + "01" + "1E"));
        // Clearing the log here lets index 0 and index 1 below be the hub's own first two writes.
        band.clearWritten();
        WristbandSettingActivity hub = Robolectric.buildActivity(WristbandSettingActivity.class).setup().get();
        TestSupport.settle(50);
        // Lets the hub's delayed reads run and their replies come back before the prefs and labels
        // are checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSupport.settle(50);
        assertEquals("6202", band.getWrittenHex().get(0));
        assertEquals("6204", band.getWrittenHex().get(1));
        assertTrue(SharedPrefereceLongSitNotRemindDrink.read().isBoolEnableLongSit());
        assertEquals(hub.getString(R.string.opened), text(hub, R.id.wristband_setting_sedentary_enable_tv));
        assertEquals(hub.getString(R.string.not_opened), text(hub, R.id.wristband_setting_drink_enable_tv));
        assertEquals(hub.getString(R.string.opened), text(hub, R.id.wristband_setting_hr_enable_tv));
        assertTrue(((SwitchView) hub.findViewById(R.id.wristband_setting_bright_screen_switchBtn)).isOpened());
        // By now the latest dialog, the one shown while loading, has to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With no band the disconnect alert switch stays off; with the band it writes 70 01, is
     * kept and shows on again.
     */
    @Test
    public void disconnectAlert() {
        // No band has been connected yet, so this hub works offline and the switch must refuse to
        // turn on.
        Activity offline = Robolectric.buildActivity(WristbandSettingActivity.class).setup().get();
        offline.findViewById(R.id.wristband_setting_dis_hint_switchBtn).performClick();
        assertFalse(((SwitchView) offline.findViewById(R.id.wristband_setting_dis_hint_switchBtn)).isOpened());
        // openHub connects the band, because the offline part never set one up.
        Activity hub = openHub();
        hub.findViewById(R.id.wristband_setting_dis_hint_switchBtn).performClick();
        assertEquals("7001", last("70"));
        assertTrue(SharedPrefereceDisConn.read());
        // A fresh hub reads the switch state back from SharedPrefereceDisConn, which proves it was
        // saved and not just drawn.
        Activity again = openHub();
        assertTrue(((SwitchView) again.findViewById(R.id.wristband_setting_dis_hint_switchBtn)).isOpened());
    }

    /** Raise-to-wake on writes 02 02 with byte 17 = 01 and keeps it. */
    @Test
    public void raiseToWake() {
        Activity hub = openHub();
        hub.findViewById(R.id.wristband_setting_bright_screen_switchBtn).performClick();
        // Hex characters 34 to 35 are byte 17 of the 02 02 frame, the same slot the hub read from
        // the band's 62 02 reply.
        assertEquals("01", last("0202").substring(34, 36));
        assertTrue(SharedPrefereceMessageHrLightScreen.read().isBoolEnableLightScreen());
    }

    /** The 24-hour switch writes the time frame with byte 9 = 01 (24 h) and keeps it. */
    @Test
    public void clockFormat24() {
        Activity hub = openHub();
        hub.findViewById(R.id.wristband_setting_time_format_24_switchBtn).performClick();
        // The prefix 01 is short, so this takes the latest frame of any kind that starts with 01.
        // The length check below pins it to the 13-byte time frame.
        String time = last("01");
        assertEquals(26, time.length());
        // Characters 18 to 19 are byte 9.
        assertEquals("01", time.substring(18, 20));
        assertTrue(SharedPrefereceDeviceOtherInfo.read().isTimeFormat24());
    }

    /** Finding the band writes 51 01, then 51 00 three seconds later. */
    @Test
    public void findTheBand() {
        Activity hub = openHub();
        hub.findViewById(R.id.wristband_setting_find_view).performClick();
        TestSupport.settle(50);
        assertEquals("5101", last("51"));
        // The 51 00 frame is sent on a delayed post, so the main looper must be advanced three
        // seconds before it is written.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.settle(50);
        assertEquals("5100", last("51"));
    }

    /** Confirming the reset writes 71 01 02 03. */
    @Test
    public void factoryReset() {
        Activity hub = openHub();
        hub.findViewById(R.id.wristband_setting_reset_view).performClick();
        // Confirming in the dialog is what sends the frame; the tap on the row only opens the
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.confirm));
        assertEquals("71010203", last("71"));
    }

    /** HR measuring on, every 30 minutes: 02 02 ends with 01 1E. */
    @Test
    public void heartRateInterval() {
        Activity screen = openFromHub(R.id.wristband_hr_setting_view, WristbandHrSettingActivity.class);
        screen.findViewById(R.id.hr_switchBtn_view).performClick();
        screen.findViewById(R.id.hr_time_view).performClick();
        // One value means one wheel: the interval picker.
        pick("30");
        String frame = last("0202");
        // substring(36) is bytes 18 onward. 01 is the switch and 1E is 30 minutes.
        assertEquals("011E", frame.substring(36));
        assertEquals(30, SharedPrefereceMessageHrLightScreen.read().getIntHrMeasureDuration());
        assertTrue(text(screen, R.id.drink_time_txtView).startsWith("30"));
    }

    /** Sedentary on, 60 min, 09:00-18:00: 02 04 01 3C 09 00 12 00. */
    @Test
    public void sedentaryReminder() {
        Activity screen = openFromHub(R.id.wristband_setting_sedentary_view, WristbandSedentarySettingActivity.class);
        screen.findViewById(R.id.sedentary_switchBtn_view).performClick();
        screen.findViewById(R.id.sedentary_time_view).performClick();
        pick("60");
        screen.findViewById(R.id.longsit_start_time_view).performClick();
        // Start and end pickers have two wheels, hour then minute. pick matches by numeric value,
        // so "9" also finds a wheel item shown as "09".
        pick("9", "0");
        screen.findViewById(R.id.longsit_end_time_view).performClick();
        pick("18", "0");
        // The first 8 bytes are 02 04, then on = 01, 3C = 60 minutes, 09:00, and 12:00, where 12
        // is 18.
        assertEquals("0204013C09001200", last("0204").substring(0, 16));
        assertEquals("09:00", text(screen, R.id.longsit_start_time_txtView));
        assertEquals(18, SharedPrefereceLongSitNotRemindDrink.read().getIntLongSitEndHour());
    }

    /** Do-not-disturb on, 22:00-08:00: bytes 8-12 = 01 16 00 08 00. */
    @Test
    public void doNotDisturb() {
        Activity screen = openFromHub(R.id.wristband_setting_notremind_view, WristbandNotRemindModeSettingActivity.class);
        screen.findViewById(R.id.not_remind_mode_switchBtn_view).performClick();
        screen.findViewById(R.id.sleep_mode_start_time_view).performClick();
        pick("22", "0");
        screen.findViewById(R.id.sleep_mode_end_time_view).performClick();
        pick("8", "0");
        // Characters 16 to 25 are bytes 8 to 12: on, 16 = 22, 00, 08, 00. Sedentary and drink keep
        // the all-off values from connectBand.
        assertEquals("0116000800", last("0204").substring(16, 26));
        assertTrue(SharedPrefereceLongSitNotRemindDrink.read().isBoolEnableNotRemind());
    }

    /** Drink reminder on, every 30 min, 09:00-22:00: bytes 13-18 = 01 1E 09 00 16 00. */
    @Test
    public void drinkReminder() {
        Activity screen = openFromHub(R.id.wristband_setting_drink_view, WristbandDrinkSettingActivity.class);
        screen.findViewById(R.id.drink_switchBtn_view).performClick();
        screen.findViewById(R.id.drink_time_view).performClick();
        pick("30");
        screen.findViewById(R.id.drink_start_time_view).performClick();
        pick("9", "0");
        screen.findViewById(R.id.drink_end_time_view).performClick();
        pick("22", "0");
        // From character 26 to the end is bytes 13 to 18: on, 1E = 30 minutes, 09:00, and 16 = 22
        // then 00.
        assertEquals("011E09001600", last("0204").substring(26));
        assertTrue(SharedPrefereceLongSitNotRemindDrink.read().isBoolEnableDrink());
    }

    /**
     * Temperature auto-measure on, every 30 min: 6E 01 1E; the unit row keeps °F, and the
     * unit frame keeps the face the band reported once the screen was open.
     */
    @Test
    public void temperatureSettings() {
        connectBand();
        // The temperature screen asks the band with 62 05. This reply supplies the bytes that the
        // 02 05 unit frame later echoes.
        band.answer("6205", hex("E205020300"));
        Activity screen = openFromHub(R.id.wristband_temp_setting_view, WristbandTempSettingActivity.class);
        assertTrue(band.getWrittenHex().contains("6205"));
        screen.findViewById(R.id.hr_switchBtn_view).performClick();
        // Turning the switch on sends the default interval, 1E (30). Picking 60 below resends the
        // frame with 3C.
        assertEquals("6E011E", last("6E"));
        screen.findViewById(R.id.hr_time_view).performClick();
        pick("60");
        assertEquals("6E013C", last("6E"));
        assertTrue(SharedPrefereceTempSetting.read().isEnable());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.temp_unit_view).getVisibility());
        screen.findViewById(R.id.temp_unit_view).performClick();
        // Index 1 of the unit texts is the Fahrenheit item, so the test does not depend on how the
        // label is written.
        String fahrenheit = PickerBuilderUtils.getTempUnitTextArrayList().get(1);
        pick(fahrenheit);
        assertEquals(1, SharedPrefereceDeviceOtherInfo.read().getTempIndex());
        // The two bytes after 02 05 are copied from the band's 62 05 reply. The last byte is the
        // chosen unit index, 1.
        assertEquals("0205020301", last("0205"));
        assertEquals(fahrenheit, text(screen, R.id.temp_unit_tv));
    }

    /** The band connected and its history sync over, so the screens' writes reach it. */
    private void connectBand() {
        // A fresh stub is made for each connection, and its log starts empty.
        band = new BandStub(TestSupport.BAND_MAC);
        // Only requests registered here get replies during the handshake. Later answer calls for
        // the same request replace these.
        band.answer("0300", hex(FUNCTION_LIST));
        band.answer("1A", hex("9AFFFF"));
        band.answer("6204", hex(ALL_OFF));
        // Saving the device as the bound band comes before connDevice.
        SharedPrefereceDevice.save(new BleDevice("W-Band", band.getMac()));
        NpBleManager.getInstance().connDevice(band.getMac());
        // The handshake counts as done once the frame 17000000 has been written and history sync
        // has stopped. Writes made before that could still be mixed with sync traffic.
        TestSupport.waitUntil("the handshake and sync", () -> band.getWrittenHex().contains("17000000")
                && !NpBleManager.getInstance().isSyncHistoryData());
    }

    private Activity openHub() {
        if (band == null) connectBand();
        Activity hub = Robolectric.buildActivity(WristbandSettingActivity.class).setup().get();
        // Lets the hub's 62 02 and 62 04 reads finish. Clearing the log afterwards leaves only
        // what the test itself causes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestSupport.settle(50);
        band.clearWritten();
        return hub;
    }

    /** Taps the hub's entry and opens the screen it starts. */
    private Activity openFromHub(int entryId, Class<? extends Activity> type) {
        Activity hub = openHub();
        hub.findViewById(entryId).performClick();
        // Checks that the tap started the expected screen. The screen is then built directly,
        // because Robolectric does not launch started activities.
        assertEquals(type.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type).setup().get();
        TestSupport.settle(50);
        return screen;
    }

    /** Turns the open picker's wheels to the given items (numbers match by value) and confirms. */
    private void pick(String... items) {
        // The picker is assumed to be the most recently created dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> wheels = new java.util.ArrayList<>();
        // Wheels are collected depth first in view order, so items[i] is applied to the i-th
        // wheel. Giving more items than there are wheels throws.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < items.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            String[] shown = wheel.getDisplayedValues();
            for (int j = 0; j < shown.length; j++) {
                // An item matches either by exact text or, when both sides are all digits, by
                // integer value.
                if (shown[j].equals(items[i]) || (shown[j].matches("\\d+") && items[i].matches("\\d+")
                        && Integer.parseInt(shown[j]) == Integer.parseInt(items[i]))) {
                    // The displayed index is passed as the value, which relies on each wheel's
                    // minimum being 0. If several items match, the last one wins; if none match,
                    // the wheel is left as it was.
                    wheel.setValue(j);
                }
            }
        }
        clickText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.confirm));
    }

    /**
     * Pre-order walk that adds every view of the given type, including the root.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The last frame written to the band whose hex starts with prefix. */
    private String last(String prefix) {
        // Settling first gives writes still queued on the BLE thread time to reach the log.
        TestSupport.settle(50);
        String found = null;
        for (String hex : band.getWrittenHex()) {
            if (hex.startsWith(prefix)) found = hex;
        }
        // Null when no written frame has the prefix. The callers then fail on substring or in the
        // equality check.
        return found;
    }

    private static byte[] hex(String hex) {
        // Turns a hex string into frame bytes, two hex characters to a byte.
        return BleUtil.hexStr2Byte(hex);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        // Fails with the missing text instead of silently skipping the click. The settle
        // afterwards lets the frame the click causes be written.
        assertTrue("no view with text " + text, TestSupport.clickText(root, text));
        TestSupport.settle(50);
    }
}
