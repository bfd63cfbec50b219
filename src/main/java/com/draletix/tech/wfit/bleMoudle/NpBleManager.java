/*
 * BLE connection manager for the watch, built on NpBleAbsConnManager and shared as a single
 * instance. After a connection, loadCfg enables notifications and queues a burst of setup and
 * query commands. Incoming bytes and write results are passed to a BleDataProcessor. Two flags
 * gate outgoing traffic: the history-sync flag blocks the write methods other than
 * privateWriteData and the setup helper writeCharacteristic, and the contacts-sync flag
 * additionally blocks pushMessage. When Bluetooth turns on or a connection exception occurs, a
 * reconnect to the saved device is scheduled after 3 seconds.
 */
package com.draletix.tech.wfit.bleMoudle;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsUtils;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.MyDeviceUtil;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.WriteProgressCallback;

import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleAbsConnManager;
import npble.nopointer.ble.conn.NpBleTask;
import npble.nopointer.device.BleDevice;
import npble.nopointer.exception.NpBleUUIDNullException;
import npble.nopointer.util.BleUtil;

public class NpBleManager extends NpBleAbsConnManager implements BleUUIDCfg {

    private static NpBleManager instance;

    /**
     * Created in the constructor with a reference to this manager. It receives outgoing packets
     * before they are written, incoming data, task responses and write-success acknowledgements.
     */
    private BleDataProcessor bleDataProcessor = null;

    private NpBleManager(Context context) {
        super(context);
        bleDataProcessor = new BleDataProcessor(this);
    }

    /**
     * The first call builds the manager on the application context and passes U_write to
     * setMustUUID before any caller receives the instance.
     */
    public static NpBleManager getInstance() {
        synchronized (Void.class) {
            if (instance == null) {
                synchronized (Void.class) {
                    if (instance == null) {
                        instance = new NpBleManager(MainApplication.getMainApplication());
                        instance.setMustUUID(U_write);
                    }
                }
            }
        }

        return instance;
    }

    @Override
    public void log(int priority, @NonNull String message) {
        NpLog.i("priority:" + priority + "/" + message);
    }

    @Override
    protected void onBeforeWriteData(UUID serUUID, byte[] data) {
        // Gives the processor a look at every outgoing packet before it is written.
        if (bleDataProcessor != null) bleDataProcessor.onBeforeWriteData(serUUID, data);
    }

    /**
     * 是否同步历史数据
     */
    private boolean isSyncHistoryData = false;

    public void setSyncHistoryData(boolean syncHistoryData) {
        isSyncHistoryData = syncHistoryData;
    }

    /**
     * 是否同步历史数据
     */
    public boolean isSyncHistoryData() {
        return isSyncHistoryData;
    }

    @Override
    public void onBleOpen() {
        super.onBleOpen();
        reConn();
    }

    @Override
    protected void onFinishTaskAfterConn() {

    }

    protected void taskSuccess() {

    }

