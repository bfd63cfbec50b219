// Stand-in for the maker's npble library: listener of the link state, called on the main thread.
package npble.nopointer.ble.conn;

public interface NpBleConnCallback {
    void onConnState(NpBleConnState state);
}
