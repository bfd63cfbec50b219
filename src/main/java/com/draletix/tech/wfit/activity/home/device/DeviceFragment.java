/*
 * Shows the bound wearable's name, MAC, battery level, connection state and picture, and routes
 * taps on the device menu to the matching screens. initView registers the fragment with the
 * battery helper, the BLE connection manager and the object observer, and onDestroy removes it
 * from all three. updateBattery, updateConnState and onObserver post their view work through
 * runOnUiThread. updateDeviceInfoLayout switches between the bound-device panel and the no-device
 * panel and runs again on every onResume. Most menu rows act only when isDeviceConn() returns
 * true, and the camera row also needs the CAMERA permission before it sends the take-photo
 * command.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.alarmclock.DevAlarmClockListActivity;
import com.draletix.tech.wfit.activity.home.device.dial.DeviceDialSelectActivity;
import com.draletix.tech.wfit.base.BaseFragment;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevBatteryHelper;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.MyDeviceUtil;
import com.draletix.tech.wfit.database.skin.DeviceSkinDbImpl;
import com.draletix.tech.wfit.database.skin.DeviceSkinEntity;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.Resize;

import npPermission.nopointer.core.RequestPermissionInfo;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;
import npble.nopointer.ble.scan.BleScanner;
import npble.nopointer.device.BleDevice;

import npwidget.nopointer.progress.battery.NpBatteryView;
import npwidget.nopointer.utils.SizeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * One instance receives battery readings, BLE connection changes and observer events through these
 * three interfaces.
 */
