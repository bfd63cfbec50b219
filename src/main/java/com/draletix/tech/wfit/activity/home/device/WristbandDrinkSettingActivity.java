/*
 * Lets the user edit the wristband drink reminder: an on/off switch, start and end times, and a
 * repeat interval in minutes. initView loads the saved entity, or a new one when none is stored,
 * and fills the views from it. Every later edit changes that one entity and then calls writeData,
 * which saves it to shared preferences and sends it over Bluetooth LE. The click handlers all rely
 * on the entity that initView sets.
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

public class WristbandDrinkSettingActivity extends TitleActivity {

    @BindView(R.id.drink_switchBtn_view)
    SwitchView switchButton;

    @BindView(R.id.drink_start_time_txtView)
    TextView tvStartTime;

    @BindView(R.id.drink_end_time_txtView)
    TextView tvEndTime;

    @BindView(R.id.drink_time_txtView)
    TextView intervalTxtView;

    /**
     * Interval as text, e.g. "30". It is shown with the minute suffix and is also matched against
     * the picker's list to find the starting row.
     */
    private String time;

    /**
     * The one in-memory copy of the settings, shared by every handler. writeData sends the whole
     * object each time, not just the field that changed.
     */
    private LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity = null;


    @Override
    public int loadLayout() {
        return R.layout.activity_drink_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // read can return null when nothing is saved, so a default entity is used and no handler
        // has to check for null.
        longSitNotRemindDrinkEntity = SharedPrefereceLongSitNotRemindDrink.read();
        if (longSitNotRemindDrinkEntity == null)
            longSitNotRemindDrinkEntity = new LongSitNotRemindDrinkEntity();
        titleBar.setTitle(R.string.wristband_setting_drink);
        switchButton.setOpened(longSitNotRemindDrinkEntity.isBoolEnableDrink());
        // Set by hand rather than through the binding class. It copies the switch's opened state
        // into the entity and pushes the result at once.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longSitNotRemindDrinkEntity.setBoolEnableDrink(switchButton.isOpened());
                writeData();
            }
        });
        tvStartTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntDrinkStartHour(), longSitNotRemindDrinkEntity.getIntDrinkStartMinute()));
        tvEndTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntDrinkEndHour(), longSitNotRemindDrinkEntity.getIntDrinkEndMinute()));
        time = longSitNotRemindDrinkEntity.getIntDrinkDuration() + "";
        intervalTxtView.setText(time + getResources().getString(R.string.minute_text));

    }

    /**
     * One handler serves the three tappable rows. Each opens a picker preset to the stored value,
     * and on confirm it updates the label, then the entity, then the saved and sent copy.
     */
    @OnClick({R.id.drink_start_time_view, R.id.drink_end_time_view, R.id.drink_time_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.drink_start_time_view:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is taken as the hour and option2 as the minute. options3 is not
                        // used.
                        tvStartTime.setText(getFormatTime(options1, option2));
                        longSitNotRemindDrinkEntity.setIntDrinkStartHour(options1);
                        longSitNotRemindDrinkEntity.setIntDrinkStartMinute(option2);
                        writeData();
                    }
                }, getString(R.string.start_time), longSitNotRemindDrinkEntity.getIntDrinkStartHour(), longSitNotRemindDrinkEntity.getIntDrinkStartMinute()).show();
                break;
            case R.id.drink_end_time_view:
                PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvEndTime.setText(getFormatTime(options1, option2));
                        longSitNotRemindDrinkEntity.setIntDrinkEndHour(options1);
                        longSitNotRemindDrinkEntity.setIntDrinkEndMinute(option2);
                        writeData();
                    }
                }, getString(R.string.end_time), longSitNotRemindDrinkEntity.getIntDrinkEndHour(), longSitNotRemindDrinkEntity.getIntDrinkEndMinute()).show();
                break;
            case R.id.drink_time_view:
                // indexOf(time) picks the starting row and gives -1 when the stored duration is
                // not one of the list's entries.
                PickerBuilderUtils.getDrinkTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The chosen row index maps back into the same list that the picker was
                        // built from. Entries must parse as integers, or Integer.valueOf throws
                        // NumberFormatException.
                        time = PickerBuilderUtils.getDrinkDataArrayList().get(options1);
                        longSitNotRemindDrinkEntity.setIntDrinkDuration(Integer.valueOf(time));
                        writeData();
                        intervalTxtView.setText(time + getResources().getString(R.string.minute_text));

                    }
                }, getString(R.string.minute_text), "", PickerBuilderUtils.getDrinkDataArrayList().indexOf(time)).show();
                break;
        }
    }

    /**
     * Saves locally first, then packs the whole entity into bytes for the shared BLE manager. Both
     * steps run on every edit.
     */
    private void writeData() {
        SharedPrefereceLongSitNotRemindDrink.save(longSitNotRemindDrinkEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(longSitNotRemindDrinkEntity));
    }

    /**
     * Zero-pads both parts to two digits: hour 8 and minute 5 give "08:05", and 14 and 30 give
     * "14:30".
     */
    private String getFormatTime(int hour, int minute) {
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }
}
