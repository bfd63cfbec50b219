/*
 * Holds a log tag string and the UUIDs of the GATT service and of its notify and write
 * characteristics that the BLE code uses to reach the device.
 */
package com.draletix.tech.wfit.bleMoudle;

import java.util.UUID;

public interface BleUUIDCfg {
    String ycBleTag = "ycBleTag";


    // 服务UUID
    UUID U_SER = UUID.fromString("6E40FC00-B5A3-F393-E0A9-E50E24DCCA9E");
    // NotifyUUID
    UUID U_notify = UUID.fromString("6E40FC21-B5A3-F393-E0A9-E50E24DCCA9E");
    // WriteUUID
    UUID U_write = UUID.fromString("6E40FC20-B5A3-F393-E0A9-E50E24DCCA9E");

}
