package com.draletix.tech.wfit.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.bo.BOHistoryActivity;
import com.draletix.tech.wfit.activity.history.bp.BPHistoryActivity;
import com.draletix.tech.wfit.activity.history.hr.HRHistoryActivity;
import com.draletix.tech.wfit.activity.history.sleep.SleepHistoryActivity;
import com.draletix.tech.wfit.activity.history.step.StepHistoryActivity;
import com.draletix.tech.wfit.activity.history.temp.TempHistoryActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.database.DbCfgUtil;
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.database.temp.TempDataTable;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * The history screens opened as a user opens them, on data the band sent, each on its
 * day, week, month and year views.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private static final Calendar now = Calendar.getInstance();
    private static final String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
    /** By period type (day, week, month, year): today's column, the column count, its tag. */
    private static final int[] column = {0, (now.get(Calendar.DAY_OF_WEEK) + 5) % 7,
            now.get(Calendar.DAY_OF_MONTH) - 1, now.get(Calendar.MONTH)};
    private static final int[] count = {24, 7, now.getActualMaximum(Calendar.DAY_OF_MONTH), 12};
    private static final String[] tag = {" 08:00", today.substring(5), today.substring(5), today.substring(0, 7)};

    /** The app's database outlives a test: rows other tests stored would join today's. */
    @Before
    public void clearHistoryTables() {
        for (Class<?> table : new Class<?>[]{StepDataTable.class, SleepDataTable.class, HrDataTable.class,
                OxDataTable.class, BloodDataTable.class, TempDataTable.class}) {
            String name = table.getName().replace('.', '_');
            DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase().delete(name, null, null);
        }
    }

    /** The screen asks the band for today's steps; the hourly answer fills all four views. */
    @Test
    public void stepHistory() {
        BandStub band = connect();
        sync(band, "00");
        // Today's total; then, asked for today, 07:00 1000 steps (50 kcal, 700 m, 10 min),
        // 09:00 500 steps (5 min) and the end packet with the day's totals.
        band.send(hex("B301" + "000005DC" + "004B" + "0000041A" + "00000384"));
        band.answer("13" + ymd(0), hex("93" + ymd(0) + "07" + "000003E8" + "0032" + "000002BC" + "000A"),
                hex("93" + ymd(0) + "09" + "000001F4" + "0019" + "0000015E" + "0005"),
                hex("93" + ymd(0) + "FF" + "000005DC" + "004B" + "0000041A" + "0000"));
        StepHistoryActivity activity = open(StepHistoryActivity.class);
        TestSupport.waitUntil("today's hours", () -> StepServiceImpl.getInstance().findTodayStepData("0") != null
                && StepServiceImpl.getInstance().findTodayStepData("0").getBleHexStr() != null);
        ShadowLooper.idleMainLooper();

        View day = shown(activity);
        assertEquals("1500", text(day, R.id.step_value_txtView));
        assertEquals("15", text(day, R.id.step_time_minute_value_txtView));
        assertEquals("1.05", text(day, R.id.step_distance_value_txtView));
        tapColumn(day.findViewById(R.id.dayStepColumnView), 7, 24, dp(20));
        assertEquals("07:00 ~ 08:00", text(day, R.id.select_label_tv));
        assertEquals("1000", text(day, R.id.select_data_tv));

        for (int type = 1; type <= 3; type++) {
            View view = showType(activity, type);
            assertEquals("1500", text(view, R.id.sport_count_total_step_tv));
            assertEquals("75", text(view, R.id.sport_count_total_kcal_tv));
            assertEquals("1500", text(view, R.id.step_value_txtView));
            tapColumn(view.findViewById(R.id.dayStepColumnView), column[type], count[type], 40);
            assertEquals(tag[type], text(view, R.id.select_label_tv));
            assertEquals("1500", text(view, R.id.select_data_tv));
        }
    }

    /**
     * A sync brings last night (deep 120, light 300, awake 30 min) under today; every view
     * shows it and a column of each of week, month and year can be selected.
     */
    @Test
    public void sleepHistory() {
        BandStub band = connect();
        band.answer("15" + ymd(0), hex("95" + "17000196" + "011E0278" + "031E0196" + "0600001E"), hex("95FFFF"));
        for (int day = 1; day <= 3; day++) {
            band.answer("15" + ymd(-day), hex("95FFFF"));
        }
        sync(band, "02");
        SleepHistoryActivity activity = open(SleepHistoryActivity.class);

        View day = shown(activity);
        assertEquals("7", text(activity, R.id.select_data_tv));
        assertEquals("00", text(activity, R.id.select_data2_tv));
        assertEquals("2", text(day, R.id.sleep_count_deep_value_hour_txtView));
        assertEquals("5", text(day, R.id.sleep_count_shallow_value_hour_txtView));
        assertEquals("30", text(day, R.id.sleep_count_wake_value_minute_txtView));
        // Yesterday has no night: "No data" replaces today's bars; then back to today.
        View chooser = activity.findViewById(R.id.npDateChooseView);
        tap(chooser, 10);
        assertEquals(View.VISIBLE, day.findViewById(R.id.no_data_tv).getVisibility());
        tap(chooser, chooser.getWidth() - 10);

        for (int type = 1; type <= 3; type++) {
            View view = showType(activity, type);
            assertEquals("2", text(view, R.id.sleep_day_avg_deep_value_hour_txtView));
            assertEquals("00", text(view, R.id.sleep_day_avg_light_value_minute_txtView));
            tapColumn(view.findViewById(R.id.npChartColumnView), column[type], count[type], 40);
            assertEquals(type == 3 ? "" : today, text(activity, R.id.select_label_tv));
            assertEquals("7", text(activity, R.id.select_data_tv));
            assertEquals("00", text(activity, R.id.select_data2_tv));
        }
    }

    /** Readings of 70 and 80 today. */
    @Test
    public void heartRateHistory() {
        sendMeasures();
        HRHistoryActivity activity = open(HRHistoryActivity.class);
        checkLineViews(activity, new int[]{R.id.hr_count_max_value_txtView, R.id.hr_count_min_value_txtView,
                R.id.hr_count_avg_value_txtView}, new String[]{"80", "70", "75"},
                new String[]{"70", "80", "75", "75", "75"});
    }

    /** Readings of 97 and 99 % today. */
    @Test
    public void spo2History() {
        sendMeasures();
        BOHistoryActivity activity = open(BOHistoryActivity.class);
        checkLineViews(activity, new int[]{R.id.bo_count_max_value_txtView, R.id.bo_count_min_value_txtView,
                R.id.bo_count_avg_value_txtView}, new String[]{"99", "97", "98"},
                new String[]{"97", "99", "98", "98", "98"});
    }

    /** 120/80 and 130/85 today; week and month show the day's last reading, the year its mean. */
    @Test
    public void bloodPressureHistory() {
        sendMeasures();
        BPHistoryActivity activity = open(BPHistoryActivity.class);
        checkLineViews(activity, new int[]{R.id.bp_count_max_value_txtView, R.id.bp_count_min_value_txtView,
                R.id.bp_count_avg_value_txtView}, new String[]{"130/85", "120/80", "125/82"},
                new String[]{"120/80", "130/85", "130/85", "130/85", "125/82"});
    }

    /** One reading of 36.5 C today, shown as 97.7 once the unit is F. */
    @Test
    public void temperatureHistory() {
        BandStub band = connect();
        band.send(hex("9A" + ymd(0) + "0800016D"));
        TestSupport.waitUntil("the reading", () -> TempServiceImpl.getInstance().findLast("0") != null);
        TempHistoryActivity activity = open(TempHistoryActivity.class);
        for (int type = 0; type <= 3; type++) {
            View chart = showType(activity, type).findViewById(R.id.npChartLineView);
            assertEquals("36.5", text(activity, R.id.hr_count_max_value_txtView));
            float step = type == 0 ? dp(80) : chart.getWidth() / (float) count[type];
            tapPoint(chart, column[type], step);
            assertEquals(tag[type], text(activity, R.id.select_time_tv));
            assertEquals("36.5", text(activity, R.id.select_value_tv));
        }

        DeviceOtherInfoEntity unit = new DeviceOtherInfoEntity();
        unit.setTempIndex(1);
        SharedPrefereceDeviceOtherInfo.save(unit);
        activity = open(TempHistoryActivity.class);
        assertEquals("97.7", text(activity, R.id.hr_count_max_value_txtView));
        tapPoint(shown(activity).findViewById(R.id.npChartLineView), 0, dp(80));
        assertEquals("97.7", text(activity, R.id.select_value_tv));
    }

    /** The band sends today's measure history: 08:00 70 bpm, 97 %, 120/80; 09:30 80, 99 %, 130/85. */
    private void sendMeasures() {
        BandStub band = connect();
        band.send(hex("96" + ymd(0) + "080046617850" + "091E50638255"));
        TestSupport.waitUntil("the readings",
                () -> BloodServiceImpl.getInstance().getDataByAsc("0", today).size() == 2);
    }

    /**
     * Each view of a line chart screen: the max, min and average shown, and the value shown for a
     * selected point: day points 0 and 1, then today on week, month and year.
     */
    private void checkLineViews(Activity activity, int[] maxMinAvgIds, String[] maxMinAvg, String[] selected) {
        for (int type = 0; type <= 3; type++) {
            View chart = showType(activity, type).findViewById(R.id.npChartLineView);
            for (int i = 0; i < 3; i++) {
                assertEquals(maxMinAvg[i], text(activity, maxMinAvgIds[i]));
            }
            if (type == 0) {
                tapPoint(chart, 0, dp(80));
                assertEquals(tag[0], text(activity, R.id.select_time_tv));
                assertEquals(selected[0], text(activity, R.id.select_value_tv));
                tapPoint(chart, 1, dp(80));
                assertEquals(" 09:30", text(activity, R.id.select_time_tv));
                assertEquals(selected[1], text(activity, R.id.select_value_tv));
            } else {
                tapPoint(chart, column[type], chart.getWidth() / (float) count[type]);
                assertEquals(tag[type], text(activity, R.id.select_time_tv));
                assertEquals(selected[type + 1], text(activity, R.id.select_value_tv));
            }
        }
    }

    // --- helpers ---

    /** The link manager is a singleton that outlives a test: no link is left for the next one. */
    @After
    public void dropLink() {
        if (NpBleManager.getInstance().isConn()) {
            NpBleManager.getInstance().disConnectDevice();
            TestSupport.waitUntil("the link to drop", () -> !NpBleManager.getInstance().isConn());
        }
    }

    /** The band connected, with the app listening to it (the handshake has been written). */
    private BandStub connect() {
        dropLink();
        BandStub band = TestSupport.connectBand();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("0300"));
        return band;
    }

    /**
     * The band answers the function list (platform 1, step/sleep bits as given, nothing else) and
     * the sync it starts runs to its end.
     */
    private static void sync(BandStub band, String stepSleepBits) {
        band.send(hex("83" + "0000000000000000" + "01" + "00" + "00" + "00000000" + stepSleepBits + "000000"));
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
    }

    /** yy mm dd of today plus offset days, as the band's frames carry a day. */
    private static String ymd(int offset) {
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return String.format("%02X%02X%02X", day.get(Calendar.YEAR) - 2000, day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }

    private static byte[] hex(String hex) {
        return BleUtil.hexStr2Byte(hex);
    }

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static float dp(float dp) {
        return dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /** The period view now shown in content_layout. */
    private static View shown(Activity activity) {
        ViewGroup content = activity.findViewById(R.id.content_layout);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no period view shown");
    }

    /** Taps tab 0-3 (day, week, month, year) of the date type bar. */
    private static View showType(Activity activity, int type) {
        View bar = activity.findViewById(R.id.npDateTypeSelectView);
        tap(bar, bar.getWidth() * (type + 0.5f) / 4);
        return shown(activity);
    }

    private static void tapColumn(View chart, int index, int count, float margin) {
        tap(chart, margin + (chart.getWidth() - 2 * margin) * (index + 0.5f) / count);
    }

    private static void tapPoint(View chart, int index, float step) {
        tap(chart, step * (index + 0.5f));
    }

    private static void tap(View view, float x) {
        assertTrue("not laid out", view.getWidth() > 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
