/*
 * Lets the user turn the entity's Hr measure cycle flag on or off and choose its duration in
 * minutes. initView loads the saved entity, or a new one when none is stored, and shows its
 * values. The switch and the interval picker each change that entity and then call writeData,
 * which saves it to shared preferences and sends the packed bytes over Bluetooth LE.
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
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;
import com.draletix.tech.wfit.utils.PickerBuilderUtils;

public class WristbandHrSettingActivity extends TitleActivity {

    @BindView(R.id.hr_switchBtn_view)
    SwitchView switchButton;

    @BindView(R.id.drink_time_txtView)
    TextView intervalTxtView;

    private String time;

    /**
     * The only copy of the settings. writeData sends all of it on each change, not just the Hr
     * fields.
     */
    private MessageLightScreenHrEntity messageLightScreenHrEntity = null;


    @Override
    public int loadLayout() {
        return R.layout.activity_hr_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        // read may return null, and a default entity keeps the handlers free of null checks.
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_hr);
        switchButton.setOpened(messageLightScreenHrEntity.isBoolHrMeasureCycle());
        // It copies the switch's opened state into the entity and sends the result right away.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageLightScreenHrEntity.setBoolHrMeasureCycle(switchButton.isOpened());
                writeData();
            }
        });
        // String form of the duration, used both for the label and to find the picker's starting
        // row.
        time = messageLightScreenHrEntity.getIntHrMeasureDuration() + "";
        intervalTxtView.setText(time + getResources().getString(R.string.minute_text));

    }

    @OnClick({R.id.hr_time_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.hr_time_view:
                // indexOf(time) gives -1 if the stored duration is not in the list. On confirm,
                // the row index maps back into that list, whose entries must parse as integers for
                // Integer.valueOf.
                PickerBuilderUtils.getHrTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        time = PickerBuilderUtils.getHrDataArrayList().get(options1);
                        messageLightScreenHrEntity.setIntHrMeasureDuration(Integer.valueOf(time));
                        writeData();
                        intervalTxtView.setText(time + getResources().getString(R.string.minute_text));

                    }
                }, getString(R.string.minute_text), "", PickerBuilderUtils.getHrDataArrayList().indexOf(time)).show();
                break;
        }
    }

    /**
     * Saves locally first, then does the BLE write. Both run on every edit.
     */
    private void writeData() {
        SharedPrefereceMessageHrLightScreen.save(messageLightScreenHrEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(messageLightScreenHrEntity));
    }

    private String getFormatTime(int hour, int minute) {
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }
}
