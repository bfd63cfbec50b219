/*
 * Eagerly created singleton whose register call hands the given context to the TimeChangeReceiver
 * singleton, which is the only receiver this helper registers.
 */
package com.draletix.tech.wfit.bleMoudle.receivers;

import android.content.Context;

import com.draletix.tech.wfit.bleMoudle.extra.TimeChangeReceiver;

/**
 * Registers the broadcasts the app listens to while it runs.
 */
public class ReceiverCfgHelper {

    private static final ReceiverCfgHelper instance = new ReceiverCfgHelper();

    private ReceiverCfgHelper() {
    }

    public static ReceiverCfgHelper getInstance() {
        return instance;
    }

    public void register(Context context) {
        TimeChangeReceiver.getInstance().register(context);
    }
}
