/*
 * Holds app-wide switches and does one-time startup wiring of the audio, GPS, database,
 * preferences and sound helpers through a single instance created when the class loads.
 * initLoadCfg has to run before those helpers are used. It then calls cfgDevMode, which sets every
 * listed logger's allowE flag and both same-version flags to false, so any value set earlier is
 * overwritten.
 */
package com.draletix.tech.wfit;

import android.content.Context;

import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.bleMoudle.musicControl.AudioControlUtil;
import com.draletix.tech.wfit.bleMoudle.utils.SoundPlayUtil;
import com.draletix.tech.wfit.database.DbCfgUtil;

import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

import npLog.nopointer.core.NpLog;
import npLog.nopointer.mail.SendMailUtil;

import npPermission.nopointer.log.ycPerLog;

import npble.nopointer.ble.scan.BleScanner;

import npwidget.nopointer.log.ViewLog;

import ycnet.runchinaup.log.ycNetLog;

public class CfgHelper {
    public static boolean isAllowSameVersionUPG = false;//运行升级的时候版本相同
    public static boolean isAllowSameVersionOTA = false;//运行OTA的时候版本相同
    /**
     * This is a compile-time constant. It is copied into BleScanner.isShowScanLog during
     * initLoadCfg, so scan logging follows it.
     */
    public static final boolean isDev =false;
    private final static CfgHelper ourInstance = new CfgHelper();

    public static CfgHelper getInstance() {
        return ourInstance;
    }

    private CfgHelper() {

    }

    public void initLoadCfg(Context context) {
        AudioControlUtil.getInstance().init(context);
        GpsLocationHelper.getInstance().initGps(context);
        DbCfgUtil.getDbCfgUtil().init(context);
        SaveObjectUtils.init(context, "cfg_local_prefer_xml");
        SoundPlayUtil.init(context);
        // This runs after the helper inits, so the flag reset inside it is the last value those
        // flags receive during startup.
        cfgDevMode(context);
        BleScanner.isShowScanLog = isDev;
        SendMailUtil.setFromAdd("sender@mail.example");
        SendMailUtil.setFromPsw("YOUR_MAIL_PASSWORD");
    }

    private void cfgDevMode(Context context) {
        ViewLog.allowE = false;
        NpLog.allowE = false;
        ycPerLog.allowE = false;
        ycNetLog.allowE = false;
        LogUtil.allowE = false;
        isAllowSameVersionOTA = false;
        isAllowSameVersionUPG = false;
    }

    private void initUM() {
    }
}
