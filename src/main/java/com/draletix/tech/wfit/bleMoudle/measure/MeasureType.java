package com.draletix.tech.wfit.bleMoudle.measure;

/**
 * The kinds of spot measurement. The code is the kind's byte in the measure frames (0x60, 0xE0,
 * 0xE1); HR, BLOOD and OX use their bits of the band's function list.
 */
public enum MeasureType {
    HR(0x01),
    BLOOD(0x02),
    OX(0x04),
    TEMP(0x08);

    private final int type;

    MeasureType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for an unknown code.
     */
    public static MeasureType fromType(int type) {
        for (MeasureType measureType : values()) {
            if (measureType.type == type) return measureType;
        }
        return null;
    }
}
