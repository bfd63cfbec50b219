/*
 * Keeps the token as a plain String under one fixed SaveObjectUtils key; clear writes null
 * directly instead of going through save.
 */
package com.draletix.tech.wfit.sharedpreferences;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * Token
 */
public class SharedPrefereceToken {

    /**
     * 保存
     */
    public static void save(String token) {
        SaveObjectUtils.setObject("cfg_token", token);
    }

    /**
     * 清除
     */
    public static void clear() {
        SaveObjectUtils.setObject("cfg_token", null);
    }

    /**
     * 读取
     */
    public static String read() {
        return SaveObjectUtils.getObject("cfg_token", String.class);
    }
}
