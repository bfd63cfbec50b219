/*
 * Runs the app's startup only in the process named by PROCESS_NAME. Any other process of the app
 * skips all of it, and there getMainApplication stays null. The order is: BLE SDK, CfgHelper
 * config, receivers, the notification callback and listening, phone/SMS receivers, then
 * keep-alive.
 */
package com.draletix.tech.wfit;

import com.draletix.tech.wfit.bleMoudle.MsgPushHelper;
import com.draletix.tech.wfit.bleMoudle.receivers.ReceiverCfgHelper;
import com.draletix.tech.wfit.keepAlive.KeepHelper;

import npBase.BaseCommon.base.application.NpBaseApplication;
import npBase.BaseCommon.util.log.LogUtil;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import npble.nopointer.npBleSDK;

public class MainApplication extends NpBaseApplication {
    public static final String PROCESS_NAME = "com.draletix.tech.wfit";
    private static MainApplication mainApplication;

    @Override
    protected void initCfgAfterCreate() {
        if (getProcessName(this).equalsIgnoreCase(PROCESS_NAME)) {
            mainApplication = this;
            LogUtil.e("isDev==="+CfgHelper.isDev);
            npBleSDK.initSDK(this);
            CfgHelper.getInstance().initLoadCfg(this);
            ReceiverCfgHelper.getInstance().register(this);
            NpNotificationUtilHelper.getInstance().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
            // Listening and its keep-alive flag start only if notification access is already
            // granted; otherwise just the callback is set.
            if (NpNotificationUtilHelper.isNotifyEnable(this)) {
                NpNotificationUtilHelper.getInstance().startListeningForNotification(this);
                NpNotificationUtilHelper.getInstance().enableNpNotificationAlive(this,true);
            }
            NpNotificationUtilHelper.getInstance().registerPhoneOrSmsReceiver(this,true,true);
            KeepHelper.getInstance().startKeep(this);
        }
    }

    /**
     * Null until initCfgAfterCreate has run in the main process.
     */
    public static MainApplication getMainApplication() {
        return mainApplication;
    }

}
