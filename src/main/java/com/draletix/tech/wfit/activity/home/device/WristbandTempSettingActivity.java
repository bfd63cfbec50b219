/*
 * Lets the user turn periodic temperature measurement on the wristband on or off, choose its
 * interval and, where the band supports it, choose the temperature unit. initView loads the stored
 * interval setting and device-info entity, falling back to 30 minutes and unit index 0. It then
 * registers with the ObjObserver singleton and asks the band for its dial data. Every change is
 * saved to shared preferences and then packed and written to the band through NpBleManager. A
 * GET_DEVICE_DIAL notification makes the screen read the stored device info again and refresh the
 * unit label, and onDestroy unregisters the callback.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceTempSetting;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.sharedpreferences.entity.TempSettingEntity;
import com.draletix.tech.wfit.utils.PickerBuilderUtils;

public class WristbandTempSettingActivity extends TitleActivity implements ObjObserver.ObjCallback{
    @BindView(R.id.drink_time_txtView)
    TextView intervalTxtView;
    @BindView(R.id.hr_switchBtn_view)
    SwitchView switchButton;
    @BindView(R.id.temp_unit_tv)
    TextView temp_unit_tv;
    @BindView(R.id.temp_unit_view)
    View temp_unit_view;

    /**
     * The interval is kept as the picker's string so indexOf can preselect it; for example, a
     * stored 30 becomes "30".
     */
    private String time;
    private TempSettingEntity tempSettingEntity = null;
    private DeviceOtherInfoEntity deviceOtherInfoEntity = null;

    /**
     * Position of the current unit, set from storage, from a pick and from the observer callback.
     */
    private int tempIndex = 0;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.temp_settings);

        // A null read means nothing has been saved yet, and the defaults stay in memory only until
        // the first write.
        tempSettingEntity = SharedPrefereceTempSetting.read();
        if (tempSettingEntity == null) {
            tempSettingEntity = new TempSettingEntity();
            tempSettingEntity.setTimeSpace(30);
        }
        deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
        if(deviceOtherInfoEntity == null){
            deviceOtherInfoEntity = new DeviceOtherInfoEntity();
            deviceOtherInfoEntity.setTempIndex(0);
        }
        // The unit picker preselects the stored unit.
        tempIndex = deviceOtherInfoEntity.getTempIndex();
        switchButton.setOpened(tempSettingEntity.isEnable());
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores whatever state the switch reports when the click handler runs, then saves
                // and sends it at once.
                tempSettingEntity.setEnable(switchButton.isOpened());
                writeData();
            }
        });
        // For a timeSpace of 30 the label reads "30" followed by the minute text.
        time = tempSettingEntity.getTimeSpace()+"";
        intervalTxtView.setText(time+getResources().getString(R.string.minute_text));
        // Registered before the dial read request goes out, so a notification caused by the reply
        // finds this callback in place.
        ObjObserver.getInstance().registerCallback(this);

        NpBleManager.getInstance().writeData(DevDataBaleUtils.createReadDevDial());
        DevFunctionInfoBean devFunctionInfoBean = DevFunctionAndInfoHelper.getInstance().getDeviceFunction();
        // Without function info the unit row stays hidden; the unit label itself is filled only by
        // a pick or by onObserver.
        if(devFunctionInfoBean != null && devFunctionInfoBean.isSupportTempUnit()){
            temp_unit_view.setVisibility(View.VISIBLE);
        }else {
            temp_unit_view.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.hr_time_view,R.id.temp_unit_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.hr_time_view:
                // The picker opens at the current interval's position in the same list it reads
                // from, so "30" preselects the entry equal to "30".
                PickerBuilderUtils.getHrTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        time = PickerBuilderUtils.getHrDataArrayList().get(options1);
                        // The chosen list entry must parse as an integer, or Integer.valueOf
                        // throws before anything is saved.
                        tempSettingEntity.setTimeSpace(Integer.valueOf(time));
                        writeData();
                        intervalTxtView.setText(time+getResources().getString(R.string.minute_text));
                    }
                }, getString(R.string.minute_text), "", PickerBuilderUtils.getHrDataArrayList().indexOf(time)).show();
                break;
            case R.id.temp_unit_view:
                PickerBuilderUtils.getTempUnitPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String text = PickerBuilderUtils.getTempUnitTextArrayList().get(options1);
                        tempIndex = options1;
                        writeData();
                        temp_unit_tv.setText(text);
                        // The entity's index is set before writeTempUnit, because that method
                        // saves and packs the entity as it stands.
                        deviceOtherInfoEntity.setTempIndex(options1);
                        writeTempUnit();
                        // 界面同步
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP_UNIT);
                    }
                }, getString(R.string.temp_unit), "", PickerBuilderUtils.getTempUnitDataArrayList().indexOf(tempIndex)).show();
                break;
        }
    }

    /**
     * Saves locally first, then sends; the switch, the interval picker and the unit picker all
     * call this pair of steps.
     */
    private void writeData(){
        SharedPrefereceTempSetting.save(tempSettingEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.packTempSetting(tempSettingEntity));
    }
    // 写入修改的 摄氏 度 单位
    private void writeTempUnit(){
        SharedPrefereceDeviceOtherInfo.save(deviceOtherInfoEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.packData(deviceOtherInfoEntity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from holding this destroyed activity and calling back
        // into it.
        ObjObserver.getInstance().unRegisterCallback(this);
    }
    @Override
    public int loadLayout() {
        return R.layout.activity_temp_setting_layout;
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        switch (objType){
            case GET_DEVICE_DIAL:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Reads the stored entity again into the field, so the label, the picker
                        // and the next unit write carry what the band last reported.
                        deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
                        if(deviceOtherInfoEntity != null){
                            tempIndex = deviceOtherInfoEntity.getTempIndex();
                            // The stored index picks the label text by position; for example,
                            // index 1 shows the list's second entry.
                            String text = PickerBuilderUtils.getTempUnitTextArrayList().get(deviceOtherInfoEntity.getTempIndex());
                            temp_unit_tv.setText(text);
                        }
                    }
                });
                break;
        }
    }
}
