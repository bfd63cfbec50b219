package com.draletix.tech.wfit.database;

/**
 * A measurement table whose reading is one value, kept as text in the column number (heart rate,
 * SpO2, temperature).
 */
public abstract class NumberDataTable extends MeasureDataTable {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
