// Test-only stand-in for the wristband (a BLE peripheral), played through Robolectric's Bluetooth
// shadows. It switches Bluetooth on, offers the service and the write / notify characteristics of
// BleUUIDCfg when the app connects to its MAC, records every frame the app writes, answers written
// frames with the frames it was given for them, sends frames to the app as notifications, can drop
// the link and can show up in a scan. Frames go out on the main looper: idle it to deliver them.
package bandstub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.draletix.tech.wfit.bleMoudle.BleUUIDCfg;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import npble.nopointer.util.BleUtil;

public class BandStub {

    /**
     * Client characteristic configuration descriptor: the app enables notifications through it.
     */
    private static final java.util.UUID CCCD = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final BluetoothDevice device;
    private final List<byte[]> writtenList = new CopyOnWriteArrayList<>();
    /**
     * Hex prefix of a written frame -> frames sent back.
     */
    private final Map<String, List<byte[]>> answerMap = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;

    public BandStub(String mac) {
        this.mac = mac;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
    }

    public String getMac() {
        return mac;
    }

    /**
     * Every frame the app wrote, in order.
     */
    public List<byte[]> getWritten() {
        return new ArrayList<>(writtenList);
    }

    /**
     * The written frames as upper-case hex strings.
     */
    public List<String> getWrittenHex() {
        List<String> list = new ArrayList<>();
        for (byte[] frame : writtenList) {
            list.add(BleUtil.byte2HexStr(frame));
        }
        return list;
    }

    public void clearWritten() {
        writtenList.clear();
    }

    /**
     * Whenever the app writes a frame whose hex starts with hexPrefix (e.g. "0300", "13"), these
     * frames are sent back.
     */
    public BandStub answer(String hexPrefix, byte[]... frames) {
        answerMap.put(hexPrefix.toUpperCase(), Arrays.asList(frames));
        return this;
    }

    /**
     * Sends frames to the app as notifications of the notify characteristic.
     */
    public void send(byte[]... frames) {
        for (final byte[] frame : frames) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyApp(frame);
                }
            });
        }
    }

    /**
     * The band drops the link.
     */
    public void dropLink() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != null) shadowOf(gatt).notifyDisconnection(mac);
            }
        });
    }

    /**
     * The band advertises with this name: a scan started afterwards finds it.
     */
    public void advertise(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        byte[] macBytes = BleUtil.hexStr2Byte(mac.replace(":", ""));
        out.write(macBytes.length + 3);
        out.write(0xFF);
        out.write(new byte[]{0, 0}, 0, 2);
        out.write(macBytes, 0, macBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(out.toByteArray());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -50, System.nanoTime()));
    }

    private void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(BleUUIDCfg.U_SER, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The shadow stores a written value through setValue, so each write passes here once.
        BluetoothGattCharacteristic writeCharacteristic = new BluetoothGattCharacteristic(BleUUIDCfg.U_write,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                onAppWrite(value);
                return super.setValue(value);
            }
        };
        notifyCharacteristic = new BluetoothGattCharacteristic(BleUUIDCfg.U_notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(notifyCharacteristic);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notifyCharacteristic);
        // The band accepts the connection once connectGatt has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(newGatt).notifyConnection(mac);
            }
        });
    }

    private void onAppWrite(byte[] value) {
        if (value == null) return;
        writtenList.add(value.clone());
        String hex = BleUtil.byte2HexStr(value);
        for (Map.Entry<String, List<byte[]>> entry : answerMap.entrySet()) {
            if (hex.startsWith(entry.getKey())) {
                send(entry.getValue().toArray(new byte[0][]));
            }
        }
    }

    private void notifyApp(byte[] frame) {
        if (gatt == null) return;
        notifyCharacteristic.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic, frame);
    }
}
