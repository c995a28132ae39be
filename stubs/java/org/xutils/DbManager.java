/*
 * Stand-in for xUtils3 (org.xutils, not served): one SQLite database (x.getDb) with raw SQL and a small object
 * mapping: an entity class is a table of its simple name, its instance fields are the columns and its "id" field is
 * the primary key (an int or long id is given by the database when saveBindingId/saveOrUpdate inserts a new row).
 * An entity argument may also be a List of entities.
 */
package org.xutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbManager {
    private final SQLiteDatabase database;

    DbManager(String path) {
        new File(path).getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    public static class DaoConfig {
        File dbDir;
        String dbName = "xUtils.db";
        DbOpenListener dbOpenListener;

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public boolean saveBindingId(Object entity) throws DbException {
        boolean saved = true;
        for (Object e : entities(entity)) {
            ContentValues values = values(e, null);
            Field id = idField(e.getClass());
            if (isNumber(id) && ((Number) get(id, e)).longValue() == 0) {
                values.remove("id");
            }
            long rowId = database.insert(createTable(e.getClass()), null, values);
            saved &= rowId != -1;
            if (rowId != -1 && isNumber(id)) {
                set(id, e, rowId);
            }
        }
        return saved;
    }

    public void saveOrUpdate(Object entity) throws DbException {
        for (Object e : entities(entity)) {
            Object id = get(idField(e.getClass()), e);
            if (id == null || id instanceof Number && ((Number) id).longValue() == 0) {
                saveBindingId(e);
            } else {
                replace(e);
            }
        }
    }

    public void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    public void replace(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(Object entity) throws DbException {
        for (Object e : entities(entity)) {
            deleteById(e.getClass(), get(idField(e.getClass()), e));
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        database.delete(createTable(entityType), "\"id\"=?", new String[]{String.valueOf(idValue)});
    }

    public void delete(Class<?> entityType) throws DbException {
        database.delete(createTable(entityType), null, null);
    }

    /**
     * The whereBuilder is not read, so every row of the table is deleted, and the count of deleted
     * rows is returned.
     */
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        return database.delete(createTable(entityType), null, null);
    }

    public void update(Object entity, String... updateColumnNames) throws DbException {
        for (Object e : entities(entity)) {
            database.update(createTable(e.getClass()), values(e, updateColumnNames), "\"id\"=?",
                    new String[]{String.valueOf(get(idField(e.getClass()), e))});
        }
    }

    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        ContentValues values = new ContentValues();
        for (KeyValue kv : nameValuePairs) {
            values.put(kv.key, kv.value == null ? null : String.valueOf(kv.value));
        }
        // The whereBuilder is not read here either, so all rows get these values, and the count of
        // changed rows is returned.
        return database.update(createTable(entityType), values, null, null);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> found = query(entityType, "\"id\"=?", new String[]{String.valueOf(idValue)}, "1");
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> found = query(entityType, null, null, "1");
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /**
     * The Selector returned here only holds the entity type and has none of xUtils3's query
     * methods, such as where or findAll.
     */
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(entityType);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null, null);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS \"" + entityType.getSimpleName() + "\"");
    }

    private void insert(Object entity, int conflict) throws DbException {
        for (Object e : entities(entity)) {
            if (database.insertWithOnConflict(createTable(e.getClass()), null, values(e, null), conflict) == -1) {
                throw new DbException("insert failed: " + e);
            }
        }
    }

    private <T> List<T> query(Class<T> type, String where, String[] args, String limit) throws DbException {
        if (!tableExists(type.getSimpleName())) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = database.query("\"" + type.getSimpleName() + "\"", null, where, args, null, null, null, limit)) {
            while (c.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        set(f, entity, read(c, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private boolean tableExists(String table) {
        try (Cursor c = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    /** Creates the entity's table when it is missing; returns its quoted name. */
    private String createTable(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(type.getSimpleName()).append("\" (");
        Field id = idField(type);
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            String kind = t == byte[].class ? "BLOB" : isNumber(f) || t == boolean.class || t == Boolean.class ? "INTEGER"
                    : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT";
            sql.append('"').append(f.getName()).append("\" ").append(f == id ? kind + " PRIMARY KEY" : kind).append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        execNonQuery(sql.toString());
        return "\"" + type.getSimpleName() + "\"";
    }

    private static ContentValues values(Object entity, String[] only) throws DbException {
        ContentValues values = new ContentValues();
        List<String> names = only == null || only.length == 0 ? null : Arrays.asList(only);
        for (Field f : columns(entity.getClass())) {
            if (names != null && !names.contains(f.getName())) {
                continue;
            }
            Object v = get(f, entity);
            if (v instanceof Boolean) {
                v = (Boolean) v ? 1 : 0;
            }
            if (v == null) {
                values.putNull(f.getName());
            } else if (v instanceof byte[]) {
                values.put(f.getName(), (byte[]) v);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else {
                values.put(f.getName(), String.valueOf(v));
            }
        }
        return values;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) throws DbException {
        for (Field f : columns(type)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        throw new DbException(type.getName() + " has no id field");
    }

    private static boolean isNumber(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static List<?> entities(Object entity) {
        return entity instanceof List ? (List<?>) entity : Arrays.asList(entity);
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) throws DbException {
        try {
            if (value instanceof Long && (f.getType() == int.class || f.getType() == Integer.class)) {
                value = ((Long) value).intValue();
            }
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }
}
