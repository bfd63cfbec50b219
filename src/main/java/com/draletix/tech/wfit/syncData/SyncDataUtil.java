/*
 * Eagerly created singleton reached through getInstance. notifyDataSyncFinish logs the finished
 * data type and then passes it to the ObjObserver singleton, which notifies the observers
 * registered there.
 */
package com.draletix.tech.wfit.syncData;

import com.google.gson.Gson;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;

import npBase.BaseCommon.util.log.LogUtil;

public class SyncDataUtil {

    private static String yyyyMMddFormatString = "yyyy-MM-dd";
    private static SyncDataUtil instance = new SyncDataUtil();

    private SyncDataUtil() {
    }

    public static SyncDataUtil getInstance() {
        return instance;
    }

    private Gson gson = new Gson();

    public void startSyncAllData() {

    }

    public void notifyDataSyncFinish(ObjType type) {
        LogUtil.e("notifyDataSyncFinish==>" + type);
        ObjObserver.getInstance().notifyObj(type);
    }
}
