/*
 * Saves and reads sleep rows in SleepDataTable through one shared LiteOrm instance, and every
 * query is limited to one user id. Date filters apply SQLite date() to dateStr with inclusive
 * bounds. The "latest" lookups order by the numeric date column, and monthly grouping reads that
 * column as Unix seconds. Raw SQL against tabName returns range totals, range averages and
 * per-month averages. Rows saved through saveDaySleepEntity get a dataId built from the day and
 * the user.
 */
package com.draletix.tech.wfit.database.sleep;

import android.database.Cursor;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class SleepServiceImpl {


    /**
     * Built eagerly when the class loads; liteOrm below is captured once, when this instance is
     * constructed.
     */
    private static SleepServiceImpl instance = new SleepServiceImpl();
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    private String tabName = SleepDataTable.class.getName().replaceAll("\\.", "_");

    public static SleepServiceImpl getInstance() {
        return instance;
    }

    private SleepServiceImpl() {
    }

    /**
     * 查询未上传的睡眠数据
     *
     * @param uid
     * @return
     */
    public List<SleepDataTable> getNotSyncData(String uid) {
        // Selects the user's rows whose isSync is false.
        QueryBuilder queryBuilder = QueryBuilder.create(SleepDataTable.class)
                .where("uid=? and isSync=?", uid, false);
        return liteOrm.query(queryBuilder);
    }

    /**
     * 获取最后一条数据的日期
     *
     * @param userId
     * @return
     */
    public String getLastDataDate(String userId) {
        // Takes the latest row by date, not by dateStr, and returns its dateStr as stored; a fixed
        // fallback string is returned when the user has no rows.
        QueryBuilder queryBuilder = QueryBuilder.create(SleepDataTable.class)
                .where("uid=?", userId).appendOrderDescBy("date");
        List<SleepDataTable> list = liteOrm.query(queryBuilder);
        if (list != null && list.size() > 0) {
            return list.get(0).getDateStr();
        }
        return "2018-09-09";
    }

    /**
     * 保存单独一天睡眠数据
     *
     * @param dayData
     */
    public void saveDaySleepEntity(SleepDataTable dayData) {
        if (dayData == null || TextUtils.isEmpty(dayData.getDateStr())) {
            return;
        }
        // The key joins day and user, e.g. dateStr "D" and uid "42" give "D_42", so saving the
        // same day for a user again targets the same row key.
        dayData.setDataId(dayData.getDateStr() + "_" + dayData.getUid());
        liteOrm.save(dayData);
    }

    /**
     * 查询最后一条睡眠数据
     *
     * @param uid
     * @return
     */
    public SleepDataTable getLastData(String uid) {
        // Gives the same result as findLast, but loads every row for the user and takes the first.
        QueryBuilder queryBuilder = QueryBuilder.create(SleepDataTable.class)
                .where("uid=?  ", uid)
                .appendOrderDescBy("date");
        List<SleepDataTable> tmpBeans = liteOrm.query(queryBuilder);
        if (tmpBeans == null || tmpBeans.size() < 1) {
            return null;
        }
        return tmpBeans.get(0);
    }


    /**
     * 按日期范围查询
     */
    public List<SleepDataTable> findDataByRange(String uid, String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate);
        // Both ends are inclusive by day, and rows are ordered by the dateStr text.
        QueryBuilder queryBuilder = QueryBuilder.create(SleepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, startDate, endDate)
                .appendOrderAscBy("dateStr");
        return liteOrm.query(queryBuilder);
    }


    /**
     * 查询某一天的睡眠数据
     */
    public SleepDataTable findDataByDay(String uid, String dateStr) {
        // Comparing date() on both sides ignores any time part; returns the first match, or null.
        QueryBuilder queryBuilder = QueryBuilder.create(SleepDataTable.class)
                .where("uid=? and date(dateStr) = date(?)", uid, dateStr);
        List<SleepDataTable> list = liteOrm.query(queryBuilder);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 保存一条睡眠数据的数据
     *
     * @param tmpBean
     */
    public void saveData(SleepDataTable tmpBean) {
        LogUtil.e("debug 保存的睡眠对象是:" + tmpBean);
        // Only dateStr is checked, and dataId is not built here, so the caller must already have
        // set the key.
        if (tmpBean == null || TextUtils.isEmpty(tmpBean.getDateStr())) {
            return;
        }
        liteOrm.save(tmpBean);
    }

    /**
     * 保存一组睡眠数据的数据
     *
     * @param tmpBeans
     */
    public void saveData(List<SleepDataTable> tmpBeans) {
        if (tmpBeans == null || tmpBeans.size() < 1) {
            return;
        }
        // The whole list is handed to LiteOrm in one call, without the per-row dateStr check of
        // the single save.
        liteOrm.save(tmpBeans);
    }


    /**
     * 查询一个日期范围内的睡眠数据,求出深睡、浅睡、清醒的总和
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public SleepTotalBean sleepTotalBean(String uid, String startDate, String endDate) {
        SleepTotalBean resultBean = new SleepTotalBean();
//        ifnull 为空时用0替换
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return resultBean;
        }
        // With no group by, this aggregate returns one row. Sums of the int columns are integers,
        // so Integer.valueOf can parse them, and ifnull gives 0 for an empty range. The parameter
        // order is start, end, uid.
        String querySql = "select "
                + " ifnull(sum(totalDeep),0) as totalDeep , "
                + " ifnull(sum(totalLight),0) as totalLight , "
                + " ifnull(sum(totalAwake),0) as totalAwake "
                + " from "
                + tabName
                + "  where date(dateStr) >=date(?"
                + ") and date(dateStr) <=date(?"
                + ") and uid =?";


        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(querySql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        if (cursor == null) return resultBean;
        if (cursor.moveToNext()) {
            // E.g. two days with 120 and 90 deep give 210.
            int deep = Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep")));
            int light = Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalLight")));
            int awake = Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake")));

            resultBean.setDeep(deep);
            resultBean.setLight(light);
            resultBean.setAwake(awake);
        }
        //关闭游标
        cursor.close();
        return resultBean;
    }


    /**
     * 查询一个日期范围内的睡眠数据,求出深睡、浅睡、清醒的平均值
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public SleepTotalBean sleepAvgBean(String uid, String startDate, String endDate) {
        SleepTotalBean resultBean = new SleepTotalBean();
//        ifnull 为空时用0替换
        if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
            return resultBean;
        }
        // Days whose totals are all zero still count toward these averages, unlike in
        // findDataByYear.
        String querySql = "select "
                + " ifnull(avg(totalDeep),0) as totalDeep , "
                + " ifnull(avg(totalLight),0) as totalLight , "
                + " ifnull(avg(totalAwake),0) as totalAwake "
                + " from "
                + tabName + "  where date(dateStr) >=date(?"
                + ") and date(dateStr) <=date(?"
                + ") and uid =?";


        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(querySql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        if (cursor == null) return resultBean;
        if (cursor.moveToNext()) {
            // avg yields a real, so each value is parsed as a Float and truncated: 120 and 91
            // average 105.5 and store 105.
            resultBean.setDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());
            resultBean.setLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
            resultBean.setAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
        }

        //关闭游标
        cursor.close();
        return resultBean;
    }


    /**
     * 查询一个日期范围内的睡眠数据按月归类,求出每月的平均值
     *
     * @return
     */
    public List<SleepDataTable> findDataByYear(String uid, String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate + "//" + uid);
        List<SleepDataTable> mLists = new ArrayList<>();
//        ifnull 为空时用0替换
//key   yyyy-MM  例如：2018-05
        String querySql = " ifnull(avg(totalDeep),0) as totalDeep, "
                + " ifnull(avg(totalLight),0) as totalLight,  "
                + " ifnull(avg(totalAwake),0) as totalAwake,  "
                + " strftime('%Y-%m',date,'unixepoch','localtime') as dateStr2 "
                + " from "
                + tabName + " where date(dateStr) >=date(?"
                + ") and date(dateStr) <= date(?"
                + ") and uid = ?"
                + " and totalDeep!=0 and totalLight!=0 "
                + " group by strftime('%Y-%m',date,'unixepoch','localtime')";

        // querySql starts with a space, which separates it from "select".
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + querySql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            SleepDataTable tmpBean = new SleepDataTable();
            tmpBean.setTotalDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());
            tmpBean.setTotalLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
            tmpBean.setTotalAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
            // dateStr receives the month key, not a day, and dataId, uid and date stay unset on
            // these result rows.
            tmpBean.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr2")));
            mLists.add(tmpBean);
        }
        cursor.close();
        return mLists;
    }


    /**
     * 查询最后一次测量
     *
     * @param uid
     * @return
     */
    public SleepDataTable findLast(String uid) {
        // limit 1 makes SQLite return only the newest row by date; the method returns null when
        // the user has none.
        QueryBuilder qb = QueryBuilder.create(SleepDataTable.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date")
                .limit("1");

        List<SleepDataTable> list = liteOrm.query(qb);
        if (list == null || list.size() < 1) return null;
        return list.get(0);
    }
}
