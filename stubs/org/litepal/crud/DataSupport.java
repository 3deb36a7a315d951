/*
 * Keeps each model class as its own table, made on first use. The first call for a class creates
 * the table with an autoincrement id key and adds a column for each stored field it lacks. After
 * that, every read, insert, update and delete is a plain SQLite call on LitePal's one writable
 * database. LitePal itself builds its tables from the class list in its litepal.xml; this stub
 * needs no such list, and it never drops or retypes a column.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's DataSupport: a model class is a table named after it, with an "id" row
 * key and one column for each of its own fields of a plain type. Conditions are a where clause and
 * its "?" arguments.
 */
public class DataSupport {
    private static final Set<Class<?>> READY = new HashSet<>();

    private transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass, db -> db.delete(tableName(modelClass), clause(conditions), args(conditions)));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass, db -> db.update(tableName(modelClass), values, clause(conditions), args(conditions)));
    }

    /** Inserts this object, or updates its row once it has one; true on success. */
    public boolean save() {
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            try {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return table(getClass(), db -> {
            if (baseObjId > 0) {
                return db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            }
            baseObjId = db.insert(tableName(getClass()), null, values);
            return baseObjId > 0 ? 1 : 0;
        }) > 0;
    }

    /** A query on the rows that match the conditions. */
    public static final class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return read(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = read(modelClass, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        private <T> List<T> read(Class<T> modelClass, String limit) {
            List<T> rows = new ArrayList<>();
            table(modelClass, db -> {
                try (Cursor cursor = db.query(tableName(modelClass), null, clause(conditions), args(conditions),
                        null, null, "id", limit)) {
                    while (cursor.moveToNext()) {
                        rows.add(fromRow(modelClass, cursor));
                    }
                }
                return rows.size();
            });
            return rows;
        }
    }

    private static <T> T fromRow(Class<T> modelClass, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Work {
        int run(SQLiteDatabase db);
    }

    /** Runs work once the model's table exists with a column for each field. */
    private static int table(Class<?> modelClass, Work work) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (READY) {
            if (READY.add(modelClass)) {
                String table = tableName(modelClass);
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
                Set<String> existing = new HashSet<>();
                try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                    }
                }
                for (Field field : columns(modelClass)) {
                    if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
                    }
                }
            }
        }
        return work.run(db);
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : "INTEGER";
    }

    /** The fields stored as columns: the model's own, of a plain type, not static or transient. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // A java.util.Date, byte, char or byte[] field gets no column and is neither saved nor
        // read here. LitePal stores those types as well.
        List<Class<?>> plain = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
                short.class, Short.class, float.class, Float.class, double.class, Double.class,
                boolean.class, Boolean.class);
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && plain.contains(field.getType())
                        && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