public class DeviceFragment extends BaseFragment implements DevBatteryHelper.BatteryCallback
        , NpBleConnCallback, ObjObserver.ObjCallback {

    @BindView(R.id.my_device_layout_item)
    View my_device_layout_item;

    @BindView(R.id.ll_unbandle_device)
    View ll_unbandle_device;

    @BindView(R.id.device_name_tv)
    TextView device_name_tv;
    @BindView(R.id.device_mac_tv)
    TextView device_mac_tv;
    @BindView(R.id.device_battery_tv)
    TextView device_battery_tv;
    @BindView(R.id.device_conn_state_tv)
    TextView device_conn_state_tv;

    @BindView(R.id.device_image_iv)
    SketchImageView device_image_iv;
    @BindView(R.id.batteryView)
    NpBatteryView batteryView;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_device_layout;
    }

    @Override
    protected void initView() {
        // Registration comes before the first updateDeviceInfoLayout, so a reading or state change
        // delivered right after that snapshot still reaches the views.
        DevBatteryHelper.getBatteryHelper().registerCallback(this);
        NpBleManager.getInstance().registerConnCallback(this);
        updateDeviceInfoLayout();
        // Caps the decoded image at 100 by 120 dp converted to pixels for this screen; it is set
        // before getDeviceImage so the first load already uses it.
        device_image_iv.getOptions().setResize(new Resize(
                QMUIDisplayHelper.dp2px(getContext(),100),QMUIDisplayHelper.dp2px(getContext(),120)));
        getDeviceImage();

        ObjObserver.getInstance().registerCallback(this);

        // Styles the battery icon: border colour, a 4 by 2 dp cap with rounded corners, rounded
        // body corners and an outline half a dp wide; invalidate redraws it with these settings.
        batteryView.setBorderColor(0xFFE9E2EC);
        batteryView.setShowType(0);
        batteryView.setTopRectWidth(SizeUtils.dp2px(this.getContext(), 4));
        batteryView.setTopRectHeight(SizeUtils.dp2px(this.getContext(), 2));
        batteryView.setTopRectRadius(4.0f);
        batteryView.setBatteryBorderRadius(SizeUtils.dp2px(this.getContext(), 2));
        batteryView.setBorderWidth(SizeUtils.dp2px(this.getContext(), 1) / 2.0f);
        batteryView.invalidate();
    }

    @OnClick({R.id.rl_dial_selection, R.id.rl_message_push, R.id.rl_photo_contro
            , R.id.rl_daily_alarm_clock, R.id.rl_other_setting, R.id.rl_firmware_update
            , R.id.add_bind_device_layout, R.id.unbind_device_button})
    void click(View view) {
        // Each id in the annotation maps to one action method, so the annotation list and these
        // cases must be changed together when a menu row is added.
        switch (view.getId()) {
            case R.id.rl_dial_selection:
                dialSelection();
                break;
            case R.id.rl_message_push:
                messagePush();
                break;
            case R.id.rl_photo_contro:
                photoContro();
                break;
            case R.id.rl_daily_alarm_clock:
                dailyAlarmClock();
                break;
            case R.id.rl_other_setting:
                otherSetting();
                break;
            case R.id.rl_firmware_update:
                firmwareUpdate();
                break;
            case R.id.add_bind_device_layout:
                addDevice();
                break;
            case R.id.unbind_device_button:
                unBindDevice();
                break;
        }
    }



    /**
     * Unbinding only happens after the user confirms in unbindDialog.
     */
    private void unBindDevice() {
        unbindDialog();
    }

    private void dialSelection() {
        // The dial, message, alarm, settings and firmware rows all open their screen only when
        // isDeviceConn() returns true; otherwise the tap does nothing.
        if (isDeviceConn()) {
            startActivity(DeviceDialSelectActivity.class);
        }
    }

    private void addDevice() {
        // A bound device leads to its settings screen and no bound device leads to the add flow;
        // unlike the other rows, neither needs a live connection.
        if (MyDeviceUtil.isExistDevice()) {
            startActivity(WristbandSettingActivity.class);
        } else {
            startActivity(AddBandWristbandActivity.class);
        }


    }

    private void messagePush() {
        if (isDeviceConn()) {
            startActivity(WristbandMessageSettingActivity.class);
        }
    }

    private void photoContro() {
        if (isDeviceConn()) {
            // The connection is checked before asking for the permission, so no permission dialog
            // appears while disconnected.
            requestCameraPermission();
        }
    }

    private void dailyAlarmClock() {
        if (isDeviceConn()) {
            startActivity(DevAlarmClockListActivity.class);
        }
    }

    private void otherSetting() {
        if (isDeviceConn()) {
            startActivity(WristbandSettingActivity.class);
        }
    }

    private void firmwareUpdate() {
        if (isDeviceConn()) {
            startActivity(WristbandOtaActivity.class);
        }
    }

    /**
     * 要有权限的提示信息
     */
    public void requestCameraPermission() {
        // Fills both the first prompt and the prompt shown when the permission is asked again,
        // both using the take-photo message; requestPermission reports success through
        // onGetAllPermission.
        RequestPermissionInfo info = new RequestPermissionInfo();
        info.setPermissionArr(new String[]{Manifest.permission.CAMERA});

        info.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        info.setPermissionMessage(getString(R.string.take_photo_message));
        info.setPermissionCancelText(getString(android.R.string.cancel));
        info.setPermissionSureText(getString(android.R.string.ok));

        info.setAgainPermissionMessage(getString(R.string.take_photo_message));
        info.setAgainPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(info);
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // The command built by createTakePhoto(true) is written to the device before the camera
        // screen starts.
        NpBleManager.getInstance().writeData(DevDataBaleUtils.createTakePhoto(true));
        startActivity(BaseCameraTakePhotoActivity.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored device, battery and connection state every time the fragment comes
        // back to the foreground.
        updateDeviceInfoLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Battery, connection and observer callbacks are dropped with the fragment.
        DevBatteryHelper.getBatteryHelper().unRegisterCallback(this);
        NpBleManager.getInstance().unRegisterConnCallback(this);
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    private void updateBattery(int battery) {
        // Skips the update when the fragment is detached or its views were cleared by the
        // binding's unbind.
        if (getActivity() == null || this.device_battery_tv == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -1 means no reading: the label shows "-%" and the bar is emptied; a value of 57,
                // for example, shows "57%" and fills the bar to 57.
                if (battery == -1) {
                    device_battery_tv.setText("-%");
                    batteryView.setShowAtLastOne(false);
                    batteryView.setBatteryValue(0);
                } else {
                    device_battery_tv.setText(battery + "%");
                    batteryView.setShowAtLastOne(false);
                    batteryView.setBatteryValue(battery);
                }
                batteryView.invalidate();
            }
        });
    }

    private void updateDeviceInfoLayout() {

        // Battery and connection are shown from the helpers' current values at once rather than
        // waiting for the next callback.
        if (MyDeviceUtil.isExistDevice()) {//有绑定设备
            my_device_layout_item.setVisibility(View.VISIBLE);
            ll_unbandle_device.setVisibility(View.GONE);
            BleDevice device = MyDeviceUtil.myDevice();
            device_name_tv.setText(device.getName());
            device_mac_tv.setText(device.getMac());
            updateBattery(DevBatteryHelper.getBatteryHelper().getBattery());
            updateConnState(NpBleManager.getInstance().getBleConnState());
        } else {//等待绑定
            my_device_layout_item.setVisibility(View.GONE);
            ll_unbandle_device.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetBattery(int battery) {
        updateBattery(battery);
    }

    private void unbindDialog() {
        // Cancel only closes the dialog; confirm is added with the negative action style.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.sure_unbind_device))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showLoadingDialog("");

                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.unbind_success_tips));
                        // Clears the stored binding, drops the BLE link, stops any scan and resets
                        // the device function set, then switches to the no-device panel directly.
                        SharedPrefereceDevice.clear();
                        NpBleManager.getInstance().disConnectDevice();
                        BleScanner.getInstance().stopScan();
                        DevFunctionAndInfoHelper.getInstance().setDeviceFunction(null);
                        my_device_layout_item.setVisibility(View.GONE);
                        ll_unbandle_device.setVisibility(View.VISIBLE);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onConnState(NpBleConnState state) {
        updateConnState(state);
    }

    private void updateConnState(NpBleConnState connState) {
        // device_battery_tv is also checked because the disconnected branches reset the battery
        // label and bar.
        if (getActivity() == null || this.device_battery_tv == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null state reads as not connected but leaves the battery display alone;
                // connecting, searching and any other non-connected state reset it to "-%" and an
                // empty bar, while CONNECTED leaves it for onGetBattery to fill.
                if (connState == null) {
                    device_conn_state_tv.setText(R.string.not_connected);
                } else if (connState == NpBleConnState.CONNECTED) {
                    device_conn_state_tv.setText(R.string.connected);
                } else if (connState == NpBleConnState.CONNECTING
                        || connState == NpBleConnState.SEARCH_ING) {
                    device_conn_state_tv.setText(R.string.connect_ing);
                    device_battery_tv.setText("-%");
                    batteryView.setShowAtLastOne(false);
                    batteryView.setBatteryValue(0);
                    batteryView.invalidate();
                } else {
                    device_conn_state_tv.setText(R.string.not_connected);
                    device_battery_tv.setText("-%");
                    batteryView.setShowAtLastOne(false);
                    batteryView.setBatteryValue(0);
                    batteryView.invalidate();
                }
            }
        });
    }

    private void getDeviceImage() {
        // Without a firmware name there is nothing to look up, so the bundled device picture is
        // shown.
        if (MyDeviceUtil.getDeviceOtherInfo() == null ||
                TextUtils.isEmpty(MyDeviceUtil.getDeviceOtherInfo().getFirmwareName())) {
         device_image_iv.displayResourceImage(R.mipmap.ico_device_model);
            return;
        }

        // A database row for this firmware name and type 3 with a non-empty URL is displayed
        // without any network call.
        DeviceSkinEntity deviceSkinEntity = DeviceSkinDbImpl.getInstance().queryByNameAndType(MyDeviceUtil.getDeviceOtherInfo().getFirmwareName(), 3);
        if (deviceSkinEntity != null && !TextUtils.isEmpty(deviceSkinEntity.getImageUrl())) {
            device_image_iv.displayImage(deviceSkinEntity.getImageUrl());
            return;
        }
        NetManager.getNetManager().skinList(MyDeviceUtil.getDeviceOtherInfo().getFirmwareName(), 3, new YCResponseListener<YCRespListData<DeviceSkinEntity>>() {
            @Override
            public void onSuccess(YCRespListData<DeviceSkinEntity> data) {
                if (data != null) {
                    // The returned list is saved before the checks below, so a later call can be
                    // answered from the database; nothing is displayed for a null or empty list or
                    // a detached fragment.
                    DeviceSkinDbImpl.getInstance().save(data.getData());
                }
                if (data == null || getActivity() == null
                        || data.getData() == null
                        || data.getData().size() < 1) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first skin in the list is displayed.
                        device_image_iv.displayImage(data.getData().get(0).getImageUrl());
                    }
                });
            }




        });
    }

    @Override
    public void onObserver(ObjType type, Object obj) {
        // Other event types are ignored; this one reruns the whole database-then-network lookup on
        // the UI thread.
        if (type == ObjType.REFRESH_DEVICE_IMG) {
            if (getActivity() == null || device_image_iv == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDeviceImage();
                }
            });
        }
    }
}
