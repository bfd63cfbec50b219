// Stand-in for the maker's npble library, written from the app's calls: the link to one band on
// Nordic's BleManager. It connects by MAC, finds the required characteristic, runs loadCfg() once
// the services are known, routes notifications to onDataReceive, queues writes with the before /
// success / fail hooks, reports the link state to NpBleConnCallback on the main thread, calls
// onConnException on an unexpected loss and onBleOpen when Bluetooth comes on. Hooks and
// callbacks run on the main thread.
package npble.nopointer.ble.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.WriteProgressCallback;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import npble.nopointer.exception.NpBleUUIDNullException;

public abstract class NpBleAbsConnManager extends BleManager {

    private UUID mustUUID;
    private BluetoothGatt bluetoothGatt;
    private NpBleConnState bleConnState;
    private String connMac;
    /**
     * Set by disConnectDevice until the next connDevice: a drop then is no connection exception.
     */
    private boolean isUserDisconnect = false;
    private boolean isTaskEnd = false;
    private final List<NpBleConnCallback> connCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NpBleAbsConnManager(Context context) {
        super(context);
        setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
                setConnState(NpBleConnState.CONNECTING);
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
            }

            @Override
            public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
                setConnState(NpBleConnState.DISCONNECTED);
                onLinkLost();
            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
                isTaskEnd = true;
                setConnState(NpBleConnState.CONNECTED);
                onFinishTaskAfterConn();
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                isTaskEnd = false;
                setConnState(NpBleConnState.DISCONNECTED);
                onLinkLost();
            }
        });
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    onBleOpen();
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    //region link

    /**
     * Does nothing while Bluetooth is off (onBleOpen follows) or while this MAC is already
     * connecting or connected.
     */
    public void connDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return;
        if (mac.equalsIgnoreCase(connMac)
                && (bleConnState == NpBleConnState.CONNECTING || bleConnState == NpBleConnState.CONNECTED)) {
            return;
        }
        connMac = mac;
        isUserDisconnect = false;
        setConnState(NpBleConnState.CONNECTING);
        connect(adapter.getRemoteDevice(mac)).retry(3, 100).useAutoConnect(false).enqueue();
    }

    public void disConnectDevice() {
        isUserDisconnect = true;
        disconnect().enqueue();
    }

    public NpBleConnState getBleConnState() {
        return bleConnState;
    }

    public void registerConnCallback(NpBleConnCallback callback) {
        if (!connCallbacks.contains(callback)) {
            connCallbacks.add(callback);
        }
    }

    public void unRegisterConnCallback(NpBleConnCallback callback) {
        connCallbacks.remove(callback);
    }

    public boolean isHasAfterConnectedTaskEnd() {
        return isTaskEnd;
    }

    protected void setMustUUID(UUID characteristicUuid) {
        this.mustUUID = characteristicUuid;
    }

    private void setConnState(final NpBleConnState state) {
        bleConnState = state;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyConnState(state);
                }
            });
        } else {
            notifyConnState(state);
        }
    }

    private void notifyConnState(NpBleConnState state) {
        for (NpBleConnCallback callback : connCallbacks) {
            callback.onConnState(state);
        }
    }

    private void onLinkLost() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!isUserDisconnect && adapter != null && adapter.isEnabled()) {
            onConnException();
        }
    }
    //endregion

    //region Nordic
    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getCharacteristic(mustUUID) != null) {
                bluetoothGatt = gatt;
                return true;
            }
        }
        return false;
    }

    /**
     * loadCfg runs on the main thread: here when Nordic calls from it, else posted there (its
     * writes then queue behind the initialisation).
     */
    @Override
    protected void initialize() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadCfg();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadCfg();
                }
            });
        }
    }

    @Override
    protected void onServicesInvalidated() {
        bluetoothGatt = null;
    }
    //endregion

    //region characteristics and writes
    private BluetoothGattCharacteristic getCharacteristic(UUID serUuid, UUID chaUuid) throws NpBleUUIDNullException {
        if (serUuid == null || chaUuid == null) {
            throw new NpBleUUIDNullException("uuid is null");
        }
        BluetoothGattService service = bluetoothGatt == null ? null : bluetoothGatt.getService(serUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(chaUuid);
        if (characteristic == null) {
            throw new NpBleUUIDNullException("not found " + serUuid + " / " + chaUuid);
        }
        return characteristic;
    }

    protected void setNotificationCallback(UUID serUuid, final UUID chaUuid) throws NpBleUUIDNullException {
        setNotificationCallback(getCharacteristic(serUuid, chaUuid))
                .with((device, data) -> onDataReceive(data.getValue(), chaUuid));
    }

    protected void enableNotifications(UUID serUuid, UUID chaUuid) throws NpBleUUIDNullException {
        enableNotifications(getCharacteristic(serUuid, chaUuid)).enqueue();
    }

    protected void writeCharacteristicWithOutResponse(UUID serUuid, UUID chaUuid, byte[] data) throws NpBleUUIDNullException {
        withHooks(writeCharacteristic(getCharacteristic(serUuid, chaUuid), data,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE), serUuid, data).enqueue();
    }

    protected void writeCharacteristic(UUID serUuid, UUID chaUuid, byte[] data) throws NpBleUUIDNullException {
        withHooks(writeCharacteristic(getCharacteristic(serUuid, chaUuid), data,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT), serUuid, data).enqueue();
    }

    /**
     * Built, not queued: the caller enqueues it. Sent in packets of MTU - 3 bytes (20 at the default
     * MTU), each reported to the progress callback.
     */
    protected WriteRequest writeCharacteristicWithMostPack(UUID serUuid, UUID chaUuid, byte[] data, int offset, int length,
                                                           WriteProgressCallback callback) throws NpBleUUIDNullException {
        return withHooks(writeCharacteristic(getCharacteristic(serUuid, chaUuid), data, offset, length,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE).split(callback), serUuid, data);
    }

    protected NpBleTask createWriteTask(UUID serUuid, UUID chaUuid, byte[] data) {
        return new NpBleTask(serUuid, chaUuid, data);
    }

    private WriteRequest withHooks(WriteRequest request, final UUID serUuid, final byte[] data) {
        return request
                .before(device -> {
                    if (data != null && data.length > 0) onBeforeWriteData(serUuid, data);
                })
                .done(device -> onDataWriteSuccess(serUuid, data))
                .fail((device, status) -> onDataWriteFail(serUuid, data, status));
    }
    //endregion

    //region hooks
    /**
     * Runs once per connection when the band's services are known; writes queued here go first.
     */
    public void loadCfg() {
    }

    public void onDataReceive(byte[] data, UUID characteristicUuid) {
    }

    protected void onBeforeWriteData(UUID serviceUuid, byte[] data) {
    }

    protected void onDataWriteSuccess(UUID serviceUuid, byte[] data) {
    }

    protected void onDataWriteFail(UUID serviceUuid, byte[] data, int errorCode) {
    }

    public void onBleOpen() {
    }

    protected void onConnException() {
    }

    protected void onFinishTaskAfterConn() {
    }
    //endregion
}
