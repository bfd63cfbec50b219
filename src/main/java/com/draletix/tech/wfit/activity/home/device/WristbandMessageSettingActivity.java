/*
 * Shows and edits which kinds of phone notification the wristband should get. One
 * MessageLightScreenHrEntity is the shared state between fourteen switches, local preferences and
 * the device. initView loads the saved entity into the switches, and every later change flows from
 * the switches into the entity, then to SharedPrefereceMessageHrLightScreen and a packed BLE
 * write, through writeData. Turning on the call or SMS switch without its runtime permissions
 * records the missing group in the perRequestType bit mask and opens a dialog. onResume refreshes
 * the notification-access status each time the screen comes back, such as after the settings pages
 * opened here.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;

import java.util.List;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import npPermission.nopointer.core.RequestPermissionInfo;
import npPermission.nopointer.core.YCPermissionRequester;
import npPermission.nopointer.utils.PermissionPageUtils;

/**
 * Implements View.OnClickListener itself so that one onClick handles all fourteen switches. The
 * four other buttons reach click through the binding's listeners instead.
 */
public class WristbandMessageSettingActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Shows whether notification access is on. Only onResume rewrites it.
     */
    @BindView(R.id.notifyStateTv)
    TextView notifyStateTv;

    @BindView(R.id.phone_switchBtn)
    SwitchView sbCall;
    @BindView(R.id.sms_switchBtn)
    SwitchView sbSms;
    @BindView(R.id.wx_switchBtn)
    SwitchView sbWeiXin;
    @BindView(R.id.qq_switchBtn)
    SwitchView sbQQ;
    @BindView(R.id.facebook_switchBtn)
    SwitchView sbFacebook;
    @BindView(R.id.twiter_switchBtn)
    SwitchView sbTwitter;
    @BindView(R.id.what_app_switchBtn)
    SwitchView sbWhatsApp;
    @BindView(R.id.lingyin_switchBtn)
    SwitchView sbLinkedin;
    @BindView(R.id.enable_kakaotalk)
    SwitchView sbKakaoTalk;
    @BindView(R.id.viber_switchBtn)
    SwitchView sbViber;
    @BindView(R.id.instagram_switchBtn)
    SwitchView sbInstageram;
    @BindView(R.id.skype_switchBtn)
    SwitchView sbSkype;
    @BindView(R.id.line_switchBtn)
    SwitchView sbLine;
    @BindView(R.id.other_switchBtn)
    SwitchView sbOther;


    /**
     * Working copy of the settings. It is non-null only once loadData has run, and writeData and
     * onClick dereference it, so both rely on initView having run first.
     */
    private MessageLightScreenHrEntity messageLightScreenHrEntity = null;
    /**
     * Bits of perRequestType: 1 marks missing SMS permissions and 2 marks missing call
     * permissions, so 3 means both are missing.
     */
    private final static int TYPE_MESSAGE = 1;
    private final static int TYPE_CALL = 2;
    /**
     * Bit mask of permission groups still to ask for. onClick only ORs bits in, and the cancel
     * action of the permission dialog sets it back to 0.
     */
    private int perRequestType = 0;
    /**
     * Holds the latest permission dialog. Each showNeedPermissionDialog call replaces it with a
     * new instance.
     */
    private QMUIDialog qmuiDialog = null;
    /**
     * Built on first need by gotoSettingPermission and reused after that.
     */
    QMUIDialog notificationPermissionDialog = null;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_remind);
        titleBar.setRightImage(R.mipmap.icon_question);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotMessageWithHelp();
            }
        });

        // Must follow super.initView, because it reads the bound switches and attaches this
        // activity as the listener of each one.
        loadData();
        // Without notification access, the non-cancelable dialog from gotoSettingPermission is
        // shown each time this screen is created.
        if (!NpNotificationUtilHelper.isNotifyEnable(MainApplication.getMainApplication())) {
            gotoSettingPermission();
        }
    }

    /**
     * Handles the four plain buttons. The bulk buttons set every switch and then call writeData
     * once to keep and send the new state. The other two only open system pages, and onResume
     * picks up the result on return.
     */
    @OnClick({
            R.id.permission_layuot,
            R.id.app_notify_permission_item,
            R.id.all_close_btn,
            R.id.all_open_btn
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.all_close_btn:
                allChange(false);
                writeData();
                break;
            case R.id.all_open_btn:
                allChange(true);
                writeData();
                break;
            case R.id.app_notify_permission_item:
                NpNotificationUtilHelper.goToSettingNotificationAccess(this);
                break;
            case R.id.permission_layuot:
                PermissionPageUtils.jumpPermissionPage(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every return to the screen, granting access in system settings
        // updates the label and starts listening without reopening the activity.
        if (NpNotificationUtilHelper.isNotifyEnable(this)) {
            notifyStateTv.setText(R.string.opened);
            notifyStateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            NpNotificationUtilHelper.getInstance().startListeningForNotification(MainApplication.getMainApplication());
        } else {
            notifyStateTv.setText(R.string.not_opened);
            notifyStateTv.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }

    /**
     * 从保存的数据中 更新状态
     *
     * @param messageLightScreenHrEntity
     */
    private void updateSwitchViewState(MessageLightScreenHrEntity messageLightScreenHrEntity) {
        // Copies each entity flag into its switch. This mapping must stay in step with writeData,
        // which copies the same fourteen pairs back.
        sbCall.setOpened(messageLightScreenHrEntity.isBoolEnableCall()); //来电推送
        sbSms.setOpened(messageLightScreenHrEntity.isBoolEnableMessage()); //短信推送
        sbWeiXin.setOpened(messageLightScreenHrEntity.isBoolEnableWecaht()); //微信推送
        sbQQ.setOpened(messageLightScreenHrEntity.isBoolEnableQQ()); // QQ推送
        sbFacebook.setOpened(messageLightScreenHrEntity.isBoolEnableFacebook());//Facebook推送
        sbTwitter.setOpened(messageLightScreenHrEntity.isBoolEnableTwitter());//Twitter推送
        sbWhatsApp.setOpened(messageLightScreenHrEntity.isBoolEnableWhatsApp());//WhatsApp推送
        sbLinkedin.setOpened(messageLightScreenHrEntity.isBoolEnableLinkedin());//Linkedin推送
        sbKakaoTalk.setOpened(messageLightScreenHrEntity.isBoolEnableKaKaoTalk());//KaKaoTalk推送
        sbViber.setOpened(messageLightScreenHrEntity.isBoolEnableViber());//Viber推送
        sbInstageram.setOpened(messageLightScreenHrEntity.isBoolEnableInstagram());//Instagram推送
        sbSkype.setOpened(messageLightScreenHrEntity.isBoolEnableSkype());//Skype推送
        sbLine.setOpened(messageLightScreenHrEntity.isBoolEnableLine());//Line推送
        sbOther.setOpened(messageLightScreenHrEntity.isBoolEnableOther());//Other推送
    }

    /**
     * 写入所有数据
     */
    private void writeData() {
        // Reads all fourteen switches, not just the one that changed, so the entity mirrors the
        // whole screen before it is saved and sent.
        messageLightScreenHrEntity.setBoolEnableCall(sbCall.isOpened());
        messageLightScreenHrEntity.setBoolEnableMessage(sbSms.isOpened());
        messageLightScreenHrEntity.setBoolEnableWecaht(sbWeiXin.isOpened()); //微信推送
        messageLightScreenHrEntity.setBoolEnableQQ(sbQQ.isOpened()); // QQ推送
        messageLightScreenHrEntity.setBoolEnableFacebook(sbFacebook.isOpened());//Facebook推送
        messageLightScreenHrEntity.setBoolEnableTwitter(sbTwitter.isOpened());//Twitter推送
        messageLightScreenHrEntity.setBoolEnableWhatsApp(sbWhatsApp.isOpened());//WhatsApp推送
        messageLightScreenHrEntity.setBoolEnableLinkedin(sbLinkedin.isOpened());//Linkedin推送
        messageLightScreenHrEntity.setBoolEnableKaKaoTalk(sbKakaoTalk.isOpened());//KaKaoTalk推送
        messageLightScreenHrEntity.setBoolEnableViber(sbViber.isOpened());//Viber推送
        messageLightScreenHrEntity.setBoolEnableInstagram(sbInstageram.isOpened());//Instagram推送
        messageLightScreenHrEntity.setBoolEnableSkype(sbSkype.isOpened());//Skype推送
        messageLightScreenHrEntity.setBoolEnableLine(sbLine.isOpened());//Line推送
        messageLightScreenHrEntity.setBoolEnableOther(sbOther.isOpened());//Other推送
        // Saves first, then packs the same entity into bytes for NpBleManager, so the stored state
        // and the sent packet match.
        SharedPrefereceMessageHrLightScreen.save(messageLightScreenHrEntity);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.arrBytePackData(messageLightScreenHrEntity));
    }

    /**
     * 显示不能推送的帮助提示
     */
    private void showNotMessageWithHelp() {
        // Help dialog for the title-bar question icon. Its positive action opens accessibility
        // settings, not the notification-access settings used elsewhere in this class.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.with_no_message_title))
                .setMessage(getString(R.string.with_no_message_content))
                .addAction(getString(R.string.not_setting), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.go_to_setting), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        NpNotificationUtilHelper.goToSettingAccessibility(MainApplication.getMainApplication());
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * 判断短信权限
     */
    private boolean hasMessagePermission() {
        // Asks YCPermissionRequester about READ_SMS and RECEIVE_SMS in one call. These are the SMS
        // part of the list in loadPermissionsConfig.
        if (YCPermissionRequester.hasPermissions(this, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))
            return true;
        else
            return false;
    }

    /**
     * 判断通话权限
     */
    private boolean hasCallPermission() {
        // Same check for the three call-related permissions: contacts, phone state and call log.
        if (YCPermissionRequester.hasPermissions(this, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG))
            return true;
        else
            return false;
    }

    private void showNeedPermissionDialog() {

        // Builds the message from the bit mask. For example, perRequestType 3 gives the lead-in
        // text, the SMS text, "、" and then the call text, while 2 gives only the lead-in and the
        // call text, with no separator.
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.permission_pre_text));
        if ((perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE) {
            sb.append(getResources().getString(R.string.permission_message_text));
        }

        if ((perRequestType & TYPE_CALL) == TYPE_CALL) {
            if ((perRequestType & TYPE_MESSAGE) == TYPE_MESSAGE) {
                sb.append("、");
            }
            sb.append(getResources().getString(R.string.permission_call_text));
        }
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.request_permission_title))
                .setMessage(sb.toString())
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // All pending requests are dropped, then only the switches whose
                        // permissions are still missing are turned off, kept and sent.
                        perRequestType = 0;
                        if (!hasCallPermission()) {
                            sbCall.setOpened(false);
                        }
                        if (!hasMessagePermission()) {
                            sbSms.setOpened(false);
                        }
                        // Saves and sends the corrected switches, so the stored and sent state no
                        // longer has the switches that were just turned off.
                        writeData();
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEUTRAL, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // perRequestType stays set on this path, so later switch taps keep adding
                        // bits to it.
                        toPermissionSetting();
                    }
                })
                .create(R.style.QMUI_Dialog);
        qmuiDialog.show();
    }

    private void toPermissionSetting() {
        PermissionPageUtils.jumpPermissionPage(this);
    }

    /**
     * Override of the base activity's hook. It supplies texts for the permission prompts and five
     * permissions, exactly the union of those hasCallPermission and hasMessagePermission check.
     */
    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.get_permission_tips));
        requestPermissionInfo.setPermissionCancelText(getResources().getString(R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getResources().getString(R.string.confirm));
        requestPermissionInfo.setAgainPermissionMessage(getResources().getString(R.string.get_permission_tips));
        requestPermissionInfo.setAgainPermissionCancelText(getResources().getString(R.string.cancel));
        requestPermissionInfo.setAgainPermissionSureText(getResources().getString(R.string.confirm));
        requestPermissionInfo.setPermissionArr(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS
        });
        return requestPermissionInfo;
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_message_setting_layout;
    }

    private void loadData() {
        // When read gives null, a new entity with its default flags is used, so the switches
        // always get a state to show.
        messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }
        updateSwitchViewState(messageLightScreenHrEntity);
        // All fourteen switches share this activity's onClick, and only the call and SMS switches
        // get a permission check there.
        sbCall.setOnClickListener(this);
        sbSms.setOnClickListener(this);
        sbWeiXin.setOnClickListener(this);
        sbQQ.setOnClickListener(this);
        sbFacebook.setOnClickListener(this);
        sbTwitter.setOnClickListener(this);
        sbWhatsApp.setOnClickListener(this);
        sbLinkedin.setOnClickListener(this);
        sbKakaoTalk.setOnClickListener(this);
        sbViber.setOnClickListener(this);
        sbInstageram.setOnClickListener(this);
        sbSkype.setOnClickListener(this);
        sbLine.setOnClickListener(this);
        sbOther.setOnClickListener(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);


    }

    private void again() {
        perRequestType = 0;
        if (messageLightScreenHrEntity.isBoolEnableMessage() && !hasMessagePermission()) {
            perRequestType = perRequestType | TYPE_MESSAGE;
        }
        if (messageLightScreenHrEntity.isBoolEnableCall() && !hasCallPermission()) {
            perRequestType = perRequestType | TYPE_CALL;
        }
        if (perRequestType != 0) {
            showNeedPermissionDialog();
        } else {
            if (qmuiDialog != null && qmuiDialog.isShowing()) {
                qmuiDialog.dismiss();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_switchBtn:
                // The entity is updated before the check because the condition reads the entity,
                // not the switch.
                messageLightScreenHrEntity.setBoolEnableCall(sbCall.isOpened());
                if (messageLightScreenHrEntity.isBoolEnableCall() && !hasCallPermission()) {
                    // ORs in the call bit while keeping any pending SMS bit, so the dialog can
                    // name both groups.
                    perRequestType = perRequestType | TYPE_CALL;
                    showNeedPermissionDialog();
                }
                break;
            case R.id.sms_switchBtn:
                messageLightScreenHrEntity.setBoolEnableMessage(sbSms.isOpened());
                if (messageLightScreenHrEntity.isBoolEnableMessage() && !hasMessagePermission()) {
                    // Same pattern for SMS. If 2 was already set, this makes perRequestType 3.
                    perRequestType = perRequestType | TYPE_MESSAGE;
                    showNeedPermissionDialog();
                }
                break;
            default:
                break;
        }
        // Runs for every switch, including call and SMS while their permission dialog is still
        // open. The enabled state is therefore saved and sent at once, and a later cancel writes
        // again with it turned off.
        writeData();
    }

    private void allChange(boolean isOpen) {
        // Only sets the switches. Callers must follow with writeData for the entity, preferences
        // and device to change.
        sbCall.setOpened(isOpen);
        sbSms.setOpened(isOpen);
        sbWeiXin.setOpened(isOpen);
        sbQQ.setOpened(isOpen);
        sbFacebook.setOpened(isOpen);
        sbTwitter.setOpened(isOpen);
        sbWhatsApp.setOpened(isOpen);
        sbLinkedin.setOpened(isOpen);
        sbKakaoTalk.setOpened(isOpen);
        sbViber.setOpened(isOpen);
        sbInstageram.setOpened(isOpen);
        sbSkype.setOpened(isOpen);
        sbLine.setOpened(isOpen);
        sbOther.setOpened(isOpen);
    }

    /**
     * 去设置通知权限
     */
    private void gotoSettingPermission() {
        // Created once, so repeated calls show the same dialog instead of stacking new ones.
        if (notificationPermissionDialog == null) {
            notificationPermissionDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.with_no_message_title))
                    .setMessage(getString(R.string.main_notification_permission_text))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // After this page is left, onResume re-reads the access state and
                            // updates the label.
                            NpNotificationUtilHelper.goToSettingNotificationAccess(MainApplication.getMainApplication());
                        }
                    })
                    .create(R.style.QMUI_Dialog);
            // Cannot be closed by touching outside or pressing back, so the user must choose
            // cancel or confirm.
            notificationPermissionDialog.setCanceledOnTouchOutside(false);
            notificationPermissionDialog.setCancelable(false);
        }
        notificationPermissionDialog.show();
    }
}
