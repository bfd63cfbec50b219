/*
 * Runs a timed training session: a one-second timer counts elapsed seconds up to a limit taken
 * from TrainActivity.trainMinute, a bound StepService reports step updates that are turned into
 * distance and calorie figures, and an AMap location client collects route points. Pause, continue
 * and finish each swap which of the three button panels is shown and halt or restart the timer,
 * step counting and location updates together. Live figures and the elapsed time are also sent to
 * an optional static Handler set by another screen. On finish, if any steps were counted, a
 * TrainDataTable record is saved and observers are told to refresh training data.
 */
package com.draletix.tech.wfit.activity.home.health.train;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.health.step.StepService;
import com.draletix.tech.wfit.activity.home.health.step.StepUtils;
import com.draletix.tech.wfit.activity.home.health.step.UpdateUiCallBack;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.draletix.tech.wfit.database.train.TrainServiceImpl;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.utils.UserUtil;
import com.draletix.tech.wfit.views.TouchLoadingView;
import com.draletix.tech.wfit.views.circleView.CircleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

/**
 * 训练界面
 */
public class TrainProgressActivity extends TitleActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * Route points for the current session, serialized to JSON when the record is saved; recreated
     * in initView and cleared and set to null in onDestroy.
     */
    public static List<LatLng> latLngList;
    private View pauseView;
    private View continueOrStopView;
    private View mapView;
    private CircleButton continueBtn;
    private CircleButton stopBtn;
    private TouchLoadingView pauseBtn;
    private CircleButton pauseBtn1;
    private View finishView;
    private CircleButton finishBtn;
    private SharedPreferences sharedPreferences;
    private TextView timeTxtView;
    private TextView calorieValueTxtView;
    private TextView stepValueTxtView;
    private TextView distanceValueTxtView;
    /**
     * True from startStepService until stopStepService, so repeated onResume calls start and bind
     * the step service only once, and stopping or unbinding only happens after a start.
     */
    private boolean isRunning;
    /**
     * Executor behind the per-second timer; it is set to null after each shutdown so a later
     * timedRefreshView call creates a new one.
     */
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * Set while paused so that onResume, for example on return from the map screen, does not
     * restart the service or location updates.
     */
    private boolean isPaused = false;
    /**
     * Latest step-based figures; distance also gates the stop rule (more than 10) and route
     * recording (more than 1).
     */
    private int step = 0;
    private int distance = 0;
    private int calorie = 0;
    /**
     * Elapsed seconds counted by the timer; saved as the sport time and checked against 60 when
     * stopping.
     */
    private int timeIndex = 0;
    /**
     * Optional receiver set through setHandler: message what 1 carries "step|distance|calorie" and
     * what 2 carries the formatted elapsed time; while null nothing is sent.
     */
    private static Handler handler;
    /**
     * Session length in seconds, for example a trainMinute of 30 gives 1800.
     */
    private int timeCount;
    /**
     * Straight-line distance between the last two differing location fixes.
     */
    private float locationDistance;
    private LatLng oldLatLng;
    private LatLng newLatLng;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    private StepService stepService;
    /**
     * Called by StepService once registered in onServiceConnected; the step count is not passed in
     * but read as a string under "steps" from the relevant_data preferences.
     */
    private UpdateUiCallBack updateUiCallBack = new UpdateUiCallBack() {
        @Override
        public void updateUi() {
            // Posted to the UI thread because it writes to views and to fields the timer also
            // reads there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    step = Integer.parseInt(sharedPreferences.getString("steps", "0"));
                    stepValueTxtView.setText("" + step);
                    // Height and weight are stored as strings and parsed here, so a non-numeric
                    // value throws NumberFormatException; the distance from StepUtils is truncated
                    // to an int.
                    distance = Double.valueOf(StepUtils.getDistanceByStep(step, Integer.parseInt(SharedPrefereceUser.read().getHeight()))).intValue();
                    distanceValueTxtView.setText("" + distance);
                    calorie = (int) StepUtils.getCalorieByDistance(distance, Integer.parseInt(SharedPrefereceUser.read().getWeight()), 2);
                    calorieValueTxtView.setText("" + calorie);

                    if (null != handler) {
                        // Pipe-separated so the receiver gets all three figures in one message,
                        // for example "120|85|4".
                        handler.sendMessage(handler.obtainMessage(1, step + "|" + distance + "|" + calorie));
                    }
                }
            });

        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_train_progress_layout;
    }


    @Override
    public void initView() {
        // Views, the route list, timeCount and the preferences must be ready before the timer
        // starts below; location updates begin later, in onResume through startService.
        super.initView();
        mapView = findViewById(R.id.train_map_view);
        mapView.setOnClickListener(this);
        latLngList = new ArrayList<>();
        timeCount = TrainActivity.trainMinute * 60;
        // Same preferences file the step callback reads the count from.
        sharedPreferences = getSharedPreferences("relevant_data", Context.MODE_PRIVATE);
        timeTxtView = findViewById(R.id.train_time_txtView);
        stepValueTxtView = findViewById(R.id.train_step_value_txtView);
        distanceValueTxtView = findViewById(R.id.train_step_distance_value_txtView);
        calorieValueTxtView = findViewById(R.id.train_step_calorie_value_txtView);
        initLocation();
        initButton();
        timedRefreshView();
    }

    private void initLocation() {
        // The client is only configured here; startLocation is called from startService,
        // onContinue and their callers.
        aMapLocationClient = new AMapLocationClient(this);
        aMapLocationClientOption = new AMapLocationClientOption();//初始化定位参数
        aMapLocationClient.setLocationListener(this);//设置定位监听
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位
        aMapLocationClientOption.setInterval(1000);//设置定位间隔,单位毫秒
        //给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    private void initButton() {
        continueOrStopView = findViewById(R.id.train_continue_or_stop_view);
        // Initial state: only the pause panel is shown; continue/stop and finish stay hidden until
        // a pause or finish.
        continueOrStopView.setVisibility(View.GONE);

        continueBtn = findViewById(R.id.train_continue_btn);
        continueBtn.setCircleColor(Color.parseColor("#01DEB3"));
        continueBtn.setTextColor(Color.parseColor("#FFFFFF"));
        continueBtn.setText(getResources().getString(R.string.continue_text));
        continueBtn.setTextSize(16);
        continueBtn.setOnClickListener(this);

        stopBtn = findViewById(R.id.train_stop_btn);
        stopBtn.setCircleColor(Color.parseColor("#FF233E"));
        stopBtn.setTextColor(Color.parseColor("#FFFFFF"));
        stopBtn.setText(getResources().getString(R.string.stop));
        stopBtn.setTextSize(16);
        stopBtn.setOnClickListener(this);

        pauseView = findViewById(R.id.train_pause_view);
        pauseView.setVisibility(View.VISIBLE);
        pauseBtn = findViewById(R.id.train_pause_btn);
        // Pausing by press on this view goes straight to onPaused with no confirmation dialog.
        pauseBtn.setOnPressCompletedListener(new TouchLoadingView.OnPressCompletedListener() {
            @Override
            public void onPressCompleted() {
                onPaused();
            }
        });
        pauseBtn1 = findViewById(R.id.train_pause_btn_);
        pauseBtn1.setCircleColor(Color.parseColor("#F5A623"));
        pauseBtn1.setTextColor(Color.parseColor("#FFFFFF"));
        pauseBtn1.setText(getResources().getString(R.string.pause));
        pauseBtn1.setTextSize(16);

        finishView = findViewById(R.id.train_finish_view);
        finishView.setVisibility(View.GONE);

        finishBtn = findViewById(R.id.train_finish_btn);
        finishBtn.setCircleColor(Color.parseColor("#01DEB3"));
        finishBtn.setTextColor(Color.parseColor("#FFFFFF"));
        finishBtn.setText(getResources().getString(R.string.finish));
        finishBtn.setTextSize(16);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_stop_btn:
                // A session counts as valid only with distance above 10 and at least 60 seconds
                // elapsed; for example 300 seconds with distance 8 leads to the failure dialog.
                if (distance > 10 && timeIndex >= 60) {
                    showDataSuccessDialog();
                } else {
                    showDataFailureDialog();
                }
                break;
            case R.id.train_pause_btn:
                showPauseDialog();
                break;
            case R.id.train_continue_btn:
                onContinue();
                break;
            case R.id.train_finish_btn:
                finish();
                break;
            case R.id.train_map_view:
                // Location is stopped while the map screen is open; onResume restarts it on return
                // unless the session is paused.
                if (null != aMapLocationClient && aMapLocationClient.isStarted()) {
                    aMapLocationClient.stopLocation();
                }
                Intent intent = new Intent(this, TrainMapActivity.class);
                // Figures are passed to the map screen as strings.
                intent.putExtra("distance", distance + "");
                intent.putExtra("calorie", calorie + "");
                intent.putExtra("step", step + "");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 显示数据有效时的结束确认dialog
     */
    private void showDataSuccessDialog() {
        // Stop is only reachable from the paused panel, so dismissing here leaves the session
        // paused with continue/stop still shown, while the confirm action finishes and saves.
        new QMUIDialog.MessageDialogBuilder(this).setTitle(getString(R.string.dialog_title)).
                setMessage(getString(R.string.train_data_success_dialog_content)).
                addAction(getString(R.string.continue_text), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.sure), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                onFinished();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 显示时间太短或距离太短dialog
     */
    private void showDataFailureDialog() {
        // Continue resumes the session, while cancel closes the screen without calling onFinished,
        // so nothing is saved.
        new QMUIDialog.MessageDialogBuilder(this).setTitle(getString(R.string.dialog_title)).
                setMessage(getString(R.string.train_data_failure_dialog_content)).
                addAction(getString(R.string.continue_text), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        onContinue();
                    }
                }).addAction(0, getString(R.string.train_cancel), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                finish();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 暂停dialog
     */
    private void showPauseDialog() {
        // Reached from the train_pause_btn click case; confirming pauses the same way as a
        // completed press.
        new QMUIDialog.MessageDialogBuilder(this).setTitle(getString(R.string.dialog_title)).
                setMessage(getString(R.string.train_pause_dialog_content)).
                addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.sure), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                onPaused();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Halts the timer, step counting and location updates together so time, steps and route stay
     * consistent; shutdownNow stops further ticks, and nulling the executor lets onContinue build
     * a fresh one.
     */
    private void onPaused() {
        isPaused = true;
        pauseView.setVisibility(View.GONE);
        pauseView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.GONE);
        finishView.setAnimation(AnimationUtil.moveToViewBottom());
        continueOrStopView.setVisibility(View.VISIBLE);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewLocation());
        if (null != scheduledThreadPool) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        if (null != stepService) {
            stepService.onPause();
        }
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
        }
    }

    /**
     * Reverses onPaused; the new timer has zero initial delay, so timeIndex advances by one second
     * right away on resume.
     */
    private void onContinue() {
        isPaused = false;
        continueOrStopView.setVisibility(View.GONE);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.GONE);
        finishView.setAnimation(AnimationUtil.moveToViewBottom());
        pauseView.setVisibility(View.VISIBLE);
        pauseView.setAnimation(AnimationUtil.moveToViewLocation());
        timedRefreshView();
        if (null != stepService) {
            stepService.onContinue();
        }
        if (null != aMapLocationClient) {
            aMapLocationClient.startLocation();
        }
    }

    /**
     * Reached either when the timer hits timeCount or from the stop confirmation; a record is
     * saved and REFRESH_TRAIN is sent only when at least one step was counted.
     */
    private void onFinished() {
        if (step > 0) {
            TrainServiceImpl.getInstance().saveData(getTrainBean());
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TRAIN);
        }

        pauseView.setVisibility(View.GONE);
        pauseView.setAnimation(AnimationUtil.moveToViewBottom());
        finishView.setVisibility(View.VISIBLE);
        finishView.setAnimation(AnimationUtil.moveToViewLocation());
        continueOrStopView.setVisibility(View.GONE);
        continueOrStopView.setAnimation(AnimationUtil.moveToViewBottom());
        if (null != scheduledThreadPool) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        if (null != stepService) {
            stepService.onPause();
        }
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
        }
    }

    /**
     * Builds the record from the current figures and route; dataId joins the formatted date and
     * uid, so two saves in the same second by one user share an id.
     */
    private TrainDataTable getTrainBean() {
        TrainDataTable trainDataTable = new TrainDataTable();
        trainDataTable.setUid(UserUtil.getUid());
        long currentTimeMillis = System.currentTimeMillis();
        // Stored in whole seconds, for example 1700000000123 ms becomes 1700000000.
        trainDataTable.setTimestamp(currentTimeMillis / 1000);
        trainDataTable.setDate(DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", currentTimeMillis));
        trainDataTable.setSportTime(timeIndex + "");
        trainDataTable.setDataId(trainDataTable.getDate() + "_" + trainDataTable.getUid());
        trainDataTable.setHeart("0");
        trainDataTable.setTrainType("0");
        trainDataTable.setDataType("0");
        trainDataTable.setStep(step);
        trainDataTable.setCalorie(calorie);
        trainDataTable.setDistance(distance);
        // The whole route list is stored as one JSON array of LatLng objects.
        trainDataTable.setLocations(new Gson().toJson(latLngList));
        return trainDataTable;
    }

    @Override
    protected void onResume() {
        // Skipped while paused; otherwise startService binds once but calls startLocation on each
        // resume.
        if (!isPaused) {
            startService();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The list is static, so it is cleared and released here rather than left holding points
        // across sessions.
        if (null != latLngList) {
            latLngList.clear();
            latLngList = null;
        }
        if (null != scheduledThreadPool) {
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        stopService();
        super.onDestroy();
    }

    private void startService() {
        if (!isRunning) {
            startStepService();
            bindStepService();
        }
        if (null != aMapLocationClient) {
            aMapLocationClient.startLocation();
        }
    }

    private void stopService() {
        // Stop and unbind only after a start, since unbinding a connection that was never bound
        // throws.
        if (isRunning) {
            stopStepService();
            unbindStepService();
        }
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
        }
    }

    /**
     * 每秒刷新一次UI
     */
    private void timedRefreshView() {
        // One worker thread fires every 1000 ms starting now; the work itself is posted to the UI
        // thread, so timeIndex and the views are only changed there.
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With timeCount 1800, ticks raise timeIndex to 1800 and the next tick
                        // stops the timer and finishes the session.
                        if (timeIndex >= timeCount) {
                            scheduledThreadPool.shutdownNow();
                            onFinished();
                        } else {
                            timeIndex++;
                            timeTxtView.setText(DateUtils.secondToTimeString(timeIndex));
                            if (null != handler) {
                                handler.sendMessage(handler.obtainMessage(2, DateUtils.secondToTimeString(timeIndex)));
                            }
                        }

                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 绑定服务
     */
    private void bindStepService() {
        Intent intent = new Intent(this, StepService.class);
        // BIND_AUTO_CREATE creates the service if needed; the callback is registered once the
        // connection reports in.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    private void unbindStepService() {
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is cast to StepService.StepBinder to reach the service, and registering
            // the callback routes step updates into updateUiCallBack.
            StepService.StepBinder stepBinder = (StepService.StepBinder) iBinder;
            stepService = stepBinder.getService();
            stepService.registerCallback(updateUiCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 开启服务
     */
    private void startStepService() {
        // Set before starting so a second startService call during the same resume cycle does not
        // start the service again.
        isRunning = true;
        Intent intent = new Intent(this, StepService.class);
        startService(intent);
    }

    /**
     * 停止服务
     */
    private void stopStepService() {
        // The stop intent is sent only when a service instance was obtained through binding.
        isRunning = false;
        if (null != stepService) {
            Intent intent = new Intent(this, StepService.class);
            stopService(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so each call replaces the receiver for any running session; pass null to stop
     * messages.
     */
    public static void setHandler(Handler rHandler) {
        handler = rHandler;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.e("  onLocationChanged....");
        if (null != aMapLocation) {
            // Only fixes with error code 0 are used; failed fixes leave oldLatLng unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                newLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The first fix seeds oldLatLng, so it compares equal to itself and records
                // nothing.
                if (null == oldLatLng) {
                    oldLatLng = newLatLng;
                }
                // Only a changed coordinate is treated as movement; an identical repeated fix is
                // ignored.
                if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                    locationDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);

                    // Points are kept only once the step-based distance passes 1, so fixes taken
                    // before walking starts, at distance 0, are skipped.
                    if (distance > 1) {
                        LogUtil.e("  latLngList add....");
                        latLngList.add(newLatLng);
                    }

                }
                // Each good fix becomes the base for the next comparison.
                oldLatLng = newLatLng;
            }
        }
    }
}
