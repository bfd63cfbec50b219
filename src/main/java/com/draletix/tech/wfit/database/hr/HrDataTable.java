package com.draletix.tech.wfit.database.hr;

import com.draletix.tech.wfit.database.NumberDataTable;

/**
 * One heart-rate reading per user and second; number holds the heart rate, e.g. "72". The services' raw
 * SQL reads the table com_draletix_tech_wfit_database_hr_HrDataTable, so name and package must stay.
 */
public class HrDataTable extends NumberDataTable {
}
