/*
 * Holds the last battery level reported and pushes each new value to every registered
 * BatteryCallback. setBattery() stores the value first, then notifies listeners synchronously on
 * the caller's thread. getBattery() returns -1 until the first report.
 */
package com.draletix.tech.wfit.bleMoudle.dataHelper;

import java.util.HashSet;

/**
 * 获取电池的帮助类
 */
public class DevBatteryHelper {

    private static DevBatteryHelper batteryHelper = new DevBatteryHelper();

    //回调电池接口
    private HashSet<BatteryCallback> batteryCallbackHashSet;

    private int battery = -1;

    /**
     * Drops all listeners but keeps the stored level.
     */
    public void free() {
        if (batteryCallbackHashSet != null)
            batteryCallbackHashSet.clear();
    }

    public int getBattery() {
        return battery;
    }

    public static DevBatteryHelper getBatteryHelper() {
        return batteryHelper;
    }

    private DevBatteryHelper() {
        batteryCallbackHashSet = new HashSet<>();
    }

    public void registerCallback(BatteryCallback callback) {
        if (batteryCallbackHashSet == null) return;
        if (!batteryCallbackHashSet.contains(callback))
            batteryCallbackHashSet.add(callback);
    }

    public void unRegisterCallback(BatteryCallback callback) {
        if (batteryCallbackHashSet.contains(callback))
            batteryCallbackHashSet.remove(callback);
    }

    public void setBattery(int battery) {
        this.battery = battery;
        // Listeners run in HashSet order, which is unspecified. Registering or unregistering from
        // inside onGetBattery can make this loop throw ConcurrentModificationException.
        for (BatteryCallback batteryCallback : batteryCallbackHashSet) {
            batteryCallback.onGetBattery(battery);
        }
    }

    public interface BatteryCallback {
        void onGetBattery(int battery);
    }
}
