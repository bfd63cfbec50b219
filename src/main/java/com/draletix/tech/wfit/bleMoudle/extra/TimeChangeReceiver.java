package com.draletix.tech.wfit.bleMoudle.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;

/**
 * Sends the phone's time to the band again when the clock, the date, the time zone or the language
 * changes (the time frame carries the language code).
 * Registered on the application context, so any context can unregister it.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    private static final TimeChangeReceiver instance = new TimeChangeReceiver();

    private boolean isRegistered = false;

    private TimeChangeReceiver() {
    }

    public static TimeChangeReceiver getInstance() {
        return instance;
    }

    public void register(Context context) {
        if (isRegistered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        context.getApplicationContext().registerReceiver(this, filter);
        isRegistered = true;
    }

    public void unRegister(Context context) {
        if (!isRegistered) return;
        context.getApplicationContext().unregisterReceiver(this);
        isRegistered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NpBleManager.getInstance().writeData(DevDataBaleUtils.currentTime());
    }
}
