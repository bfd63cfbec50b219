/*
 * Holds one eagerly created instance that owns the app's LiteOrm database. init must run first: it
 * builds the "appDB" database at version 4 and makes sure the Step, Sleep, Hr, Ox, Blood,
 * UserDevice and Temp tables exist. After that, getLiteOrm hands the shared LiteOrm to callers.
 */
package com.draletix.tech.wfit.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.temp.TempDataTable;
import com.draletix.tech.wfit.database.userDevice.UserDeviceEntity;

public class DbCfgUtil {

    private static DbCfgUtil dbCfgUtil = new DbCfgUtil();

    private DbCfgUtil() {
    }


    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }


    private LiteOrm liteOrm = null;


    /**
     * The LiteOrm is built only on the first call, so later calls reuse it and ignore the new
     * config, but they still reopen the database and recheck every table. Debug output is on and
     * no upgrade listener is set.
     */
    public void init(Context context) {


        DataBaseConfig dataBaseConfig = new DataBaseConfig(context);
        dataBaseConfig.dbName = "appDB";
        dataBaseConfig.debugged = true;
        dataBaseConfig.dbVersion = 4;
        dataBaseConfig.onUpdateListener = null;

        if(liteOrm == null){
            liteOrm = LiteOrm.newSingleInstance(dataBaseConfig);
        }
        liteOrm.openOrCreateDatabase();
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),StepDataTable.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),SleepDataTable.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),HrDataTable.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),OxDataTable.class);
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),BloodDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),UserDeviceEntity.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(),TempDataTable.class);

    }


    /**
     * Returns null until init has run.
     */
    public LiteOrm getLiteOrm(){
        return liteOrm;
    }



}
