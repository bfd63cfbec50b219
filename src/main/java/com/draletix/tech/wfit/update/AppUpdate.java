/*
 * Checks a server for a newer app build and, when one exists, shows a download dialog through the
 * UpdateAppUtils library. checkUpdate is the entry point: on a Google ROM it skips the network
 * call, otherwise it requests version info from NetManager and passes the result to
 * ResouceUtils.isANewVersionApp. A newer build goes to showNewVersion, which fills an UpdateConfig
 * and a UiConfig and starts the update. isTipsLast decides whether a no-update toast is shown, and
 * the optional CheckCallback fires once per check whether or not an update is found.
 */
package com.draletix.tech.wfit.update;

import android.os.Environment;
import android.text.TextUtils;

import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.netModule.entity.app.VersionInfoBean;
import com.draletix.tech.wfit.utils.ResouceUtils;

import npBase.BaseCommon.util.NpAppBaseUtils;
import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

import npUpdate.nopointer.listener.Md5CheckResultListener;
import npUpdate.nopointer.listener.UpdateDownloadListener;
import npUpdate.nopointer.model.UiConfig;
import npUpdate.nopointer.model.UpdateConfig;
import npUpdate.nopointer.update.UpdateAppUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class AppUpdate {

    /**
     * Created at class load, so the constructor's cleanup runs the first time AppUpdate is
     * touched, not when checkUpdate is called.
     */
    private static AppUpdate instance = new AppUpdate();
    private String updateTitle = "发现新版本V2.0.0";
    private String updateContent = "1、Kotlin重构版\n2、支持自定义UI\n3、增加md5校验\n4、更多功能等你探索1、Kotlin重构版\n" +
            "2、支持自定义UI\n" +
            "3、增加md5校验\n" +
            "4、更多功能等你探索";


    public static AppUpdate getInstance() {
        return instance;
    }

    /**
     * Deletes an already-installed downloaded APK and replaces both field defaults: the title
     * becomes empty, so showNewVersion's title is just the version name, and the content comes
     * from the update_content string resource.
     */
    private AppUpdate() {
        UpdateAppUtils.getInstance().deleteInstalledApk();
        updateTitle = "";
        updateContent = ResouceUtils.getString(R.string.update_content);
    }


    /**
     * checkCallback may be null; when present it is invoked before any dialog or toast in every
     * branch, including errors.
     */
    public void checkUpdate(boolean isTipsLast, CheckCallback checkCallback) {
        boolean isGoogle = NpAppBaseUtils.isGoogleRom(MainApplication.getMainApplication());
        NpLog.e("isGoogleRom : " + isGoogle);
        if (!isGoogle) {
            NetManager.getNetManager().getVersionInfo(new YCResponseListener<YCRespData<VersionInfoBean>>() {
                @Override
                public void onSuccess(YCRespData<VersionInfoBean> bean) {
                    if (checkCallback != null) {
                        checkCallback.onCheckFinish();
                    }

                    // A missing body, missing data or empty download URL is treated the same as no
                    // new version.
                    if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getUrl())) {
                        if (ResouceUtils.isANewVersionApp(bean.getData())) {
                            showNewVersion(bean.getData());
                        } else {
                            if (isTipsLast) {
                                ToastHelper.getToastHelper().show(R.string.update_no_tips);
                            }
                        }
                    } else {
                        if (isTipsLast) {
                            ToastHelper.getToastHelper().show(R.string.update_no_tips);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Errors show no toast even when isTipsLast is set; only the callback is
                    // notified.
                    super.onError(errorCode, errorMsg);
                    if (checkCallback != null) {
                        checkCallback.onCheckFinish();
                    }
                }
            });
        } else {
            if (checkCallback != null) {
                checkCallback.onCheckFinish();
            }
            if (isTipsLast) {
                ToastHelper.getToastHelper().show(R.string.update_no_tips);
            }
        }
    }

    private void showNewVersion(VersionInfoBean versionInfoBean) {
        UpdateConfig updateConfig = new UpdateConfig();
        // Download goes through the library's Wi-Fi check, and MD5 verification is turned off.
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(false);
        // Saves under a fixed folder on external storage; the file name is the app_name_main
        // string followed by the server's versionName.
        updateConfig.setApkSavePath(Environment.getExternalStorageDirectory() + "/VBand/update");
        updateConfig.setApkSaveName(ResouceUtils.getString(R.string.app_name_main) + versionInfoBean.getVersionName());
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUpdateLogoImgRes(R.drawable.update_icon);
        uiConfig.setUiType("PLENTIFUL");
        UpdateAppUtils
                .getInstance()
                .apkUrl(versionInfoBean.getUrl())
                .updateTitle(updateTitle + versionInfoBean.getVersionName())
                .updateContent(updateContent)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        LogUtil.e("onResult===>" + result);
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .update();
    }

    public interface CheckCallback {
        void onCheckFinish();
    }
}
