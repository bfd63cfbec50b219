// Stand-in for the maker's npble library: one write to do (service, characteristic, bytes).
package npble.nopointer.ble.conn;

import java.util.UUID;

public class NpBleTask {

    private UUID serviceUUID;
    private UUID characteristicUUID;
    private byte[] data;

    public NpBleTask(UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
        this.data = data;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public byte[] getData() {
        return data;
    }
}
