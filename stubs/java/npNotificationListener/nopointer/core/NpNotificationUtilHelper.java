// Stand-in for the maker's npNotificationListener library: notification access, the notification
// listener, and the phone-state and SMS receivers, all reporting to one MsgCallback. Written from
// its callers (MainApplication, WristbandMessageSettingActivity).
package npNotificationListener.nopointer.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationUtilHelper {

    private static final NpNotificationUtilHelper instance = new NpNotificationUtilHelper();

    private volatile MsgCallback msgCallback;
    private volatile boolean keepAlive;
    private BroadcastReceiver phoneReceiver;
    private BroadcastReceiver smsReceiver;

    private NpNotificationUtilHelper() {
    }

    public static NpNotificationUtilHelper getInstance() {
        return instance;
    }

    public void setMsgReceiveCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    MsgCallback getMsgCallback() {
        return msgCallback;
    }

    boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * Turns the listener component off and on, which makes the system bind it again.
     */
    public void startListeningForNotification(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context, NpNotificationListenerService.class);
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * When on, the listener asks to be bound again whenever the system unbinds it.
     */
    public void enableNpNotificationAlive(Context context, boolean enable) {
        keepAlive = enable;
    }

    public synchronized void registerPhoneOrSmsReceiver(Context context, boolean phone, boolean sms) {
        Context appContext = context.getApplicationContext();
        if (phone && phoneReceiver == null) {
            phoneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    int callState = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                            : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                            : TelephonyManager.CALL_STATE_IDLE;
                    MsgCallback callback = msgCallback;
                    if (callback != null) {
                        callback.onPhoneInComing(intent.getAction(),
                                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER), callState);
                    }
                }
            };
            register(appContext, phoneReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        }
        if (sms && smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                    MsgCallback callback = msgCallback;
                    if (callback == null || messages == null || messages.length == 0) {
                        return;
                    }
                    // A long SMS comes in parts from one sender.
                    StringBuilder body = new StringBuilder();
                    for (SmsMessage message : messages) {
                        body.append(message.getDisplayMessageBody());
                    }
                    callback.onMessageReceive(intent.getAction(), messages[0].getDisplayOriginatingAddress(), body.toString());
                }
            };
            register(appContext, smsReceiver, Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        }
    }

    private static void register(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * True when the user has granted this app notification access.
     */
    public static boolean isNotifyEnable(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (flat == null) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToSettingAccessibility(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
