package com.draletix.tech.wfit.bleMoudle.extra;

import android.content.Context;
import android.telecom.TelecomManager;

import npLog.nopointer.core.NpLog;

/**
 * Phone actions the band asks for.
 */
public class PhoneUtils {

    /**
     * Ends the ringing or current call. Needs ANSWER_PHONE_CALLS; without it nothing happens.
     */
    public static void endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            telecomManager.endCall();
        } catch (SecurityException e) {
            NpLog.eAndSave("挂断电话失败:" + e.getMessage());
        }
    }
}
