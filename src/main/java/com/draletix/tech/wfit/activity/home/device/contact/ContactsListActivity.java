/*
 * Screen where the user picks phone contacts and sends them to the connected device over BLE.
 * Contacts are loaded asynchronously from ContactsInfoHelper into the ContactView. The title bar's
 * right button asks for confirmation, then shows a progress dialog and starts DevContactsUtils on
 * a copy of the selection. While isSync marks a running transfer, the back key and the left button
 * ask before stopping it instead of closing the screen. The screen also listens for BLE connection
 * changes and closes itself when the state is not CONNECTED, including right after it opens.
 */
package com.draletix.tech.wfit.activity.home.device.contact;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chezi008.libcontacts.bean.ContactBean;
import com.chezi008.libcontacts.widget.ContactView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsTransportCallback;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsUtils;
import com.draletix.tech.wfit.views.SyncContactsDialog;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.toast.ToastHelper;

import npble.nopointer.ble.conn.NpBleConnCallback;
import npble.nopointer.ble.conn.NpBleConnState;

/**
 * 同步通讯录
 */
public class ContactsListActivity extends TitleActivity implements NpBleConnCallback {

    @BindView(R.id.contactView)
    ContactView contactView;

    /**
     * 同步通讯录弹窗
     */
    private SyncContactsDialog syncContactsDialog;

    /**
     * 传输进度弹窗是否显示
     */
    private boolean isShowSyncDialog = false;

    /**
     * 是否正在同步
     */
    private boolean isSync = false;

    /**
     * Kept so the finish callback and onDestroy can dismiss the stop prompt. A new dialog replaces
     * it on each prompt, and it stays null until the first one.
     */
    private QMUIDialog exitDialog = null;

    /**
     * Sets up the title bar actions, requests the contact list, creates the progress dialog once
     * and hooks into BLE state. The registration comes last, so the immediate state check can
     * close the screen at once.
     */
    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.sync_contacts);
        titleBar.setRightText(R.string.sure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no contact is selected, so a transfer never starts with an
                // empty list.
                if (contactView.getChoostContacts() != null && contactView.getChoostContacts().size() > 0) {
                    sureSyncContacts();
                }
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSync) {
                    sureStopSyncContacts();
                } else {
                    finish();
                }
            }
        });

        ContactsInfoHelper.getInstance().getContactList(this, new ContactsInfoHelper.ContactDataSourceCallback() {
            @Override
            public void onLoaded(List<ContactBean> contactsInfoList) {
                // The query result is moved onto the UI thread before setData touches the view.
                ContactsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contactView.setData(contactsInfoList, true);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                LogUtil.e("onDataNotAvailable");
            }
        });

        // Created only if absent. Its onClose hook hides it and opens the stop prompt, whose
        // cancel button shows it again.
        if (syncContactsDialog == null) {
            syncContactsDialog = new SyncContactsDialog(this) {
                @Override
                public void onClose() {
                    syncContactsDialog.dismiss();
                    sureStopSyncContacts();
                }
            };
        }
        NpBleManager.getInstance().registerConnCallback(this);
        // Applies the current state at once, so a screen opened while disconnected closes
        // immediately.
        onConnState(NpBleManager.getInstance().getBleConnState());
    }

    /**
     * 确认同步通讯录
     */
    private void sureSyncContacts() {
        // Cancel leaves isSync false, so back still just closes the screen. Confirm sets isSync
        // and isShowSyncDialog before showing progress and calling start, so a back press during
        // the transfer asks first.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.sure_sync_contacts))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isShowSyncDialog = false;
                        isSync = false;
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isShowSyncDialog = true;
                        isSync = true;
                        if (syncContactsDialog != null) {
                            syncContactsDialog.show();
                        }
                        start();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * 确认取消同步通讯录
     */
    private void sureStopSyncContacts() {
        // isShowSyncDialog is cleared while the prompt is up. Cancel sets it again and reshows the
        // progress dialog; confirm clears both flags, stops the transfer and cancels the progress
        // dialog.
        isShowSyncDialog = false;
        exitDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.sure_stop_sync_contacts))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isShowSyncDialog = true;
                        if (syncContactsDialog != null) {
                            syncContactsDialog.show();
                        }
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isShowSyncDialog = false;
                        isSync = false;
                        // Stops the transfer through the same shared DevContactsUtils instance
                        // that start configured.
                        DevContactsUtils.getInstance().stop();
                        if (syncContactsDialog != null) {
                            syncContactsDialog.cancel();
                        }
                    }
                }).create(R.style.QMUI_Dialog);
        exitDialog.show();
    }

    /**
     * Selects or clears every contact in the view; ButterKnife binds this to the two buttons.
     */
    @OnClick({R.id.all_open_btn, R.id.all_close_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.all_open_btn:         //全选
                contactView.allChoose();
                break;
            case R.id.all_close_btn:        //取消全选
                contactView.allUnChoose();
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_contacts_list_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a transfer, back asks before stopping, as the title bar's left button does; the
        // key is consumed so that the default handling does not close the screen anyway.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSync) {
                sureStopSyncContacts();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the manager and the transfer no longer call into this activity once it
        // is destroyed; open dialogs are dismissed so their windows are not leaked.
        NpBleManager.getInstance().unRegisterConnCallback(this);
        DevContactsUtils.getInstance().setTransportCallback(null);
        if (syncContactsDialog != null) {
            if (syncContactsDialog.isShowing()) {
                syncContactsDialog.dismiss();
            }
            syncContactsDialog = null;
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Hands a fresh list holding the chosen contacts to DevContactsUtils, so later selection
     * changes in the view do not alter it. It then installs the callback and only after that
     * starts the transfer.
     */
    private void start() {
        DevContactsUtils contactsUtils = DevContactsUtils.getInstance();
        List<ContactBean> list = new ArrayList<>();
        list.addAll(contactView.getChoostContacts());
        contactsUtils.setContactBeanList(list);
        DevContactsUtils.getInstance().setTransportCallback(new DevContactsTransportCallback() {
            @Override
            public void onFinish() {
                // Clears isSync, closes the loading, progress and stop dialogs and shows the
                // success message, all on the UI thread. Once isSync is cleared, back closes the
                // screen directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContactsListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isSync = false;
                                dismissLoadingDialog();
                                if (syncContactsDialog != null) {
                                    syncContactsDialog.dismiss();
                                }
                                if (exitDialog != null) {
                                    exitDialog.dismiss();
                                }
                                showSuccessDialog(getResources().getString(R.string.sync_success));
                            }
                        });
                    }
                });
            }

            @Override
            public void onProgress(int i) {
                ContactsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowSyncDialog) {
                            return;
                        }
                    }
                });
            }

            @Override
            public void onReady() {
            }
        });
        contactsUtils.start();
    }

    @Override
    public void onConnState(NpBleConnState state) {
        // Any state other than CONNECTED shows the not-connected toast and finishes the screen.
        // runOnUiThread lets this run correctly whichever thread calls it, including the direct
        // call from initView.
        if (state != NpBleConnState.CONNECTED) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getToastHelper().show(R.string.not_connected);
                    finish();
                }
            });
        }
    }
}
