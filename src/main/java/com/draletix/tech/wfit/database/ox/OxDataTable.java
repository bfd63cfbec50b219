package com.draletix.tech.wfit.database.ox;

import com.draletix.tech.wfit.database.NumberDataTable;

/**
 * One blood-oxygen reading per user and second; number holds the SpO2 percentage. The services' raw
 * SQL reads the table com_draletix_tech_wfit_database_ox_OxDataTable, so name and package must stay.
 */
public class OxDataTable extends NumberDataTable {
}
