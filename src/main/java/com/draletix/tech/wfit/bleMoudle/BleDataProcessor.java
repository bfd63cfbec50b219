/*
 * Routes each packet from a BLE wearable by its first byte, runs a staged history sync, and arms a
 * resend timer around outgoing writes. onDataReceive hands packets to the parsers. When a history
 * packet carries its end marker, it calls syncDataWithFunction, which requests the next day or
 * moves to the next stage: step, sleep, measure, temperature, then finish. syncHistoryData starts
 * that chain once a NORDIC function list arrives, and dataType, syncIndex and needQueryDayCount
 * carry the progress between calls. onBeforeWriteData posts a delayed resend on the shared
 * Handler, and resetTimeOutFlag cancels it when a matching reply or write is seen.
 */
package com.draletix.tech.wfit.bleMoudle;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.SimpleArrayMap;

import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.bean.DevFirmwareBean;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsUtils;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevBatteryHelper;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.dial.DevDialInfoBean;
import com.draletix.tech.wfit.bleMoudle.dial.DevDialInfoBeanHelper;
import com.draletix.tech.wfit.bleMoudle.extra.PhoneUtils;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.bleMoudle.imagetrans.DevImageUtils;
import com.draletix.tech.wfit.bleMoudle.measure.DevMeasureUtil;
import com.draletix.tech.wfit.bleMoudle.sleep.DevSleepUtil;
import com.draletix.tech.wfit.bleMoudle.step.DevStepUtil;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataResolveUtils;
import com.draletix.tech.wfit.bleMoudle.utils.SoundPlayUtil;
import com.draletix.tech.wfit.bleMoudle.utils.YCUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.utils.NotifyUtils;

import java.text.ParseException;
import java.util.UUID;

import npBase.BaseCommon.util.VibratorUtils;
import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

import npUtils.nopointer.control.media.MediaControlUtils;

import npble.nopointer.ble.conn.NpTimeOutUtilHelper;
import npble.nopointer.util.BleUtil;

public class BleDataProcessor {

    private NpBleManager npBleManager = null;
    private SimpleArrayMap<String, Integer> retryMap = null;

    //最近一次接收到的步数历史数据，防止多包时做出相同的指令
    private String lastStepHistoryHexString = null;



    /**
     * Command currently being timed, stored as a hex string; the delayed runnable reads this field
     * when it fires, so a newer write replaces what gets resent.
     */
    private NpTimeOutUtilHelper npTimeOutUtilHelper = null;
    /**
     * Created on the constructing thread's Looper; removeCallbacksAndMessages(null) on it drops
     * every pending timeout at once.
     */
    private Handler handler = new Handler();
    /**
     * Counts timer firings for the timed command; it is zeroed when a reply cancels the timer or
     * when retries run out.
     */
    private int currentRetryCount = 0;

    public BleDataProcessor(NpBleManager npBleManager) {
        this.npBleManager = npBleManager;
        retryMap = new SimpleArrayMap<>();
    }

    private static final int TYPE_STEP = 1;
    private static final int TYPE_SLEEP = 2;
    private static final int TYPE_MEASURE = 3;
    private static final int TYPE_TEMP = 4;
    /**
     * Current sync stage; -1 sends the next syncDataWithFunction call to its final branch.
     */
    private int dataType = TYPE_STEP;

    /**
     * Day offset within the current stage. It starts at -1 so that the first increment yields 0
     * (today), and its negation goes to the request builders, e.g. index 2 asks for day -2.
     */
    protected int syncIndex = -1;
    /**
     * Days to request in the current stage, reloaded from that stage's helper each time the stage
     * changes.
     */
    private int needQueryDayCount = 0;

