/*
 * Stores and queries each user's daily step records through one LiteOrm instance taken from
 * DbCfgUtil. Simple lookups and deletes go through the ORM's QueryBuilder and WhereBuilder.
 * Totals, averages and monthly buckets use raw SQL against the table name derived from
 * StepDataTable, and each aggregate is read back from a Cursor as a string. Every query filters by
 * uid, and date ranges compare SQLite date() values of dateStr and of the arguments, so both ends
 * of a range are inclusive whole days. Callers reach the class only through the single instance
 * created when the class loads.
 */
package com.draletix.tech.wfit.database.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class StepServiceImpl {

    /**
     * Built when the class loads, so liteOrm is fetched from DbCfgUtil at that moment and reused
     * by every later call.
     */
    private static StepServiceImpl stepDao = new StepServiceImpl();
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    /**
     * Raw SQL below names the table by this string, e.g.
     * com.draletix.tech.wfit.database.step.StepDataTable becomes
     * com_draletix_tech_wfit_database_step_StepDataTable; it must match the table the ORM maps
     * StepDataTable to.
     */
    String tabName = StepDataTable.class.getName().replaceAll("\\.", "_");

    private StepServiceImpl() {

    }

    public static StepServiceImpl getInstance() {
        return stepDao;
    }

    //获取最新一天数据的时间
    public String getLastDataDate(String uid) {
        // Rows are sorted newest first by the date column, so element 0 is the latest record and
        // its dateStr is the answer.
        List<StepDataTable> list =
                liteOrm.query(QueryBuilder.create(StepDataTable.class)
                        .where("uid=?",
                                uid)
                        .appendOrderDescBy("date"));
        if (list != null && list.size() > 0) {
            return list.get(0).getDateStr();
        }

        // With no rows for this uid, a fixed fallback date string is returned instead of null, so
        // callers always get a day string.
        return "2018-09-09";
    }

    //获取所有没有同步的数据
    public List<StepDataTable> getNotSyncData(String uid) {
        // isSync is bound as false, so only this uid's records not yet marked as synced come back;
        // an empty list means nothing is pending.
        return liteOrm.query(QueryBuilder.create(StepDataTable.class)
                        .where("uid=? and isSync=?",
                                uid, false));
    }

    public List<StepDataTable> findDataByRange(String uid, String startDate, String endDate) {
        // date() drops any time part on both sides, so passing the same day as start and end
        // returns just that day's records, sorted by dateStr ascending.
        return liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)",
                        uid, startDate, endDate)
                .appendOrderAscBy("dateStr"));
    }


    public List<StepDataTable> findDataByYear(String uid, String startDate, String endDate) {

        List<StepDataTable> dataTables = new ArrayList<>();
        // Sums each measure per calendar month of the date column, read as Unix seconds in local
        // time, giving one record per month whose dateStr holds only year and month. For example,
        // three days of 1000, 2000 and 500 steps in one month yield one record with step 3500.
        String sql = " ifnull(sum(step),0) as totalStep, " +
                " ifnull(sum(calorie),0) as totalCalorie, " +
                " ifnull(sum(distance),0) as totalDistance, " +
                " ifnull(sum(sportTime),0) as totalSportTime "
                + " , strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName + " where date(dateStr) >=date(?) "
                + " and date(dateStr) <= date(?) "
                + " and uid = ? group by strftime('%Y-%m',date,'unixepoch','localtime')";
        // Placeholders are bound in SQL order: start date, end date, then uid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + sql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            StepDataTable stepBean = new StepDataTable();
            // Sums arrive as text and are parsed with Integer.valueOf; ifnull guarantees a number
            // rather than null.
            stepBean.setStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            stepBean.setCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            stepBean.setDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
            stepBean.setSportTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            stepBean.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            dataTables.add(stepBean);
        }
        cursor.close();
        return dataTables;
    }


    /**
     * 总共的步数
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public StepTotalBean stepTotalBean(String uid,String startDate, String endDate) {
        // An unavailable ORM or database, or a null cursor, returns a bean left at its defaults
        // instead of throwing.
        StepTotalBean bean = new StepTotalBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return bean;
        }
        // Without GROUP BY the aggregate yields exactly one row even when nothing matches, so
        // ifnull makes an empty range report zero for all four totals.
        String sql = "select  ifnull(sum(step),0) as totalStep , ifnull(sum(sportTime),0) as totalSportTime , ifnull(sum(calorie),0) as totalCalorie " +
                " , ifnull(sum(distance),0) as totalDistance  from " + tabName + "  where" +
                " date(dateStr) >=date(?) " +
                " and date(dateStr) <=date(?) " +
                " and uid =?";
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        if (null == cursor) {
            return bean;
        }
        while (cursor.moveToNext()) {
            bean.setTotalStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            bean.setTotalTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            bean.setTotalCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            bean.setTotalDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
        }
        cursor.close();
        return bean;
    }

    /**
     * 获取步数的平均值
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public StepTotalBean stepAvgBean(String uid,String startDate, String endDate) {
        StepTotalBean bean = new StepTotalBean();
        // Any exception is printed and swallowed; because finally returns the bean, the caller
        // always gets it, possibly only partly filled.
        try {
            if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
                return bean;
            }
            // Averages are taken over stored rows, not over calendar days, so days without a row
            // do not pull the average down.
            String sql = "select  ifnull(avg(step),0) as totalStep , ifnull(avg(sportTime),0) as totalSportTime , ifnull(avg(calorie),0) as totalCalorie " +
                    " , ifnull(avg(distance),0) as totalDistance  from " + tabName + "  where" +
                    " date(dateStr) >=date(?) " +
                    " and date(dateStr) <=date(?) " +
                    " and uid =?";
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
            if (null == cursor) {
                return bean;
            }
            while (cursor.moveToNext()) {
                // avg returns a decimal, parsed as Float and truncated by intValue: rows of 1000
                // and 1501 steps average 1250.5, stored as 1250.
                bean.setTotalStep(Float.valueOf((cursor.getString(cursor.getColumnIndex("totalStep")))).intValue());
                bean.setTotalTime(Float.valueOf((cursor.getString(cursor.getColumnIndex("totalSportTime")))).intValue());
                bean.setTotalCalorie(Float.valueOf((cursor.getString(cursor.getColumnIndex("totalCalorie")))).intValue());
                bean.setTotalDistance(Float.valueOf((cursor.getString(cursor.getColumnIndex("totalDistance")))).intValue());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return bean;
        }
    }

    public void saveData(StepDataTable sportBean) {
        // A null record or one without a dataId is only logged as JSON and nothing is written.
        if (sportBean == null || TextUtils.isEmpty(sportBean.getDataId())) {
            LogUtil.e("数据格式不对,"+new Gson().toJson(sportBean));
        } else {
            liteOrm.save(sportBean);
        }
    }

    /**
     * A null or empty list does nothing; each element passes the single-record check, so invalid
     * ones are skipped while the rest are still saved.
     */
    public void saveData(List<StepDataTable> sportBeans) {
        if (sportBeans == null || sportBeans.size() < 1) {
            return;
        }
        for (StepDataTable stepDataTable : sportBeans) {
            saveData(stepDataTable);
        }
    }

    //获取最新的一条数据
    public StepDataTable findLast(String uid) {
        // Newest by the date column, limited to one row; returns null when the uid has no records.
        List<StepDataTable> list =
                liteOrm.query(QueryBuilder.create(StepDataTable.class)
                        .where("uid=?",
                                uid)
                        .appendOrderDescBy("date").limit("1"));
        if (list == null || list.size() < 1) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Removes every row of this uid on the same calendar day as dateTimeStr, since both sides go
     * through date(); a full timestamp argument still matches the whole day.
     */
    public void deleteDayData(String uid, String dateTimeStr) {
        liteOrm.delete(
                WhereBuilder.create(StepDataTable.class)
                        .where("uid=? and date(dateStr)=date(?)", uid, dateTimeStr)
        );

    }

    public StepDataTable findTodayStepData(String uid) {

        // Today is formatted as year-month-day in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(new Date());

        List<StepDataTable> list =
                liteOrm.query(QueryBuilder.create(StepDataTable.class)
                        .where("uid=? and date(dateStr)=date(?)",
                                uid, today));
        // With several rows for today, the first one the query returns is used, as no ordering is
        // applied; null when there is none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;

    }


}
