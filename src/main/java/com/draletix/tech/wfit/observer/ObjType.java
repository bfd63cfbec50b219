package com.draletix.tech.wfit.observer;

/**
 * Obj类型
 */
public enum ObjType {
    /**
     * Listeners match these constants in onObserver. REFRESH_ and GET_ kinds share one set, so
     * each callback receives every kind.
     */
    REFRESH_STEP,//刷新Step
    REFRESH_SLEEP,//刷新Sleep
    REFRESH_HR,//刷新HR
    REFRESH_OX,//刷新Ox
    REFRESH_BP,//刷新BP
    REFRESH_TRAIN,//刷新Train
    REFRESH_TARGET_STEP,//刷新目标运动
    REFRESH_USER_INFO,//刷新用户信息
    REFRESH_WITH_LOGIN_USER,//切换账号，刷新用户信息,刷新对应的用户的身高体重等数据
    REFRESH_WITH_LOGOUT_USER,//退出账号，刷新用户信息,刷新对应的用户的身高体重等数据

    REFRESH_STEP_HOUR_DATA,//刷新计步与计算统计

    GET_DEV_CLOCK,//设备闹钟
    GET_DEVICE_DIAL,//设备表盘
    GET_DEVICE_MESSAGE_LIGHT_HR,//亮屏心率设置
    GET_LONGSIT_NOTREMIND_DRINK,//久坐、勿扰、喝水提醒设置

    REFRESH_TEMP,//刷新温度

    REFRESH_DEVICE_IMG,//设备图片更新
    UI_CANT_TOUCH,//弹窗显示界面不可触摸
    UI_CAN_TOUCH,//弹窗隐藏界面可触摸
    REFRESH_TEMP_UNIT,//刷新温度单位
}
