/*
 * Robolectric tests run the band link through NpBleManager against a BandStub that records every
 * frame the app writes and answers requests by their hex prefix. Each test connects either through
 * TestSupport.connectBand or through connect() after setting the answers. It then waits for the
 * handshake's 17000000 write or for the sync flag to clear, and checks the written frames or the
 * database rows for uid "0". The helpers day and dateStr give the same day offset in the band's
 * hex form and in the database's yyyy-MM-dd form, and answerEmptyHistory ends every history
 * request of the last four days.
 */
package com.draletix.tech.wfit.bleMoudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.draletix.tech.wfit.database.DbCfgUtil;
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.ox.OxServiceImpl;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.database.temp.TempDataTable;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.testsupport.TestSupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.activity.home.health.pages.StepSleepGpsPageView;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bandstub.BandStub;
import npble.nopointer.device.BleDevice;
import npble.nopointer.util.BleUtil;

/**
 * The handshake on connect, the history sync and a live measurement, through
 * NpBleManager, BleDataProcessor and the parsers into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class BandLinkJobsTest {

    /** Function list: name "W-Band", platform 1, HR+BP+SpO2, step+sleep, temperature. */
    static final String FUNCTION_LIST = "83" + "572D42616E640000" + "01" + "00" + "07" + "00" + "00" + "00" + "00" + "03" + "08";

    /**
     * This only disconnects and settles briefly; syncedKinds waits for the link to drop itself
     * because it connects several times in one test.
     */
    @org.junit.After
    public void dropTheBand() {
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.settle(100);
    }

    @Test
    public void connectRunsTheHandshake() {
        BandStub band = TestSupport.connectBand();
        // The handshake's last write is 17000000, so its presence means the whole sequence has
        // been sent.
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        List<String> heads = new ArrayList<>();
        for (String hex : band.getWrittenHex()) {
            // The time and user frames carry the clock and the profile: only their heads are compared.
            heads.add(hex.startsWith("0201") ? "0201" : hex.startsWith("01") ? "01" : hex);
        }
        // Expected order: 14, the time frame (01), 1F, the user frame (0201), 6202 to 6205, 67,
        // 0300 asking for the function list, then 17000000.
        assertEquals(Arrays.asList("14", "01", "1F", "0201", "6202", "6203", "6204", "6205", "67", "0300", "17000000"), heads);
        // The sync flag is already set here, although no function list has been answered.
        assertTrue(NpBleManager.getInstance().isSyncHistoryData());
    }

    /** The function list starts the sync; steps, sleep, HR, SpO2, BP and temperature are stored. */
    @Test
    public void historySyncStoresEveryKind() {
        // Nothing stored yet: three days back of every kind are asked for.
        LiteOrm db = DbCfgUtil.getDbCfgUtil().getLiteOrm();
        // Rows for uid "0" are deleted from the six tables so that earlier tests leave no data
        // that would shorten the range of days requested.
        for (Class<?> table : new Class<?>[]{StepDataTable.class, SleepDataTable.class, HrDataTable.class,
                OxDataTable.class, BloodDataTable.class, TempDataTable.class}) {
            db.delete(WhereBuilder.create(table).where("uid=?", "0"));
        }
        // The band is built and answered before connect(), so every reply is in place when the
        // sync starts.
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        String today = day(0), yesterday = day(-1);
        band.answer("0300", hex(FUNCTION_LIST));
        answerEmptyHistory(band);
        // Yesterday: 09:00 1000 steps, day total 3000 steps 100 kcal 2000 m; in the same batch the
        // day before's 10:00, 500 steps 20 kcal 400 m, which has no end packet of its own there.
        band.answer("13" + yesterday,
                hex("93" + yesterday + "09" + "000003E8" + "0032" + "00000320" + "001E"),
                hex("93" + day(-2) + "0A" + "000001F4" + "0014" + "00000190" + "000F"),
                hex("93" + yesterday + "FF" + "00000BB8" + "0064" + "000007D0" + "0000"));
        // Last night: 23:00 light 30 min, 23:30 deep 60 min, 00:30 light 120 min, 02:30 awake 10 min.
        band.answer("15" + today, hex("95" + "1700011E" + "171E023C" + "001E0178" + "021E000A"), hex("95FFFF"));
        // Yesterday 10:00: HR 72, SpO2 98, BP 120/80; 11:30 nothing measured.
        band.answer("16" + yesterday, hex("96" + yesterday + "0A00" + "48627850" + "0B1E" + "00000000"), hex("96FFFF"));
        // The temperature frame's "016F" is 367, which is stored as 36.7.
        band.answer("1A" + yesterday, hex("9A" + yesterday + "0A00" + "016F"), hex("9AFFFF"));

        connect(band);
        // 1A plus day -2 is the last request in the expected list, and the flag must also clear,
        // so the test waits for both.
        TestSupport.waitUntil("the sync to end", () -> band.getWrittenHex().contains("1A" + day(-2))
                && !NpBleManager.getInstance().isSyncHistoryData());

        List<String> requests = new ArrayList<>();
        for (String hex : band.getWrittenHex()) {
            // Only 8-hex-digit frames of the four history kinds are kept. Today's date is removed,
            // so today's request shows as the bare kind code.
            if (hex.length() == 8 && hex.matches("(13|15|16|1A).*")) requests.add(hex.replace(today, ""));
        }
        // Steps (13) and sleep (15) are asked for back to day -3, while heart rate (16) and
        // temperature (1A) stop at day -2.
        assertEquals(Arrays.asList("13", "13" + day(-1), "13" + day(-2), "13" + day(-3),
                "15", "15" + day(-1), "15" + day(-2), "15" + day(-3),
                "16", "16" + day(-1), "16" + day(-2), "1A", "1A" + day(-1), "1A" + day(-2)), requests);

        String yesterdayStr = dateStr(-1);
        List<StepDataTable> steps = StepServiceImpl.getInstance().findDataByRange("0", yesterdayStr, yesterdayStr);
        assertEquals(1, steps.size());
        // The day row takes the end packet's totals: 0BB8, 0064 and 07D0 are 3000, 100 and 2000.
        // It is not the hourly packet's 1000 (03E8).
        assertEquals(3000, steps.get(0).getStep());
        assertEquals(100, steps.get(0).getCalorie());
        assertEquals(2000, steps.get(0).getDistance());
        // The day before has no end packet, so its row comes from the hourly packet: 01F4, 0014
        // and 0190 are 500, 20 and 400.
        StepDataTable dayBefore = StepServiceImpl.getInstance().findDataByRange("0", dateStr(-2), dateStr(-2)).get(0);
        assertEquals(Arrays.asList(500, 20, 400), Arrays.asList(dayBefore.getStep(), dayBefore.getCalorie(), dayBefore.getDistance()));

        // Last night's sleep is stored under today's date.
        SleepDataTable sleep = SleepServiceImpl.getInstance().findDataByDay("0", dateStr(0));
        assertNotNull(sleep);
        assertEquals(60, sleep.getTotalDeep());
        // Light sleep is 0x1E + 0x78 = 30 + 120 = 150 minutes, deep is 0x3C = 60 and awake is 0x0A
        // = 10.
        assertEquals(150, sleep.getTotalLight());
        assertEquals(10, sleep.getTotalAwake());

        List<HrDataTable> hr = HrServiceImpl.getInstance().getData("0", yesterdayStr);
        // Only one heart-rate row exists because the 11:30 slot of all zeros is not stored. 0x48 =
        // 72 is kept at 10:00.
        assertEquals(1, hr.size());
        assertEquals("72", hr.get(0).getNumber());
        assertEquals(yesterdayStr + " 10:00:00", hr.get(0).getDateTimeStr());
        // From the same 10:00 slot, 0x62 = 98 for SpO2 and 0x78/0x50 = 120/80 for blood pressure.
        assertEquals("98", OxServiceImpl.getInstance().findLast("0").getNumber());
        BloodDataTable bp = BloodServiceImpl.getInstance().findLast("0");
        assertEquals("120/80", bp.getBpH() + "/" + bp.getBpL());
        assertEquals("36.7", TempServiceImpl.getInstance().findLast("0").getNumber());
    }

    /** A kind the band lacks is passed over: step and HR without sleep; temperature alone; HR alone. */
    @Test
    public void syncSkipsTheKindsTheBandLacks() {
        // The arguments are the measure byte, the step/sleep byte and byte 17. 01/01/00 brings
        // steps and heart rate but no sleep.
        List<String> stepAndHr = syncedKinds("01", "01", "00");
        assertTrue(stepAndHr.toString(), stepAndHr.contains("13") && stepAndHr.contains("16") && !stepAndHr.contains("15"));
        // 08 in byte 17 alone still brings temperature requests.
        assertTrue(syncedKinds("00", "00", "08").contains("1A"));
        assertTrue(syncedKinds("01", "00", "00").contains("16"));
    }

    /** A live heart-rate measurement: start, readings, end; the last reading is stored. */
    @Test
    public void liveMeasurementIsStored() {
        BandStub band = TestSupport.connectBand();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        // E00101 opens a heart-rate measurement, E10146 and E10148 carry 0x46 = 70 and 0x48 = 72,
        // and E00100 closes it. Only the last value, 72, is stored.
        band.send(hex("E00101"), hex("E10146"), hex("E10148"), hex("E00100"));
        TestSupport.waitUntil("the reading", () -> HrServiceImpl.getInstance().findLast("0") != null);
        assertEquals("72", HrServiceImpl.getInstance().findLast("0").getNumber());
    }

    /** The band drops the link; three seconds later the app reconnects and runs the handshake again. */
    @Test
    public void reconnectsAfterTheLinkDrops() {
        BandStub band = TestSupport.connectBand();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        // Clearing the log makes the first frame of the new handshake sit at index 0.
        band.clearWritten();
        band.dropLink();
        TestSupport.waitUntil("the link to drop", () -> !NpBleManager.getInstance().isConn());
        // The reconnect fires only after three seconds of main-looper time, so the looper is
        // advanced by that much.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.waitUntil("the new handshake", () -> band.getWrittenHex().contains("17000000"));
        assertTrue(NpBleManager.getInstance().isConn());
        // The new handshake starts with 14, as on the first connect.
        assertEquals("14", band.getWrittenHex().get(0));
    }

    /** The band's day total (B3) is kept as today's row and shown on the Health step card. */
    @Test
    public void liveDayTotalReachesTheStepCard() {
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        band.answer("0300", hex(FUNCTION_LIST));
        answerEmptyHistory(band);
        connect(band);
        // The first 1A request, for today, together with the flag clearing, shows that the sync
        // has ended.
        TestSupport.waitUntil("the sync to end", () -> band.getWrittenHex().contains("1A" + day(0))
                && !NpBleManager.getInstance().isSyncHistoryData());
        // The agreement is saved as accepted before MainActivity is built, as the other screen
        // tests do in their setup.
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nav_health).performClick();
        TestSupport.settle(100);

        // In the day-total frame, 10E1 is 4321 steps, 0078 is 120, 0C8A is 3210 and 1626 is 5670.
        band.send(hex("B3" + "01" + "000010E1" + "0078" + "00000C8A" + "00001626"));
        TestSupport.settle(100);
        StepDataTable today = StepServiceImpl.getInstance().findTodayStepData("0");
        assertEquals(4321, today.getStep());
        assertEquals(120, today.getCalorie());
        assertEquals(3210, today.getDistance());
        // 94 is 5670 / 60 with the fraction dropped.
        assertEquals(94, today.getSportTime());
        View card = stepCard(main.getWindow().getDecorView());
        assertEquals("4321", text(card, R.id.circle_center_value_tv));
        assertEquals("120", text(card, R.id.left_value_tv));
        assertEquals("1", text(card, R.id.center_value_tv));
        // The card splits 94 as 1 and 34, because 94 = 60 + 34.
        assertEquals("34", text(card, R.id.center_value2_tv));
        // 3210 is shown as 3.21 with two decimals, formatted with the default locale just as the
        // expected string is.
        assertEquals(String.format("%.2f", 3.21f), text(card, R.id.right_value_tv));
    }

    /** Every history request of the last four days answered with its end frame. */
    private static void answerEmptyHistory(BandStub band) {
        // The loop runs i = 0 to -3. The step end frame carries zero totals, and the others are
        // the bare end frames.
        for (int i = 0; i >= -3; i--) {
            band.answer("13" + day(i), hex("93" + day(i) + "FF" + "00000000" + "0000" + "00000000" + "0000"));
            band.answer("15" + day(i), hex("95FFFF"));
            band.answer("16" + day(i), hex("96FFFF"));
            band.answer("1A" + day(i), hex("9AFFFF"));
        }
    }

    /**
     * Connects a band whose function list has these HR/BP/SpO2, step/sleep and byte 17 (0x08:
     * temperature) values; the kinds of history (13, 15, 16, 1A) it is asked for.
     */
    private static List<String> syncedKinds(String measure, String stepSleep, String byte17) {
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        // The frame holds the function-list head and name, then "01 00", the measure byte, four
        // zero bytes, the step/sleep byte and byte 17.
        band.answer("0300", hex("83572D42616E6400000100" + measure + "00000000" + stepSleep + byte17));
        answerEmptyHistory(band);
        connect(band);
        // The 0300 write must appear first, because the sync flag may still be clear before the
        // handshake reaches it.
        TestSupport.waitUntil("the sync to end", () -> band.getWrittenHex().contains("0300")
                && !NpBleManager.getInstance().isSyncHistoryData());
        List<String> kinds = new ArrayList<>();
        for (String hex : band.getWrittenHex()) {
            // The first two hex digits record only the kind, not the date.
            if (hex.length() == 8 && hex.matches("(13|15|16|1A).*")) kinds.add(hex.substring(0, 2));
        }
        // Waiting for the link to drop lets the next call connect afresh.
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.waitUntil("the link to drop", () -> !NpBleManager.getInstance().isConn());
        return kinds;
    }

    /** The Health tab's step card: the step/sleep/GPS page with the step unit. */
    private static View stepCard(View view) {
        // Only the step/sleep/GPS page whose unit label reads the step unit matches; the search is
        // pre-order and returns null when nothing matches.
        if (view instanceof StepSleepGpsPageView && view.getContext().getString(R.string.unit_step)
                .equals(text(view, R.id.data_type_unit_tv))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = stepCard(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** TestSupport.connectBand for a band stand-in that has its answers already. */
    private static void connect(BandStub band) {
        // The device is saved before connDevice, just as a paired band would be, and the method
        // returns once the link is up.
        SharedPrefereceDevice.save(new BleDevice("W-Band", band.getMac()));
        NpBleManager.getInstance().connDevice(band.getMac());
        TestSupport.waitUntil("the band to connect", () -> NpBleManager.getInstance().isConn());
    }

    static byte[] hex(String hex) {
        return BleUtil.hexStr2Byte(hex);
    }

    /** "yy mm dd" of today plus offset days, as the band's frames carry it. */
    static String day(int offset) {
        // Each of year minus 2000, month and day is two hex digits; for example month 12 is "0C"
        // and day 31 is "1F".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return String.format("%02X%02X%02X", c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * This is the same offset in yyyy-MM-dd form, which the database services use as the day key.
     */
    static String dateStr(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
