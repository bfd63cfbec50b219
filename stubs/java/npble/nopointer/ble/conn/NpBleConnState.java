// Stand-in for the maker's npble library: the states of the link to the band.
package npble.nopointer.ble.conn;

public enum NpBleConnState {
    SEARCH_ING,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
