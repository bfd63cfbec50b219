// Stand-in for LiteOrm's DataBaseConfig (library not served here): the settings LiteOrm opens its
// SQLite database with.
package com.litesuits.orm.db;

import android.content.Context;

public class DataBaseConfig {

    public Context context;
    public String dbName;
    public boolean debugged;
    public int dbVersion = 1;
    // Only ever set to null by the app; no migration callback is run.
    public Object onUpdateListener;

    public DataBaseConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
