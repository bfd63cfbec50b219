package com.draletix.tech.wfit.database.temp;

import com.draletix.tech.wfit.database.NumberDataTable;

/**
 * One body-temperature reading per user and second; number holds the degrees Celsius, e.g. "36.5". The services' raw
 * SQL reads the table com_draletix_tech_wfit_database_temp_TempDataTable, so name and package must stay.
 */
public class TempDataTable extends NumberDataTable {
}
