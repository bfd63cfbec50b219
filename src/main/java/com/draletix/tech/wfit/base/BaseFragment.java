/*
 * Gives every fragment shared tip dialogs, a loading spinner, activity starts and a device check.
 * Dialogs use the host activity as context, and their delayed dismissals go through one Handler so
 * closeDialog can cancel them when the view or the fragment is destroyed. The fragment listens to
 * NetWorkHelper only between onResume and onPause, and on network loss it just closes the spinner.
 * The spinner reuses one loading-icon builder made in onCreate, so the show methods need onCreate
 * to have run.
 */
package com.draletix.tech.wfit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.netModule.NetWorkHelper;

import npBase.BaseCommon.base.fragment.NpBaseFragment;

/**
 * @Description: Fragment基类
 */
public abstract class BaseFragment extends NpBaseFragment implements NetWorkHelper.OnNetWorkListener {

    /**
     * Created with the fragment, on its thread's Looper; every dialog timer is posted here so
     * closeDialog can remove them all.
     */
    private Handler handler = new Handler();
    private QMUITipDialog.Builder builder;
    private QMUITipDialog loadingDialog;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Kept for reuse: each spinner call only changes its tip word and creates a new dialog
        // from it.
        builder = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        NetWorkHelper.getInstance().registerListener(this); //网络监听
    }

    @Override
    public void onPause() {
        super.onPause();
        NetWorkHelper.getInstance().unRegisterListener(this);
    }

    /**
     * Dismisses and drops each held dialog, so a second call does nothing more; both onDestroyView
     * and onDestroy call it.
     */
    private void closeDialog() {
        if (successDialog != null) {
            if (successDialog.isShowing()) {
                successDialog.dismiss();
            }
            successDialog = null;
        }
        if (failureDialog != null) {
            if (failureDialog.isShowing()) {
                failureDialog.dismiss();
            }
            failureDialog = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (handler != null) {
            // Removes the pending dismiss timers of the dialogs closed above.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDialog();
    }

    //---------------------------------------------- 弹窗相关

    private QMUITipDialog successDialog = null;
    QMUITipDialog failureDialog = null;

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(final int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessDialog(String message) {
        try {
            successDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(message)
                    .create();
            successDialog.show();
            // Each timer closes the dialog it was posted for, even if a newer one is shown.
            final QMUITipDialog shownDialog = successDialog;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shownDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFailDialog(String message) {
        try {
            failureDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(message)
                    .create();
            failureDialog.show();
            // Captured like the success dialog, so each timer closes the dialog it was posted for.
            final QMUITipDialog shownDialog = failureDialog;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shownDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageDialog(String message) {
        try {
            // Not kept in a field, so closeDialog removes its timer but cannot dismiss it.
            final QMUITipDialog qmuiTipDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord(message)
                    .create();

            qmuiTipDialog.show();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qmuiTipDialog.dismiss();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog(final String message) {
        try {
            // Returns quietly when the fragment is detached, since both the thread hop and the
            // dialog need the activity.
            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While a spinner is showing the call does nothing and its message is dropped.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = builder
                                .setTipWord(message)
                                .create();
                        loadingDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the String overload this runs on the calling thread and has no detach check, so call
     * it on the UI thread while attached.
     */
    public void showLoadingDialog(int resId) {
        try {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = builder
                        .setTipWord(getResources().getString(resId))
                        .create();
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not posted to the UI thread; call it there.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //---------------------------------------------- 弹窗相关

    @Override
    public void startActivity(Class<?> clz) {
        // The start overrides build explicit intents against the host activity.
        startActivity(new Intent(getActivity(), clz));
    }

    /**
     * 跳转并关闭当前界面
     */
    @Override
    public void startActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
        // Finishes the host activity right after starting the next one.
        getActivity().finish();
    }

    @Override
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clz), requestCode);
    }

    @Override
    public void onNetNotAvailable() {
        // Only closes the spinner; no toast is shown here, unlike in BaseActivity.
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    Toast netStateToast = null;

    void toastNetState() {
        if (netStateToast == null) {
            netStateToast = Toast.makeText(getContext(), R.string.not_network, Toast.LENGTH_SHORT);
        } else {
            netStateToast.setText(R.string.not_network);
            netStateToast.setDuration(Toast.LENGTH_SHORT);
        }
        netStateToast.show();
    }

    /**
     * 返回是否有设备连接
     */
    protected boolean isDeviceConn() {
        // Always toasts the reason when returning false; true only when connected and not syncing
        // history data.
        if (!NpBleManager.getInstance().isConn()) {
            showToast(R.string.not_connected);
            return false;
        } else if (NpBleManager.getInstance().isSyncHistoryData()) {
            showToast(R.string.is_sync);
            return false;
        }
        return true;
    }
}
