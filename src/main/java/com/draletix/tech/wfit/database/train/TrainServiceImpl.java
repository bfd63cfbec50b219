/*
 * Stores and queries training records through one shared LiteOrm handle taken from DbCfgUtil when
 * the class loads. The save methods log the records as JSON and then pass them to LiteOrm. The
 * queries filter by uid, and optionally by sync flag, with optional descending ordering. The
 * history method runs raw SQL on a training table and returns one group bean for each distinct
 * local calendar day.
 */
package com.draletix.tech.wfit.database.train;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.draletix.tech.wfit.activity.history.sport.TrainHistoryGroupBean;
import com.draletix.tech.wfit.database.DbCfgUtil;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class TrainServiceImpl {
    /**
     * Created eagerly, so every caller of getInstance shares this one object and its LiteOrm
     * handle.
     */
    private static TrainServiceImpl instance = new TrainServiceImpl();

    private LiteOrm liteOrm;

    public static TrainServiceImpl getInstance() {
        // 保证是独一份
        return instance;
    }

    private TrainServiceImpl() {
        liteOrm = null;
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public void saveData(TrainDataTable dataTable) {
        LogUtil.e("准备保存数据:"+new Gson().toJson(dataTable));
        // A record with no dataId is dropped without being saved.
        if (dataTable == null || TextUtils.isEmpty(dataTable.getDataId())) {
            return;
        }
        liteOrm.save(dataTable);
    }

    public void saveData(List<TrainDataTable> dataTableList) {
        LogUtil.e("准备保存数据:"+new Gson().toJson(dataTableList));
        if (dataTableList == null || dataTableList.size() < 0) {
            return;
        }
        liteOrm.save(dataTableList);
    }

    public List<TrainDataTable> getNotSyncData(String uid) {
        // isSync is bound as false, so only records not yet marked as synced are returned, in no
        // set order.
        return liteOrm.query(QueryBuilder.create(TrainDataTable.class).where(
                "uid=? and isSync=?", uid, false));
    }


    public List<TrainDataTable> getAllData(String uid) {
        return liteOrm.query(QueryBuilder.create(TrainDataTable.class).where(
                "uid=?", uid));
    }

    public List<TrainDataTable> getAllDataByDesc(String uid) {
        // The newest timestamp comes first.
        return liteOrm.query(QueryBuilder.create(TrainDataTable.class).where(
                "uid=?", uid).appendOrderDescBy("timestamp"));
    }

    public String getLastDataDate(String uid) {
        List<TrainDataTable> list = liteOrm.query(QueryBuilder.create(TrainDataTable.class).where(
                "uid=?", uid).appendOrderDescBy("date"));
        // This fallback is returned when the user has no records.
        String date = "2018-09-09";
        if (list != null && list.size() > 0) {
            date = list.get(0).getDate();
        }
        // Only the first ten characters are kept, which is the leading date part of a longer
        // stored string.
        date = date.substring(0, 10);
        return date;
    }

    public TrainDataTable findLast(String uid) {
        List<TrainDataTable> list = liteOrm.query(QueryBuilder.create(TrainDataTable.class).where(
                "uid=?", uid).appendOrderDescBy("date"));
        // This uses the same newest-date-first order as getLastDataDate, so both methods see the
        // same record. It returns null when the user has none.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    public void deleteData(String dataId) {
        // Deletes every row with this dataId, whatever its uid.
        liteOrm.delete(WhereBuilder.create(TrainDataTable.class).where(
                "dataId=?", dataId));
    }

    public List<TrainHistoryGroupBean> getTrainHistoryGroupBeanList(){
        List<TrainHistoryGroupBean> list = new ArrayList<>();
        try {
            // Without an ORM or a readable database, the empty list is returned.
            if(liteOrm!=null){
                SQLiteDatabase db = liteOrm.getReadableDatabase();
                if(db!=null){
                    // date holds milliseconds, so it is divided by 1000 for unixepoch and
                    // formatted as a local day. Grouping by that day gives one row per day,
                    // however many records fall on it.
                    Cursor cursor = db.rawQuery("select strftime('%Y-%m-%d',date/1000,'unixepoch','localtime') as date from com_yc_fit_activity_train_TrainBean group by strftime('%Y-%m-%d',date/1000,'unixepoch','localtime')", null);
                    if(cursor!=null){
                        while (cursor.moveToNext()){
                            TrainHistoryGroupBean groupBean = new TrainHistoryGroupBean();
                            groupBean.setDate(cursor.getString(cursor.getColumnIndex("date")));
                            list.add(groupBean);
                        }
                        cursor.close();
                    }
                }
            }
        }catch (Exception e){
            // 查询失败时返回已读取的部分
        }
        return list;
    }

    public List<TrainDataTable> getTrainBeanListByDate(String date){
        return new ArrayList<>();
    }

}
