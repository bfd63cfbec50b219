/*
 * Lets the user pick a daily step goal from 1000 to 50000 in steps of 1000, using a picker that
 * does not wrap. initView loads the stored user, fills in defaults, builds the choices and
 * preselects the stored goal. Each picker change notifies TargetChangeHelper. When a user is
 * loaded, the change also saves the goal, notifies ObjObserver and writes a packed user-and-target
 * record to the BLE device.
 */
package com.draletix.tech.wfit.activity.home.mine.activity;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.observerModule.TargetChangeHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.utils.UserUtil;

public class SportsTargetActivity extends TitleActivity implements NumberPickerView.OnValueChangeListener {

    private UserEntity userEntity;
    private String strValue;

    private String[] sportsTargetData;

    private NumberPickerView numberPickerView;

    @Override
    public int loadLayout() {
        return R.layout.activity_setting_sports_target_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_sports_target);

        userEntity = SharedPrefereceUser.read();

        UserUtil.initUserInfoDefaultIfNull(userEntity);

        strValue = userEntity.getGoalStep();

        getUserInfo();

        // Must run before the picker setup and getIndex below, because both read sportsTargetData.
        initData();

        numberPickerView = findViewById(R.id.sports_target_picker);
        numberPickerView.setDisplayedValues(sportsTargetData);
        numberPickerView.setMinValue(0);
        numberPickerView.setWrapSelectorWheel(false);
        numberPickerView.setMaxValue(sportsTargetData.length - 1);

        numberPickerView.setValue(getIndex(strValue));
        numberPickerView.setOnValueChangedListener(this);
    }

    private void initData() {
        sportsTargetData = new String[50];
        for (int i = 0; i < sportsTargetData.length; i++) {
            // Index i maps to (i + 1) * 1000. For example, 0 gives "1000", 7 gives "8000" and 49
            // gives "50000".
            sportsTargetData[i] = "" + (i * 1000 + 1000);
        }
    }

    /**
     * Matches by exact string, so a stored goal such as "8500" or "08000" finds no entry and falls
     * back to index 7, which is 8000. A null value throws NullPointerException.
     */
    public int getIndex(String value) {
        for (int i = 0; i < sportsTargetData.length; i++) {
            if (value.equals(sportsTargetData[i])) {
                return i;
            }
        }

        // 未匹配时默认选中8000步
        return 7;
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerView, int oldVal, int newVal) {
        // newVal is an index into sportsTargetData. The picker's min and max keep it within 0 to
        // 49.
        strValue = sportsTargetData[newVal];

        TargetChangeHelper.getInstance().notifyTargetChange(sportsTargetData[newVal]);

        if (userEntity != null) {
            userEntity.setGoalStep(sportsTargetData[newVal]);
            SharedPrefereceUser.save(userEntity);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_STEP);
            NpBleManager.getInstance().writeData(DevDataBaleUtils.packUserAndTarget());
        }
    }

    private void getUserInfo() {
    }

}
