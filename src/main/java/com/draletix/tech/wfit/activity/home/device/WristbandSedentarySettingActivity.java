/*
 * Lets the user set the wristband's long-sit reminder: whether it is on, the start and end of its
 * daily window, and its interval in minutes. initView reads the saved settings entity, or builds a
 * new one when nothing is saved, and fills the switch and three text views from it. Every later
 * change, from a switch click or a picker choice, edits that one shared entity and then calls
 * writeData, which both stores it and sends it to the device. The click handlers rely on initView
 * having run first, since they read and write the entity without a null check.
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
import com.draletix.tech.wfit.bleMoudle.bean.LongSitNotRemindDrinkEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLongSitNotRemindDrink;
import com.draletix.tech.wfit.utils.PickerBuilderUtils;

public class WristbandSedentarySettingActivity extends TitleActivity {

    @BindView(R.id.sedentary_switchBtn_view)
    SwitchView switchButton;
    @BindView(R.id.longsit_start_time_txtView)
    TextView tvStartTime;
    @BindView(R.id.longsit_end_time_txtView)
    TextView tvEndTime;
    @BindView(R.id.sedentary_time_txtView)
    TextView sedentaryTimeTxtView;

    /**
     * The single settings object that every handler edits and writeData sends. It stays null until
     * initView assigns it.
     */
    private LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity = null;

    /**
     * Kept as a string so it can be matched with indexOf against the picker's string list. For
     * example, a stored duration of 30 becomes "30".
     */
    private String time; // 久坐时间

    @Override
    public int loadLayout() {

        return R.layout.activity_sedentary_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();

        longSitNotRemindDrinkEntity = SharedPrefereceLongSitNotRemindDrink.read();
        // read() gives null when nothing has been saved. Falling back to a new entity keeps the
        // getters below from failing.
        if (longSitNotRemindDrinkEntity == null) {
            longSitNotRemindDrinkEntity = new LongSitNotRemindDrinkEntity();
        }

        titleBar.setTitle(R.string.wristband_setting_sedentary);

        switchButton.setOpened(longSitNotRemindDrinkEntity.isBoolEnableLongSit());
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the state the switch reports at click time into the entity and pushes the
                // whole entity at once, with no confirm step.
                longSitNotRemindDrinkEntity.setBoolEnableLongSit(switchButton.isOpened());
                writeData();
            }
        });

        // Concatenating with an empty string turns the int into the same text form as the picker
        // entries, so indexOf can later find it.
        time = "" + longSitNotRemindDrinkEntity.getIntLongSitDuration();
        sedentaryTimeTxtView.setText(time + getResources().getString(R.string.simple_minute_text));

        tvStartTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntLongSitStartHour(), longSitNotRemindDrinkEntity.getIntLongSitStartMinute()));
        tvEndTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntLongSitEndHour(), longSitNotRemindDrinkEntity.getIntLongSitEndMinute()));
    }

    @OnClick({R.id.sedentary_time_view, R.id.longsit_start_time_view, R.id.longsit_end_time_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.longsit_start_time_view:
                // 起止时间选择开始
                PickerBuilderUtils.getOptionTimePickerView(WristbandSedentarySettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 and options2 are stored as hour and minute. The current start
                        // time is passed in below, so the picker opens on it.
                        tvStartTime.setText(getFormatTime(options1, options2));

                        longSitNotRemindDrinkEntity.setIntLongSitStartHour(options1);
                        longSitNotRemindDrinkEntity.setIntLongSitStartMinute(options2);
                        writeData();
                    }
                }, getString(R.string.start_time), longSitNotRemindDrinkEntity.getIntLongSitStartHour(), longSitNotRemindDrinkEntity.getIntLongSitStartMinute()).show();
                break;
            case R.id.longsit_end_time_view:
                // 起止时间选择开始
                PickerBuilderUtils.getOptionTimePickerView(WristbandSedentarySettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvEndTime.setText(getFormatTime(options1, options2));

                        longSitNotRemindDrinkEntity.setIntLongSitEndHour(options1);
                        longSitNotRemindDrinkEntity.setIntLongSitEndMinute(options2);
                        writeData();
                    }
                }, getString(R.string.end_time), longSitNotRemindDrinkEntity.getIntLongSitEndHour(), longSitNotRemindDrinkEntity.getIntLongSitEndMinute()).show();
                break;
            case R.id.sedentary_time_view:
                // indexOf returns -1 when the current duration is not one of the list entries, and
                // that value is passed as the picker's initial selection.
                PickerBuilderUtils.getSedentaryTimePickerView(WristbandSedentarySettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Updating time here means the next opening of the picker starts on this
                        // choice. Integer.valueOf throws NumberFormatException if the entry is not
                        // a plain integer.
                        time = PickerBuilderUtils.getSedentaryDataArrayList().get(options1);
                        longSitNotRemindDrinkEntity.setIntLongSitDuration(Integer.valueOf(time));
                        writeData();

                        sedentaryTimeTxtView.setText(time + getResources().getString(R.string.simple_minute_text));
                    }
                }, getString(R.string.simple_minute_text), "", PickerBuilderUtils.getSedentaryDataArrayList().indexOf(time)).show();
                break;
        }
    }

    /**
     * Every change goes through here, so the stored copy and the device both get the whole entity,
     * not only the field that changed. It saves locally first and then sends the packed bytes over
     * Bluetooth.
     */
    private void writeData() {
        SharedPrefereceLongSitNotRemindDrink.save(longSitNotRemindDrinkEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(longSitNotRemindDrinkEntity));
    }

    // 时间格式化
    private String getFormatTime(int hour, int minute) {
        // Zero-pads both parts, so hour 9 and minute 5 give "09:05".
        return String.format("%02d:%02d", hour, minute);
    }
}
