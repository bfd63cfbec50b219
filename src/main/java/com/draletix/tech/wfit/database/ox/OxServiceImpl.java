/*
 * Reads and writes blood-oxygen rows in OxDataTable through one shared LiteOrm instance, and every
 * query is limited to one user id. Simple lookups go through QueryBuilder. Per-day and per-month
 * averages and the max/min/avg summary run raw SQL against tabName. Date filters apply SQLite
 * date() to dateTimeStr, so only the day part is compared and both ends of a range are inclusive.
 * A row is saved only if it has a non-empty dataId.
 */
package com.draletix.tech.wfit.database.ox;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;
import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByIntBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class OxServiceImpl {
    private static final String tag = "db OxServiceImpl ";
    /**
     * Created eagerly when the class loads, and the constructor is private, so every caller shares
     * this one object and its liteOrm.
     */
    private static OxServiceImpl oxDao = new OxServiceImpl();

    private OxServiceImpl() {
    }

    public static OxServiceImpl getInstance() {
        return oxDao;
    }

    /**
     * Fetched once, when the shared instance is built, and kept; later calls never ask DbCfgUtil
     * again.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");

    /**
     * The raw SQL below uses this name, built from the full class name with dots replaced by
     * underscores (com_draletix_tech_wfit_database_ox_OxDataTable). Moving or renaming the class
     * changes it.
     */
    String tabName = OxDataTable.class.getName().replaceAll("\\.", "_");

    /**
     * 获取最后一条数据的日期
     *
     * @param userId
     * @return
     */
    public String getLastDataDate(String userId) {
        // Newest first by the numeric date column, so element 0 is the latest row, though the
        // whole list is loaded.
        QueryBuilder queryBuilder = QueryBuilder.create(OxDataTable.class)
                .where("uid=?", userId).appendOrderDescBy("date");
        List<OxDataTable> list = liteOrm.query(queryBuilder);
        // Fixed fallback returned when the user has no rows yet.
        String result = "2019-09-09";
        if (list != null && list.size() > 0) {
            OxDataTable maxBean = list.get(0);
            // The substring below keeps the first ten characters, so a value like "yyyy-MM-dd
            // HH:mm:ss" becomes "yyyy-MM-dd"; a string shorter than ten characters throws.
            String inputDateStr = maxBean.getDateTimeStr();
            //取日期
            result = inputDateStr.substring(0, 10);
        }
        return result;
    }

    /**
     * 查询没有上传的数据
     *
     * @param uid
     * @return
     */
    public List<OxDataTable> getNotSyncData(String uid) {
        // isSync is bound as false, which selects the rows not marked as synced.
        QueryBuilder queryBuilder = QueryBuilder.create(OxDataTable.class)
                .where("uid=? and isSync=?", uid, false);
        return liteOrm.query(queryBuilder);
    }

    /**
     * 查询某一天的血氧数据
     *
     * @param uid
     * @param dateStr
     * @return
     */
    public List<OxDataTable> getData(String uid, String dateStr) {
        // date(dateTimeStr)==date(?) drops the time part on both sides, so any time inside dateStr
        // is ignored; rows come back oldest first by date.
        QueryBuilder queryBuilder = QueryBuilder.create(OxDataTable.class)
                .where("uid=? and date(dateTimeStr)==date(?) ", uid, dateStr).appendOrderAscBy("date");
        return liteOrm.query(queryBuilder);
    }

    /**
     * 按日期范围查询
     */
    public List<OxDataTable> findDataByRange(String uid, String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate);
        // Both bounds are inclusive whole days, and rows are ordered by the dateTimeStr text, not
        // the numeric date.
        QueryBuilder queryBuilder = QueryBuilder.create(OxDataTable.class)
                .where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)", uid, startDate, endDate)
                .appendOrderAscBy("dateTimeStr");
        return liteOrm.query(queryBuilder);
    }

    /**
     * 查询一个日期范围内的血氧数据按日归类,求每日平均数
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public List<OxDataTable> findDataByWeekAndMonth(String uid, String startDate, String endDate) {
        List<OxDataTable> mLists = new ArrayList<>();
//        ifnull 为空时用0替换
        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }
        // Gives one row per calendar day. dateTimeStr, uid and date are bare columns in a grouped
        // query, so SQLite takes them from one row of that day. number keeps the raw average text,
        // e.g. readings 97 and 98 give "97.5".
        String querySql = " ifnull(avg(number),0) as number ,dateTimeStr,uid,date  from "
                + tabName + " where date(dateTimeStr) >=date(?) "
                + " and uid=? "
                + " and date(dateTimeStr) <=date(?)"
                + " group by date(dateTimeStr)";
        // querySql lacks the select keyword, so it is prefixed here; the parameter order is start
        // date, uid, end date, matching the placeholders.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + querySql,
                new String[]{String.valueOf(startDate), String.valueOf(uid), String.valueOf(endDate)});
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            OxDataTable tmpBean = new OxDataTable();
            tmpBean.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            tmpBean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            tmpBean.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
            tmpBean.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            mLists.add(tmpBean);
        }
        cursor.close();
        // logE has an empty body, so nothing is logged, yet the list is still serialized to JSON
        // on every call.
        logE("所有的心率数据:" + new Gson().toJson(mLists));
        return mLists;
    }

    /**
     * 查询最后一次测量
     *
     * @param uid
     * @return
     */
    public OxDataTable findLast(String uid) {
        // limit 1 makes SQLite return only the newest row by date; the method returns null when
        // the user has none.
        QueryBuilder qb = QueryBuilder.create(OxDataTable.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date")
                .limit("1");
        List<OxDataTable> list = liteOrm.query(qb);
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询最大ox值 平均值
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public MaxAvgMinByIntBean getMaxMinAvg(String uid, String startDate, String endDate) {
        MaxAvgMinByIntBean resultBean = new MaxAvgMinByIntBean();
        // Without an ORM or a readable database, the bean is returned with its default values.
        if (liteOrm == null) return resultBean;
        if (liteOrm.getReadableDatabase() == null) {
            return resultBean;
        }
        try {
            // number is cast to int before aggregating. With no group by, SQLite yields exactly
            // one row, and ifnull turns an empty range into 0 for all three values.
            String sql = " ifnull(max(cast(number as int)),0) as maxValue,  "
                    + " ifnull(min(cast(number as int)),0) as minValue , "
                    + " ifnull(avg(cast(number as int)),0) as avgValue  "
                    + " from " + tabName + " where uid=? "
                    + " and date(dateTimeStr) >=date(?) "
                    + " and date(dateTimeStr) <=date(?) ";

            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + sql,
                    new String[]{String.valueOf(uid), String.valueOf(startDate), String.valueOf(endDate)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each value is parsed as a Float and then truncated, so an average of 97.6
                    // becomes 97.
                    resultBean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxValue"))).intValue());
                    resultBean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("minValue"))).intValue());
                    resultBean.setAvg(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgValue"))).intValue());
                }
                //注意关闭游标
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed; fields set before it stay in the returned
            // bean.
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 保存一条血氧数据
     *
     * @param oxBean
     */
    public void saveData(OxDataTable oxBean) {
        logE("debug 保存的血氧对象是:" + new Gson().toJson(oxBean));
        // Rows without a dataId are skipped silently; the log call above runs before this check
        // but does nothing.
        if (oxBean == null || TextUtils.isEmpty(oxBean.getDataId())) {
            return;
        }
        liteOrm.save(oxBean);
    }

    /**
     * 保存一组血氧数据
     *
     * @param ListBean
     */
    public void saveData(List<OxDataTable> ListBean) {
        if (ListBean == null || ListBean.size() < 1) {
            return;
        }
        // Each item goes through the single-row save, so the dataId check applies per row and
        // items are written one at a time.
        for (OxDataTable oxDataTable : ListBean) {
            saveData(oxDataTable);
        }
    }

    /**
     * 查询一个日期范围内的血氧数据按月归类,求出每月的平均值
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public List<OxDataTable> findDataByYear(String uid, String startDate, String endDate) {
        List<OxDataTable> mLists = new ArrayList<>();
//        ifnull 为空时用0替换
//key   yyyy-MM  例如：2018-05
        String querySql = " ifnull(avg(number),0) as number, "
                + " strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  from "
                + tabName + " where date(dateTimeStr) >=date(?) "
                + " and date(dateTimeStr) <= date(?) "
                + " and uid = ?"
                + " group by strftime('%Y-%m',date,'unixepoch','localtime')";

        // querySql begins with a space, which keeps "select" apart from the first column.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + querySql,
                new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            OxDataTable tmpBean = new OxDataTable();
            // dateTimeStr carries the month key, not a full date, and number holds the truncated
            // monthly average; the other fields stay unset.
            tmpBean.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            tmpBean.setNumber("" + Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))).intValue());
            mLists.add(tmpBean);
        }
        cursor.close();
        return mLists;
    }

    private void logE(String s) {
    }
}
