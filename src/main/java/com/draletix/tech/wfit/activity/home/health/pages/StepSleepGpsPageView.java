/*
 * Shows one of three health summaries, chosen by the dataType passed to the constructor: today's
 * steps (0), today's sleep (1) or the latest training session (2). Construction inflates the
 * layout, binds its views, fills labels and first values, and registers with ObjObserver for
 * refresh events. In step mode the view is also the step callback of DevStepUtil, so device totals
 * replace the totals first read from the database. Refresh events and device totals are posted to
 * the fragment's activity UI thread and skipped once the fragment has no activity or the views are
 * unbound. Tapping the circle opens the history or training screen for the current type.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.sleep.SleepHistoryActivity;
import com.draletix.tech.wfit.activity.history.step.StepHistoryActivity;
import com.draletix.tech.wfit.activity.home.health.train.TrainActivity;
import com.draletix.tech.wfit.bleMoudle.step.DevDayStepBean;
import com.draletix.tech.wfit.bleMoudle.step.DevMinuteStepBean;
import com.draletix.tech.wfit.bleMoudle.step.DevStepCallback;
import com.draletix.tech.wfit.bleMoudle.step.DevStepUtil;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.draletix.tech.wfit.database.train.TrainServiceImpl;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.utils.ResouceUtils;
import com.draletix.tech.wfit.utils.UserUtil;

import java.util.Date;
import java.util.List;

import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.countDown.NpCountDownView;

public class StepSleepGpsPageView extends LinearLayout implements DevStepCallback, ObjObserver.ObjCallback {
    /**
     * Gives access to the hosting activity for UI-thread posting; when null, step updates and
     * observer refreshes are skipped.
     */
    private Fragment fragment = null;
    /**
     * Latest step totals, first seeded from today's stored row and then overwritten by each device
     * total; updateStepInfo reads them all together.
     */
    private int totalStep = 0;
    private int totalTime = 0;
    private int totalDistance = 0;
    private int totalCalorie = 0;
    /**
     * Selects the page type: 0 steps, 1 sleep, 2 training. It is fixed after construction and read
     * again by the click handler and onObserver.
     */
    private int dataType = 0;
    @BindView(R.id.left_info_tv)
    TextView left_info_tv;
    @BindView(R.id.center_info_tv)
    TextView center_info_tv;
    @BindView(R.id.right_info_tv)
    TextView right_info_tv;
    @BindView(R.id.data_type_icon_iv)
    ImageView data_type_icon_iv;
    @BindView(R.id.data_type_unit_tv)
    TextView data_type_unit_tv;
    @BindView(R.id.data_type_info_tv)
    TextView data_type_info_tv;
    @BindView(R.id.npCountDownView)
    NpCountDownView npCountDownView;
    @BindView(R.id.left_value_tv)
    TextView left_value_tv;
    @BindView(R.id.left_unit_tv)
    TextView left_unit_tv;
    @BindView(R.id.left_value2_tv)
    TextView left_value2_tv;
    @BindView(R.id.left_unit2_tv)
    TextView left_unit2_tv;
    @BindView(R.id.center_value_tv)
    TextView center_value_tv;
    @BindView(R.id.center_unit_tv)
    TextView center_unit_tv;
    @BindView(R.id.center_value2_tv)
    TextView center_value2_tv;
    @BindView(R.id.center_unit2_tv)
    TextView center_unit2_tv;
    @BindView(R.id.right_value_tv)
    TextView right_value_tv;
    @BindView(R.id.right_unit_tv)
    TextView right_unit_tv;
    @BindView(R.id.right_value2_tv)
    TextView right_value2_tv;
    @BindView(R.id.right_unit2_tv)
    TextView right_unit2_tv;
    @BindView(R.id.circle_center_value_tv)
    TextView circle_center_value_tv;
    @BindView(R.id.circle_center_unit_tv)
    TextView circle_center_unit_tv;
    @BindView(R.id.circle_center_value2_tv)
    TextView circle_center_value2_tv;
    @BindView(R.id.circle_center_unit2_tv)
    TextView circle_center_unit2_tv;

    /**
     * Context, type and fragment are stored before init because initView branches on dataType and
     * updateStepInfo needs the fragment.
     */
    public StepSleepGpsPageView(Context context, int dataType, Fragment fragment) {
        super(context);
        this.dataType = dataType;
        this.fragment = fragment;
        init(context);
    }


    private void init(Context context) {
        setOrientation(VERTICAL);//让布局垂直显示
        // Inflating with a null parent means the layout's own root layout parameters are not
        // applied; the inflated tree is added as this view's only child.
        addView(LayoutInflater.from(context).inflate(R.layout.page_step_sleep_gps_layout, null));
        // Binding has to follow addView so ButterKnife can find the ids in the child just added;
        // initView relies on every bound field.
        ButterKnife.bind(this);
        initView();
        // Registered last, so a refresh event can only reach views that are already configured.
        ObjObserver.getInstance().registerCallback(this);
    }

    private void initView() {
        // These defaults apply to every type; only the step case then overrides the progress
        // colors.
        npCountDownView.setCircleProgressBgColor(0xFF9883AF);
        npCountDownView.setProgressBarOutSideColor(0x00000000);
        npCountDownView.setProgressBarColor(0x00000000);
        npCountDownView.setProgressBarCircleColor(0x00000000);
        npCountDownView.setOutSideColor(0xFF9883AF);
        switch (dataType) {
            case 0:
                npCountDownView.setProgressBarOutSideColor(0xFFFA306A);
                npCountDownView.setProgressBarColor(0xFFFA306A);
                npCountDownView.setProgressBarCircleColor(0xFFFA306A);
                // Only the step page registers for device totals, and it does so before reading
                // today's stored row; a device total replaces the stored values through
                // onTotalStep.
                DevStepUtil.getInstance().setDevTotalStepEntityCallback(this);
                StepDataTable stepDataTable = StepServiceImpl.getInstance().findTodayStepData(UserUtil.getUid());
                LogUtil.e("当天历史步数数据==" + new Gson().toJson(stepDataTable));
                // With no stored row for today the totals stay at zero and the page shows zeros
                // until the device reports.
                if (stepDataTable != null) {
                    totalStep = stepDataTable.getStep();
                    totalTime = stepDataTable.getSportTime();
                    totalCalorie = stepDataTable.getCalorie();
                    totalDistance = stepDataTable.getDistance();
                }
                // Runs during construction; if the fragment has no activity yet, nothing is
                // written here and the values appear on the next device total or target refresh.
                updateStepInfo();
                left_info_tv.setText(R.string.expend_text);
                center_info_tv.setText(R.string.time_length_text);
                right_info_tv.setText(R.string.distance_text);
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_step);
                data_type_unit_tv.setText(R.string.unit_step);
                // Shows the target with the step unit, as updateStepInfo does.
                data_type_info_tv.setText(ResouceUtils.getString(R.string.target_text) + UserUtil.getStepTarget() + ResouceUtils.getString(R.string.unit_step));
                left_unit_tv.setText(R.string.unit_calorie);
                // Calories have a single value, so the left second value and unit are hidden.
                left_value2_tv.setVisibility(GONE);
                left_unit2_tv.setVisibility(GONE);
                center_unit_tv.setText(R.string.simple_hour_text);
                center_unit2_tv.setText(R.string.simple_minute_text);
                right_unit_tv.setText(R.string.unit_distance_km);
                break;
            case 1:
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_sleep);
                left_info_tv.setText(R.string.deep_sleep);
                center_info_tv.setText(R.string.light_sleep);
                right_info_tv.setText(R.string.wide_awake);
                left_unit_tv.setText(R.string.simple_hour_text);
                left_unit2_tv.setText(R.string.simple_minute_text);
                center_unit_tv.setText(R.string.simple_hour_text);
                center_unit2_tv.setText(R.string.simple_minute_text);
                right_unit_tv.setText(R.string.simple_hour_text);
                right_unit2_tv.setText(R.string.simple_minute_text);
                circle_center_unit_tv.setText(R.string.simple_hour_text);
                circle_center_unit2_tv.setText(R.string.simple_minute_text);
                // Sleep shows no unit or target beside the icon, so both texts are cleared.
                data_type_unit_tv.setText("");
                data_type_info_tv.setText("");
                refreshSleep();
                break;
            case 2:
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_gps);
                left_info_tv.setText(R.string.train_total_time);
                center_info_tv.setText(R.string.train_speed);
                right_info_tv.setText(R.string.train_total_calorie);
                data_type_unit_tv.setText(R.string.unit_distance_km);
                data_type_info_tv.setText("");
                circle_center_value_tv.setTextColor(0xFF75F50D);
                left_value_tv.setTextColor(0xFF75F50D);
                left_value2_tv.setTextColor(0xFF75F50D);
                center_value_tv.setTextColor(0xFF75F50D);
                center_value2_tv.setTextColor(0xFF75F50D);
                right_value_tv.setTextColor(0xFF75F50D);
                right_value2_tv.setTextColor(0xFF75F50D);
                left_unit_tv.setText(R.string.simple_hour_text);
                left_unit2_tv.setText(R.string.simple_minute_text);
                center_unit_tv.setText(R.string.unit_gps_speen_text);
                right_unit_tv.setText(R.string.unit_calorie);
                // Training colors and units are set before the first refresh; that refresh and
                // later ones only write value texts.
                refreshLastTrain();
                break;
        }
        npCountDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataType is read when the tap happens; a type outside 0 to 2 makes the tap do
                // nothing.
                switch (dataType) {
                    case 0:
                        getContext().startActivity(new Intent(getContext(), StepHistoryActivity.class));
                        break;
                    case 1:
                        getContext().startActivity(new Intent(getContext(), SleepHistoryActivity.class));
                        break;
                    case 2:
                        getContext().startActivity(new Intent(getContext(), TrainActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onObserver(ObjType objType, Object o) {
        // left_info_tv is null after unbind, so a late event cannot touch released views.
        if (fragment == null || fragment.getActivity() == null || left_info_tv == null)
            return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each page reacts only to its own event type, so one broadcast event refreshes
                // only the matching page.
                if (dataType == 0 && objType == ObjType.REFRESH_TARGET_STEP) {
                    updateStepInfo();
                }
                if (dataType == 1 && objType == ObjType.REFRESH_SLEEP) {
                    refreshSleep();
                }
                if (dataType == 2 && objType == ObjType.REFRESH_TRAIN) {
                    refreshLastTrain();
                }
            }
        });
    }

    /**
     * Per-minute step data is not used by this page; only daily totals are shown.
     */
    @Override
    public void onRealStep(List<DevMinuteStepBean> dayStepBeans) {
    }

    /**
     * The four totals are copied first and then drawn together; stepEntity has to be non-null
     * here.
     */
    @Override
    public void onTotalStep(DevDayStepBean stepEntity) {
        totalStep = stepEntity.getStep();
        totalTime = stepEntity.getSportTime();
        totalDistance = stepEntity.getDistance();
        totalCalorie = stepEntity.getCalorie();
        updateStepInfo();
    }


    private void updateStepInfo() {
        // circle_center_value_tv is null after unbind, which stops updates once the bindings are
        // cleared.
        if (fragment == null || fragment.getActivity() == null || circle_center_value_tv == null)
            return;
        LogUtil.e("totalStep:" + totalStep + ",totalDistance:" + totalDistance + ",totalTime:" + totalTime + ",totalCalorie:" + totalCalorie);
        // Posting to the UI thread lets device callbacks call this method from any thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circle_center_value_tv.setText("" + totalStep);
                left_value_tv.setText("" + totalCalorie);
                // totalTime is split as minutes into hours and minutes, so 125 shows "2" and "05".
                center_value_tv.setText("" + totalTime / 60);
                center_value2_tv.setText(String.format("%02d", totalTime % 60));
                // Distance is divided by 1000 and shown with two decimals, so 1234 shows "1.23".
                right_value_tv.setText(String.format("%.2f", totalDistance / 1000f));
                // The target is read again on each update, so a REFRESH_TARGET_STEP event shows a
                // changed step target.
                data_type_info_tv.setText(ResouceUtils.getString(R.string.target_text) + UserUtil.getStepTarget() + ResouceUtils.getString(R.string.unit_step));
            }
        });
    }

    /**
     * Reads the stored sleep row for today's date string for the current user; unlike
     * updateStepInfo it writes views on the calling thread, which onObserver sets to the UI
     * thread.
     */
    public void refreshSleep() {
        String date = DateTimeUtils.formatDate("yyyy-MM-dd", new Date());
        SleepDataTable sleepDataTable = SleepServiceImpl.getInstance().findDataByDay(UserUtil.getUid(), date);
        LogUtil.e("sleepDataTable===>" + new Gson().toJson(sleepDataTable));
        if (sleepDataTable != null) {
            // Each sleep total is taken as minutes, split into hours and a two-digit minute part;
            // a total of 430 gives 7 hours and "10" minutes.
            circle_center_value_tv.setText(String.format("%2d", sleepDataTable.getTotal() / 60));
            circle_center_value2_tv.setText(String.format("%02d", sleepDataTable.getTotal() % 60));
            left_value_tv.setText(String.format("%2d", sleepDataTable.getTotalDeep() / 60));
            left_value2_tv.setText(String.format("%02d", sleepDataTable.getTotalDeep() % 60));
            center_value_tv.setText(String.format("%2d", sleepDataTable.getTotalLight() / 60));
            center_value2_tv.setText(String.format("%02d", sleepDataTable.getTotalLight() % 60));
            right_value_tv.setText(String.format("%2d", sleepDataTable.getTotalAwake() / 60));
            right_value2_tv.setText(String.format("%02d", sleepDataTable.getTotalAwake() % 60));
        } else {
            circle_center_value_tv.setText(String.format("%02d", 0));
            circle_center_value2_tv.setText(String.format("%02d", 0));
            left_value_tv.setText(String.format("%02d", 0));
            left_value2_tv.setText(String.format("%02d", 0));
            center_value_tv.setText(String.format("%02d", 0));
            center_value2_tv.setText(String.format("%02d", 0));
            right_value_tv.setText(String.format("%02d", 0));
            right_value2_tv.setText(String.format("%02d", 0));
        }
    }

    /**
     * Reads the user's last stored training session; sportTime is treated as seconds and distance
     * as meters.
     */
    private void refreshLastTrain() {
        TrainDataTable trainDataTable = TrainServiceImpl.getInstance().findLast(UserUtil.getUid());
        if (trainDataTable != null) {
            /**
             * 公里数
             */
            circle_center_value_tv.setText(String.format("%.2f", trainDataTable.getDistance() / 1000f));
            /**
             * 总时长
             */
            left_value_tv.setText(String.format("%d", Integer.valueOf(trainDataTable.getSportTime()) / 3600));
            // Minutes within the hour: 5430 seconds give 1 hour ("1") and "30".
            left_value2_tv.setText(String.format("%02d", Integer.valueOf(trainDataTable.getSportTime()) / 60 % 60));
            /**
             * 配速
             */
            float km=trainDataTable.getDistance() / 1000f;
            // Pace in minutes per kilometer, from seconds over 60 divided by km; 1500 seconds over
            // 5000 meters give 25 / 5 = 5.0, shown as "5'00". A distance of zero gives a pace of 0
            // instead of dividing by zero.
            float speedMinute = km > 0 ? Float.valueOf(trainDataTable.getSportTime()) / 60f / km : 0;
            LogUtil.e("speedMinute"+speedMinute);
            // Truncated toward zero to get the whole minutes of the pace.
            int speedInt = Float.valueOf(speedMinute).intValue();
            // Whole minutes before the apostrophe and the fraction's seconds after it: 6.25 shows
            // "6'15".
            center_value_tv.setText(String.format("%d'%02d", speedInt, Float.valueOf((speedMinute-speedInt)*60).intValue()));
            /**
             * 总消耗
             */
            right_value_tv.setText(String.format("%d", Float.valueOf(trainDataTable.getCalorie()).intValue()));
        } else {
            // With no stored session the fields get zero texts in the same shapes as real values.
            circle_center_value_tv.setText("0.00");
            left_value_tv.setText("0");
            left_value2_tv.setText("00");
            center_value_tv.setText("0'00");
            right_value_tv.setText("0");
        }
    }
}
