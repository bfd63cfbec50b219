/*
 * Holds one OtherDataEntity under the fixed key "otherData" in SaveObjectUtils; each save replaces
 * the stored object whole, and clear replaces it with null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.sharedpreferences.entity.OtherDataEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 其他数据
 */
public class SharedPrefereceOther {

    /**
     * 保存
     */
    public static void save(OtherDataEntity otherDataEntity) {
        SaveObjectUtils.setObject("otherData", otherDataEntity);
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
    public static OtherDataEntity read() {
        return SaveObjectUtils.getObject("otherData", OtherDataEntity.class);
    }
}
