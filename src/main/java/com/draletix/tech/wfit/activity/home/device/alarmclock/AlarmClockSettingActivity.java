/*
 * Edits one alarm: its name and its start time, as hour and minute picked from two wheel pickers.
 * The alarm arrives as the serializable extra "data", or is created when absent, and on save in
 * the title bar goes back in the same extra with RESULT_OK. Opening the repeat row hands the alarm
 * to WeekActivity; on an OK result the returned alarm replaces the local one and the screen is
 * redrawn. initData() must run before the pickers are set up, because their labels and ranges come
 * from the hours and minutes arrays.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;

import npBase.BaseCommon.util.log.LogUtil;

public class AlarmClockSettingActivity extends TitleActivity {
    /**
     * Request code for the weekday screen; onActivityResult only accepts results that carry this
     * code.
     */
    private static final int REQUEST_CODE = 100;
    private DevClockEntity devClockEntity = null;

    @BindView(R.id.repeat_value_txtView)
    TextView repeatTxtView;
    @BindView(R.id.clock_name_editTxt)
    EditText clockNameEditTxt;

    private NumberPickerView hourPicker;
    private NumberPickerView minutePicker;

    /**
     * Zero-padded labels whose index equals their value: hours 00 to 23, minutes 00 to 59.
     */
    private String[] hours;
    private String[] minutes;

    @Override
    public void initView() {
        super.initView();
        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data");
        if(devClockEntity == null){
            devClockEntity = new DevClockEntity();
        }

        titleBar.setTitle(R.string.wristband_setting_alarm_clock);
        titleBar.setRightText(R.string.save);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devClockEntity.setName(clockNameEditTxt.getText().toString());
                // The picker value is an index into the label array, and parsing that label gives
                // back the same number, e.g. index 7 gives "07" and then 7.
                devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
                devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));

                Intent intent = new Intent();
                intent.putExtra("data", devClockEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initData();

        hourPicker = findViewById(R.id.hour_picker);
        hourPicker.setDisplayedValues(hours);
        hourPicker.setMinValue(0);
        // A range of 0 to 23, so the picker value also serves as the array index.
        hourPicker.setMaxValue(hours.length - 1);

        minutePicker = findViewById(R.id.minute_picker);
        minutePicker.setDisplayedValues(minutes);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutes.length - 1);

        // This runs after both pickers exist, because refreshUI() sets their values.
        refreshUI();
    }

    private void initData() {
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // %02d pads the number to two digits, e.g. 5 becomes "05".
            hours[i] = String.format("%02d", i);
        }
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.format("%02d", i);
        }
    }

    @OnClick({R.id.clock_repeat_view})
    void click(View view) {
        if (view.getId() == R.id.clock_repeat_view) {
            // Copies the current name and picker time into the entity first. The entity comes back
            // whole from WeekActivity and replaces this one, so this keeps what the user entered.
            devClockEntity.setName(clockNameEditTxt.getText().toString());
            devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
            devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));
            LogUtil.e("debug=fuck闹钟:" + new Gson().toJson(devClockEntity));

            Intent intent = new Intent(this, WeekActivity.class);
            intent.putExtra("data", devClockEntity);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    // 刷新UI显示
    private void refreshUI() {
        // The stored hour and minute are used directly as picker indexes, which works because
        // index i shows the label for i.
        hourPicker.setValue(devClockEntity.getStartHour());
        minutePicker.setValue(devClockEntity.getStartMinute());

        repeatTxtView.setText(WeekNameUtils.getWeekRepeatModeName(devClockEntity.getCycle()));
        clockNameEditTxt.setText(devClockEntity.getName());
        // Puts the cursor after the last character of the name.
        clockNameEditTxt.setSelection(clockNameEditTxt.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current alarm unchanged.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CODE){
                devClockEntity = (DevClockEntity) data.getSerializableExtra("data");
                refreshUI();
            }
        }
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock_setting;
    }
}
