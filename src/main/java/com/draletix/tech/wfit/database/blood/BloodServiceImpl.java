/*
 * Reads and writes blood pressure rows through one shared LiteOrm handle, always filtered by the
 * uid column. Plain lookups use QueryBuilder. The monthly averages and the max/min/avg summary run
 * raw SQL against tabName and truncate the aggregates to whole numbers. Range filters compare
 * date() of the dateTimeStr text, while ordering and month grouping use the numeric date column.
 */
package com.draletix.tech.wfit.database.blood;

import android.database.Cursor;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.draletix.tech.wfit.database.DbCfgUtil;
import com.draletix.tech.wfit.database.countMaxAvgMin.BLoodMaxAvgMinBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodServiceImpl {
    /**
     * Built eagerly when the class initializes, so the constructor fetches the LiteOrm handle from
     * DbCfgUtil once, and every caller shares it.
     */
    private static BloodServiceImpl bloodDao = new BloodServiceImpl();

    protected LiteOrm liteOrm;
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");

    /**
     * Table name used by the raw SQL below. It is the fully qualified class name with dots
     * replaced by underscores, e.g. com_draletix_tech_wfit_database_blood_BloodDataTable.
     */
    String tabName = BloodDataTable.class.getName().replaceAll("\\.", "_");

    private BloodServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static BloodServiceImpl getInstance() {
        return bloodDao;
    }


    /**
     * Both bounds are inclusive and date() drops the time part, so a reading late on the end day
     * still matches. No ordering is requested, so rows come back in no set order.
     */
    public List<BloodDataTable> findDataByWeekAndMonth(String mac, String startStr, String endStr) {
        String condition = "uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)";
        return liteOrm.query(QueryBuilder.create(BloodDataTable.class).where(condition, mac, startStr, endStr));
    }

    /**
     * Uses the same inclusive day filter, sorted by the dateTimeStr text, which is chronological
     * only while that text has a fixed-width, year-first layout.
     */
    public List<BloodDataTable> findDataByRange(String mac, String startStr, String endStr) {
        String condition = "uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)";
        return liteOrm
                .query(QueryBuilder.create(BloodDataTable.class).where(condition, mac, startStr, endStr).appendOrderAscBy("dateTimeStr"));
    }

    /**
     * Takes the row with the largest date, or a fixed fallback string when the uid has no rows.
     */
    public String getLastDataDate(String mac) {
        List<BloodDataTable> list = liteOrm
                .query(QueryBuilder.create(BloodDataTable.class).where("uid=?", mac).appendOrderDescBy("date"));
        String date = "2018-09-09";
        if (list != null && list.size() > 0) {
            BloodDataTable data = list.get(0);
            date = data.getDateTimeStr();
        }
        // Keeps the first ten characters, a yyyy-MM-dd prefix. Shorter text makes substring throw.
        date = date.substring(0, "xxxx-xx-xx".length());
        return date;
    }


    /**
     * Returns the uid's rows whose isSync column matches the bound value false.
     */
    public List<BloodDataTable> getNotSyncData(String mac) {
        return liteOrm.query(QueryBuilder.create(BloodDataTable.class).where("uid=?  and isSync=?", mac,false));
    }


    public List<BloodDataTable> getDataByAsc(String mac, String dayStr) {
        return liteOrm
                .query(QueryBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr)==date(?) ", mac, dayStr).appendOrderAscBy("date"));
    }


    /**
     * strftime reads date as Unix seconds in local time to form one 'YYYY-MM' key per month, while
     * the filter uses dateTimeStr. The binds go start, end, mac, and months without rows yield no
     * entry.
     */
    public List<BloodDataTable> findDataByYear(String mac, String startStr, String endStr) {
        List<BloodDataTable> list = new ArrayList<>();
        String select = " ifnull(avg(bpH),0) as bpH, ifnull(avg(bpL),0) as bpL, strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  ";
        String whereStr = " from " + tabName + " where date(dateTimeStr) >=date(?) "
                + " and date(dateTimeStr) <= date(?) "
                + " and uid = ? "
                + "group by strftime('%Y-%m',date,'unixepoch','localtime')";

        Cursor c = liteOrm.getReadableDatabase().rawQuery("select " + select + whereStr,
                new String[]{String.valueOf(startStr), String.valueOf(endStr), String.valueOf(mac)});
        while (c.moveToNext()) {
            BloodDataTable bean = new BloodDataTable();
            bean.setDateTimeStr(c.getString(c.getColumnIndex("dateStr")));
            // Float.valueOf then intValue truncates, so an average of 120.7 is stored as "120".
            bean.setBpH(Float.valueOf(c.getString(c.getColumnIndex("bpH"))).intValue() + "");
            bean.setBpL(Float.valueOf(c.getString(c.getColumnIndex("bpL"))).intValue() + "");
            list.add(bean);
        }
        c.close();
        return list;
    }

    /**
     * Null objects and objects with a null or empty dataId are dropped without error.
     */
    public void saveData(BloodDataTable tabDtBlood) {
        if (tabDtBlood == null) {
            return;
        }
        if (TextUtils.isEmpty(tabDtBlood.getDataId())) {
            return;
        }
        liteOrm.save(tabDtBlood);
    }

    /**
     * Saves the whole list in one call. A null or empty list is ignored, and dataId is not checked
     * here.
     */
    public void saveData(List<BloodDataTable> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        liteOrm.save(list);
    }

    /**
     * Returns the newest row by date, or null when the uid has none.
     */
    public BloodDataTable findLast(String uid) {
        List<BloodDataTable> list = liteOrm
                .query(QueryBuilder.create(BloodDataTable.class).where("uid=?", uid).appendOrderDescBy("date").limit("1"));
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns zeros when the ORM, its database or the cursor is null, and whatever fields were
     * already set if anything throws. An aggregate without GROUP BY yields one row even when
     * nothing matches, and ifnull turns those NULLs into 0. Casting bpH and bpL to int compares
     * them as numbers, so the text '95' does not outrank '120'.
     */
    public BLoodMaxAvgMinBean getMaxMinAvg(String uid, String startStr, String endStr){
        BLoodMaxAvgMinBean bean=new BLoodMaxAvgMinBean();
        if (null==liteOrm){
            return bean;
        }
        if (null==liteOrm.getReadableDatabase()){
            return bean;
        }
        try {
            String select=" ifnull(max(cast(bpH as int)),0) as maxH, "
                    + " ifnull(max(cast(bpL as int)),0) as maxL, "
                    + " ifnull(min(cast(bpH as int)),0) as minH ,"
                    + " ifnull(min(cast(bpL as int)),0) as minL ,"
                    + " ifnull(avg(cast(bpH as int)),0) as avgH ,"
                    + " ifnull(avg(cast(bpL as int)),0) as avgL  ";

            String whereStr=" from "+tabName  +" where uid=? "
                    +" and date(dateTimeStr) >=date(?) "
                    +" and date(dateTimeStr) <=date(?) ";

            Cursor c=liteOrm.getReadableDatabase().rawQuery(" select " +select +whereStr,
                    new String[]{String.valueOf(uid), String.valueOf(startStr), String.valueOf(endStr)});
            if (null==c){
                return bean;
            }
            if (c.moveToNext()) {
                bean.setMaxH(Float.valueOf(c.getString(c.getColumnIndex("maxH"))).intValue());
                bean.setMaxL(Float.valueOf(c.getString(c.getColumnIndex("maxL"))).intValue());
                bean.setMinH(Float.valueOf(c.getString(c.getColumnIndex("minH"))).intValue());
                bean.setMinL(Float.valueOf(c.getString(c.getColumnIndex("minL"))).intValue());
                bean.setAvgH(Float.valueOf(c.getString(c.getColumnIndex("avgH"))).intValue());
                bean.setAvgL(Float.valueOf(c.getString(c.getColumnIndex("avgL"))).intValue());
            }
            c.close();
            return bean;

        }catch (Exception e){
            e.printStackTrace();
            return bean;
        }

    }


}
