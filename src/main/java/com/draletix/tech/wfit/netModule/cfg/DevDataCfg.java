/*
 * Groups relative request paths for adding heart rate, blood pressure and sleep records, deleting
 * training, and binding or unbinding a device; each interface field is an implicit constant.
 */
package com.draletix.tech.wfit.netModule.cfg;

public interface DevDataCfg {
    /***
     * 新增心率
     */
    String addHeartRate = "/body/addHeartRate";

    /***
     * 新增血压
     */
    String addBloodPressure = "/body/addBloodPressure";

    /**
     * 删除训练
     */
    String delTrain = "/task/delTrain";

    /**
     * 新增睡眠
     */
    String addSleep = "/task/addSleep";

    /**
     * 绑定设备
     */
    String bindDevice = "/system/BindDevice";

    /**
     * 解绑设备
     */
    String unbindDevice = "/system/cancelDevice";
}
