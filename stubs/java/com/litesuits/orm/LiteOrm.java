// Stand-in for the LiteOrm library (not served here): a small ORM over android.database.sqlite.
// One SQLiteOpenHelper database; entities map to tables through TableManager; save is
// insert-or-replace by the @PrimaryKey; query and delete take bound where values.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LiteOrm {

    private final SQLiteOpenHelper helper;
    private final TableManager tableManager = new TableManager();
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private LiteOrm(DataBaseConfig config) {
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // Left empty, so a higher dbVersion only bumps the stored version, whereas LiteOrm
            // calls the config's onUpdateListener here; tables come from checkOrCreateTable on
            // first use instead of onCreate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public SQLiteDatabase openOrCreateDatabase() {
        return helper.getWritableDatabase();
    }

    public TableManager getTableManager() {
        return tableManager;
    }

    /** The one open (writable) database; the app runs its raw SQL on it. */
    public SQLiteDatabase getReadableDatabase() {
        return helper.getWritableDatabase();
    }

    private synchronized SQLiteDatabase tableFor(Class<?> c) {
        SQLiteDatabase db = getReadableDatabase();
        if (checkedTables.add(c)) {
            tableManager.checkOrCreateTable(db, c);
        }
        return db;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = tableFor(builder.getQueryClass()).rawQuery(builder.createSql(), builder.getArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(TableManager.toEntity(cursor, builder.getQueryClass()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Inserts or replaces the row with the entity's key; an entity whose key is null is skipped (-1). */
    public long save(Object entity) {
        return insertOrReplace(tableFor(entity.getClass()), entity);
    }

    public <T> int save(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = tableFor(entities.iterator().next().getClass());
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : entities) {
                if (entity != null && insertOrReplace(db, entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int delete(WhereBuilder where) {
        SQLiteDatabase db = tableFor(where.getTableClass());
        return db.delete(TableManager.getTableName(where.getTableClass()), where.getWhere(), where.getWhereArgs());
    }

    private long insertOrReplace(SQLiteDatabase db, Object entity) {
        try {
            Field key = TableManager.getKeyField(entity.getClass());
            if (key != null && key.get(entity) == null) {
                return -1;
            }
            ContentValues values = TableManager.toValues(entity);
            return db.insertWithOnConflict(TableManager.getTableName(entity.getClass()), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
