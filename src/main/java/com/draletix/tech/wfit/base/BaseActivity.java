/*
 * Gives every activity shared setup, network-loss handling, short notices and a single loading
 * spinner. After creation it initializes the network code parser, registers with NetWorkHelper and
 * points ToastHelper at this activity. Registration is repeated on each resume and dropped on each
 * pause, and onNetNotAvailable then closes the spinner and shows a reused toast. QMUI tip dialogs
 * are built per call, kept in fields, closed by delayed Handler tasks and dismissed in onDestroy.
 * isDeviceConn gates device actions on the Bluetooth manager being connected and not syncing
 * history data.
 */
package com.draletix.tech.wfit.base;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.netModule.NetWorkHelper;
import com.draletix.tech.wfit.netModule.YCNetCodeParserHelper;

import npBase.BaseCommon.base.activity.NpBaseActivity;
import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

/**
 * @Description: Activity基类
 */
public abstract class BaseActivity extends NpBaseActivity implements NetWorkHelper.OnNetWorkListener {
    /**
     * Builder of the latest loading dialog; recreated for each new spinner.
     */
    private QMUITipDialog.Builder builder;
    /**
     * The single loading dialog; showLoadingDialog keeps it while it is showing, and
     * dismissLoadingDialog and onDestroy close it.
     */
    private QMUITipDialog loadingDialog;

    @Override
    protected void afterCreateBeforeInitView() {
        super.afterCreateBeforeInitView();

        YCNetCodeParserHelper.init(this);
        NetWorkHelper.getInstance().registerListener(this);
        ToastHelper.getToastHelper().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses only the dialogs still held in fields; a dialog replaced by a newer one of the
        // same kind is no longer referenced here.
        if (qmuiFailureDialog != null)
            qmuiFailureDialog.dismiss();
        if (qmuiSuccessDialog != null)
            qmuiSuccessDialog.dismiss();
        if (qmuiTipDialog != null)
            qmuiTipDialog.dismiss();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        // Registering again here restores the listener removed in onPause.
        NetWorkHelper.getInstance().registerListener(this); //网络监听
        super.onResume();
    }

    @Override
    protected void onPause() {
        NetWorkHelper.getInstance().unRegisterListener(this);
        super.onPause();
    }

    /**
     * 网络断开监听
     */
    @Override
    public void onNetNotAvailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                LogUtil.e("回调里面 通知网络不可用");
                toastNetState();
            }
        });
    }

    Toast netStateToast = null;

    /**
     * One Toast is reused, so repeated outage callbacks update and re-show it rather than queuing
     * new toasts.
     */
    void toastNetState() {
        if (netStateToast == null) {
            netStateToast = Toast.makeText(BaseActivity.this, R.string.not_network, Toast.LENGTH_SHORT);
        } else {
            netStateToast.setText(R.string.not_network);
            netStateToast.setDuration(Toast.LENGTH_SHORT);
        }
        netStateToast.show();
    }

    /**
     * dp to px
     */
    public int dp2px(int dpValue) {
        return QMUIDisplayHelper.dp2px(this, dpValue);
    }

    //---------------------------------------------- 弹窗相关

    QMUITipDialog qmuiSuccessDialog = null;
    QMUITipDialog qmuiFailureDialog = null;
    QMUITipDialog qmuiTipDialog = null;

    public void showToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts to the UI thread, so unlike the String overload this one may be called from any
     * thread.
     */
    public void showToast(final int argMessageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, getResources().getString(argMessageId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSuccessDialog(String message) {
        try {
            qmuiSuccessDialog = new QMUITipDialog.Builder(BaseActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(message)
                    .create();

            qmuiSuccessDialog.show();

            // new Handler() binds to the calling thread's Looper, so call this on the UI thread.
            // The task reads the field when it fires 1500 ms later, so it closes whichever success
            // dialog is current then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qmuiSuccessDialog != null)
                        qmuiSuccessDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFailDialog(String message) {
        try {
            qmuiFailureDialog = new QMUITipDialog.Builder(BaseActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(message)
                    .create();

            qmuiFailureDialog.show();

            // As with the success dialog, the field is read when the task fires, so it closes
            // whichever failure dialog the field holds at 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qmuiFailureDialog != null)
                        qmuiFailureDialog.dismiss();
                }
            }, 1500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFailDialogNotClose(String message) {
        try {
            // Held only in this local variable, so neither a timer nor onDestroy dismisses this
            // dialog.
            QMUITipDialog qmuiFailureDialog = new QMUITipDialog.Builder(BaseActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(message)
                    .create();

            qmuiFailureDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showMessageDialog(final String argMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    qmuiTipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord(argMessage)
                            .create();

                    qmuiTipDialog.show();

                    // Closes the info dialog the field holds when 1000 ms have passed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (qmuiTipDialog != null)
                                qmuiTipDialog.dismiss();
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showLoadingDialog(final String argMessage) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A spinner already showing is kept and the new message is dropped, so
                    // overlapping loads share one dialog and one dismiss closes it for all.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {

                        builder = new QMUITipDialog.Builder(BaseActivity.this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);

                        loadingDialog = builder
                                .setTipWord(argMessage)
                                .create();

                        // Cancelable by default; calling setLoadingDialogCancelable(false) after
                        // the spinner exists makes it stay until dismissed.
                        setLoadingDialogCancelable(true);
                        loadingDialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setLoadingDialogCancelable(boolean flag) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(flag);
        }
    }

    /**
     * Affects only the dialog that exists now; the next new spinner is created without this
     * listener. showLoadingDialog posts its work, so a call made right after it from a background
     * thread may reach the previous dialog or none.
     */
    public void setLoadingDialogOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(listener);
        }
    }

    /**
     * Queued on the UI thread like showLoadingDialog, so a show and a dismiss issued from one
     * thread run in that order.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    //---------------------------------------------- 弹窗相关


    protected boolean isDeviceConn(boolean needShow) {
        NpLog.e(NpBleManager.getInstance().isConn() + "///" + NpBleManager.getInstance().isSyncHistoryData());
        // Returns true only when a device is connected and no history sync is running; needShow
        // decides whether the reason is shown as a toast.
        if (!NpBleManager.getInstance().isConn()) {
            if (needShow)
                showToast(R.string.not_connected);
            return false;
        } else if (NpBleManager.getInstance().isSyncHistoryData()) {
            if (needShow)
                showToast(R.string.is_sync);
            return false;
        }
        return true;
    }

    /**
     * Shows the reason by default.
     */
    protected boolean isDeviceConn() {
        return isDeviceConn(true);
    }
}
