// Stand-in for the maker's npble library: thrown when a service or characteristic UUID is missing
// or not offered by the connected band.
package npble.nopointer.exception;

public class NpBleUUIDNullException extends Exception {

    public NpBleUUIDNullException(String message) {
        super(message);
    }
}
