/*
 * Lets the user switch the band's not-remind mode on or off and pick its start and end times.
 * initView loads the saved entity, or a fresh default one when nothing is saved, and shows its
 * state. The switch listener and both time-picker callbacks then edit that one shared entity.
 * After every single change they call writeData, which saves the entity locally and sends the
 * whole packed entity to the band over BLE.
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

public class WristbandNotRemindModeSettingActivity extends TitleActivity implements
        View.OnClickListener {

    @BindView(R.id.sleep_mode_start_time_txtView) TextView tvStartTime;
    @BindView(R.id.sleep_mode_end_time_txtView) TextView tvEndTime;
    @BindView(R.id.not_remind_mode_switchBtn_view) SwitchView sbNotRemindEnable;

    /**
     * The single entity that every handler edits. initView sets it before any listener is
     * attached, so the handlers never see it null.
     */
    private LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity = null;

    @Override public int loadLayout() {
        return R.layout.activity_not_remind_mode_layout;
    }

    @Override public void initView() {
        super.initView();
        longSitNotRemindDrinkEntity = SharedPrefereceLongSitNotRemindDrink.read();
        if (longSitNotRemindDrinkEntity == null) {
            // Fallback when nothing is saved yet: the shown times and switch state then come from
            // the entity's default field values.
            longSitNotRemindDrinkEntity = new LongSitNotRemindDrinkEntity();
        }

        titleBar.setTitle(R.string.wristband_setting_not_remind);

        sbNotRemindEnable.setOpened(longSitNotRemindDrinkEntity.isBoolEnableNotRemind());
        // Each tap copies the switch's current opened state into the entity and at once saves and
        // sends the whole entity.
        sbNotRemindEnable.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                longSitNotRemindDrinkEntity.setBoolEnableNotRemind(sbNotRemindEnable.isOpened());
                writeData();
            }
        });

        tvStartTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntNotRemindStartHour(),
                longSitNotRemindDrinkEntity.getIntNotRemindStartMinute()));
        tvEndTime.setText(getFormatTime(longSitNotRemindDrinkEntity.getIntNotRemindEndHour(),
                longSitNotRemindDrinkEntity.getIntNotRemindEndMinute()));
    }

    @OnClick({ R.id.sleep_mode_start_time_view, R.id.sleep_mode_end_time_view }) @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sleep_mode_start_time_view:
            // The picker opens on the saved start hour and minute. On confirm, options1 is stored
            // as the hour and options2 as the minute; options3 is ignored.
            PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                @Override public void onOptionsSelect(int options1, int options2, int options3,
                        View v) {
                    tvStartTime.setText(getFormatTime(options1, options2));
                    longSitNotRemindDrinkEntity.setIntNotRemindStartHour(options1);
                    longSitNotRemindDrinkEntity.setIntNotRemindStartMinute(options2);
                    writeData();
                }
            }, getString(R.string.start_time),
                    longSitNotRemindDrinkEntity.getIntNotRemindStartHour(),
                    longSitNotRemindDrinkEntity.getIntNotRemindStartMinute()).show();
            break;
        case R.id.sleep_mode_end_time_view:
            PickerBuilderUtils.getOptionTimePickerView(this, new OnOptionsSelectListener() {
                @Override public void onOptionsSelect(int options1, int options2, int options3,
                        View v) {
                    tvEndTime.setText(getFormatTime(options1, options2));
                    longSitNotRemindDrinkEntity.setIntNotRemindEndHour(options1);
                    longSitNotRemindDrinkEntity.setIntNotRemindEndMinute(options2);
                    writeData();
                }
            }, getString(R.string.end_time),
                    longSitNotRemindDrinkEntity.getIntNotRemindEndHour(),
                    longSitNotRemindDrinkEntity.getIntNotRemindEndMinute()).show();
            break;
        }
    }

    /**
     * Saves first, then sends the full entity packed by arrBytePackData, so one changed field
     * still sends every setting.
     */
    private void writeData() {
        SharedPrefereceLongSitNotRemindDrink.save(longSitNotRemindDrinkEntity);
        NpBleManager.getInstance()
                .writeData(DevDataBaleUtils.arrBytePackData(longSitNotRemindDrinkEntity));
    }

    /**
     * Zero-pads both parts, e.g. hour 7 and minute 5 give "07:05".
     */
    private String getFormatTime(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }
}
