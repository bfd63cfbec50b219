/*
 * Static helpers that read strings and colors through the application instance and make two
 * decisions: whether a server version is newer, and whether the locale calls for phone login.
 */
package com.draletix.tech.wfit.utils;

import android.text.TextUtils;

import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.netModule.entity.app.VersionInfoBean;

import java.util.Locale;

import npBase.BaseCommon.util.NpAppBaseUtils;

public class ResouceUtils {

    public static String getString(int res) {
        return MainApplication.getMainApplication().getString(res);
    }

    public static int getColor(int res) {
        return MainApplication.getMainApplication().getResources().getColor(res);
    }

    /**
     * 版本更新
     */
    public static boolean isANewVersionApp(VersionInfoBean versionInfoBean){
        // Rejects null, URL-less or zero-size version info before comparing codes; then only a
        // strictly higher server versionCode counts, e.g. installed 12 vs server 13 is true, 12 vs
        // 12 is false.
        if (versionInfoBean == null || TextUtils.isEmpty(versionInfoBean.getUrl()) ||
                versionInfoBean.getFileSize() < 1) {
            return false;
        }
        int currentVersionCode = NpAppBaseUtils.getVersionCode(MainApplication.getMainApplication());
        if (versionInfoBean.getVersionCode() > currentVersionCode) {
            return true;
        }else {
            return false;
        }
    }

    public static boolean isNeedPhoneLoginOrRegister(){
        String currentLocaleLanguage = Locale.getDefault().toString();
        // Locale.toString gives forms like zh_CN or ko_KR; zh_TW fails both tests, and a bare ko
        // has no underscore, so it also returns false.
        if(currentLocaleLanguage.contains("zh_CN") || currentLocaleLanguage.startsWith("ko_")){
            return true;
        }
        return false;
    }

}
