/*
 * Lists the device's three alarms, each with a time, a name plus repeat summary, and an on/off
 * switch. On open it shows a loading dialog, registers for observer events and asks the device for
 * its alarm list; the GET_DEV_CLOCK event then loads the alarms from saved preferences and fills
 * the rows. Tapping a row opens AlarmClockSettingActivity with the row index as the request code.
 * Each edit or switch toggle saves the list and writes it to the device, followed by the alarm
 * names. The callback is unregistered in onDestroy().
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceClock;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class DevAlarmClockListActivity extends TitleActivity implements ObjObserver.ObjCallback {

    @BindViews({R.id.clock_info_txtView_1, R.id.clock_info_txtView_2, R.id.clock_info_txtView_3})
    TextView[] arrTextClockInfo;
    @BindViews({R.id.clock_time_txtView_1, R.id.clock_time_txtView_2, R.id.clock_time_txtView_3})
    TextView[] arrTextClockTime;
    @BindViews({R.id.clock_switchbtn_1, R.id.clock_switchbtn_2, R.id.clock_switchbtn_3})
    SwitchView[] arrSwitchButton;
    @BindArray(R.array.default_clock_name_arr)
    String[] clockNameArr;
    /**
     * Holds one alarm per row, in row order: row i, switch i and request code i all refer to entry
     * i.
     */
    private List<DevClockEntity> alarmClockBeanList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.wristband_setting_alarm_clock);

        showLoadingDialog("");
        ObjObserver.getInstance().registerCallback(this);
        // The reply arrives later as a GET_DEV_CLOCK event in onObserver(), and only then are the
        // rows filled.
        NpBleManager.getInstance().writeData(DevDataBaleUtils.createReadDevClockList());
    }

    private void initAlarmClockList() {
        List<DevClockEntity> listClock = SharedPrefereceClock.read();
        // With no saved alarms, three new alarms are used, one for each row.
        if (listClock == null || listClock.size() < 1) {
            listClock = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                listClock.add(new DevClockEntity());
            }
        }

        alarmClockBeanList.clear();
        alarmClockBeanList.addAll(listClock);

        refreshClockList();

        // Listeners are attached only after the list is filled, so a toggle finds its entry to
        // update.
        for (int i = 0; i < arrSwitchButton.length; i++) {
            final int index = i;
            arrSwitchButton[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmClockBeanList.get(index).setEnable(arrSwitchButton[index].isOpened());
                    writeAndSaveData();
                }
            });
        }
    }

    private void refreshClockList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads entry i for each of the three rows, so the list needs at least three
                // entries.
                for (int i = 0; i < arrTextClockInfo.length; i++) {
                    DevClockEntity clockBean = alarmClockBeanList.get(i);
                    String hour_minute = String.format("%02d:%02d", clockBean.getStartHour(), clockBean.getStartMinute());
                    arrTextClockTime[i].setText(hour_minute);

                    if (TextUtils.isEmpty(clockBean.getName())) {
                        // An empty name is filled from the default name array for that row. The
                        // filled name is stored in the entity, so it is saved with the next write.
                        clockBean.setName(clockNameArr[i]);
                    }
                    arrTextClockInfo[i].setText(clockBean.getName() + " , " + WeekNameUtils.getWeekRepeatModeName(clockBean.getCycle()));
                    arrSwitchButton[i].setOpened(clockBean.isEnable());
                }
            }
        });
    }

    @OnClick({R.id.clock_item_rl_1, R.id.clock_item_rl_2, R.id.clock_item_rl_3})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.clock_item_rl_1:
                // Maps each row's view id to its index, 0, 1 or 2.
                onItemClick(0);
                break;
            case R.id.clock_item_rl_2:
                onItemClick(1);
                break;
            case R.id.clock_item_rl_3:
                onItemClick(2);
                break;
        }
    }

    private void onItemClick(int index) {
        DevClockEntity clockBean = alarmClockBeanList.get(index);
        Intent intent = new Intent(DevAlarmClockListActivity.this, AlarmClockSettingActivity.class);
        intent.putExtra("data", clockBean);
        // The index also serves as the request code, which onActivityResult uses as the list
        // position.
        startActivityForResult(intent, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult===>" + requestCode + "/" + resultCode);
        if (resultCode == RESULT_OK) {
            DevClockEntity clockBean = (DevClockEntity) data.getSerializableExtra("data");
            // Replaces the whole alarm at the row given by requestCode, e.g. a result for code 1
            // updates the second row.
            alarmClockBeanList.set(requestCode, clockBean);

            refreshClockList();
            writeAndSaveData();
        }
    }

    private void writeAndSaveData(){
        SharedPrefereceClock.save(alarmClockBeanList);
        // The alarm data is written first; the names follow 200 ms later through writeMostData,
        // and only when the list is not empty.
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(alarmClockBeanList));
        if(alarmClockBeanList != null && alarmClockBeanList.size() >= 1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        NpBleManager.getInstance().writeMostData(DevDataBaleUtils.createClockNameContent(alarmClockBeanList));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onObserver(ObjType type, Object data) {
        switch (type) {
            case GET_DEV_CLOCK:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both steps touch views, so they run on the UI thread.
                        dismissLoadingDialog();
                        initAlarmClockList();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this finished activity.
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock;
    }
}
