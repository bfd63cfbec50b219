/*
 * Stores and queries heart rate rows through one shared LiteOrm handle, filtered by uid. Day-level
 * lookups go through QueryBuilder. The per-day averages, per-month averages and the max/min/avg
 * summary use raw SQL on tabName and read the aggregates from a Cursor. Several methods send their
 * arguments or results to LogUtil through logE.
 */
package com.draletix.tech.wfit.database.hr;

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

public class HrServiceImpl {
    /**
     * Prefix that logE puts before each message.
     */
    private static final String tag="db OxServiceImpl ";
    private static HrServiceImpl hrDao = new HrServiceImpl();

    protected LiteOrm liteOrm;

    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");

    /**
     * Table name for the raw SQL: HrDataTable's fully qualified class name with each dot turned
     * into an underscore.
     */
    String tabName = HrDataTable.class.getName().replaceAll("\\.", "_");

    private HrServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static HrServiceImpl getInstance() {
        return hrDao;
    }


    /**
     * Returns the day part of the newest row by date, or of a fixed fallback string when the uid
     * has none. dateTimeStr must have at least ten characters for the substring to work.
     */
    public String getLastDataDate(String mac) {
        List<HrDataTable> list = liteOrm
                .query(QueryBuilder.create(HrDataTable.class).where("uid=?", mac).appendOrderDescBy("date"));
        String date = "2019-09-09";
        if (list != null && list.size() > 0) {
            HrDataTable data = list.get(0);
            date = data.getDateTimeStr();
        }
        date = date.substring(0, "xxxx-xx-xx".length());
        return date;
    }


    public List<HrDataTable> getNotSyncData(String mac) {
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=?  and isSync=?", mac,false));
    }


    /**
     * Returns rows on dayStr's calendar day, compared through date(), oldest first by date.
     */
    public List<HrDataTable> getData(String mac, String dayStr) {

        return liteOrm
                .query(QueryBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)==date(?) ", mac, dayStr).appendOrderAscBy("date"));
    }

    /**
     * Inclusive day range on dateTimeStr, ordered by its text. The bounds are logged before the
     * query runs.
     */
    public List<HrDataTable> findDataByRange(String mac, String startStr, String endStr) {
        String condition = "uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)";

        LogUtil.e("debug==查询的日期=dateBean==>"+startStr+"~"+endStr);

        return liteOrm
                .query(QueryBuilder.create(HrDataTable.class).where(condition, mac, startStr, endStr).appendOrderAscBy("dateTimeStr"));
    }


    /**
     * 周和月的柱形图 按天获取平均心率
     */
    public List<HrDataTable> findDataByWeekAndMonth(String mac, String startStr, String endStr){
        // Returns null, not an empty list, when the readable database or the cursor is null. Rows
        // are grouped per calendar day of dateTimeStr. number holds that day's average as decimal
        // text, so readings of 70 and 75 give "72.5". dateTimeStr, uid and date are bare columns
        // that SQLite takes from one row of the group. The binds follow placeholder order: start,
        // mac, end.
        List<HrDataTable> list = new ArrayList<>();

        if (null==liteOrm.getReadableDatabase()){
            return null;
        }
        String select = " ifnull(avg(number),0) as number " +
                ",dateTimeStr,uid, date  " ;


        String whereStr=" from "+tabName  +" where date(dateTimeStr) >=date(?) "+" and  uid=? "
                +" and date(dateTimeStr) <=date(?) group by date(dateTimeStr)";



        Cursor c = liteOrm.getReadableDatabase().rawQuery("select " + select + whereStr,
                new String[]{String.valueOf(startStr), String.valueOf(mac), String.valueOf(endStr)});
        if (null==c){
            return null;
        }
        while (c.moveToNext()) {
            HrDataTable bean = new HrDataTable();
            bean.setNumber(c.getString(c.getColumnIndex("number")));
            bean.setUid(c.getString(c.getColumnIndex("uid")));
            bean.setDateTimeStr(c.getString(c.getColumnIndex("dateTimeStr")));
            bean.setDate(c.getLong(c.getColumnIndex("date")));
            list.add(bean);
        }
        c.close();
        logE("所有的心率数据:"+new Gson().toJson(list));
        return list;
    }

