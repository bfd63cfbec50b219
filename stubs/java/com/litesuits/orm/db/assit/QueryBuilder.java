// Stand-in for LiteOrm's QueryBuilder (library not served here): builds
// SELECT * FROM <table> [WHERE ..] [ORDER BY ..] [LIMIT ..] with bound where values.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.TableManager;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String where;
    private String[] whereArgs;
    private final StringBuilder order = new StringBuilder();
    private String limit;

    private QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<T>(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = WhereBuilder.toArgs(whereArgs);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    private QueryBuilder<T> appendOrder(String term) {
        if (order.length() > 0) {
            order.append(", ");
        }
        order.append(term);
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The where values, then the limit, in the order of their places in createSql. */
    public String[] getArgs() {
        int n = whereArgs == null ? 0 : whereArgs.length;
        String[] args = new String[n + (limit == null ? 0 : 1)];
        for (int i = 0; i < n; i++) {
            args[i] = whereArgs[i];
        }
        if (limit != null) {
            args[n] = limit;
        }
        return args;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableManager.getTableName(queryClass));
        if (where != null && where.trim().length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (order.length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            // The limit text is bound as one parameter, whereas LiteOrm's builder writes it into
            // the SQL as given, as in "0,20" for an offset and a count.
            sql.append(" LIMIT ?");
        }
        return sql.toString();
    }
}
