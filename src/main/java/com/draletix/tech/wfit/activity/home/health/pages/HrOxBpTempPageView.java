/*
 * Builds one measurement page for heart rate, blood oxygen, blood pressure or temperature, chosen
 * by the integer type given to the constructor. A tap on the start button checks the BLE link,
 * toggles isMeasure, writes a start or stop packet for the page's MeasureType, and starts or stops
 * the countdown dial and the pulsing icon. Device events reach a MeasureCallback, are posted to
 * the fragment's activity UI thread, are filtered by measure type, and then update the value
 * texts. The countdown finishing, a matching stop event, or a connection state other than
 * CONNECTED each clear isMeasure and notify the shared ObjObserver that the UI can be touched
 * again.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.bo.BOHistoryActivity;
import com.draletix.tech.wfit.activity.history.bp.BPHistoryActivity;
import com.draletix.tech.wfit.activity.history.hr.HRHistoryActivity;
import com.draletix.tech.wfit.activity.history.temp.TempHistoryActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.measure.DevMeasureBean;
import com.draletix.tech.wfit.bleMoudle.measure.DevMeasureCallback;
import com.draletix.tech.wfit.bleMoudle.measure.DevMeasureUtil;
import com.draletix.tech.wfit.bleMoudle.measure.MeasureType;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.observerModule.UnitChangeHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.utils.ResouceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

import npwidget.nopointer.countDown.NpCountDownView;

/**
 * Registered in init as a connection listener with NpBleManager, so connection changes reach
 * onConnState.
 */
public class HrOxBpTempPageView extends LinearLayout implements NpBleConnCallback {

    @BindView(R.id.left_info_tv)
    TextView left_info_tv;
    @BindView(R.id.right_info_tv)
    TextView right_info_tv;
    @BindView(R.id.data_type_icon_iv)
    ImageView data_type_icon_iv;
    @BindView(R.id.data_type_unit_tv)
    TextView data_type_unit_tv;
    @BindView(R.id.npCountDownView)
    NpCountDownView npCountDownView;
    @BindView(R.id.max_min_layout)
    View max_min_layout;
    /**
     * Made clickable while a measurement runs and unclickable when it ends; onConnState also uses
     * it as a null check that the views are still bound.
     */
    @BindView(R.id.hr_ox_bp_mask)
    View hr_ox_bp_mask;
    /**
     * Bound to measure_hr_btn, whose label updateViewState switches between the start and stop
     * texts; taps are handled through hr_detection_start_btn.
     */
    @BindView(R.id.measure_hr_btn)
    Button startBtn;
    @BindView(R.id.measure_load_view)
    View loadView;
    @BindView(R.id.circle_value_tv)
    TextView circle_value_tv;
    @BindView(R.id.left_value_tv)
    TextView left_value_tv;
    @BindView(R.id.right_value_tv)
    TextView right_value_tv;

    /**
     * Set by initView from dataType; a type other than 0 to 3 leaves it null.
     */
    private MeasureType measureType;
    private ObjectAnimator scaleXAnimator, scaleYAnimator;
    private AnimatorSet animatorSet;
    private Fragment fragment = null;
    /**
     * Collects the integer readings of the current heart rate or oxygen measurement so
     * updateMaxMin can derive their max and min. It is cleared when a matching measurement starts
     * and in stopAnimation.
     */
    private List<Integer> hrOxList = new ArrayList<>();
    /**
     * Toggled by a tap, set true by a matching start event, and cleared by the countdown
     * finishing, a matching stop event and a lost connection; updateViewState renders the page
     * from it.
     */
    private boolean isMeasure = false;

