/*
 * Scans for Bluetooth LE wristbands and lets the user bind one. Before any scan,
 * verifyCanScanDevice checks location permission, Bluetooth state and location mode, starts the
 * matching request at the first one that fails, and returns false; the permission and Bluetooth
 * callbacks then try the scan again. Scan results go from onScan to handlerScan, which drops
 * repeated MAC addresses and keeps the list sorted by signal strength. Tapping the wave toggles
 * scanning, and a 30 second timeout ends it. Confirming a list entry saves the device, connects to
 * it and closes the screen.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.adapter.WristbandListAdapter;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.MyDeviceFilter;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.views.waveView.WaveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npPermission.nopointer.core.RequestPermissionInfo;

import npble.nopointer.ble.scan.BleScanner;
import npble.nopointer.ble.scan.ScanListener;
import npble.nopointer.device.BleDevice;

public class AddBandWristbandActivity extends TitleActivity implements AdapterView.OnItemClickListener, ScanListener {

    private ListView mListView;

    private WaveView mWaveView;
    private View mNodeviceView;
    private View mDeviceView;

    /**
     * Backs the adapter. It changes only on handlerScan's thread or in onceScan, and each change
     * is followed by notifyDataSetChanged.
     */
    private ArrayList<BleDevice> mBleDevices = new ArrayList<>();
    private WristbandListAdapter mWristbandListAdapter;
    private BleScanner mBleScaner = BleScanner.getInstance();
    /**
     * Holds the MAC addresses already listed, so each device appears once per scan. It is cleared
     * on every new scan and set to null in onDestroy.
     */
    private HashSet<String> mMacSets = new HashSet<>();
    /**
     * Tracks whether a scan should be running; the wave tap, onceScan and the timeout keep it up
     * to date.
     */
    private boolean isScan = false;

    private static final int MSG_SCAN_DEVICE = 0x0001;
    private static final int REQUEST_ENABLE_BT = 111;

    /**
     * Stays false until onGetAllPermission sets it; while it is false, verifyCanScanDevice
     * requests permission instead of allowing a scan.
     */
    private boolean isGetPermission = false;

    @Override
    public int loadLayout() {
        return R.layout.activity_band_wristband_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.band_wristband_title);
        mListView = findViewById(R.id.band_wristband_listView);
        mListView.setDividerHeight(1);
        mWristbandListAdapter = new WristbandListAdapter(getBaseContext(), mBleDevices);

        mListView.setAdapter(mWristbandListAdapter);
        mListView.setOnItemClickListener(this);

        mWaveView = findViewById(R.id.band_wristband_wareView);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setDuration(5000L);
        mWaveView.setSpeed(1000);
        mWaveView.setColor(Color.GRAY);
        mWaveView.setStrokeWidth(QMUIDisplayHelper.dp2px(this, 3));
        mWaveView.setInterpolator(new DecelerateInterpolator());

        mWaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first. When it turns on, a scan is attempted. When it turns off,
                // the animation stops, the pending timeout and any queued results are removed, and
                // the scanner stops.
                isScan = !isScan;
                if (isScan) {
                    onceScan();
                } else {
                    mWaveView.stop();
                    handlerScan.removeCallbacksAndMessages(null);
                    mBleScaner.stopScan();
                }

            }
        });



        // Tries to scan when the screen opens; a false result means a permission, Bluetooth or
        // location request has already been started.
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Once permission is granted, the Bluetooth and location checks still run before any scan
        // starts.
        isGetPermission = true;
        LogUtil.e("debug==拿到了权限");
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo info = new RequestPermissionInfo();
        // Fine location is the only permission requested. The texts cover both the first request
        // and the repeat prompt after a refusal.
        info.setPermissionArr(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        info.setPermissionMessage(getResources().getString(R.string.permission_location_message));
        info.setPermissionCancelText(getString(android.R.string.cancel));
        info.setPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionTitle(getResources().getString(R.string.permission_agin_title));
        info.setAgainPermissionMessage(getResources().getString(R.string.permission_location_agin_message));
        info.setAgainPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionCancelText(getString(android.R.string.cancel));
        return info;
    }

    /**
     * Paired with the unregister in onStop, so scan results are delivered only while the screen is
     * between resume and stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册扫描回调
        mBleScaner.registerScanListener(this);

    }

    private void onceScan() {
        if (!verifyCanScanDevice()) {
            // No scan runs, so the next wave tap starts one.
            isScan = false;
            return;
        }
        // Stopping first lets a running scan restart with the device filter applied. The list is
        // emptied after the start, so the adapter shows only this scan's devices.
        mBleScaner.stopScan();
        isScan = true;
        mBleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        mWaveView.start();
        mBleScaner.startScan();
        mMacSets.clear();
        mBleDevices.clear();
        mWristbandListAdapter.notifyDataSetChanged();
        // Ends the scan after 30000 ms (30 s) through scanTimeoutRunnable unless that callback is
        // removed earlier.
        handlerScan.postDelayed(scanTimeoutRunnable, 30000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showBindDeviceDialog(position);
    }

    private void showBindDeviceDialog(int position) {
        // Taken at the tap: results that arrive while the dialog is open re-sort the list.
        final BleDevice bandInfo = mBleDevices.get(position);
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.bind_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // Scanning and the timeout stop before binding.
                        handlerScan.removeCallbacks(scanTimeoutRunnable);
                        mBleScaner.stopScan();
                        mBleScaner.unRegisterScanListener(AddBandWristbandActivity.this);
                        showLoadingDialog("");

                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.bind_success));
                        // The chosen device is saved and then connected by its MAC, and observers
                        // are told to refresh the device image.
                        SharedPrefereceDevice.save(bandInfo);

                        mBleScaner.unRegisterScanListener(AddBandWristbandActivity.this);
                        NpBleManager.getInstance().connDevice(bandInfo.getMac());
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE_IMG);

                        // The screen closes 1600 ms later, which gives the success dialog that
                        // long before finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    /**
     * Ends a scan when the timeout fires. It clears the flag so the next wave tap starts a new
     * scan, then stops the scanner and the animation.
     */
    Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            isScan = false;
            mBleScaner.stopScan();
            mWaveView.stop();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stops result delivery when the screen leaves view; onResume registers the listener
        // again.
        mBleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout and queued results so none of them run after the screen is
        // destroyed.
        handlerScan.removeCallbacksAndMessages(null);
        mBleScaner.unRegisterScanListener(this);
        if (mMacSets != null) {
            mMacSets.clear();
            mMacSets = null;
        }
    }

    @Override
    public void onFailure(int code) {

    }

    @Override
    public void onScan(BleDevice bleDevice) {
        // Results are forwarded as messages, so the list only changes on the main thread, where
        // handlerScan was created.
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SCAN_DEVICE) {
                // Messages that carry no device are ignored.
                if (msg.obj == null) {
                    return;
                }
                BleDevice bleDevice = (BleDevice) msg.obj;
                if (bleDevice == null) {
                    return;
                }


                LogUtil.i("debug==扫描到了设备==>" + bleDevice.toString());
                // A new MAC is recorded, the device is added and the list is re-sorted. A repeat
                // is ignored, so the list keeps the first report of each device.
                if (!mMacSets.contains(bleDevice.getMac())) {
                    mMacSets.add(bleDevice.getMac());
                    mBleDevices.add(bleDevice);
                    Collections.sort(mBleDevices, new Comparator<BleDevice>() {
                        @Override
                        public int compare(BleDevice o1, BleDevice o2) {
                            // Sorts by descending RSSI: compare(-40, -70) gives -70 - (-40) = -30,
                            // so the -40 device comes first.
                            return o2.getRssi() - o1.getRssi();
                        }
                    });
                    mWristbandListAdapter.notifyDataSetChanged();
                }


            }

        }
    };



    private void jump2OpenBleSetting() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system asks the user to turn Bluetooth on, and the answer comes back to
        // onActivityResult with REQUEST_ENABLE_BT.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult==>" + requestCode + "/" + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // If Bluetooth was turned on, the checks run again and scanning starts. A refusal
                // closes the screen, since no scan is possible.
                if (resultCode == Activity.RESULT_OK) {
                    if (verifyCanScanDevice()) {
                        onceScan();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    private void dialogForLocation() {
        // Asks before sending the user to the location settings. Nothing on this screen rescans on
        // return, so a wave tap starts the next scan.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.scan_need_location_open_title))
                .setMessage(getString(R.string.scan_need_location_open_message))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        PhoneFunctionUtil.jump2LocationSetting(AddBandWristbandActivity.this);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * 验证是否能搜索设备
     */
    private boolean verifyCanScanDevice() {
        // Checks run in order: permission, then Bluetooth, then location mode. Only the first
        // failing check starts its request, and true means scanning can start.
        if (!isGetPermission) {
            LogUtil.e("debug==没有权限 ，请求");
            requestPermission(loadPermissionsConfig());
            return false;
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            LogUtil.e("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();//蓝牙没有打开，请求用户打开
            return false;
        } else if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
            LogUtil.e("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }
        LogUtil.e("debug==可以扫描设备了吗");
        return true;
    }

}
