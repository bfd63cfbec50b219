/*
 * Persists login details as one LoginEntity under a fixed SaveObjectUtils key; every save
 * overwrites the previous entry and clear overwrites it with null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.sharedpreferences.entity.LoginEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 登录
 */
public class SharedPrefereceLogin {

    /**
     * 保存
     */
    public static void save(LoginEntity loginEntity) {
        SaveObjectUtils.setObject("cfg_login_info", loginEntity);
    }

    /**
     * 清除
     */
    public static void clear() {
        save(null);
    }

    /**
     * 读取
     */
    public static LoginEntity read() {
        return SaveObjectUtils.getObject("cfg_login_info", LoginEntity.class);
    }
}