    /**
     * Returns the newest row by date, or null when the uid has none.
     */
    public HrDataTable findLast(String uid) {
        List<HrDataTable> list = liteOrm
                .query(QueryBuilder.create(HrDataTable.class).where("uid=?", uid).appendOrderDescBy("date").limit("1"));
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * One aggregate row always comes back, so for an empty range ifnull leaves max, min and avg at
     * 0. Casting number to int compares the values numerically. Any exception is printed, and the
     * bean returns with whatever was set so far.
     */
    public MaxAvgMinByIntBean getMaxMinAvg(String uid, String startStr, String endStr){
        MaxAvgMinByIntBean bean=new MaxAvgMinByIntBean();
        if (null==liteOrm){
            return bean;
        }
        if (null==liteOrm.getReadableDatabase()){
            return bean;
        }
        try {
            String select=" ifnull(max(cast(number as int)),0) as maxValue, "
                    + " ifnull(min(cast(number as int)),0) as minValue , "
                    + " ifnull(avg(cast(number as int)),0) as avgValue  ";

            String whereStr=" from "+tabName  +" where uid=? "
                    +" and date(dateTimeStr) >=date(?) "
                    +" and date(dateTimeStr) <=date(?) ";

            Cursor c=liteOrm.getReadableDatabase().rawQuery(" select " +select +whereStr,
                    new String[]{String.valueOf(uid), String.valueOf(startStr), String.valueOf(endStr)});
            if (null==c){
                return bean;
            }
            while (c.moveToNext()) {
                // intValue truncates, so an average of 72.8 becomes 72.
                bean.setMax(Float.valueOf(c.getString(c.getColumnIndex("maxValue"))).intValue());
                bean.setMin(Float.valueOf(c.getString(c.getColumnIndex("minValue"))).intValue());
                bean.setAvg(Float.valueOf(c.getString(c.getColumnIndex("avgValue"))).intValue());
            }
            c.close();
            return bean;

        }catch (Exception e){
            e.printStackTrace();
            return bean;
        }

    }


    /**
     * Logs before the null check, so Gson writes "null" for a null argument. After that, null
     * objects and objects without a dataId are skipped.
     */
    public void saveData(HrDataTable hrBean) {
        logE("debug 保存的心率对象是:"+new Gson().toJson(hrBean));
        if (hrBean == null) {
            return;
        }
        if (TextUtils.isEmpty(hrBean.getDataId())) {
            return;
        }
        liteOrm.save(hrBean);
    }

    /**
     * Bulk save of the list. A null or empty list is ignored, and no per-item dataId check is
     * made.
     */
    public void save(List<HrDataTable> list) {

        if (list == null || list.size() < 1) {
            return;
        }
        liteOrm.save(list);
    }

    /**
     * Builds one row per local-time 'YYYY-MM' key taken from date as Unix seconds, filtered on
     * dateTimeStr, with binds in the order start, end, mac. The monthly average is truncated and
     * stored back as text, and only dateTimeStr and number are set on each result.
     */
    public List<HrDataTable> findDataByYear(String mac, String startStr, String endStr){
        List<HrDataTable> list = new ArrayList<>();
        String select = " ifnull(avg(number),0) as number, strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  ";
        String whereStr=" from "+tabName  +" where date(dateTimeStr) >=date(?) "
                +" and date(dateTimeStr) <= date(?) "
                +" and uid = ? "
                + "group by strftime('%Y-%m',date,'unixepoch','localtime')";

        Cursor c=liteOrm.getReadableDatabase().rawQuery("select " +select +whereStr ,
                new String[]{String.valueOf(startStr), String.valueOf(endStr), String.valueOf(mac)});
        while (c.moveToNext()) {
            HrDataTable bean=new HrDataTable();
            bean.setDateTimeStr(c.getString(c.getColumnIndex("dateStr")));
            bean.setNumber(Float.valueOf(c.getString(c.getColumnIndex("number"))).intValue()+"");
            list.add(bean);
        }
        c.close();
        return list;
    }

    private void logE(String msg){
        LogUtil.e(tag+msg);
    }

}
