/*
 * Exercises the heart-rate, step and sleep services against the app's shared database. Rows are
 * built by the hr, step and night helpers, whose dates are parsed in the default time zone into
 * epoch seconds. clearTables empties the three tables before each test. Each test saves rows for
 * u1, a decoy row for u2 and some rows just outside the range, then checks which rows a query
 * returns and what it sums or averages.
 */
package com.draletix.tech.wfit.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.database.step.StepTotalBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the history screens rest on, through the services on the app's database:
 * inclusive day bounds, one user's rows only, per-day and per-month grouping, sums and averages.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryQueryRulesTest {

    /** The app's database outlives a test: start from empty tables. */
    @Before
    public void clearTables() {
        // Each table name is the class name with '.' changed to '_'; the readable database handle
        // is also used for the delete.
        for (Class<?> table : new Class<?>[]{HrDataTable.class, StepDataTable.class, SleepDataTable.class}) {
            String name = table.getName().replace('.', '_');
            DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase().delete(name, null, null);
        }
    }

    /** Day, range, week/month (daily mean), year (monthly mean) and max/min/avg of heart rate. */
    @Test
    public void heartRateQueries() {
        HrServiceImpl hr = HrServiceImpl.getInstance();
        // 23:59 on the 5th lies before the range start and must not be counted.
        hr.saveData(hr("u1", "2024-05-05 23:59:00", 60));
        hr.saveData(hr("u1", "2024-05-06 08:00:00", 72));
        hr.saveData(hr("u1", "2024-05-06 20:00:00", 73));
        hr.saveData(hr("u1", "2024-05-12 10:00:00", 90));
        // Midnight on the 13th is past a range ending the 12th, so the end day includes its own
        // hours but not the next midnight.
        hr.saveData(hr("u1", "2024-05-13 00:00:00", 100));
        // A reading from another user on a day inside the range, which must not appear in any u1
        // result.
        hr.saveData(hr("u2", "2024-05-06 09:00:00", 150));

        List<String> numbers = new ArrayList<>();
        for (HrDataTable row : hr.findDataByRange("u1", "2024-05-06", "2024-05-12")) {
            numbers.add(row.getNumber());
        }
        // Only u1's rows from the 6th through the 12th, in time order.
        assertEquals(Arrays.asList("72", "73", "90"), numbers);
        assertEquals(2, hr.getData("u1", "2024-05-06").size());

        numbers.clear();
        for (HrDataTable row : hr.findDataByWeekAndMonth("u1", "2024-05-06", "2024-05-12")) {
            // getDate() holds seconds, so it is multiplied by 1000 to give the milliseconds
            // SimpleDateFormat expects.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(row.getDate() * 1000L);
            numbers.add(day + " " + Float.valueOf(row.getNumber()));
        }
        // One row per day: (72 + 73) / 2 = 72.5 for the 6th, and 90 alone for the 12th.
        assertEquals(Arrays.asList("2024-05-06 72.5", "2024-05-12 90.0"), numbers);

        MaxAvgMinByIntBean week = hr.getMaxMinAvg("u1", "2024-05-06", "2024-05-12");
        // The mean is taken over rows: (72 + 73 + 90) / 3 = 78.33, kept as 78.
        assertEquals(Arrays.asList(90, 72, 78), Arrays.asList(week.getMax(), week.getMin(), week.getAvg()));
        MaxAvgMinByIntBean none = hr.getMaxMinAvg("u1", "2024-06-01", "2024-06-30");
        // A range with no rows gives zeros, not null.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(none.getMax(), none.getMin(), none.getAvg()));

        List<HrDataTable> year = hr.findDataByYear("u1", "2024-01-01", "2024-12-31");
        assertEquals(1, year.size());
        assertEquals("2024-05", year.get(0).getDateTimeStr());
        // All five May readings of u1 are averaged: (60 + 72 + 73 + 90 + 100) / 5 = 79.
        assertEquals("79", year.get(0).getNumber());
    }

    /** Step sums, per-day means, monthly sums, and a day saved again replacing its row. */
    @Test
    public void stepTotals() {
        StepServiceImpl steps = StepServiceImpl.getInstance();
        steps.saveData(step("u1", "2024-05-06", 1200));
        // Same day and user as the line above, so this 1000 replaces 1200 rather than adding to
        // it.
        steps.saveData(step("u1", "2024-05-06", 1000));
        steps.saveData(step("u1", "2024-05-07", 2001));
        steps.saveData(step("u1", "2024-06-01", 500));
        steps.saveData(step("u2", "2024-05-06", 9999));

        StepTotalBean total = steps.stepTotalBean("u1", "2024-05-06", "2024-05-31");
        // 1000 + 2001 = 3001 steps, 100 + 200 = 300 time, 10 + 20 = 30 calories, and distance
        // equal to steps.
        assertEquals(Arrays.asList(3001, 300, 30, 3001), Arrays.asList(total.getTotalStep(),
                total.getTotalTime(), total.getTotalCalorie(), total.getTotalDistance()));
        StepTotalBean avg = steps.stepAvgBean("u1", "2024-05-06", "2024-05-31");
        // Divided by the 2 days with data, in whole numbers: 3001 / 2 = 1500.
        assertEquals(Arrays.asList(1500, 150, 15, 1500), Arrays.asList(avg.getTotalStep(),
                avg.getTotalTime(), avg.getTotalCalorie(), avg.getTotalDistance()));
        assertEquals(0, steps.stepTotalBean("u1", "2024-07-01", "2024-07-31").getTotalStep());

        List<String> months = new ArrayList<>();
        for (StepDataTable row : steps.findDataByYear("u1", "2024-01-01", "2024-12-31")) {
            months.add(row.getDateStr() + " " + row.getStep());
        }
        // One row per month, with u2's steps left out.
        assertEquals(Arrays.asList("2024-05 3001", "2024-06 500"), months);
    }

    /** A night is found by its day and user; saving the day again replaces it; range sums and means. */
    @Test
    public void sleepByDay() {
        SleepServiceImpl sleep = SleepServiceImpl.getInstance();
        sleep.saveDaySleepEntity(night("u1", "2024-05-06", 100, 300));
        // Replaces the night saved for the same day and user just above.
        sleep.saveDaySleepEntity(night("u1", "2024-05-06", 120, 300));
        sleep.saveDaySleepEntity(night("u1", "2024-05-07", 60, 0));
        sleep.saveDaySleepEntity(night("u2", "2024-05-06", 10, 10));

        // 120 deep + 300 light = 420, taken from the second save.
        assertEquals(420, sleep.findDataByDay("u1", "2024-05-06").getTotal());
        assertEquals(20, sleep.findDataByDay("u2", "2024-05-06").getTotal());
        assertNull(sleep.findDataByDay("u1", "2024-05-08"));
        assertEquals(2, sleep.findDataByRange("u1", "2024-05-01", "2024-05-31").size());
        // The deep totals of both days: 120 + 60 = 180.
        assertEquals(180, sleep.sleepTotalBean("u1", "2024-05-06", "2024-05-07").getDeep());
        // The light mean over both days: (300 + 0) / 2 = 150.
        assertEquals(150, sleep.sleepAvgBean("u1", "2024-05-06", "2024-05-07").getLight());
    }

    /**
     * Parses in the default time zone and drops the milliseconds; text that cannot be parsed fails
     * the test.
     */
    private static long seconds(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static HrDataTable hr(String uid, String dateTimeStr, int bpm) {
        HrDataTable row = new HrDataTable();
        row.setUid(uid);
        row.setDateTimeStr(dateTimeStr);
        row.setDate(seconds("yyyy-MM-dd HH:mm:ss", dateTimeStr));
        row.setNumber(String.valueOf(bpm));
        // The same time and user always give the same dataId.
        row.setDataId(dateTimeStr + "_" + uid);
        return row;
    }

    /** Calories a hundredth of the steps, sport time a tenth, distance equal to them. */
    private static StepDataTable step(String uid, String dateStr, int count) {
        StepDataTable row = new StepDataTable();
        row.setUid(uid);
        row.setDateStr(dateStr);
        row.setDate(seconds("yyyy-MM-dd", dateStr));
        row.setStep(count);
        // Integer division drops remainders: 2001 steps give 20 calories and 200 sport time.
        row.setCalorie(count / 100);
        row.setSportTime(count / 10);
        row.setDistance(count);
        row.setDataId(dateStr + "_" + uid);
        return row;
    }

    /**
     * No dataId is set; the total checked later is deep plus light.
     */
    private static SleepDataTable night(String uid, String dateStr, int deep, int light) {
        SleepDataTable row = new SleepDataTable();
        row.setUid(uid);
        row.setDateStr(dateStr);
        row.setDate(seconds("yyyy-MM-dd", dateStr));
        row.setTotalDeep(deep);
        row.setTotalLight(light);
        return row;
    }
}
