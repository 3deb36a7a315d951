/*
 * Maps plain Java objects to SQLite tables by reflection. open must run before any other call,
 * because every read and write goes through table, which uses the helper that open builds. table
 * also issues CREATE TABLE IF NOT EXISTS once per class for this instance. columns reflects the
 * stored fields of a class once and caches them. On a write, put turns each field into a
 * ContentValues entry and write passes them to insertWithOnConflict; on a read, newInstance builds
 * an empty object and read fills its fields from the cursor columns whose names match. The two
 * caches, createdTables and columnsByType, are touched only inside synchronized methods.
 */
package dbstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.ColumnAnnotation;
import db.DbIgnore;
import db.DbQuery;
import db.DbTable;
import db.QueryBuilder;
import dbconfig.DbConfig;

/**
 * The app's database (ThisAppApplication.getDatabase). Each model class has the table that its
 * DbTable names (else its class name), created on first use, with one column per field that has
 * no DbIgnore. Numbers, booleans and strings are plain columns; any other field is stored
 * serialized. The ColumnAnnotation field is the key: saving a row whose key is 0 assigns the next
 * one, saving a row with a key replaces that row.
 */
public class NewsDb {
    private static final String TAG = "NewsDb";

    private final DbConfig config;
    /**
     * Stays null until open runs; table dereferences it on every call.
     */
    private SQLiteOpenHelper helper;
    /**
     * Classes whose CREATE statement has already run on this instance, so table skips it after the
     * first use.
     */
    private final Set<Class<?>> createdTables = new HashSet<>();
    private final Map<Class<?>, List<Field>> columnsByType = new HashMap<>();
    /**
     * When true, every select and every CREATE statement is written to the log.
     */
    private boolean debug;

    private NewsDb(DbConfig config) {
        this.config = config;
    }

    public static NewsDb create(DbConfig config) {
        return new NewsDb(config);
    }

