/*
 * Stores whether to warn about disconnection as a Boolean under one fixed SaveObjectUtils key.
 */
package com.draletix.tech.wfit.sharedpreferences;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 是否提醒断开连接
 */
public class SharedPrefereceDisConn {

    /**
     * 保存
     */
    public static void save(boolean hintDisConn) {
        SaveObjectUtils.setObject("cfg_disconn_hint", hintDisConn);
    }

    /**
     * 清除
     */
    public static void clear() {
        SaveObjectUtils.setObject("cfg_disconn_hint", null);
    }

    /**
     * 读取
     */
    public static boolean read() {
        Boolean b = SaveObjectUtils.getObject("cfg_disconn_hint", Boolean.class);
        // A missing value, where getObject returns null, reads as false, so the default is no
        // warning.
        if (b == null) {
            return false;
        }
        return b;
    }
}
