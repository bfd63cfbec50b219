/*
 * Runs the settings screen for a connected wristband. It shows battery level, three switches
 * (disconnect alert, raise-to-light screen, 24-hour time) and on/off labels for heart rate,
 * sedentary, do-not-disturb, drink and temperature reminders, plus entries that open sub-screens.
 * initView registers the activity with five singletons and fills every view from
 * SharedPreferences. onResume asks the band for its current settings; when a reply is announced
 * through onObserver, the matching views are rebuilt from preferences again. A switch change
 * stores the new value and writes a packet through NpBleManager.writeData. onDestroy unregisters
 * the same five callbacks and clears the one Handler shared by the delayed read and the
 * find-device timer.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.CameraSateHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.alarmclock.DevAlarmClockListActivity;
import com.draletix.tech.wfit.activity.home.device.contact.ContactsListActivity;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.bean.LongSitNotRemindDrinkEntity;
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevBatteryHelper;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDisConn;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLongSitNotRemindDrink;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceTempSetting;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.sharedpreferences.entity.TempSettingEntity;

import npBase.BaseCommon.util.log.LogUtil;

import npPermission.nopointer.core.RequestPermissionInfo;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;
import npble.nopointer.device.BleDevice;

/**
 * Acts as the listener for battery, connection, camera, observer and device-function events, so
 * callbacks can arrive from outside the UI thread; the methods that touch views post through
 * runOnUiThread.
 */
public class WristbandSettingActivity extends TitleActivity implements DevBatteryHelper.BatteryCallback, NpBleConnCallback, CameraSateHelper.CameraCallback, ObjObserver.ObjCallback, DevFunctionAndInfoHelper.DeviceFunctionCallback {

    @BindView(R.id.wristband_setting_dis_hint_switchBtn)
    SwitchView sbDisConnHint;
    @BindView(R.id.band_wristband_device_battery_tv)
    TextView tvBattery;
    @BindView(R.id.wristband_setting_bright_screen_switchBtn)
    SwitchView sbTurnHandLight;
    @BindView(R.id.wristband_setting_time_format_24_switchBtn)
    SwitchView wristband_setting_time_format_24_switchBtn;
    @BindView(R.id.wristband_setting_hr_enable_tv)
    TextView tvHr;
    @BindView(R.id.wristband_setting_drink_enable_tv)
    TextView tvDrink;
    @BindView(R.id.wristband_setting_sedentary_enable_tv)
    TextView tvLongSit;
    @BindView(R.id.wristband_setting_notremind_enable_tv)
    TextView tvNotRemind;//免打扰
    @BindView(R.id.wristband_setting_take_photo_view)
    View cameraItemView;//远程拍照
    @BindView(R.id.wristband_temp_setting_view)
    View wristband_temp_setting_view;//体温
    @BindView(R.id.wristband_sync_contacts_view)
    View wristband_sync_contacts_view;//同步通讯录
    @BindView(R.id.wristband_setting_temp_enable_tv)
    TextView tvTemp;

