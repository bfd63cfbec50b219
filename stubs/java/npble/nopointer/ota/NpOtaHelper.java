// Stand-in for the maker's npble library: firmware update. It opens its own link to the band by
// MAC, writes the firmware file to the band's first writable characteristic in packets of MTU - 3
// bytes, reports progress 0..100 and then success or failure, and disconnects.
package npble.nopointer.ota;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import no.nordicsemi.android.ble.BleManager;
import npble.nopointer.ota.callback.NpOtaCallback;

public class NpOtaHelper {

    private static final NpOtaHelper instance = new NpOtaHelper();

    private OtaLink otaLink;

    private NpOtaHelper() {
    }

    public static NpOtaHelper getInstance() {
        return instance;
    }

    public void startOTA(Activity activity, String filePath, String mac, NpFirmType type, NpOtaCallback callback) {
        byte[] firmware;
        try {
            firmware = readFile(new File(filePath));
        } catch (IOException e) {
            fail(callback, -1, "read firmware: " + e.getMessage());
            return;
        }
        if (otaLink != null) {
            otaLink.close();
        }
        otaLink = new OtaLink(activity.getApplicationContext(), firmware, callback);
        callback.onCurrentState(NpOtaState.CONNECTING);
        otaLink.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
                .retry(3, 100)
                .useAutoConnect(false)
                .done(device -> otaLink.send())
                .fail((device, status) -> fail(callback, status, "connect failed"))
                .enqueue();
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) throw new IOException("short file");
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private static void fail(NpOtaCallback callback, int code, String msg) {
        callback.onCurrentState(NpOtaState.FAILURE);
        callback.onFailure(code, msg);
    }

    private static class OtaLink extends BleManager {

        private final byte[] firmware;
        private final NpOtaCallback callback;
        private BluetoothGattCharacteristic writeCharacteristic;
        private int lastProgress = -1;

        OtaLink(Context context, byte[] firmware, NpOtaCallback callback) {
            super(context);
            this.firmware = firmware;
            this.callback = callback;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & writable) != 0) {
                        writeCharacteristic = characteristic;
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void onServicesInvalidated() {
            writeCharacteristic = null;
        }

        void send() {
            callback.onCurrentState(NpOtaState.TRANSPORTING);
            final int packetLen = getMtu() - 3;
            writeCharacteristic(writeCharacteristic, firmware, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                    .split((device, data, index) -> {
                        int progress = (int) Math.min(100L, (index + 1L) * packetLen * 100 / Math.max(1, firmware.length));
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            callback.onProgress(progress);
                        }
                    })
                    .done(device -> {
                        callback.onCurrentState(NpOtaState.SUCCESS);
                        callback.onSuccess();
                        disconnect().enqueue();
                    })
                    .fail((device, status) -> {
                        fail(callback, status, "write failed");
                        disconnect().enqueue();
                    })
                    .enqueue();
        }
    }
}
