/*
 * Serializable setting pair of an on/off flag and an integer timeSpace, both left at Java defaults
 * (false and 0) until set; toString prints both.
 */
package com.draletix.tech.wfit.sharedpreferences.entity;

import java.io.Serializable;

public class TempSettingEntity implements Serializable {

    private boolean enable;
    /**
     * Stored without range checks; callers decide its unit and which values are valid.
     */
    private int timeSpace;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getTimeSpace() {
        return timeSpace;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    @Override
    public String toString() {
        return "TempSettingEntity{" +
                "enable=" + enable +
                ", timeSpace=" + timeSpace +
                '}';
    }
}
