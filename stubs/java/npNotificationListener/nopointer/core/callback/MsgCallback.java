// Stand-in for the maker's npNotificationListener library: what the app is told of posted
// notifications, calls and SMS. Written from its caller (MsgPushHelper extends it). Calls may come
// from any thread.
package npNotificationListener.nopointer.core.callback;

public abstract class MsgCallback {

    public abstract void onAppMsgReceive(String packageName, String title, String content);

    /**
     * @param key       the broadcast action the state came with
     * @param callState one of TelephonyManager.CALL_STATE_*
     */
    public abstract void onPhoneInComing(String key, String number, int callState);

    /**
     * @param key the broadcast action the message came with
     */
    public abstract void onMessageReceive(String key, String sender, String messageContent);
}
