// Stand-in for the maker's npble library: firmware kinds the OTA helper takes.
package npble.nopointer.ota;

public enum NpFirmType {
    XR
}