    //数据接收
    public void onDataReceive(byte[] data, UUID uuid) {
        // Masking with 0xFF turns the signed byte into 0..255, so a byte such as 0x83 matches its
        // case label instead of reading as -125.
        int status = data[0] & 0xFF;
        switch (status) {
            case 0x83://设备功能值
                DevFunctionInfoBean devFunctionInfoBean = DevDataResolveUtils.getDevFunctionList(data);
                logE("获取到设备功能列表了+" + devFunctionInfoBean.toString());
                // Only the NORDIC platform stores the function list and starts the history sync;
                // any other platform is disconnected straight away.
                if (devFunctionInfoBean.getFirmwarePlatform() == DevFunctionInfoBean.NORDIC) {
                    DevFunctionAndInfoHelper.getInstance().setDeviceFunction(devFunctionInfoBean);
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE_IMG);
                    syncHistoryData();
                } else {
                    npBleManager.disConnectDevice();
                }

                break;
            case 0x9F://设备信息
                DevFirmwareBean devFirmwareBean = DevDataResolveUtils.getDeviceInfo(data);
                DevFunctionAndInfoHelper.getInstance().setDevFirmwareBean(devFirmwareBean);
                logE("固件版本:" + devFirmwareBean.toString());
                break;
            case 0x94://电量
                int battery = BleUtil.byte2IntLR(data[1]);
                DevBatteryHelper.getBatteryHelper().setBattery(battery);
                break;
            case 0xE2://读取相关数据
                DevDataResolveUtils.getReadDataBy(data);
                break;
            case 0xE7://表盘信息
                DevDialInfoBean devDialInfoBean = DevDataResolveUtils.getDialInfo(data);
                DevDialInfoBeanHelper.getInstance().setDevDialInfoBean(devDialInfoBean);
                break;
            case 0x93://获取步数历史数据！
                String hex = BleUtil.byte2HexStr(data);
                // Compares the whole packet with the previous one; an identical packet is logged
                // and skipped, and on the first packet the stored string is null, so
                // equalsIgnoreCase returns false and the packet is processed.
                if (!hex.equalsIgnoreCase(lastStepHistoryHexString)) {
                    logE("正常数据处理逻辑");

                    lastStepHistoryHexString = BleUtil.byte2HexStr(data);
                    try {
                        DevStepUtil.getInstance().receiveData(data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so the end check still advances the sync when parsing
                        // threw a ParseException; it only advances while the manager reports a
                        // sync in progress.
                        if ((data[4] & 0xFF) == 0xFF) {
                            //说明数据已经结束了
                            if (npBleManager.isSyncHistoryData()) {
                                syncDataWithFunction();
                            }
                        }
                    }
                } else {
                    logE("遇到多包指令了:" + hex);
                }
                break;
            case 0xB3://总步数数据

                DevStepUtil.getInstance().getTotalStepEntity(data);

                break;
            case 0x95://睡眠历史数据！
                try {
                    // Passes the current day offset, so the sleep parser knows which day this
                    // packet belongs to.
                    DevSleepUtil.getInstance().receiveData(data, -syncIndex);
                } catch (ParseException e) {
                    e.printStackTrace();
                } finally {
                    // Bytes 1 and 2 reading 0xFFFF mark the end of this day's packets, the same
                    // end test used for measure and temperature data.
                    if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
                        if (npBleManager.isSyncHistoryData()) {
                            syncDataWithFunction();
                        }
                    }
                }

                break;
            case 0x96://测量相关历史数据 取决于设备功能单
                DevMeasureUtil.getInstance().receiveHistoryData(data);
                if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
                    // Also cancels the pending timeout before advancing, so the timer cannot fire
                    // a resend for a request that already finished.
                    resetTimeOutFlag();
                    if (npBleManager.isSyncHistoryData()) {
                        syncDataWithFunction();
                    }
                }
                break;
            case 0x97://主动请求的实时测量数据
                DevMeasureUtil.getInstance().receiveShowData(data);
                break;


            case 0xE0://测量状态
                DevMeasureUtil.getInstance().getMeasureState(data);
                break;

