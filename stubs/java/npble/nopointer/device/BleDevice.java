// Stand-in for the maker's npble library: a band seen by the scanner or stored as bound (plain
// fields, stored as JSON by the app).
package npble.nopointer.device;

public class BleDevice {

    private String name;
    private String mac;
    private int rssi;
    private byte[] scanBytes;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanBytes() {
        return scanBytes;
    }

    public void setScanBytes(byte[] scanBytes) {
        this.scanBytes = scanBytes;
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', mac='" + mac + "', rssi=" + rssi + "}";
    }
}