    /**
     * Working copy of the stored message/light-screen/heart-rate settings, replaced on every
     * refreshLightHrViewData; the light switch mutates it and saves it back.
     */
    private MessageLightScreenHrEntity messageLightScreenHrEntity =null;
    /**
     * Working copy of the sedentary/do-not-disturb/drink settings; it is only read to set the
     * three status labels.
     */
    private LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity=null;
    /**
     * Holds the 24-hour flag; it is read once in initView and saved whole on each toggle.
     */
    private DeviceOtherInfoEntity deviceOtherInfoEntity=null;
    /**
     * Set just before a permission request so onGetAllPermission knows which screen to open; while
     * it is 0, a grant opens nothing.
     */
    private int permissionType=0;//1 照相, 2 通讯录



    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.other_setting_text);
        // Each of these registrations has a matching unregister in onDestroy; adding a listener
        // here without one there would keep this activity referenced after it closes.
        ObjObserver.getInstance().registerCallback(this);
        DevFunctionAndInfoHelper.getInstance().registerDeviceFunctionCallback(this);
        CameraSateHelper.getInstance().registerCallback(this);
        // Shows the last cached battery value before the callback is registered, so the label is
        // filled even if no new reading arrives.
        updateBattery(DevBatteryHelper.getBatteryHelper().getBattery());
        NpBleManager.getInstance().registerConnCallback(this);
        DevBatteryHelper.getBatteryHelper().registerCallback(this);
        sbDisConnHint.setOpened(SharedPrefereceDisConn.read());
        sbDisConnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the disconnect switch, the isDeviceConn check is the only guard.
                if (!isDeviceConn()) {
                    // The switch has already toggled itself on click, so it is flipped back to
                    // keep showing the saved setting.
                    sbDisConnHint.setOpened(!sbDisConnHint.isOpened());
                    return;
                }
                // isOpened already reflects the state after the tap, so the saved preference and
                // the packet both carry the new value.
                SharedPrefereceDisConn.save(sbDisConnHint.isOpened());
                NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackDataForDisConnLost(sbDisConnHint.isOpened()));
            }
        });
        sbTurnHandLight.setOnClickListener(new View.OnClickListener() {//点亮屏幕
            @Override
            public void onClick(View v) {
                // Two guards: when NpBleManager reports no link, a toast is shown and the switch
                // is flipped back. When the link exists but isDeviceConn returns false, the method
                // returns without saving or writing.
                if (!NpBleManager.getInstance().isConn()) {
                    showToast(R.string.not_connected);
                    sbTurnHandLight.setOpened(!sbTurnHandLight.isOpened());
                    return;
                }
                if (!isDeviceConn()) return;
                // Not null here, because refreshLightHrViewData ran at the end of initView and
                // replaces a missing stored entity with a new default one.
                messageLightScreenHrEntity.setBoolEnableLightScreen(sbTurnHandLight.isOpened());
                saveHandLightScreen();
            }
        });
        // Falls back to a default entity when nothing is stored, so the switch and later saves
        // always have an object.
        deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
        if(deviceOtherInfoEntity == null){
            deviceOtherInfoEntity = new DeviceOtherInfoEntity();
        }
        wristband_setting_time_format_24_switchBtn.setOpened(deviceOtherInfoEntity.isTimeFormat24());
        wristband_setting_time_format_24_switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NpBleManager.getInstance().isConn()) {
                    showToast(R.string.not_connected);
                    wristband_setting_time_format_24_switchBtn.setOpened(!wristband_setting_time_format_24_switchBtn.isOpened());
                    return;
                }
                if (!isDeviceConn()) return;
                // The flag is saved before the current-time packet is built and written.
                // currentTime takes no argument, so this order matters only if the packet draws on
                // stored settings.
                deviceOtherInfoEntity.setTimeFormat24(wristband_setting_time_format_24_switchBtn.isOpened());
                SharedPrefereceDeviceOtherInfo.save(deviceOtherInfoEntity);
                NpBleManager.getInstance().writeData(DevDataBaleUtils.currentTime());
            }
        });

        // Initial fill from stored values only. A null device-function bean hides both the
        // contacts entry and the temperature entry until onGetFunction delivers one.
        refreshLightHrViewData();
        refreshLongSitNotRemindDrink();
        updateDeviceFunction(DevFunctionAndInfoHelper.getInstance().getDeviceFunction());
    }
    /**
     * Created with the no-argument constructor when the activity is built, so it posts to the main
     * thread. Both onResume and findDevice use it. findDevice clears all of its messages, so
     * tapping Find within 500 ms of resuming cancels the pending sedentary/drink read.
     */
    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Reads are requested only while connected, and only then is the loading dialog shown.
        // When the band is disconnected, the screen keeps the stored values.
        if (NpBleManager.getInstance().isConn()) {
            showLoadingDialog("");
            NpBleManager.getInstance().writeData(DevDataBaleUtils.createReadDevMessageLightScreenHr());
            //稍后再读取久坐、免打扰和喝水设置
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after the message/light/heart-rate read. The loading dialog
                    // stays up until the band's reply to this second read arrives in onObserver.
                    NpBleManager.getInstance().writeData(DevDataBaleUtils.createReadDevLongSitNotRemindDrink());
                }
            }, 500);
        }
        // Temperature status has no read request here. It is reloaded from preferences on every
        // resume, even when disconnected.
        refreshTempSetting();
    }

    @OnClick({R.id.wristband_alarm_clock_view, R.id.wristband_sync_contacts_view, R.id.wristband_setting_reset_view, R.id.wristband_setting_remind_view, R.id.wristband_setting_notremind_view, R.id.wristband_setting_sedentary_view, R.id.wristband_setting_firmware_version_view, R.id.wristband_setting_take_photo_view, R.id.wristband_setting_find_view, R.id.wristband_hr_setting_view, R.id.wristband_setting_drink_view,R.id.wristband_temp_setting_view})
    void click(View view) {
        // Every case first checks isDeviceConn and does nothing when it returns false; only then
        // does it open a screen, show a dialog or send a packet.
        switch (view.getId()) {
            case R.id.wristband_setting_drink_view://喝水提醒
                if (!isDeviceConn()) return;
                startActivity(WristbandDrinkSettingActivity.class);
                break;
            case R.id.wristband_hr_setting_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandHrSettingActivity.class);
                break;
            case R.id.wristband_setting_reset_view:
                if (!isDeviceConn()) return;
               showResetDialog();
                break;
            case R.id.wristband_setting_remind_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandMessageSettingActivity.class);
                break;
            case R.id.wristband_setting_find_view:
                if (!isDeviceConn()) return;
                findDevice();
                break;
            case R.id.wristband_setting_firmware_version_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandOtaActivity.class);
                break;
            case R.id.wristband_setting_take_photo_view:
                if (!isDeviceConn()) return;
                // Grant handling continues in onGetAllPermission, which sends the take-photo
                // packet and opens the camera screen.
                requestCameraPermission();
                break;
            case R.id.wristband_setting_sedentary_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandSedentarySettingActivity.class);
                break;
            case R.id.wristband_setting_notremind_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandNotRemindModeSettingActivity.class);
                break;
            case R.id.wristband_alarm_clock_view:
                if (!isDeviceConn()) return;
                startActivity(DevAlarmClockListActivity.class);
                break;
            case R.id.wristband_temp_setting_view:
                if (!isDeviceConn()) return;
                startActivity(WristbandTempSettingActivity.class);
                break;
            case R.id.wristband_sync_contacts_view//同步通讯录
                    :
                if (!isDeviceConn()) return;
                // Grant handling continues in onGetAllPermission with permissionType 2.
                requestContactsPermission();
                break;
        }
    }

    private void showResetDialog() {
        // Cancel only dismisses. Confirm, styled as the negative action, dismisses and then writes
        // the reset packet without waiting for any reply.
        final QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.reset_dialog_content))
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
                        // The reset packet is written unconditionally; the connection was checked
                        // only when the dialog was opened, not at confirm time.
                        NpBleManager.getInstance().writeData(DevDataBaleUtils.resetSys());
                    }
                })
                .create(R.style.QMUI_Dialog);
        qmuiDialog.show();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_wristband_setting_layout;
    }


    //电量回调
    @Override
    public void onGetBattery(int battery) {
        // Forwards to updateBattery, which moves the text change onto the UI thread.
        LogUtil.e("设备电量回调===>" + battery);
        updateBattery(battery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the five registrations in initView.
        DevBatteryHelper.getBatteryHelper().unRegisterCallback(this);
        NpBleManager.getInstance().unRegisterConnCallback(this);
        CameraSateHelper.getInstance().unRegisterCallback(this);
        DevFunctionAndInfoHelper.getInstance().unRegisterDeviceFunctionCallback(this);
        ObjObserver.getInstance().unRegisterCallback(this);
        // Drops the delayed read from onResume and the pending stop of findDevice.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Any thread may call this; the text is set on the UI thread. 57 gives "57%", while -1 or any
     * other negative value gives "-%".
     */
    public void updateBattery(int batteryInt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (batteryInt>=0){
                    tvBattery.setText(batteryInt+"%");
                }else {
                    tvBattery.setText("-%");
                }
            }
        });
    }


    @Override
    public void onConnState(NpBleConnState bleConnState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BleDevice bleDevice = SharedPrefereceDevice.read();
                String mac="";
                if(bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())){
                    mac = bleDevice.getName();
                }
                // A state other than CONNECTED clears the battery to "-%". Because this block
                // already runs on the UI thread, runOnUiThread inside updateBattery runs at once,
                // so for CONNECTING the "connecting" text set next replaces it. CONNECTED changes
                // nothing here; the battery text then waits for onGetBattery.
                if(bleConnState!=NpBleConnState.CONNECTED){
                    updateBattery(-1);
                    if (bleConnState==NpBleConnState.CONNECTING){
                        tvBattery.setText(R.string.connect_ing);
                    }
                }
            }
        });
    }

    /**
     * Shows each optional entry only when the bean is non-null and the matching support flag is
     * true; otherwise the entry is set to GONE, not INVISIBLE.
     */
    private  void   updateDeviceFunction(DevFunctionInfoBean bean){
        //跳转设置 是否支持 同步通讯录
        if (bean !=null && bean.isSupportSyncContacts()){
            wristband_sync_contacts_view.setVisibility(View.VISIBLE);
        }else{
            wristband_sync_contacts_view.setVisibility(View.GONE);
        }
        //跳转设置 是否 体温设置
        if (bean !=null && bean.isSupportTemp()){
            wristband_temp_setting_view.setVisibility(View.VISIBLE);
        }else{
            wristband_temp_setting_view.setVisibility(View.GONE);
        }
    }
    //保存手表亮屏
    private void saveHandLightScreen() {
        // The packet is built from the whole entity, so the heart-rate and message fields held in
        // it are sent along with the light-screen flag.
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(messageLightScreenHrEntity));
        SharedPrefereceMessageHrLightScreen.save(messageLightScreenHrEntity);
    }


    public void requestCameraPermission() {
        // Must be set before requestPermission, because the grant callback reads it.
        permissionType = 1;
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        // Hands the request and its dialog texts to the base class; a full grant comes back
        // through onGetAllPermission.
        requestPermission(requestPermissionInfo);
    }


    public void requestContactsPermission() {
        // Same flow as the camera request, with READ_CONTACTS and type 2.
        permissionType = 2;
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.READ_CONTACTS});
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.read_contacts_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.read_contacts_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }



    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // permissionType is not reset after use, so a later full grant with no new request repeats
        // the last action.
        if(permissionType == 1){
            // The take-photo packet is written before the camera screen opens.
            NpBleManager.getInstance().writeData(DevDataBaleUtils.createTakePhoto(true));
            startActivity(BaseCameraTakePhotoActivity.class);
        }else if(permissionType == 2){
            startActivity(ContactsListActivity.class);
        }
    }

    @Override
    public void onTakePhotoFailure(int code) {

    }

    @Override
    public void onTakePhotoSuccess(String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the saved file path after the "save to" text, on the UI thread.
                showToast(getResources().getString(R.string.save_to) + path);
            }
        });
    }

    private void findDevice() {
        // Sends the start-find packet and shows a tip dialog. Clearing the handler first means
        // repeated taps leave only one pending stop, and each tap restarts the 3000 ms window.
        NpBleManager.getInstance().writeData(DevDataBaleUtils.createFindBrand(true));
        showLoadingDialog(getResources().getString(R.string.find_device_tips));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 3000 ms the dialog closes and the stop-find packet is written.
                dismissLoadingDialog();
                NpBleManager.getInstance().writeData(DevDataBaleUtils.createFindBrand(false));
            }
        }, 3000);

    }

    @Override
    public void onObserver(ObjType objType, Object value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the sedentary/do-not-disturb/drink reply, the second read sent from
                // onResume, closes the loading dialog. The light/heart-rate reply only refreshes
                // its views, and other types are ignored. In both branches the value argument is
                // ignored and the views are rebuilt from preferences.
                if (objType == ObjType.GET_LONGSIT_NOTREMIND_DRINK){
                    dismissLoadingDialog();
                    //获取提醒和走动数据
                    refreshLongSitNotRemindDrink();
                }else if(objType == ObjType.GET_DEVICE_MESSAGE_LIGHT_HR){
                    refreshLightHrViewData();
                }
            }
        });
    }

    private void refreshLightHrViewData() {
        // Replaces the field each time, so a later light-switch tap saves on top of the latest
        // stored copy rather than an older one.
        messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }
       // Sets the switch without its click listener firing, so loading does not write a packet.
       sbTurnHandLight.setOpened(messageLightScreenHrEntity.isBoolEnableLightScreen());
        // The heart-rate label shows opened in the primary colour or not-opened in the disabled
        // colour; the same pattern is used for the temperature, sedentary, do-not-disturb and
        // drink labels.
        if(messageLightScreenHrEntity.isBoolHrMeasureCycle()){//开启
            tvHr.setText(R.string.opened);
            tvHr.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{//未开启
            tvHr.setText(R.string.not_opened);
            tvHr.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }



    private  void refreshTempSetting(){
        // A missing stored entity is treated as a new default TempSettingEntity, so the label
        // reflects that default.
        TempSettingEntity tempSettingEntity = SharedPrefereceTempSetting.read();
        if (tempSettingEntity == null) {
            tempSettingEntity = new TempSettingEntity();
        }
        if(tempSettingEntity.isEnable()){//开启
            tvTemp.setText(R.string.opened);
            tvTemp.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{//未开启
            tvTemp.setText(R.string.not_opened);
            tvTemp.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }



    private void refreshLongSitNotRemindDrink(){
        longSitNotRemindDrinkEntity  = SharedPrefereceLongSitNotRemindDrink.read();
        // Logged before the null check; Gson writes a null entity as the text "null".
        LogUtil.e("longSitNotRemindDrinkEntity===>"+new Gson().toJson(longSitNotRemindDrinkEntity));
       // A missing stored entity becomes a new default one, so the three labels below always show
       // one of the two states.
       if(longSitNotRemindDrinkEntity == null){
           longSitNotRemindDrinkEntity = new LongSitNotRemindDrinkEntity();
       }
        if(longSitNotRemindDrinkEntity.isBoolEnableLongSit()){//开启
            tvLongSit.setText(R.string.opened);
            tvLongSit.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{//未开启
            tvLongSit.setText(R.string.not_opened);
            tvLongSit.setTextColor(getResources().getColor(R.color.disable_color));
        }

        if(longSitNotRemindDrinkEntity.isBoolEnableNotRemind()){//开启
            tvNotRemind.setText(R.string.opened);
            tvNotRemind.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{//未开启
            tvNotRemind.setText(R.string.not_opened);
            tvNotRemind.setTextColor(getResources().getColor(R.color.disable_color));
        }
        if(longSitNotRemindDrinkEntity.isBoolEnableDrink()){//开启
            tvDrink.setText(R.string.opened);
            tvDrink.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{//未开启
            tvDrink.setText(R.string.not_opened);
            tvDrink.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }


    @Override
    public void onGetFunction(DevFunctionInfoBean deviceFunction) {
        // Delivered from the helper's thread; the visibility change is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDeviceFunction(deviceFunction);
            }
        });
    }
}
