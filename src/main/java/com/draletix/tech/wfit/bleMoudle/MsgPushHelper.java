/*
 * Forwards phone notifications, incoming calls and SMS to the connected watch. Each callback
 * rereads the user's per-source switches from preferences, using a default entity when none are
 * stored. It then hands enabled items to NpBleManager.pushMessage as push-message bytes built by
 * DevDataBaleUtils.createPushMsgContent. App notifications are classified in two steps: the
 * package name maps to a local index, and that index plus its switch map to the device type code,
 * or to -1, which drops the message. Calls use type code 0 and SMS use type code 1.
 */
package com.draletix.tech.wfit.bleMoudle;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceMessageHrLightScreen;

import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class MsgPushHelper extends MsgCallback {
    /**
     * Lazily created shared instance; the private constructor makes getMsgPushHelper the only way
     * to obtain it.
     */
    private static MsgPushHelper msgPushHelper;

    private MsgPushHelper() {
    }

    /**
     * On the first call the instance is created while holding a lock on Void.class; every later
     * call returns that same object.
     */
    public static MsgPushHelper getMsgPushHelper() {
        synchronized (Void.class) {
            if (msgPushHelper == null) {
                synchronized (Void.class) {
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }

    @Override
    public void onAppMsgReceive(String packageName, String title, String content) {
        LogUtil.e(packageName + "/" + title + "/" + content);

        // Notifications posted by this app itself are dropped, so its own notifications are never
        // echoed to the watch.
        if (packageName.equalsIgnoreCase("com.draletix.tech.wfit")) {
            NpLog.e("");
            return;
        }


        // Settings are read again on every notification, so a toggled switch applies to the next
        // message without a restart.
        MessageLightScreenHrEntity messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }

        LogUtil.e("debug==>" + messageLightScreenHrEntity.toString());
        // -1 means "send nothing". The first switch maps the package to index 0 to 14, and the
        // second switch replaces that index with the device code or -1.
        int type = -1;
        switch (packageName) {
            case "com.tencent.mm":
                type = 0;
                break;
            case "com.tencent.timTIM":
                type = 1;
                break;
            case "com.tencent.mobileqq":
                type = 2;
                break;
            case "com.facebook.katana":
                type = 3;
                break;
            case "com.twitter.android":
                type = 4;
                break;
            case "com.whatsapp":
                type = 5;
                break;
            case "com.linkedin.android":
                type = 6;
                break;
            case "com.skype.raider":
                type = 7;
                break;
            case "com.skype.rover":
                type = 8;
                break;
            case "jp.naver.line.android":
                type = 9;
                break;
            case "com.kakao.talk":
                type = 10;
                break;
            case "com.viber.voip":
                type = 11;
                break;
            case "com.instagram.android":
                type = 12;
                break;
            case "com.facebook.orca":
                type = 13;
                break;
            default:
                // A package not listed above gets index 14 only when both title and content are
                // non-empty and the "other" switch is on; otherwise it stays -1.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) &&  messageLightScreenHrEntity.isBoolEnableOther()) {
                    type = 14;
                }
                break;
        }
        // Example: "com.whatsapp" gives index 5, which becomes device code 7 if the WhatsApp
        // switch is on and -1 otherwise. Indexes 1 and 2 share the QQ switch and code 3, indexes 7
        // and 8 share the Skype switch and code 9, and index 13 maps to code 15.
        switch (type) {
            case 0:
                type = messageLightScreenHrEntity.isBoolEnableWecaht() ? 2 : -1;
                // 微信
                break;
            case 1:
            case 2:
                // QQ
                type = messageLightScreenHrEntity.isBoolEnableQQ() ? 3 : -1;
                break;
            case 3:
                // facebook
                type = messageLightScreenHrEntity.isBoolEnableFacebook() ? 5 : -1;
                break;
            case 4:
                // twitter
                type = messageLightScreenHrEntity.isBoolEnableTwitter() ? 6 : -1;
                break;
            case 5:
                // whatsapp
                type = messageLightScreenHrEntity.isBoolEnableWhatsApp() ? 7 : -1;
                break;
            case 6:
                // linkedin
                type = messageLightScreenHrEntity.isBoolEnableLinkedin() ? 8 : -1;
                break;
            case 7:

            case 8:

                // skype
                type = messageLightScreenHrEntity.isBoolEnableSkype() ? 9 : -1;
                break;
            case 9:
                // line
                type = messageLightScreenHrEntity.isBoolEnableLine() ? 10 : -1;
                break;
            case 10:
                // kaokaotalk
                type = messageLightScreenHrEntity.isBoolEnableKaKaoTalk() ? 11 : -1;
                break;
            case 11:
                // viber
                type = messageLightScreenHrEntity.isBoolEnableViber() ? 12 : -1;
                break;
            case 12:
                // instagram
                type = messageLightScreenHrEntity.isBoolEnableInstagram() ? 13 : -1;
                break;
            case 13:
                // messenger
                type = messageLightScreenHrEntity.isBoolEnableMessenger() ? 15 : -1;
                break;
            // The "other" switch was already checked when index 14 was assigned, so the code stays
            // 14.
            case 14:
                type = 14;

        }
        if (type == -1) return;
        // Title and content are joined with no separator before packing.
        NpBleManager.getInstance().pushMessage(DevDataBaleUtils.createPushMsgContent(title + content, type));
    }

    @Override
    public void onPhoneInComing(String key, String number, int callState) {
        LogUtil.e("debug===来电铃声响了:" + number + "///" + callState);
        MessageLightScreenHrEntity messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }
        // The call switch gates both the ringing and idle pushes below.
        if (!messageLightScreenHrEntity.isBoolEnableCall()) {
            return;
        }
        // Ringing and idle both push the caller number with type code 0; any other call state
        // sends nothing.
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            // 来电响铃
            NpBleManager.getInstance().pushMessage(DevDataBaleUtils.createPushMsgContent(number, 0));
        } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
            NpBleManager.getInstance().pushMessage(DevDataBaleUtils.createPushMsgContent(number, 0));

        }

    }

    @Override
    public void onMessageReceive(String key, String sender, String messageContent) {
        LogUtil.e("" + sender + " messageContent:" + messageContent);

        MessageLightScreenHrEntity messageLightScreenHrEntity = SharedPrefereceMessageHrLightScreen.read();
        if (messageLightScreenHrEntity == null) {
            messageLightScreenHrEntity = new MessageLightScreenHrEntity();
        }
        if (!messageLightScreenHrEntity.isBoolEnableMessage()) {
            return;
        }
        // Sender and body are joined with a colon and sent with type code 1.
        NpBleManager.getInstance().pushMessage(DevDataBaleUtils.createPushMsgContent(sender + ":" + messageContent, 1));
    }
}