    /**
     * Calls getWritableDatabase at once, so the database file is created or upgraded here rather
     * than on the first query.
     */
    public NewsDb open() {
        helper = new SQLiteOpenHelper(config.context, config.name, null, config.version) {
            // Empty because tables are created per class on demand by table, not when the file is
            // created.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Without a listener, an upgrade changes nothing: existing tables keep their
                // columns.
                if (config.upgradeListener != null) {
                    config.upgradeListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        helper.getWritableDatabase();
        return this;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Calls table first, so a select on a class that was never saved reads an empty table instead
     * of failing on a missing one.
     */
    public <T> ArrayList<T> query(DbQuery<T> query) {
        Class<T> type = query.getType();
        SQLiteDatabase db = table(type);
        String sql = query.toSql(tableName(type));
        if (debug) Log.d(TAG, sql);
        ArrayList<T> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when read throws; getArgs must give one value
        // per ? in the SQL.
        try (Cursor cursor = db.rawQuery(sql, query.getArgs())) {
            while (cursor.moveToNext()) {
                rows.add(read(cursor, type));
            }
        }
        return rows;
    }

    public <T> ArrayList<T> queryAll(Class<T> type) {
        // An empty DbQuery has no clause, so this reads every row in table order.
        return query(new DbQuery<>(type));
    }

    public <T> ArrayList<T> findAll(Class<T> type) {
        return queryAll(type);
    }

    /** Inserts the row, or replaces the row with the same key; returns its row id, -1 on failure. */
    public long save(Object entity) {
        // With CONFLICT_REPLACE, a row whose key is already taken deletes the old row and inserts
        // this one.
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int save(Collection<?> entities) {
        return saveAll(entities);
    }

    public int saveAll(Collection<?> entities) {
        // Null or empty input returns 0 without opening a table; the table and transaction are
        // those of the first element's class.
        if (entities == null || entities.isEmpty()) return 0;
        SQLiteDatabase db = table(entities.iterator().next().getClass());
        // Counts rows whose save did not return -1, e.g. three entities with one failure gives 2.
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (save(entity) != -1) count++;
            }
            // Without this call, endTransaction rolls back every save; an exception thrown by save
            // skips it, so none of the batch is kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Inserts the row unless one with the same key exists; returns its row id, else -1. */
    public long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int delete(QueryBuilder<?> where) {
        Class<?> type = where.getType();
        // A builder with no clause passes a null WHERE, which deletes every row; returns the
        // number of rows removed.
        return table(type).delete(tableName(type), where.getWhere(), where.getArgs());
    }

    /** Deletes the rows of these objects by their key; objects of a class without key are skipped. */
    public int delete(Collection<?> entities) {
        int count = 0;
        for (Object entity : entities) {
            // The key is looked up per object, so a collection may mix classes; each row is its
            // own delete and they share no transaction.
            Field key = keyField(entity.getClass());
            if (key == null) continue;
            try {
                count += table(entity.getClass()).delete(tableName(entity.getClass()),
                        quote(key.getName()) + " = ?", new String[]{String.valueOf(key.get(entity))});
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return count;
    }

    public int deleteAll(Class<?> type) {
        return table(type).delete(tableName(type), null, null);
    }

    /**
     * Writes every stored field except a key of 0, which is left out so SQLite's AUTOINCREMENT
     * picks the id. The new row id is then copied back into the object, e.g. key 0 saved as row 7
     * becomes 7, so a later save of the same object replaces row 7 instead of adding a row.
     */
    private long write(Object entity, int conflict) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = table(type);
        Field key = keyField(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                // The key field is read as a Number, so it must hold a numeric type.
                if (field == key && ((Number) value).longValue() == 0) continue;
                put(values, quote(field.getName()), value);
            }
            long id = db.insertWithOnConflict(tableName(type), null, values, conflict);
            // Writes the id back only when the key was left out, that is when it was 0 and the
            // insert succeeded.
            if (key != null && id != -1 && !values.containsKey(quote(key.getName()))) {
                setNumber(key, entity, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The encoding matches columnType and read: a boolean is 1 or 0, a char its code as an int, an
     * enum its name, a byte array a blob, any other object serialized bytes. Float and Double are
     * tested before Number so that, for example, 2.5f is stored as 2.5 and not cut to 2.
     */
    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Character) {
            values.put(column, (int) (Character) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, serialize(value));
        }
    }

    /**
     * Fields are matched to columns by lower-cased name. Columns with no matching field, and NULL
     * values, leave the field as the constructor set it.
     */
    private <T> T read(Cursor cursor, Class<T> type) {
        T entity = newInstance(type);
        Map<String, Field> byName = new HashMap<>();
        for (Field field : columns(type)) byName.put(field.getName().toLowerCase(), field);
        try {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = byName.get(cursor.getColumnName(i).toLowerCase());
                if (field == null || cursor.isNull(i)) continue;
                // This chain of type checks mirrors the encoding in put.
                Class<?> t = field.getType();
                if (t == String.class) field.set(entity, cursor.getString(i));
                else if (t == boolean.class || t == Boolean.class) field.set(entity, cursor.getInt(i) != 0);
                else if (t == char.class || t == Character.class) field.set(entity, (char) cursor.getInt(i));
                else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(i));
                else if (isInteger(t)) setNumber(field, entity, cursor.getLong(i));
                else if (t == byte[].class) field.set(entity, cursor.getBlob(i));
                else if (t.isEnum()) field.set(entity, enumValue(t, cursor.getString(i)));
                else {
                    // A blob that fails to deserialize, or whose object is not of the field's
                    // class, leaves the field unchanged.
                    Object value = deserialize(cursor.getBlob(i));
                    if (t.isInstance(value)) field.set(entity, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return entity;
    }

    /**
     * These types are all stored as INTEGER and narrowed back by setNumber.
     */
    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    /**
     * Reflection does not narrow a boxed Long, so the long is cast to the field's width first; a
     * value out of range wraps by Java casting, e.g. 300 into a byte gives 44.
     */
    private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) field.set(entity, (int) value);
        else if (t == short.class || t == Short.class) field.set(entity, (short) value);
        else if (t == byte.class || t == Byte.class) field.set(entity, (byte) value);
        else field.set(entity, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        // The raw Class satisfies Enum.valueOf's bound; a stored name that no constant has throws
        // IllegalArgumentException.
        return Enum.valueOf((Class) type, name);
    }

    /**
     * Uses Java object serialization; any exception, such as an object that is not Serializable,
     * gives null.
     */
    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            return null; // not serializable: stored as null
        }
    }

    /**
     * Any failure, including corrupt bytes or a class that no longer exists, returns null, which
     * read treats as no value.
     */
    private static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** A new object of the class: its no-argument constructor, else its first one with empty arguments. */
    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<?> constructor;
            try {
                constructor = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                constructor = type.getDeclaredConstructors()[0];
            }
            constructor.setAccessible(true);
            Class<?>[] params = constructor.getParameterTypes();
            // Object parameters other than String stay null; a constructor taking (String, int) is
            // called with "" and 0.
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                Class<?> p = params[i];
                // boolean and char are handled before isPrimitive because defaultNumber would hand
                // them an Integer, which reflection rejects for those types.
                if (p == boolean.class) args[i] = false;
                else if (p == char.class) args[i] = (char) 0;
                else if (p == String.class) args[i] = "";
                else if (p.isPrimitive()) args[i] = defaultNumber(p);
            }
            return type.cast(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /**
     * Each zero is boxed as its exact type: reflection widens int to long, but would reject an
     * Integer for a short or byte parameter.
     */
    private static Object defaultNumber(Class<?> p) {
        if (p == long.class) return 0L;
        if (p == double.class) return 0d;
        if (p == float.class) return 0f;
        if (p == short.class) return (short) 0;
        if (p == byte.class) return (byte) 0;
        return 0;
    }

    /**
     * Walks the class and then its superclasses, skipping static, transient, synthetic and
     * DbIgnore fields. A name already seen, compared case-insensitively, is skipped, so a subclass
     * field hides a superclass field of the same name. The list is cached per class, and
     * setAccessible lets private fields be read and written.
     */
    private synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = columnsByType.get(type);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(DbIgnore.class)
                        || !names.add(field.getName().toLowerCase())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        columnsByType.put(type, fields);
        return fields;
    }

    /**
     * The first field with ColumnAnnotation in column order; a key marked DbIgnore or transient is
     * never found. With no key, write stores every field and delete(Collection) skips the object.
     */
    private Field keyField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(ColumnAnnotation.class)) return field;
        }
        return null;
    }

    private static String tableName(Class<?> type) {
        DbTable table = type.getAnnotation(DbTable.class);
        // Without DbTable, the fully qualified name is used with dots and $ replaced, e.g.
        // a.b.Outer$Item becomes a_b_Outer_Item.
        return quote(table != null ? table.value() : type.getName().replace('.', '_').replace('$', '_'));
    }

    private static String quote(String name) {
        // Double quotes make SQLite read the name as an identifier, so reserved words such as
        // order work as column names.
        return "\"" + name + "\"";
    }

    private static String columnType(Class<?> t) {
        // An enum is TEXT because put stores its name; a char is INTEGER because put stores its
        // code.
        if (t == String.class || t.isEnum()) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (isInteger(t) || t == boolean.class || t == Boolean.class || t == char.class || t == Character.class) {
            return "INTEGER";
        }
        return "BLOB";
    }

    /** The database, after creating the table of this class if it is not there yet. */
    private synchronized SQLiteDatabase table(Class<?> type) {
        // Synchronized so the check of createdTables and its update happen together.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(type)) {
            Field key = keyField(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
            boolean first = true;
            for (Field field : columns(type)) {
                if (!first) sql.append(", ");
                first = false;
                sql.append(quote(field.getName())).append(' ').append(columnType(field.getType()));
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so the key field
                // must have an integer type; deleted ids are then never reused.
                if (field == key) sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            sql.append(')');
            if (debug) Log.d(TAG, sql.toString());
            // IF NOT EXISTS keeps a table made earlier exactly as it is, even when fields have
            // been added to the class since.
            db.execSQL(sql.toString());
            createdTables.add(type);
        }
        return db;
    }
}
