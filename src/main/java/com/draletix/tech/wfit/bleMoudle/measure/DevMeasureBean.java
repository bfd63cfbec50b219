/*
 * Plain holder filled by DevMeasureUtil and passed to the measure callbacks; nothing is checked,
 * so each field holds whatever the parser gave it.
 */
package com.draletix.tech.wfit.bleMoudle.measure;

/**
 * One reading from the band: heart rate (bpm), SpO2 (%), blood pressure (mmHg) and temperature
 * (Celsius). Fields the reading does not carry stay 0.
 */
public class DevMeasureBean {

    /**
     * Left null for the band's current values (0x97), which carry every kind at once.
     */
    private MeasureType measureType;
    private int intHr;
    private int intOx;
    private int intBpH;
    private int intBpL;
    /**
     * Degrees with one decimal, parsed from tenths: a raw 365 gives 36.5.
     */
    private float temp;

    public MeasureType getMeasureType() {
        return measureType;
    }

    public void setMeasureType(MeasureType measureType) {
        this.measureType = measureType;
    }

    public int getIntHr() {
        return intHr;
    }

    public void setIntHr(int intHr) {
        this.intHr = intHr;
    }

    public int getIntOx() {
        return intOx;
    }

    public void setIntOx(int intOx) {
        this.intOx = intOx;
    }

    public int getIntBpH() {
        return intBpH;
    }

    public void setIntBpH(int intBpH) {
        this.intBpH = intBpH;
    }

    public int getIntBpL() {
        return intBpL;
    }

    public void setIntBpL(int intBpL) {
        this.intBpL = intBpL;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // Used in log lines, e.g. when the band's current values arrive.
        return "DevMeasureBean{" +
                "measureType=" + measureType +
                ", intHr=" + intHr +
                ", intOx=" + intOx +
                ", intBpH=" + intBpH +
                ", intBpL=" + intBpL +
                ", temp=" + temp +
                '}';
    }
}
