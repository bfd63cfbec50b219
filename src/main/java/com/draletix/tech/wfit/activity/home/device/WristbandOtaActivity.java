/*
 * Checks a server for newer firmware, downloads it, and flashes it to the connected band over BLE,
 * with progress shown in a ring. A click queries the firmware info, and isCanOTA compares it with
 * the device's current version. If the user confirms, down disconnects the band and downloads to a
 * date-prefixed file. The handler's MSG_DOWN_SUCCESS then starts the OTA and arms a 30-second
 * MSG_AUTH_IN_OTA watchdog. Progress and success callbacks set isInOtaStep and cancel the
 * watchdog. Success also clears today's step data, reconnects and closes the screen. Failure
 * offers to reflash the same file held in otaHexFile.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevFirmwareBean;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.MyDeviceUtil;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.netModule.entity.device.FirmwareInfoEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.utils.UserUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import npBase.BaseCommon.util.log.LogUtil;

import npble.nopointer.device.BleDevice;
import npble.nopointer.ota.NpFirmType;
import npble.nopointer.ota.NpOtaHelper;
import npble.nopointer.ota.NpOtaState;
import npble.nopointer.ota.callback.NpOtaCallback;

import npwidget.nopointer.progress.NpCircleProgressView;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.parser.YCDownloader;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class WristbandOtaActivity extends TitleActivity {

    /**
     * Message codes: download finished, and the 30-second check for whether the OTA has started.
     */
    final static int MSG_DOWN_SUCCESS = 1;
    final static int MSG_AUTH_IN_OTA = 2;

    @BindView(R.id.npCircleProgressView) NpCircleProgressView circleProgressView;
    @BindView(R.id.ota_version_txtView) TextView tvVersionCode;
    @BindView(R.id.ota_mac_txtView) TextView tvDeviceMac;

    /**
     * Set in down before the download starts. The handler and the retry dialog both read it, so
     * both depend on down having run first.
     */
    File otaHexFile = null;

    NpOtaHelper otaHelper = NpOtaHelper.getInstance();

    /**
     * Becomes true once the band reports progress or success. The watchdog reads it to tell a
     * stalled start from a running one.
     */
    private boolean isInOtaStep = false;
    /**
     * Created without an explicit Looper, so it is tied to the thread that constructs the
     * activity, normally the main thread. That lets the download callback hand work to the UI
     * through it.
     */
    private Handler handler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_DOWN_SUCCESS){
                dismissLoadingDialog();
                showLoadingDialog(getResources().getString(R.string.init_firmware));
                // Logs the size in thousands of bytes, e.g. a 250000-byte file logs 250.0.
                LogUtil.e("debug==>文件长度" + otaHexFile.length()/1000F);
                // Flashes the path held in otaHexFile. The File passed in msg.obj is not read.
                otaHelper.startOTA(WristbandOtaActivity.this,otaHexFile.getPath(),
                        MyDeviceUtil.myDevice().getMac(), NpFirmType.XR,otaCallback);
                LogUtil.e("debug==即将开始OTA了");
                // Cleared before arming the watchdog, so a failure is shown unless a progress or
                // success callback arrives within 30000 ms.
                isInOtaStep = false;
                // fail if the device has not reported progress within 30 seconds
                sendEmptyMessageDelayed(MSG_AUTH_IN_OTA,30000);
            }else if(msg.what == MSG_AUTH_IN_OTA){
                if(isInOtaStep){
                    return;
                }
                dismissLoadingDialog();
                showFailDialog(getResources().getString(R.string.ota_failure));
                // Reconnects because down disconnected the band before downloading.
                reConn();
            }
        }
    };

    /**
     * Every callback posts its work with runOnUiThread, so dialog and view calls run on the UI
     * thread.
     */
    NpOtaCallback otaCallback = new NpOtaCallback() {
        @Override public void onFailure(int stateCode, String msg) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                dismissLoadingDialog();
                showFailDialog(getResources().getString(R.string.ota_failure));
                // Only a failure reported by the OTA library offers a retry. A download failure
                // just shows the failure dialog and reconnects.
                showReHtxOTADialog();
                }
            });
        }

        @Override public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                isInOtaStep = true;
                // Removing the pending watchdog stops a late timeout from reporting failure after
                // a success.
                handler.removeMessages(MSG_AUTH_IN_OTA);
                dismissLoadingDialog();
                showSuccessDialog(getResources().getString(R.string.ota_success));
                deleteTodayData();
                reConn();
                // Closes the screen 2000 ms later, leaving time for the success dialog and the
                // reconnect call.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        finish();
                    }
                }, 2000);
                }
            });
        }

        @Override public void onProgress(final int pro) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                isInOtaStep = true;

                    handler.removeMessages(MSG_AUTH_IN_OTA);
                dismissLoadingDialog();
                // The reported value is divided by 100 for the view, e.g. 45 becomes 0.45 of the
                // ring.
                circleProgressView.updateProgress(pro / 100F);
                LogUtil.e("deug====ota--->" + pro);
                }
            });
        }

        @Override public void onCurrentState(NpOtaState npOtaState) {
            super.onCurrentState(npOtaState);
        }
    };

    @Override public int loadLayout() {
        return R.layout.activtiy_wristband_ota_layout;
    }

    @Override public void initView() {
        super.initView();

        titleBar.setTitle(R.string.firmware_update_text);

        circleProgressView.setCircleProgressBgColor(0xff999999);
        circleProgressView.setCircleWidth(QMUIDisplayHelper.dp2px(WristbandOtaActivity.this, 6));
        circleProgressView.setCircleProgressColor(getResources().getColor(R.color.colorPrimary));

        BleDevice bleDevice = SharedPrefereceDevice.read();
        if(bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())){
            bleDevice.setName(getResources().getString(R.string.app_name_main));
        }
        if(bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())){
            tvDeviceMac.setText(bleDevice.getMac());
        }
        DevFirmwareBean devFirmwareBean = DevFunctionAndInfoHelper.getInstance().getDevFirmwareBean();
        if(devFirmwareBean == null) {
            // Shows "--" when the device's firmware version is unknown.
            tvVersionCode.setText("--");
        }else {
            tvVersionCode.setText(devFirmwareBean.getVersionName());
        }
    }

    @OnClick(R.id.ota_update_btn)
    void click(View view){
        DevFunctionInfoBean devFunctionInfoBean = DevFunctionAndInfoHelper.getInstance().getDeviceFunction();
        if(devFunctionInfoBean == null){
            // Without device function info there is no device name to query with, so the click
            // does nothing.
            return;
        }
        NetManager.getNetManager().queryNetFirmwareInfo(devFunctionInfoBean.getDeviceName(),
                new YCResponseListener<YCRespData<FirmwareInfoEntity>>() {
            @Override public void onSuccess(final YCRespData<FirmwareInfoEntity> data) {
                dismissLoadingDialog();
                // A missing response, missing data or empty download URL is all treated as already
                // being on the latest firmware.
                if(data == null || data.getData() == null || TextUtils.isEmpty((data.getData().getUrl()))){
                    showToast(R.string.is_last_firmware);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // An unknown firmware has no version, which isCanOTA refuses.
                        DevFirmwareBean devFirmwareBean = DevFunctionAndInfoHelper.getInstance().getDevFirmwareBean();
                        // Compares the device's version name with the server's versionCode; a null
                        // current version is passed through as null.
                        boolean isCanOTA =  DevDataBaleUtils.isCanOTA(
                                devFirmwareBean == null ? null : devFirmwareBean.getVersionName(),
                                data.getData().getVersionCode());
                        if(isCanOTA) {
                            showNewFirmware(data.getData());
                        }else{
                            showToast(R.string.is_last_firmware);
                        }
                    }
                });
            }
        });
    }

    private void showNewFirmware(final FirmwareInfoEntity firmwareInfoEntity){
        new QMUIDialog.MessageDialogBuilder(WristbandOtaActivity.this)
                .setTitle(getString(R.string.find_new_firmware_title) + firmwareInfoEntity.getVersionCode())
                .setMessage(getString(R.string.find_new_firmware_message))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // This loading dialog stays up until the download fails or the handler replaces it
                // with the init-firmware message.
                showLoadingDialog("");
                down(firmwareInfoEntity);
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    private void down(FirmwareInfoEntity firmwareInfoEntity){
        // Disconnects before downloading. The failure path and the OTA outcome paths call reConn
        // to restore the link.
        NpBleManager.getInstance().disConnectDevice();
        // The file name is an eight-digit day stamp followed by the server's file name, so the
        // same firmware downloaded on a different day gets a new file.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(System.currentTimeMillis());
        File fileFolder = new File("/storage/emulated/0/VBand/ota/");
        if(!fileFolder.exists()){
            fileFolder.mkdirs();
        }
        otaHexFile = new File(fileFolder, today + firmwareInfoEntity.getFileName());

        LogUtil.e("debug====>"+firmwareInfoEntity.toString());
        YCDownloader.getYcDownloader().download(firmwareInfoEntity.getUrl(),
                otaHexFile, new YCDownloader.OnDownloadListener() {
            @Override public void onProgress(int pro) {
                LogUtil.e("debug===数据下载:" + pro);
            }

            @Override public void onFailure(IOException e) {
                LogUtil.e("debug===数据下载:" + e.getLocalizedMessage());
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dismissLoadingDialog();
                        showFailDialog(getResources().getString(R.string.ota_failure));
                        reConn();
                    }
                });
            }

            @Override public void onSuccess(File file) {
                LogUtil.e("debug==file 长度==>" + file.length());
                // Passes control to the handler, where the OTA start and the watchdog are set up.
                handler.sendMessage(handler.obtainMessage(MSG_DOWN_SUCCESS,file));
            }
        });
    }

    private void reConn(){
        BleDevice bleDevice = SharedPrefereceDevice.read();
        // No reconnect is attempted if no device is saved or its MAC is empty.
        if(bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac()))
            NpBleManager.getInstance().connDevice(bleDevice.getMac());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes today's step records for the current user, keyed by a yyyy-MM-dd date string.
     */
    private void deleteTodayData(){
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        StepServiceImpl.getInstance().deleteDayData(UserUtil.getUid(),today);
    }

    /**
     * Built once and reused on later failures. It cannot be dismissed by back or an outside touch,
     * so the user must choose an action.
     */
    QMUIDialog reOtaDialog = null;
    private void showReHtxOTADialog(){
        if(reOtaDialog == null) {
            reOtaDialog = new QMUIDialog.MessageDialogBuilder(WristbandOtaActivity.this)
                .setMessage(getString(R.string.agin_ota))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                @Override public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Retries with the same file and callback. It does not reset isInOtaStep or
                    // re-arm the 30-second watchdog.
                    otaHelper.startOTA(WristbandOtaActivity.this,otaHexFile.getPath(),
                            MyDeviceUtil.myDevice().getMac(), NpFirmType.XR,otaCallback);
                }
            }).create(R.style.QMUI_Dialog);
            reOtaDialog.setCancelable(false);
            reOtaDialog.setCanceledOnTouchOutside(false);
        }
        reOtaDialog.show();
    }
}