    @Override
    protected void onConnException() {
        logE("");
        // The sync flag is cleared and any contacts transfer is stopped before reconnecting;
        // loadCfg sets the flag again on the next connection.
        setSyncHistoryData(false);
        DevContactsUtils.getInstance().stop();
        reConn();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * reconnect runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * After 3000 ms, a reconnect is attempted only if the stored device has a non-empty MAC; the
     * address actually used comes from MyDeviceUtil.myDevice(). Each call posts a new runnable and
     * does not cancel earlier ones.
     */
    private void reConn() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleDevice bleDevice = SharedPrefereceDevice.read();
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    NpBleManager.this.connDevice(MyDeviceUtil.myDevice().getMac());
                }
            }
        }, 3000);

    }

    @Override
    public void loadCfg() {
        try {
            logE("=================================");
            logE("");
            logE("=================================");
            GpsLocationHelper.getInstance().startLocation(true);
            // The flag is raised before the commands are queued, so user writes through writeData
            // are refused during the startup exchange.
            setSyncHistoryData(true);
            // Notifications on U_notify are registered and enabled before the queries are sent, so
            // the replies can be received.
            setNotificationCallback(U_SER, U_notify);
            enableNotifications(U_SER, U_notify);
            writeCharacteristic(DevDataBaleUtils.createGetBattery());
            writeCharacteristic(DevDataBaleUtils.currentTime());
            writeCharacteristic(DevDataBaleUtils.createFirmware());
            writeCharacteristic(DevDataBaleUtils.packUserAndTarget());
            writeCharacteristic(DevDataBaleUtils.createReadDevMessageLightScreenHr());
            writeCharacteristic(DevDataBaleUtils.createReadDevClockList());
            writeCharacteristic(DevDataBaleUtils.createReadDevLongSitNotRemindDrink());
            writeCharacteristic(DevDataBaleUtils.createReadDevDial());
            writeCharacteristic(DevDataBaleUtils.devDialInfo());
            writeCharacteristic(DevDataBaleUtils.devFunction());
            writeCharacteristic(DevDataBaleUtils.getDeviceShowData());
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataReceive(byte[] data, UUID characteristicUuid) {
        logE("" + BleUtil.byte2HexStr(data));
        // The same bytes go to the processor twice: once for parsing and once as the response to a
        // pending task.
        bleDataProcessor.onDataReceive(data, characteristicUuid);
        bleDataProcessor.setTaskResponse(data);
    }

    @Override
    protected void onDataWriteSuccess(final UUID serviceUUID, final byte[] data) {

        logE("写成功的数据>>>:" + BleUtil.byte2HexStr(data));
        bleDataProcessor.handWithWriteDataFlag(data);
    }

    @Override
    protected void onDataWriteFail(UUID serviceUUID, byte[] data, int errorCode) {
        logE("写失败的数据>>>:" + BleUtil.byte2HexStr(data));
    }

    /**
     * Writes without response and without the connection or sync checks; loadCfg relies on this
     * during setup.
     */
    protected void writeCharacteristic(byte[] writeArr) {
        try {
            writeCharacteristicWithOutResponse(U_SER, U_write, writeArr);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    private NpBleTask createWriteTask(final byte[] data) {
        return createWriteTask(U_SER, U_write, data);
    }

    /**
     * Sends the array through the library's multi-packet write starting at offset 0. The progress
     * callback logs each sent packet and starts another multi-packet write of that packet's bytes
     * from offset (total + 1) * 20, reusing itself as the callback.
     */
    private void writeCharacteristicWithMostPack(final byte[] multiData) throws NpBleUUIDNullException {
        writeCharacteristicWithMostPack(U_SER, U_write, multiData, 0, multiData.length, new WriteProgressCallback() {
            @Override
            public void onPacketSent(@NonNull BluetoothDevice device, @Nullable byte[] data, int total) {
                try {
                    logE("onPacketSent ： " + BleUtil.byte2HexStr(data) + "///" + total);
                    // 20 个字节发送
                    writeCharacteristicWithMostPack(U_SER, U_write, data, (total + 1) * 20, data.length, this);
                } catch (NpBleUUIDNullException e) {
                    e.printStackTrace();
                }
            }
        }).enqueue();
    }

    public void logE(String content) {
        NpLog.eAndSave("debug ble " + content);
    }

    public boolean isConn() {
        return isConnected();
    }

    public void writeData(byte[] writeArr) {
        logE("" + BleUtil.byte2HexStr(writeArr));
        if (!isConnected()) {
            logE(">不在连接状态，不响应");
            return;
        }
        if (isSyncHistoryData()) {
            // During history sync nothing is written. A packet whose first byte is 1 is dropped
            // silently; any other packet shows the "syncing" toast, for example one starting with
            // 0x05.
            if (BleUtil.byte2IntLR(writeArr[0]) != 1) {
                ToastHelper.getToastHelper().show(R.string.current_is_sync_data);
            }
            return;
        }
        try {
            writeCharacteristicWithOutResponse(U_SER, U_write, writeArr);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the same checks as writeData, but drops packets silently during sync, with no toast
     * and no data log.
     */
    protected void writeDataWithOutTips(final byte[] writeArr) {
        if (!isConnected()) {
            logE(">不在连接状态，不响应");
            return;
        }
        if (!isSyncHistoryData()) {
            try {
                writeCharacteristicWithOutResponse(U_SER, U_write, writeArr);
            } catch (NpBleUUIDNullException e) {
                e.printStackTrace();
            }
            return;
        }

    }


    /**
     * Lets callers check before building a command; isTipsError controls whether the reason is
     * shown as a toast.
     */
    public boolean canWriteData(boolean isTipsError) {
        if (!isConnected()) {
            logE(">不在连接状态，不响应");
            if (isTipsError)
                ToastHelper.getToastHelper().show(R.string.not_connected);
            return false;
        }
        if (isSyncHistoryData()) {
            if (isTipsError)
                ToastHelper.getToastHelper().show(R.string.current_is_sync_data);
            return false;
        }
        return true;
    }

    /**
     * Ignores the history-sync flag and uses writeCharacteristic instead of the without-response
     * variant.
     */
    protected void privateWriteData(byte[] writeArr) {
        logE("" + BleUtil.byte2HexStr(writeArr));
        if (!isConnected()) {
            logE(">不在连接状态，不响应");
            return;
        }

        try {
            writeCharacteristic(U_SER, U_write, writeArr);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    public void writeMostData(byte[] writeArr) {
        if (!isConnected() || isSyncHistoryData()) {
            logE(">不在连接状态，或者正在同步数据，不响应");
            return;
        }
        try {
            writeCharacteristicWithMostPack(writeArr);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by MsgPushHelper. Messages that arrive while disconnected, during history sync or
     * during contacts sync are dropped, not queued.
     */
    public void pushMessage(byte[] writeArr) {
        if (!isConnected() || isSyncHistoryData()) {
            logE(">不在连接状态，或者正在同步数据，不响应");
            return;
        }
        if (isSynContactsIng()) {
            logE(">正在同步通讯录，不推送消息");
            return;
        }
        try {
            writeCharacteristicWithMostPack(writeArr);
        } catch (NpBleUUIDNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记是否正在同步通讯录
     */
    private boolean isSynContactsIng = false;

    public void setSynContactsIng(boolean synContacts) {
        isSynContactsIng = synContacts;
    }

    /**
     * 标记是否正在同步通讯录
     */
    public boolean isSynContactsIng() {
        return isSynContactsIng;
    }

}
