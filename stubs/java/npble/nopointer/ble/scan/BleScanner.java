// Stand-in for the maker's npble library: BLE scanner over Android's LE scanner. Each result
// becomes a BleDevice (name, MAC, RSSI, raw scan record), goes through the filter and then to every
// listener. It scans until stopScan.
package npble.nopointer.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import npble.nopointer.device.BleDevice;

public class BleScanner {

    public static boolean isShowScanLog = false;

    private static final BleScanner instance = new BleScanner();

    private final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    private BleDeviceFilter<BleDevice> bleDeviceFilter;
    private boolean isScanning = false;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            isScanning = false;
            for (ScanListener listener : scanListeners) {
                listener.onFailure(errorCode);
            }
        }
    };

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void setBleDeviceFilter(BleDeviceFilter<?> filter) {
        this.bleDeviceFilter = (BleDeviceFilter<BleDevice>) filter;
    }

    public void registerScanListener(ScanListener listener) {
        if (!scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public void unRegisterScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    public void startScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null || isScanning) return;
        isScanning = true;
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null || !isScanning) return;
        isScanning = false;
        scanner.stopScan(scanCallback);
    }

    /**
     * Null while Bluetooth is off.
     */
    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return null;
        return adapter.getBluetoothLeScanner();
    }

    private void onResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        ScanRecord record = result.getScanRecord();
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
        BleDevice bleDevice = new BleDevice(name, device.getAddress());
        bleDevice.setRssi(result.getRssi());
        bleDevice.setScanBytes(record == null ? null : record.getBytes());
        if (isShowScanLog) {
            Log.i("BleScanner", "scan " + bleDevice);
        }
        if (bleDeviceFilter != null && !bleDeviceFilter.filter(bleDevice)) return;
        for (ScanListener listener : scanListeners) {
            listener.onScan(bleDevice);
        }
    }
}
