// Stand-in for the maker's npble library: the steps of a firmware update.
package npble.nopointer.ota;

public enum NpOtaState {
    CONNECTING,
    TRANSPORTING,
    SUCCESS,
    FAILURE
}
