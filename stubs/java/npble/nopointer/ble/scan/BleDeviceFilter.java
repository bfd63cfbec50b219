// Stand-in for the maker's npble library: decides which scanned devices reach the scan listeners.
package npble.nopointer.ble.scan;

import npble.nopointer.device.BleDevice;

public abstract class BleDeviceFilter<T extends BleDevice> {

    public abstract boolean filter(T bleDevice);
}
