/*
 * Checks spot measurements on the Health tab's heart-rate, blood-pressure and temperature pages
 * against a stub band. openHealthTab must run first: it builds the main screen, connects the band,
 * feeds a function list with heart rate and blood pressure, waits for the sync and shows the
 * Health tab, filling the main and band fields. Each test then picks a page by its title tab, taps
 * its start button and has the band send start, reading and stop frames. It checks the page text,
 * the written commands and the last stored record. The band is disconnected after each test.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * Spot measurements from the Health tab's heart-rate, blood-pressure and temperature pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMeasureJobsTest {

    /**
     * Both fields are set by openHealthTab and stay null until it runs.
     */
    private MainActivity main;
    private BandStub band;

    /** Main screen, band connected; the band reports HR and blood pressure; the Health tab shown. */
    private void openHealthTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        band = TestSupport.connectBand();
        // The answers are set before the function list is sent, so the writes it triggers get
        // replies.
        band.answer("16", hex("96FFFF00")).answer("1A", hex("9AFFFF00"));
        // The 83 frame is sent only after the app has asked for it with 03 00.
        TestSupport.waitUntil("the function list request", () -> band.getWrittenHex().contains("0300"));
        // 83: name "W-Band", platform 1, HR and blood pressure (bits 0, 1), weather.
        band.send(hex("83572D42616E64000001000300010000000000"));
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
        main.findViewById(R.id.main_nav_health).performClick();
        // Lets the tab switch run 100 ms of queued work so its pages exist before any lookup.
        TestSupport.settle(100);
    }

    @After
    public void dropBand() {
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
    }

    /** Taps the page's title tab and returns the page (the one showing that unit). */
    private HrOxBpTempPageView page(int titleRes, String unit) {
        TestSupport.clickText(main.findViewById(R.id.stb_title), main.getString(titleRes));
        TestSupport.settle(100);
        // The page is matched by the unit it shows, not by position, since several pages share
        // this class.
        HrOxBpTempPageView page = findPage(main.getWindow().getDecorView(), unit);
        assertNotNull(unit + " page", page);
        return page;
    }

    @Test
    public void heartRateMeasuredOnTheBandIsShownAndStored() {
        openHealthTab();
        HrOxBpTempPageView page = page(R.string.heart_text, "bpm");
        band.clearWritten();
        // The stubbed reply to the stop command lets the band acknowledge the stop the app sends
        // later.
        band.answer("600100", hex("E00100"));
        page.findViewById(R.id.hr_detection_start_btn).performClick();
        TestSupport.settle(50);
        // 60 01 01 starts heart rate and is the last write after the tap.
        assertEquals("600101", last(band.getWrittenHex()));
        assertEquals(main.getString(R.string.stop_measure), text(page, R.id.measure_hr_btn));

        // A start acknowledgement, then three readings: 48 is 72, 50 is 80, 4B is 75.
        band.send(hex("E00101"), hex("E1014800"), hex("E1015000"), hex("E1014B00"));
        TestSupport.settle(50);
        // The circle shows the latest reading, 75; 80 and 72 are the highest and lowest of the
        // three.
        assertEquals("75", text(page, R.id.circle_value_tv));
        assertEquals("80", text(page, R.id.left_value_tv));
        assertEquals("72", text(page, R.id.right_value_tv));

        // After 30 s the app stops the measurement; the band's last reading is kept.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        TestSupport.settle(50);
        // The stop frame 60 01 00 is now the last write.
        assertEquals("600100", last(band.getWrittenHex()));
        assertEquals(main.getString(R.string.start_detection), text(page, R.id.measure_hr_btn));
        // The stored value is the latest reading, kept as a string.
        assertEquals("75", HrServiceImpl.getInstance().findLast("0").getNumber());
    }

    @Test
    public void bloodPressureAndTemperatureReadings() {
        openHealthTab();
        HrOxBpTempPageView bp = page(R.string.blood_text, "mmHg");
        band.clearWritten();
        bp.findViewById(R.id.hr_detection_start_btn).performClick();
        // A start acknowledgement, one reading 78 50 (120 over 80 mmHg), then the band's own stop.
        band.send(hex("E00201"), hex("E1027850"), hex("E00200"));
        TestSupport.settle(50);
        // The first write after clearing is the blood-pressure start, 60 02 01.
        assertEquals("600201", band.getWrittenHex().get(0));
        assertEquals("120/80", text(bp, R.id.circle_value_tv));
        // The band's own stop puts the button back to start.
        assertEquals(main.getString(R.string.start_detection), text(bp, R.id.measure_hr_btn));
        // The stored record splits the reading into high and low strings.
        BloodDataTable blood = BloodServiceImpl.getInstance().findLast("0");
        assertEquals("120", blood.getBpH());
        assertEquals("80", blood.getBpL());

        // Temperature: EA start / stop, EB the value in 0.1 C; LO at 32 C and below.
        HrOxBpTempPageView temp = page(R.string.temp, main.getString(R.string.unit_temp_c));
        band.clearWritten();
        temp.findViewById(R.id.hr_detection_start_btn).performClick();
        // EB 01 40 carries 0x0140 = 320, which is 32.0 C, at the limit, so the page shows LO.
        band.send(hex("EA01"), hex("EB0140"));
        TestSupport.settle(50);
        // 60 08 01 starts temperature.
        assertEquals("600801", band.getWrittenHex().get(0));
        assertEquals("LO", text(temp, R.id.circle_value_tv));
        // 0x016D = 365, which is 36.5 C, then the band's stop.
        band.send(hex("EB016D"), hex("EA00"));
        TestSupport.settle(50);
        assertEquals("36.5", text(temp, R.id.circle_value_tv).replace(',', '.'));
        assertEquals("36.5", TempServiceImpl.getInstance().findLast("0").getNumber());
        // The blood-pressure page keeps its own reading through the temperature measurement.
        assertEquals("120/80", text(bp, R.id.circle_value_tv));
    }

    private static byte[] hex(String hex) {
        return BleUtil.hexStr2Byte(hex);
    }

    /**
     * Fails with a message instead of an index error when nothing was written.
     */
    private static String last(List<String> list) {
        assertTrue("nothing written", list.size() > 0);
        return list.get(list.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first and returns the first page whose unit text matches, or null.
     */
    private static HrOxBpTempPageView findPage(View view, String unit) {
        if (view instanceof HrOxBpTempPageView && unit.equals(text(view, R.id.data_type_unit_tv))) {
            return (HrOxBpTempPageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HrOxBpTempPageView page = findPage(((ViewGroup) view).getChildAt(i), unit);
                if (page != null) return page;
            }
        }
        return null;
    }
}
