/*
 * Keeps, in one shared instance, the feature set and firmware details last handed to it, and
 * notifies registered DeviceFunctionCallback listeners when the feature set is replaced. The
 * feature bean starts as an empty DevFunctionInfoBean, and a null passed in is swapped for a new
 * empty one, so getDeviceFunction() never returns null. Firmware details are stored without
 * notifying anyone and stay null until set.
 */
package com.draletix.tech.wfit.bleMoudle.dataHelper;

import com.draletix.tech.wfit.bleMoudle.bean.DevFirmwareBean;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;

import java.util.HashSet;

/**
 * 描述  设备侧返回功能帮助类，这里保存设备侧返回的所有功能
 */
public class DevFunctionAndInfoHelper {
    //单例
    private final static DevFunctionAndInfoHelper instance = new DevFunctionAndInfoHelper();

    private DevFunctionInfoBean deviceFunction = null;

    private DevFirmwareBean devFirmwareBean = null;

    //注册监听
    private HashSet<DeviceFunctionCallback> deviceFunctionCallbackHashSet;

    //单例方法
    public static DevFunctionAndInfoHelper getInstance() {
        return instance;
    }

    //私有构造方法
    private DevFunctionAndInfoHelper() {
        deviceFunctionCallbackHashSet = new HashSet<>();
        deviceFunction = new DevFunctionInfoBean();
    }

    public DevFirmwareBean getDevFirmwareBean() {
        return devFirmwareBean;
    }

    public void setDevFirmwareBean(DevFirmwareBean devFirmwareBean) {
        this.devFirmwareBean = devFirmwareBean;
    }

    public DevFunctionInfoBean getDeviceFunction() {
        return deviceFunction;
    }

    public void setDeviceFunction(DevFunctionInfoBean deviceFunction) {
        if (deviceFunction == null) {
            deviceFunction = new DevFunctionInfoBean();
        }
        this.deviceFunction = deviceFunction;
        // Listeners run synchronously after the field is updated, so one that calls
        // getDeviceFunction() sees the new bean. Changing the listener set during this loop can
        // throw ConcurrentModificationException.
        for (DeviceFunctionCallback callback : deviceFunctionCallbackHashSet) {
            callback.onGetFunction(deviceFunction);
        }
    }

    /**
     * 注册设备功能回调
     */
    public void registerDeviceFunctionCallback(DeviceFunctionCallback deviceFunctionCallback) {
        // The contains check mirrors HashSet.add, which already ignores duplicates; equality
        // follows the callback's equals and hashCode.
        if (!deviceFunctionCallbackHashSet.contains(deviceFunctionCallback))
            deviceFunctionCallbackHashSet.add(deviceFunctionCallback);
    }


    /**
     * 注销设备功能回调
     */
    public void unRegisterDeviceFunctionCallback(DeviceFunctionCallback deviceFunctionCallback) {
        if (deviceFunctionCallbackHashSet.contains(deviceFunctionCallback))
            deviceFunctionCallbackHashSet.remove(deviceFunctionCallback);
    }

    /**
     * 设备功能回调
     */
    public interface DeviceFunctionCallback {
        void onGetFunction(DevFunctionInfoBean info);
    }
}
