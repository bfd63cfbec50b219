/*
 * Stores and queries each user's body temperature readings through one LiteOrm instance taken from
 * DbCfgUtil. Plain reads use QueryBuilder filtered by uid. Daily averages, monthly averages and
 * max, min and average figures use raw SQL on the table name derived from TempDataTable. The
 * reading lives in number, which the SQL averages or casts and the code sets back as a string.
 * Range filters compare date() of dateTimeStr with date() of the arguments, so both ends are
 * inclusive whole days, and callers use the single instance created when the class loads.
 */
package com.draletix.tech.wfit.database.temp;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;
import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByFloatBean;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class TempServiceImpl {

    private static final String tag = "db TempServiceImpl ";
    private static TempServiceImpl tempDao = new TempServiceImpl();
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    /**
     * Raw SQL below uses this derived name, e.g. com.draletix.tech.wfit.database.temp.TempDataTable
     * becomes com_draletix_tech_wfit_database_temp_TempDataTable; it must match the ORM's table for
     * TempDataTable.
     */
    String tabName = TempDataTable.class.getName().replaceAll("\\.", "_");

    private TempServiceImpl() {

    }

    public static TempServiceImpl getInstance() {
        return tempDao;
    }

    //获取最新一天数据的时间
    public String getLastDataDate(String uid) {
        List<TempDataTable> list =
                liteOrm.query(QueryBuilder.create(TempDataTable.class)
                        .where("uid=?",
                                uid)
                        .appendOrderDescBy("date"));
        if (list != null && list.size() > 0) {
            // substring(0, 10) keeps the first ten characters, the year-month-day part of a
            // timestamp, so dateTimeStr must be at least ten characters long; with no rows a fixed
            // fallback date string is returned.
            return list.get(0).getDateTimeStr().substring(0, 10);
        }
        return "2019-09-09";
    }

    //获取所有没有同步过的数据
    public List<TempDataTable> getNotSyncData(String uid) {
        // isSync is bound as false, so only this uid's readings not yet synced are returned.
        return liteOrm.query(QueryBuilder.create(TempDataTable.class)
                        .where("uid=? and isSync=?",
                                uid, false));
    }

    /**
     * 获取某一天的数据
     *
     * @param uid :用户账号
     * @param day :哪一天
     */
    public List<TempDataTable> getData(String uid, String day) {
        // SQLite treats == as equality, so this returns that day's readings ordered by the date
        // column ascending.
        return liteOrm.query(QueryBuilder.create(TempDataTable.class)
                        .where("uid=? and date(dateTimeStr)==date(?) ",
                                uid, day)
                        .appendOrderAscBy("date"));
    }

    /**
     * 获取某个日期范围内的数据
     *
     * @param startDate ：开始时间
     * @param endDate   ：结束时间
     * @return
     */
    public List<TempDataTable> findDataByRange(String uid,String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate);
        return liteOrm.query(QueryBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)",
                        uid,startDate, endDate)
                .appendOrderAscBy("dateTimeStr"));
    }
    /**
     * 按天分组查询体温数据
     *
     * @param uid
     * @param startDate:开始的时间
     * @param endDate   :结束的时间
     * @return :每天一条数据, number 为当天体温的平均值
     */
    public List<TempDataTable> findDataByWeekAndMonth(String uid, String startDate, String endDate) {
        List<TempDataTable> tempDataPoints = new ArrayList<>();

        // Unlike the other readers, this returns null rather than an empty list when the database
        // or cursor is unavailable.
        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }

        // Groups by calendar day, so readings of 36.5 and 37.1 on one day give number 36.8. The
        // plain dateTimeStr, uid and date columns come from one of that day's rows as SQLite picks
        // it, so they mark the day rather than a specific reading.
        String sql = " ifnull(avg(number),0) as number ,dateTimeStr,uid, date " +
                " from " + tabName + " " +
                "where date(dateTimeStr) >=date(?) and uid=?" +
                " and date(dateTimeStr) <=date(?) group by date(dateTimeStr)";
        // Placeholders are bound as start date, uid, end date, matching their order in this SQL,
        // which differs from the other queries.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{String.valueOf(startDate), String.valueOf(uid), String.valueOf(endDate)});

        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            TempDataTable dataPoint = new TempDataTable();
            dataPoint.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            dataPoint.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            dataPoint.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
            dataPoint.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            tempDataPoints.add(dataPoint);
        }
        cursor.close();

        logE("所有的体温数据:" + new Gson().toJson(tempDataPoints));

        return tempDataPoints;
    }


    //查询最后一条数据
    public TempDataTable findLast(String uid) {
        List<TempDataTable> list =
                liteOrm.query(QueryBuilder.create(TempDataTable.class)
                        .where("uid=?",
                                uid)
                        .appendOrderDescBy("date").limit("1"));//从后面第1个开始，即下标0，取1个数据
        if (list == null || list.size() < 1) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * @param startTime
     * @param endTime
     * @return :
     * max : 数据的最大值
     * min：数据的最小值
     * avg：数据的平均值
     */
    public MaxAvgMinByFloatBean getMaxMinAvg(String uid, String startTime, String endTime) {
        // A missing ORM or database returns a bean left at its defaults.
        MaxAvgMinByFloatBean bean = new MaxAvgMinByFloatBean();

        if (liteOrm == null) {
            return bean;
        }

        if (liteOrm.getReadableDatabase() == null) {
            return bean;
        }

        try {
            // Casting number to float makes the comparison numeric: as text "9.5" would rank above
            // "36.5", but as floats 36.5 is the maximum. With no matching rows the aggregates are
            // null, and ifnull reports 0 for all three.
            String sql = " ifnull(max(cast(number as float)),0) as maxValue, " +
                    " ifnull(min(cast(number as float)),0) as minValue ," +
                    " ifnull(avg(cast(number as float)),0) as avgValue " +
                    " from " + tabName + " where uid=? " +
                    " and date(dateTimeStr) >=date(?) " +
                    " and date(dateTimeStr) <=date(?) ";

            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + sql,
                    new String[]{String.valueOf(uid), String.valueOf(startTime), String.valueOf(endTime)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    bean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxValue"))));
                    bean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("minValue"))));
                    bean.setAvg(Float.valueOf((cursor.getString(cursor.getColumnIndex("avgValue")))));
                }
                cursor.close();
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed, and finally returns the bean in every case.
            e.printStackTrace();
        } finally {
            return bean;
        }

    }


    public void saveData(TempDataTable tempBean) {
         // Every bean is logged as JSON before the check; a null one or one without a dataId is
         // then skipped silently.
         logE("debug 保存的体温对象是:"+new Gson().toJson(tempBean));
        if (tempBean == null || TextUtils.isEmpty(tempBean.getDataId())) {

        } else {
            liteOrm.save(tempBean);
        }
    }

    public void save(List<TempDataTable> tempDatas) {
        if (tempDatas == null || tempDatas.size() < 1) {
            return;
        }

        // The whole list goes to the ORM in one call, with no per-record dataId check.
        liteOrm.save(tempDatas);
    }

    public List<TempDataTable> findDataByYear(String uid,String startDate, String endDate) {
        List<TempDataTable> dataTables = new ArrayList<>();
        // Averages readings per calendar month of the date column, read as Unix seconds in local
        // time; the resulting dateTimeStr holds only year and month.
        String sql = " ifnull(avg(number),0) as number "
                + ", strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName + " where date(dateTimeStr) >=date(?) "
                + " and date(dateTimeStr) <= date(?)  and uid = ? " +
                " group by strftime('%Y-%m',date,'unixepoch','localtime')";
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});

        while (cursor.moveToNext()) {
            TempDataTable dataBean = new TempDataTable();
            dataBean.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            // The average is parsed as Float and turned back into text for number.
            dataBean.setNumber("" + Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))));
            dataTables.add(dataBean);
        }
        cursor.close();

        return dataTables;
    }


    /**
     * Every message is prefixed with the class tag so its log lines can be filtered together.
     */
    private void logE(String info) {
        LogUtil.e(tag + info);
    }

}
