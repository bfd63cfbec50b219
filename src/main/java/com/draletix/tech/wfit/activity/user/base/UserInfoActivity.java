/*
 * Shows the user's sex, birth year, height, weight and step length, and lets each one be changed
 * through a single-column picker. initView reads the saved unit setting and profile from shared
 * preferences, fills defaults and renders them. Each picker selection writes into the shared
 * userEntity, redraws through updateShowUserInfo, then saveUserInfo persists the profile, sends
 * packed user and target data to the BLE device and notifies observers. The imperial flag changes
 * only the titles, picker labels and displayed text. Stored height and weight are always read as
 * centimetres and kilograms.
 */
package com.draletix.tech.wfit.activity.user.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevUnitEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.YCUtils;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.observerModule.UnitChangeHelper;
import com.draletix.tech.wfit.observerModule.UserDataChangeHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUnit;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.utils.PickerBuilderUtils;
import com.draletix.tech.wfit.utils.ResouceUtils;
import com.draletix.tech.wfit.utils.UserUtil;

import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

/**
 * 用户信息展示和修改设置
 */
public class UserInfoActivity extends TitleActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.user_info_sex_txtView)
    TextView user_info_sex_txtView;
    @BindView(R.id.user_info_age_txtView)
    TextView ageTxtView;
    @BindView(R.id.user_info_height_txtView)
    TextView heightTxtView;
    @BindView(R.id.user_info_weight_txtView)
    TextView weightTxtView;
    @BindView(R.id.user_info_step_txtView)
    TextView stepTxtView;

    /**
     * Profile being edited; every picker callback and the icon update mutate this one instance
     * before it is saved.
     */
    private UserEntity userEntity;
    /**
     * Picker titles built once in initView with a unit suffix that matches isForceUsUnit.
     */
    private String heightTitle;
    private String weightTitle;
    private boolean isForceUsUnit = false;//强制转化为美制单位进行显示

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.message_setting_text);
        // With no saved unit setting a fresh DevUnitEntity is used, so the flag then depends on
        // that entity's default length unit.
        DevUnitEntity item = SharedPrefereceUnit.read();
        if (null == item) {
            item = new DevUnitEntity();
        }
        // Only a length unit value of 1 switches to imperial, and weight follows the same flag.
        isForceUsUnit = item.getIntUnitLength() == 1;
        LogUtil.e("强制使用英制:"+isForceUsUnit);
        heightTitle = getResources().getString(R.string.user_info_height_tips);
        weightTitle = getResources().getString(R.string.user_info_weight_tips);
        if (isForceUsUnit) {
            heightTitle += "(ft)";
            weightTitle += "(lb)";
        } else {
            heightTitle += "(cm)";
            weightTitle += "(kg)";
        }
        ageTxtView = findViewById(R.id.user_info_age_txtView);

        userEntity = SharedPrefereceUser.read();
        if (null == userEntity) {
            userEntity = new UserEntity();
        }
        // Defaults must be in place before rendering, because updateShowUserInfo dereferences the
        // sex code and parses height and weight as floats.
        UserUtil.initUserInfoDefaultIfNull(userEntity);
        updateShowUserInfo();
    }

    /**
     * Runs after every picker change and icon update: save locally, push the user and target
     * packet to the device, then tell listeners about the new entity.
     */
    private void saveUserInfo() {
        SharedPrefereceUser.save(userEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.packUserAndTarget());
        SharedPrefereceUser.save(userEntity);
        UserDataChangeHelper.getInstance().notifyUserChange(userEntity);
    }

    /**
     * One handler for all five rows; each case opens a picker preselected at the current value's
     * position in its list.
     */
    @OnClick({R.id.user_info_sex_view, R.id.user_info_age_view, R.id.user_info_height_view, R.id.user_info_weight_view, R.id.user_info_step_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_info_age_view:
                String curAge = userEntity.getBirthYear();
                PickerBuilderUtils.getDefaultPickerView(
                        this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // The position indexes the same list that was shown, so it maps
                                // straight to the chosen year.
                                userEntity.setBirthYear(PickerBuilderUtils.getBirthYearList().get(options1));
                                updateShowUserInfo();
                                saveUserInfo();
                            }
                        },
                        getResources().getString(R.string.user_info_age_tips),
                        "",
                        PickerBuilderUtils.getBirthYearList().indexOf(curAge),
                        PickerBuilderUtils.getBirthYearList()
                ).show();
                break;
            case R.id.user_info_height_view:
                String curHeight = userEntity.getHeight();
                PickerBuilderUtils.getDefaultPickerView(
                        this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // The picker shows the unit-dependent labels, but the value is
                                // taken from the base list at the same position. The two lists
                                // must line up entry by entry, so picking the tenth label stores
                                // the tenth base entry.
                                userEntity.setHeight(PickerBuilderUtils.getHeightArrayList().get(options1));
                                updateShowUserInfo();
                                saveUserInfo();
                            }
                        },
                        heightTitle,
                        "",
                        PickerBuilderUtils.getHeightArrayList().indexOf(curHeight),
                        PickerBuilderUtils.getHeightArrayListForSelect(isForceUsUnit)
                ).show();
                break;
            case R.id.user_info_weight_view:
                String curWeight = userEntity.getWeight();
                PickerBuilderUtils.getDefaultPickerView(
                        this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Same positional pairing as height: the displayed label list and
                                // the stored weight list must align.
                                userEntity.setWeight(PickerBuilderUtils.getWeightArrayList().get(options1));
                                updateShowUserInfo();
                                saveUserInfo();
                            }
                        },
                        weightTitle,
                        "",
                        PickerBuilderUtils.getWeightArrayList().indexOf(curWeight),
                        PickerBuilderUtils.getWeightArrayListForSelect(isForceUsUnit)
                ).show();
                break;
            case R.id.user_info_step_view:
                String curStep = userEntity.getStep();
                PickerBuilderUtils.getDefaultPickerView(
                        this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                userEntity.setStep(PickerBuilderUtils.getStepArrayList().get(options1));
                                updateShowUserInfo();
                                saveUserInfo();
                            }
                        },
                        getResources().getString(R.string.user_info_step_tips),
                        "cm",
                        PickerBuilderUtils.getStepArrayList().indexOf(curStep),
                        PickerBuilderUtils.getStepArrayList()
                ).show();
                break;

            case R.id.user_info_sex_view:
                // Sex is stored as the code "1" or "2". The preselected label is sex_m unless the
                // code is "2", and it is then located in the localized label list.
                String curSexLabel = ResouceUtils.getString(R.string.sex_m);
                String curSex = userEntity.getSex();
                if (curSex.equalsIgnoreCase("2")) {
                    curSexLabel = ResouceUtils.getString(R.string.sex_g);
                }
                PickerBuilderUtils.getDefaultPickerView(
                        this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Position 0 stores "1" and any other position stores "2". This
                                // relies on the first entry of the sex list being the sex_m label,
                                // which is what "1" displays.
                                if (options1 == 0) {
                                    userEntity.setSex("1");
                                } else {
                                    userEntity.setSex("2");
                                }
                                updateShowUserInfo();
                                saveUserInfo();
                            }
                        },
                        getResources().getString(R.string.user_info_sex_tips),
                        "",
                        PickerBuilderUtils.getSexDataArrayList(this).indexOf(curSexLabel),
                        PickerBuilderUtils.getSexDataArrayList(this)
                ).show();
                break;
        }
    }


    /**
     * Button order sets the indices handled in onOtherButtonClick: 0 is gallery, 1 is camera.
     */
    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery), getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    private void updateImage(String text) {
        // An empty conversion result returns early, so the existing icon is kept and nothing is
        // saved.
        if (YCUtils.isEmpty(text))
            return;
        userEntity.setIconUrl(text);
        saveUserInfo();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> images) {
        // Only the first selected image's cropped file is used; an empty list would throw on
        // get(0).
        Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).getCutPath());
        // The decoded bitmap is turned into a string and stored as the icon value through
        // updateImage.
        updateImage(YCUtils.bitmaptoString(bitmap));
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                gallery();
                break;
            case 1:
                camera();
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public int loadLayout() {
        return R.layout.activity_user_info_layout;
    }

    /**
     * 刷新用户信息显示
     */
    private void updateShowUserInfo() {
        // Posted to the UI thread so it can be called from picker callbacks and initView alike.
        runOnUiThread(new Runnable() {
            public void run() {

                // Any code other than "1" shows the sex_g label.
                if (userEntity.getSex().equalsIgnoreCase("1")) {
                    user_info_sex_txtView.setText(R.string.sex_m);
                } else {
                    user_info_sex_txtView.setText(R.string.sex_g);
                }

                ageTxtView.setText(userEntity.getBirthYear());
                String height = userEntity.getHeight();
                String weight = userEntity.getWeight();
                if (isForceUsUnit) {
                    // Height in centimetres is converted to inches, then divided by 12 for feet
                    // with two decimals; 72 inches gives "6.00 ft". A non-numeric height string
                    // makes Float.valueOf throw.
                    float f = UnitChangeHelper.cm2InValue(Float.valueOf(height));
                    heightTxtView.setText(String.format("%.2f", f / 12.0f) + " ft");
                    // Weight is converted from kilograms to pounds and shown with one decimal.
                    f = UnitChangeHelper.kg2Lb(Float.valueOf(weight));
                    weightTxtView.setText(String.format("%.1f", f) + " lb");
                } else {
                    // In metric mode the stored strings are shown unchanged with their unit.
                    heightTxtView.setText(height + " cm");
                    weightTxtView.setText(weight + " kg");
                }
                stepTxtView.setText(userEntity.getStep() + " cm");
            }
        });
    }
}
