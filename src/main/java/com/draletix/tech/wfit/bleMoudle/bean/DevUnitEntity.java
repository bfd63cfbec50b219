/*
 * Serializable pair of unit choices for length and temperature, each an int code that starts at 0.
 * The setters store any int, so values other than 0 and 1 pass through unchanged.
 */
package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;

public class DevUnitEntity implements Serializable {
    private int intUnitLength = 0; //0表示公制，1表示英制
    private int intUnitTemp = 0;//0表示摄氏度，1表示华氏度

    public int getIntUnitLength() {
        return intUnitLength;
    }

    public void setIntUnitLength(int intUnitLength) {
        this.intUnitLength = intUnitLength;
    }

    public int getIntUnitTemp() {
        return intUnitTemp;
    }

    public void setIntUnitTemp(int intUnitTemp) {
        this.intUnitTemp = intUnitTemp;
    }

    @Override
    public String toString() {
        return "DevUnitEntity{" +
                "intUnitLength=" + intUnitLength +
                ", intUnitTemp=" + intUnitTemp +
                '}';
    }
}
