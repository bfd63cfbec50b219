package com.draletix.tech.wfit.database.blood;

import com.draletix.tech.wfit.database.MeasureDataTable;

/**
 * One blood-pressure reading per user and second. The services' raw SQL reads the table
 * com_draletix_tech_wfit_database_blood_BloodDataTable, so name and package must stay.
 */
public class BloodDataTable extends MeasureDataTable {

    // systolic, as text
    private String bpH;
    // diastolic, as text
    private String bpL;

    public String getBpH() {
        return bpH;
    }

    public void setBpH(String bpH) {
        this.bpH = bpH;
    }

    public String getBpL() {
        return bpL;
    }

    public void setBpL(String bpL) {
        this.bpL = bpL;
    }
}