            case 0xE1://实时测量数据
                DevMeasureUtil.getInstance().getRealMeasureEntity(data);
                break;
            case 0x9A://体温历史数据
                // The end packet is not passed to the parser; only the other packets reach
                // receiveTempHistoryData.
                if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
                    if (npBleManager.isSyncHistoryData()) {
                        syncDataWithFunction();
                    }
                } else {
                    DevMeasureUtil.getInstance().receiveTempHistoryData(data);
                }
                break;
            case 0xEB://实时体温测量数据
                DevMeasureUtil.getInstance().getRealMeasureTempEntity(data);
                break;
            case 0xEA://体温测量状态
                DevMeasureUtil.getInstance().getTempMeasureState(data);
                break;
            case 0xEE://错误的操作指令
                if (BleUtil.byte2HexStr(data).equalsIgnoreCase("EEEEEEEE")) {
                    logE("数据响应错误了，不知道是个什么鬼情况");
                }
                break;

            case 0xD2:
                if (BleUtil.byte2IntLR(data[1]) == 0) {//app 退出相机
                    sendAction("com.simpleCamera.exitCamera_for_app");
                }
                break;
            case 0xA5://音乐控制
                // Sub-codes not listed here, such as 0x03, are ignored.
                switch (BleUtil.byte2IntLR(data[1])) {
                    case 0x01:
                        MediaControlUtils.stop(MainApplication.getMainApplication());
                        break;
                    case 0x02:
                        MediaControlUtils.startPause(MainApplication.getMainApplication());
                        break;
                    case 0x04:
                        MediaControlUtils.previous(MainApplication.getMainApplication());
                        break;
                    case 0x05:
                        MediaControlUtils.nextSong(MainApplication.getMainApplication());
                        break;
                    case 0x06:
                        MediaControlUtils.adjustStreamVolume(MainApplication.getMainApplication(), true);
                        break;
                    case 0x07:
                        MediaControlUtils.adjustStreamVolume(MainApplication.getMainApplication(), false);
                        break;
                }
                break;
            case 0xF3:
                //设备结束通话
                PhoneUtils.endCall(MainApplication.getMainApplication());
                break;
            case 0x53:
                //设备查找手机
                if (BleUtil.byte2IntLR(data[1]) == 1) {
                    handFindPhone(true);
                } else {
                    handFindPhone(false);
                }
                // Writes 0xD3 followed by the received byte back to the device; a 0xD3 write
                // cancels the timeout in handWithWriteDataFlag.
                npBleManager.privateWriteData(new byte[]{(byte) 0xd3, data[1]});
                break;
            case 0xA2:
                //拍照指令
                logE("拍照指令>>>");
                sendAction("com.simpleCamera.takePhoto");
                break;
            case 0x82:
                //设备完成同步闹钟指令
                logE("闹钟或者久坐提醒同步成功了");
                break;
            case 0x85:
                //设备完成了天气同步
                logE("天气数据写成功了");
                GpsLocationHelper.getInstance().clearWeatherBuffer();
                resetTimeOutFlag();
                break;
            case 0xF5:
                //设备请求睡眠数据
                npBleManager.writeDataWithOutTips(DevDataBaleUtils.createHistorySleepData(0));
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to a command just written, by its first byte. 0x13 clears the step receive buffer
     * before new step packets arrive, while 0x31, 0x60, 0x14 and 0xd3 cancel the timeout right
     * away. Null or empty input is ignored.
     */
    public final void handWithWriteDataFlag(byte[] writeData) {
        if (writeData == null || writeData.length < 1) {
            return;
        }
        int cmd = writeData[0] & 0xFF;

        switch (cmd) {
            case 0x13:
                DevStepUtil.getInstance().clearReceiveBuffer();
                break;
            case 0x31:
            case 0x60:
            case 0x14:
            case 0xd3:
                resetTimeOutFlag();
                break;
            case 0x05:
                GpsLocationHelper.getInstance().clearWeatherBuffer();
                break;
            case 0x68://图片传输
                // Sends the next image chunk only while a transfer is running, so a stray 0x68
                // write starts nothing.
                if (DevImageUtils.getInstance().isTransportIng()) {
                    DevImageUtils.getInstance().next();
                }
                break;
            case 0x66://联系人传输
                resetTimeOutFlag();
                // Reads byte 3, so a 0x66 write is expected to carry at least four bytes; only the
                // value 1 advances to the next contact.
                if (BleUtil.byte2IntLR(writeData[3]) == 1) {
                    NpLog.e("下一个联系人");
                    DevContactsUtils.getInstance().next();
                }
                break;

        }
    }

    /**
     * Timing values handed to VibratorUtils together with a repeat argument of -1.
     */
    private long[] findPhonePattern = new long[]{500, 2000, 1000, 1500, 500, 1000};

    /**
     * On false, stops the vibration and the sound and returns. On true, starts both and then shows
     * a notification if the app is in the background, or a toast if it is in the foreground.
     */
    private void handFindPhone(boolean isOpen) {
        if (!isOpen) {
            VibratorUtils.getInstance(MainApplication.getMainApplication()).cancel();
            SoundPlayUtil.getLostPlayUtil().stop();
            return;
        }
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(findPhonePattern, -1);
        SoundPlayUtil.getLostPlayUtil().play();
        if (!YCUtils.isForeground(MainApplication.getMainApplication())) {
            NotifyUtils.sendFindNotify(MainApplication.getMainApplication());
        } else {
            ToastHelper.getToastHelper().show(R.string.device_is_fond_phone);
        }
    }

    /**
     * Each call first increments syncIndex, then either requests the next day of the current stage
     * or moves on to the next stage. Moving on resets syncIndex to -1, reloads needQueryDayCount
     * and recurses, so the new stage's first request goes out within the same call. That recursion
     * happens only while the manager's sync flag is set. A missing function list is replaced by a
     * default bean.
     */
    private void syncDataWithFunction() {
        syncIndex += 1;
        logE("debug===请求历史数据");
        DevFunctionInfoBean devFunctionInfoBean = DevFunctionAndInfoHelper.getInstance().getDeviceFunction();
        devFunctionInfoBean = devFunctionInfoBean == null ? new DevFunctionInfoBean() : devFunctionInfoBean;
        if (dataType == TYPE_STEP) {
            logE("步数" + syncIndex + "/" + needQueryDayCount);
            // Uses > here, so step and sleep request days 0 through needQueryDayCount inclusive.
            // For example, a count of 2 sends offsets 0, -1 and -2. An unsupported type ends at
            // once and the next type starts.
            if (!devFunctionInfoBean.isSupportStep() || syncIndex > needQueryDayCount) {
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_STEP);
                logE("debug===步数请求完成了，开始计算睡眠的数据===>" + syncIndex);
                dataType = TYPE_SLEEP;// 睡眠
                syncIndex = -1;
                needQueryDayCount = DevSleepUtil.getInstance().needQueryDayDataCount();
                if (npBleManager.isSyncHistoryData()) {
                    syncDataWithFunction();
                }
            } else {
                logE("debug===继续请求步数数据===>" + syncIndex);
                npBleManager.privateWriteData(DevDataBaleUtils.createHistorySportData(-syncIndex));
            }
        } else if (dataType == TYPE_SLEEP) {
            logE("睡眠" + syncIndex + "/" + needQueryDayCount);

            if (!devFunctionInfoBean.isSupportSleep() || syncIndex > needQueryDayCount) {
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SLEEP);
                logE("debug===睡眠请求完成了，开始计算测量的数据" + syncIndex);
                dataType = TYPE_MEASURE;//测量
                syncIndex = -1;
                needQueryDayCount = DevMeasureUtil.getInstance().needQueryDayDataCount(devFunctionInfoBean);
                if (npBleManager.isSyncHistoryData()) {
                    syncDataWithFunction();
                }
            } else {
                logE("debug===继续请求睡眠数据===>" + syncIndex);
                npBleManager.privateWriteData(DevDataBaleUtils.createHistorySleepData(-syncIndex));
            }
        } else if (dataType == TYPE_MEASURE) {
            //测量历史数据
            logE("测量" + syncIndex + "/" + needQueryDayCount);
            // Uses < rather than the > of the step and sleep stages. Traced from -1, a count of 2
            // sends offsets 0 and -1 and the third call moves on, and a count of 0 moves on at
            // once without sending anything.
            if ((devFunctionInfoBean.isSupportHr() || devFunctionInfoBean.isSupportOx() || devFunctionInfoBean.isSupportBlood()) && syncIndex < needQueryDayCount) {
                logE("debug===继续请求测量数据===>");
                npBleManager.privateWriteData(DevDataBaleUtils.createHistoryHealthData(-syncIndex));
            } else {
                logE("debug===睡眠请求完成了，开始计算测量的数据" + syncIndex);
                dataType = TYPE_TEMP;
                syncIndex = -1;
                needQueryDayCount = DevMeasureUtil.getInstance().needQueryDayDataCountForTemp(devFunctionInfoBean);
                if (npBleManager.isSyncHistoryData()) {
                    syncDataWithFunction();
                }
            }
        } else if (dataType == TYPE_TEMP) {
            logE("体温" + syncIndex + "/" + needQueryDayCount);
            if (devFunctionInfoBean.isSupportTemp() && syncIndex < needQueryDayCount) {
                logE("debug===继续请求测量数据===>");
                npBleManager.privateWriteData(DevDataBaleUtils.createHistoryTempData(-syncIndex));
            } else {
                // Setting -1 makes the recursive call below land in the final branch, which sends
                // the refresh notifications.
                dataType = -1;
                syncIndex = -1;
                if (npBleManager.isSyncHistoryData()) {
                    syncDataWithFunction();
                }
            }
        } else {
            //主要做完成处理
            logE("=================================");
            logE("|=======数据同步完成了============|");
            logE("=================================");
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_HR);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_OX);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP);

            // Clearing the flag stops later end markers and timeouts from calling
            // syncDataWithFunction again.
            npBleManager.setSyncHistoryData(false);
        }
    }

    public void logE(String msg) {
        // Prefixes every message with "BLE " and also saves it through NpLog.
        NpLog.eAndSave("BLE " + msg);
    }

    /**
     * Picks the first supported type as the start stage, loads its day count and resets the day
     * index.
     */
    public void syncHistoryData() {
        DevFunctionInfoBean devFunctionInfoBean = DevFunctionAndInfoHelper.getInstance().getDeviceFunction();
        devFunctionInfoBean = devFunctionInfoBean == null ? new DevFunctionInfoBean() : devFunctionInfoBean;
        logE("先罗列一下设备功能列表:" + devFunctionInfoBean.toString());

        if (devFunctionInfoBean.isSupportStep()) {
            needQueryDayCount = DevStepUtil.getInstance().needQueryDayDataCount();
            dataType = TYPE_STEP;
        } else if (devFunctionInfoBean.isSupportSleep()) {
            needQueryDayCount = DevSleepUtil.getInstance().needQueryDayDataCount();
            dataType = TYPE_SLEEP;
        } else if (devFunctionInfoBean.isSupportHr() || devFunctionInfoBean.isSupportOx() || devFunctionInfoBean.isSupportBlood()) {
            needQueryDayCount = DevMeasureUtil.getInstance().needQueryDayDataCount(devFunctionInfoBean);
            dataType = TYPE_MEASURE;
        } else if (devFunctionInfoBean.isSupportTemp()) {
            needQueryDayCount = DevMeasureUtil.getInstance().needQueryDayDataCountForTemp(devFunctionInfoBean);
            dataType = TYPE_TEMP;
        }
        // After the reset, the call below raises the index to 0, so the first request of the
        // chosen stage is for today.
        syncIndex = -1;
        syncDataWithFunction();
    }


    private void sendAction(String action) {
        // Sends a broadcast that carries only the action string, through the application context.
        MainApplication.getMainApplication().sendBroadcast(new Intent(action));
    }

    /**
     * Writes whose first byte is 0x71 or 0x66 are not timed; their pending timer, if any, is left
     * alone. Any other write replaces the pending timer with a new 5-second one for its own bytes,
     * with a retry limit of 1.
     */
    public void onBeforeWriteData(UUID uuid, byte[] data) {
        if (BleUtil.byte2IntLR(data[0]) == 0x71 || BleUtil.byte2IntLR(data[0]) == 0x66) {
            return;
        }
        // Keeps only one timeout pending, so an earlier command's timer cannot resend after a new
        // command has been written.
        handler.removeCallbacksAndMessages(null);
        npTimeOutUtilHelper = new NpTimeOutUtilHelper(BleUtil.byte2HexStr(data), 5*1000);
        NpLog.eAndSave("onBeforeWriteData===>" + npTimeOutUtilHelper.getStrData());
        npTimeOutUtilHelper.setRetryCount(1);
        retryMap.put(npTimeOutUtilHelper.getStrData(), npTimeOutUtilHelper.getRetryCount());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NpLog.eAndSave("超时指令开始执行");
                if (npTimeOutUtilHelper == null) {
                    NpLog.eAndSave("数据响应完成，去除超时指令");
                    handler.removeCallbacksAndMessages(null);
                    return;
                }

                currentRetryCount++;
                // With the stored limit of 1, the first firing resends the command because 1 < 1
                // is false; a later firing, with the count at 2, gives up.
                if (retryMap.containsKey(npTimeOutUtilHelper.getStrData()) && retryMap.get(npTimeOutUtilHelper.getStrData()) < currentRetryCount) {
                    NpLog.eAndSave("已经超过尝试次数了！,超时");
                    // On giving up, it reports task success unless the after-connect task has
                    // already ended, so the manager's task flow is not stuck waiting for a reply.
                    if (!npBleManager.isHasAfterConnectedTaskEnd()) {
                        npBleManager.taskSuccess();
                    }

                    if (npBleManager.isSyncHistoryData()) {
                        //超过重试次数的时候，继续下一任务
                        syncDataWithFunction();
                    }
                    currentRetryCount = 0;
                } else {
                    NpLog.eAndSave("当前尝试次数" + currentRetryCount);
                    // Resends the exact bytes by decoding the stored hex string back into a byte
                    // array.
                    npBleManager.privateWriteData(BleUtil.hexStr2Byte(npTimeOutUtilHelper.getStrData()));
                }
            }
        }, npTimeOutUtilHelper.getMilliSecond());
    }

    /**
     * Cancels the timeout for replies whose first byte is in this set. Other replies leave the
     * timer running until their own handling cancels it, as with the 0x85 and 0x96 end cases in
     * onDataReceive.
     */
    void setTaskResponse(byte[] data) {
        int cmd = BleUtil.byte2IntLR(data[0]);
        switch (cmd) {
            case 0x81:
            case 0x82://闹钟
            case 0x83://功能列表
            case 0xe2:
            case 0x9f://device Info
                //移除数据响应的超时处理
                resetTimeOutFlag();
                break;
        }
    }

    public void taskSuccess() {
        npBleManager.taskSuccess();
    }
    /**
     * Cancels every pending callback on the handler, zeroes the retry count and reports the task
     * as successful to the manager; npTimeOutUtilHelper itself stays set.
     */
    private void resetTimeOutFlag() {
        handler.removeCallbacksAndMessages(null);
        currentRetryCount = 0;
        npBleManager.taskSuccess();
    }


}
