// Stand-in for the maker's npble library: receives the devices the scanner finds.
package npble.nopointer.ble.scan;

import npble.nopointer.device.BleDevice;

public interface ScanListener {
    void onScan(BleDevice bleDevice);

    void onFailure(int code);
}
