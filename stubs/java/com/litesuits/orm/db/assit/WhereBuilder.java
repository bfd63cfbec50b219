// Stand-in for LiteOrm's WhereBuilder (library not served here): the table and bound where clause
// of a delete.
package com.litesuits.orm.db.assit;

public class WhereBuilder {

    private final Class<?> tableClass;
    private String where;
    private String[] whereArgs;

    private WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = toArgs(whereArgs);
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    /**
     * Binds every value as text, as String.valueOf gives it: booleans are stored as "true"/"false",
     * and numbers compare with INTEGER columns through SQLite's affinity.
     */
    static String[] toArgs(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = String.valueOf(args[i]);
        }
        return out;
    }
}
