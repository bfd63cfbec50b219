// Stand-in for LiteOrm's TableManager (library not served here): maps an entity class to a table
// named by the class's full name with dots as underscores, one column per instance field named
// like the field, and the @PrimaryKey field as TEXT/INTEGER PRIMARY KEY.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableManager {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

    public static String getTableName(Class<?> c) {
        return c.getName().replaceAll("\\.", "_");
    }

    /**
     * Only creates a missing table and never alters an existing one, so a field added to an entity
     * later gets no column, whereas LiteOrm adds missing columns to existing tables.
     */
    public void checkOrCreateTable(SQLiteDatabase db, Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(c)).append(" (");
        List<Field> fields = getFields(c);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Instance fields of a supported type, the class's own and its superclasses'. */
    public static synchronized List<Field> getFields(Class<?> c) {
        List<Field> fields = FIELDS.get(c);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                            && sqlType(f.getType()) != null) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(c, fields);
        }
        return fields;
    }

    public static Field getKeyField(Class<?> c) {
        for (Field f : getFields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** int and long types are INTEGER (the app sums them in raw SQL); booleans are "true"/"false". */
    static String sqlType(Class<?> t) {
        if (t == String.class || t == boolean.class || t == Boolean.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        // Any other field type, such as byte[] or a Serializable object, gets null and so is left
        // out of the table, whereas LiteOrm stores such fields as blobs.
        return null;
    }

    public static ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : getFields(entity.getClass())) {
            Object v = f.get(entity);
            if (v == null) {
                values.putNull(f.getName());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else {
                values.put(f.getName(), String.valueOf(v));
            }
        }
        return values;
    }

    public static <T> T toEntity(Cursor cursor, Class<T> c) throws Exception {
        java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field f : getFields(c)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || (cursor.isNull(i) && !f.getType().isPrimitive())) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(entity, cursor.getString(i));
            } else if (t == boolean.class || t == Boolean.class) {
                String s = cursor.getString(i);
                f.set(entity, "true".equals(s) || "1".equals(s));
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) cursor.getInt(i));
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else {
                f.set(entity, cursor.getDouble(i));
            }
        }
        return entity;
    }
}