    /**
     * Shared measurement dispatcher; the start tap registers this page's callback with it.
     */
    private DevMeasureUtil devMeasureUtil = DevMeasureUtil.getInstance();
    private int dataType = 0;
    //type =0 hr, type=1 ox, type=2 bp, type=3 temp
    public HrOxBpTempPageView(Context context, int type, Fragment fragment) {
        super(context);
        this.dataType = type;
        this.fragment = fragment;
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with a null parent means the layout root's layout_ attributes are not applied,
        // and addView gives it default params for this vertical LinearLayout.
        addView(LayoutInflater.from(context).inflate(R.layout.page_hr_ox_bp_temp_layout,null));
        // Binding must follow inflation because the ids are looked up among this view's children,
        // and every later step uses the bound fields.
        ButterKnife.bind(this);
        NpBleManager.getInstance().registerConnCallback(this);
        // Tapping the dial opens the history screen for this page's type; a type outside 0 to 3
        // does nothing.
        npCountDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dataType){
                    case 0:
                        getContext().startActivity(new Intent(getContext(), HRHistoryActivity.class));
                        break;
                    case 1:
                        getContext().startActivity(new Intent(getContext(), BOHistoryActivity.class));

                        break;
                    case 2:
                        getContext().startActivity(new Intent(getContext(), BPHistoryActivity.class));

                        break;
                    case 3:
                        getContext().startActivity(new Intent(getContext(),TempHistoryActivity.class));
                        break;
                }
            }
        });
        initView();
        initAnimator();
    }

    private void initAnimator(){
        // The icon scales from 1.2 down to 0.8 on both axes together, repeating without end. With
        // the default restart mode each cycle jumps back to 1.2, and the set's 1000 ms duration
        // applies to both child animators.
        scaleXAnimator = ObjectAnimator.ofFloat(data_type_icon_iv, "scaleX", 1.2f, 0.8f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator = ObjectAnimator.ofFloat(data_type_icon_iv, "scaleY", 1.2f, 0.8f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(1000);
    }

    /**
     * Sets labels, icon, unit and max/min row per type. Blood pressure and temperature hide the
     * row with INVISIBLE, which keeps its space in the layout.
     */
    private void initView(){
        switch (dataType){
            case 0:
                measureType = MeasureType.HR;
                left_info_tv.setText(R.string.max_hr);
                right_info_tv.setText(R.string.min_hr);
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_hr);
                data_type_unit_tv.setText("bpm");
                max_min_layout.setVisibility(VISIBLE);
                break;
            case 1:
                measureType = MeasureType.OX;
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_ox);
                left_info_tv.setText(R.string.max_ox);
                right_info_tv.setText(R.string.min_ox);
                data_type_unit_tv.setText("%");
                max_min_layout.setVisibility(VISIBLE);
                break;
            case 2:
                measureType = MeasureType.BLOOD;
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_bp);
                data_type_unit_tv.setText("mmHg");
                max_min_layout.setVisibility(INVISIBLE);
                break;
            case 3:
                measureType = MeasureType.TEMP;
                // A missing stored record falls back to a fresh entity. A temp index of 0 shows
                // unit_temp_c and any other value unit_temp_f.
                DeviceOtherInfoEntity infoEntity = SharedPrefereceDeviceOtherInfo.read();
                if(infoEntity == null){
                    infoEntity = new DeviceOtherInfoEntity();
                }
                data_type_icon_iv.setImageResource(R.mipmap.ico_type_temp);
                if(infoEntity.getTempIndex() == 0){
                    data_type_unit_tv.setText(R.string.unit_temp_c);
                }else{
                    data_type_unit_tv.setText(R.string.unit_temp_f);
                }
                max_min_layout.setVisibility(INVISIBLE);
                break;
        }

        npCountDownView.setOutSideColor(0xFF9883AF);
        npCountDownView.setDialWidth(1.2f);
        npCountDownView.setDialSpaceScale(5f);
        npCountDownView.setCircleProgressBgColor(0xFF9883AF);
        npCountDownView.setProgressBarOutSideColor(0xFFFA306A);
        npCountDownView.setProgressBarColor(0xFFFA306A);
        npCountDownView.setProgressBarCircleColor(0xFFFA306A);
        npCountDownView.setCircleProgressColor(0xFFFA306A);
        // When the dial runs out the page ends the measurement itself: it clears isMeasure,
        // unlocks the UI, writes the packet built with isMeasure false, and lets updateViewState
        // reset the label and stop the pulse.
        npCountDownView.setNpCountDownListener(new NpCountDownView.NpCountDownListener() {
            @Override
            public void onCountdownFinished(float progress) {
                isMeasure = false;
                ObjObserver.getInstance().notifyObj(ObjType.UI_CAN_TOUCH);
                NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(measureType,isMeasure));
                updateViewState();
            }

            @Override
            public void onCountdownStop() {
            }
        });

        // Built with this page's measureType, so getMeasureType matches it and updateViewState's
        // comparison holds. The callback only receives events after the start button has
        // registered it.
        devMeasureCallback = new MeasureCallback(measureType) {
            @Override
            public void onStartMeasure(final MeasureType type) {
                // No fragment or activity means there is nowhere to post to; a null max_min_layout
                // means the views have been unbound.
                if(fragment == null || fragment.getActivity() == null || max_min_layout == null){
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The UI is locked for any start event, but only a start of this page's
                        // type sets the running state and clears the readings to dashes.
                        ObjObserver.getInstance().notifyObj(ObjType.UI_CANT_TOUCH);
                        hr_ox_bp_mask.setClickable(true);
                        if(getMeasureType() == type){
                            isMeasure = true;
                            loadView.setVisibility(VISIBLE);
                            hrOxList.clear();
                            left_value_tv.setText("--");
                            right_value_tv.setText("--");
                            circle_value_tv.setText("--");
                        }
                    }
                });

            }

            @Override
            public void onMeasuring(final DevMeasureBean measureBean) {
                if(fragment == null || fragment.getActivity() == null || max_min_layout == null){
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Events of another type are ignored. Heart rate and oxygen show the
                        // integer value and feed the max/min list, blood pressure shows high/low,
                        // and temperature is shown with one decimal in the stored unit.
                        if(measureBean.getMeasureType() == getMeasureType()) {
                            if(dataType == 0) {
                                circle_value_tv.setText(measureBean.getIntHr() + "");
                                hrOxList.add(measureBean.getIntHr());
                                updateMaxMin();
                            }else if(dataType == 1){
                                circle_value_tv.setText(measureBean.getIntOx() + "");
                                hrOxList.add(measureBean.getIntOx());
                                updateMaxMin();
                            }else if(dataType == 2){
                                circle_value_tv.setText(measureBean.getIntBpH()+"/"+measureBean.getIntBpL());
                            }else if(dataType == 3){
                                float temp = measureBean.getTemp();
                                DeviceOtherInfoEntity infoEntity = SharedPrefereceDeviceOtherInfo.read();
                                if(infoEntity == null){
                                    infoEntity = new DeviceOtherInfoEntity();
                                }
                                if(infoEntity.getTempIndex() == 0) {
                                    // String.format without a locale uses the default one, so the
                                    // decimal separator can be a comma.
                                    circle_value_tv.setText(String.format("%.1f", temp));
                                }else{
                                    circle_value_tv.setText(String.format("%.1f", UnitChangeHelper.temperatureC2F(temp)));
                                }
                                circle_value_tv.setTextColor(ResouceUtils.getColor(R.color.gray));
                                // The colour thresholds compare the raw value, not the converted
                                // one. For example 37.5 is below 38.1 but at least 37.3, so it
                                // gets low_fever_color even when shown in Fahrenheit. The gray set
                                // just before is always replaced.
                                if (temp >= 38.1) {
                                    circle_value_tv.setTextColor(ResouceUtils.getColor(R.color.high_fever_color));
                                } else if (temp >= 37.3) {
                                    circle_value_tv.setTextColor(ResouceUtils.getColor(R.color.low_fever_color));
                                } else {
                                    circle_value_tv.setTextColor(ResouceUtils.getColor(R.color.no_fever_color));
                                }
                                // Out-of-range values replace the number text but keep the colour
                                // chosen above. For example 31.9 shows LO in high-fever-free
                                // no_fever_color, and 43.0 shows HI in high_fever_color.
                                if(temp <= 32){
                                    circle_value_tv.setText("LO");
                                }
                                if(temp >= 43){
                                    circle_value_tv.setText("HI");
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onStopMeasure(final MeasureType type) {
                if(fragment == null || fragment.getActivity() == null || max_min_layout == null){
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a stop for this page's type clears the running state, the dial, the
                        // pulse and the readings, restores the start button, and unlocks the UI.
                        if(type == getMeasureType()) {
                            isMeasure = false;
                            stopAnimation();
                            updateViewState();
                            ObjObserver.getInstance().notifyObj(ObjType.UI_CAN_TOUCH);
                            hr_ox_bp_mask.setClickable(false);
                        }
                    }
                });
            }

            // Final results are not shown by this page; the display keeps the last onMeasuring
            // value.
            @Override
            public void onMeasureResult(DevMeasureBean measureBean) {

            }

        };
    }

    @OnClick(R.id.hr_detection_start_btn)
    void click(View view){
        switch (view.getId()){
            case R.id.hr_detection_start_btn:
                if(!isDeviceConn()){
                    return;
                }
                // The callback is registered here, so until the first tap this page receives no
                // measurement events.
                devMeasureUtil.registerCallback(devMeasureCallback);
                // The flag is flipped before the packet is built, so a tap while idle sends start
                // and a tap while running sends stop. The local dial, pulse and mask follow the
                // new state.
                isMeasure = !isMeasure;
                NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(measureType,isMeasure));
                if(isMeasure){
                    startMeasure();
                    ObjObserver.getInstance().notifyObj(ObjType.UI_CANT_TOUCH);
                    hr_ox_bp_mask.setClickable(true);
                }else{
                    stopMeasure();
                    ObjObserver.getInstance().notifyObj(ObjType.UI_CAN_TOUCH);
                    hr_ox_bp_mask.setClickable(false);
                }
                updateViewState();
                break;
        }
    }
    private void startMeasure() {
        // The countdown is started with 30. Cancelling first makes a repeated start restart the
        // pulse from the beginning.
        npCountDownView.startCountDown(30);
        animatorSet.cancel();
        animatorSet.start();
    }

    private void stopMeasure() {
        // Only the dial is stopped here; updateViewState, called afterwards, stops the pulse when
        // isMeasure is false.
        npCountDownView.stopCountDown();
    }

    /**
     * Also empties the reading list, inside the null check on animatorSet, which init always
     * assigns.
     */
    private void stopAnimation() {
        npCountDownView.stopCountDown();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            hrOxList.clear();
        }
    }

    /**
     * Returns false while disconnected or while history data is syncing. A toast is shown only
     * when showToast is true.
     */
    protected boolean isDeviceConn(boolean showToast) {
        // Logs both flags on every check, including the silent one.
        NpLog.e(NpBleManager.getInstance().isConn()+"///"+NpBleManager.getInstance().isSyncHistoryData());
        if(!NpBleManager.getInstance().isConn()){
            if(showToast){
                ToastHelper.getToastHelper().show(R.string.not_connected);
            }
            return false;
        }
        if(NpBleManager.getInstance().isSyncHistoryData()){
            if(showToast){
                ToastHelper.getToastHelper().show(R.string.is_sync);
            }
            return false;
        }
        return true;
    }

    /**
     * Same check, always showing a toast on failure.
     */
    protected boolean isDeviceConn() {
       return isDeviceConn(true);
    }

    /**
     * Acts only when measureType equals the callback's type, which holds because the callback was
     * built from it (both null for an unknown type). It needs devMeasureCallback, which is
     * assigned at the end of initView.
     */
    private void updateViewState() {
        if(measureType == devMeasureCallback.getMeasureType()) {
            // Running shows dashes, the loading view and the stop label. Idle shows the start
            // label, removes the loading view and cancels the pulse.
            if (isMeasure) {
                circle_value_tv.setText("--");
                left_value_tv.setText("--");
                right_value_tv.setText("--");
                loadView.setVisibility(VISIBLE);
                startBtn.setText(R.string.stop_measure);
            } else {
                startBtn.setText(R.string.start_detection);
                loadView.setVisibility(GONE);
                if (animatorSet != null) {
                    data_type_icon_iv.clearAnimation();
                    animatorSet.cancel();
                }
            }
        }
    }
    /**
     * Assigned in initView.
     */
    private MeasureCallback devMeasureCallback = null;
    /**
     * Collections.max and min throw on an empty list; the only callers add a reading first. For
     * example readings 72, 80 and 75 show 80 on the left and 72 on the right.
     */
    private void updateMaxMin() {
        if(hrOxList != null) {
            int max = Collections.max(hrOxList);
            int min = Collections.min(hrOxList);
            left_value_tv.setText(max + "");
            right_value_tv.setText(min + "");
        }
    }

    @Override
    public void onConnState(NpBleConnState npBleConnState) {
        // A null mask means the views have been unbound, so there is nothing to update.
        if (null == hr_ox_bp_mask) return;
        // Any state other than CONNECTED ends the measurement locally and unlocks the UI without
        // writing a stop packet.
        if (npBleConnState != NpBleConnState.CONNECTED) {

            stopMeasure();
            isMeasure = false;
            updateViewState();
            ObjObserver.getInstance().notifyObj(ObjType.UI_CAN_TOUCH);
            hr_ox_bp_mask.setClickable(false);
        }
    }

    /**
     * Carries a fixed MeasureType so the anonymous subclass can compare incoming events and
     * updateViewState can compare against the page.
     */
    static abstract class MeasureCallback implements DevMeasureCallback {
        protected MeasureType measureType;
        public MeasureCallback(MeasureType type){
            this.measureType = type;
        }
        public MeasureType getMeasureType(){
            return this.measureType;
        }
    }
}
