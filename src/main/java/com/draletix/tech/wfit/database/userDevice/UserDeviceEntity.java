/*
 * UserDeviceDatabaseUtil saves this row, deletes it by uid and looks it up by uid, returning null
 * when no row exists; since uid is the key, a user has at most one stored band.
 */
package com.draletix.tech.wfit.database.userDevice;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * The band bound by one user. uid is the key, so saving again replaces that user's band.
 */
public class UserDeviceEntity implements Serializable {

    /**
     * LiteOrm does not generate this key, so uid must be set before saveData.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String uid;
    private String mac;
    private String name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserDeviceEntity{uid='" + uid + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
