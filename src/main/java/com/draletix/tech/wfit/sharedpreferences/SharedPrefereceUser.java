/*
 * Stores the logged-in user's UserEntity under one fixed SaveObjectUtils key; save, clear and read
 * all share that key, and clear saves null in its place.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.netModule.entity.user.UserEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 登录的用户
 */
public class SharedPrefereceUser {

    /**
     * 保存
     */
    public static void save(UserEntity userEntity) {
        SaveObjectUtils.setObject("cfg_user_info_new", userEntity);
    }

    /**
     * 清空
     */
    public static void clear() {
        save(null);
    }

    /**
     * 读取
     */
    public static UserEntity read() {
        return SaveObjectUtils.getObject("cfg_user_info_new", UserEntity.class);
    }

}
