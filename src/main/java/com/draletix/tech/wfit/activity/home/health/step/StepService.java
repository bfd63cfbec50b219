package com.draletix.tech.wfit.activity.home.health.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Counts the steps of one training with the phone's step detector. The count starts at 0 when the
 * service is created and is written as a string to "steps" in the "relevant_data" preferences,
 * then the registered callback is told to refresh.
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder stepBinder = new StepBinder();
    private SensorManager sensorManager;
    private SharedPreferences sharedPreferences;
    private UpdateUiCallBack updateUiCallBack;
    private int steps = 0;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("relevant_data", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("steps", "0").apply();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        onContinue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepBinder;
    }

    @Override
    public void onDestroy() {
        onPause();
        super.onDestroy();
    }

    public void registerCallback(UpdateUiCallBack updateUiCallBack) {
        this.updateUiCallBack = updateUiCallBack;
    }

    /**
     * Stops counting; steps taken while paused are not counted.
     */
    public void onPause() {
        sensorManager.unregisterListener(this);
    }

    public void onContinue() {
        sensorManager.unregisterListener(this);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The detector reports one event per step.
        steps++;
        sharedPreferences.edit().putString("steps", String.valueOf(steps)).apply();
        if (updateUiCallBack != null) {
            updateUiCallBack.updateUi();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
