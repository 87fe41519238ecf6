package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Maps each entity class to table "t_" + its snake-cased name (less "Entity"), each field to a
 * snake-cased column and IdEntity.id to "_id"; tables and missing columns are made on first use.
 */
public class Db {
    private static final String ID = "_id";

    public interface DbUpgradeListener {
        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    public interface UpgradeCallback extends DbUpgradeListener {
    }

    public interface Callback extends DbUpgradeListener {
    }

    private final Context context;
    private final String name;
    private final int version;
    private final String createSqlAsset;
    private final DbUpgradeListener upgradeListener;
    private final Set<Class<?>> prepared = new HashSet<>();
    private SQLiteOpenHelper helper;

    public Db(String name, int version) {
        this(null, name, version, null, null);
    }

    Db(Context context, String name, int version, String createSqlAsset, DbUpgradeListener upgradeListener) {
        this.context = context;
        this.name = name;
        this.version = version;
        this.createSqlAsset = createSqlAsset;
        this.upgradeListener = upgradeListener;
    }

    private synchronized SQLiteDatabase database() {
        if (helper == null) {
            Context ctx = context != null ? context : CallalinConfig.getContext();
            helper = new SQLiteOpenHelper(ctx, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Without the asset each table is still made on first use, in database(Class).
                    String content = createSqlAsset == null ? null : CloseUtils.readAssetContent(createSqlAsset);
                    if (content == null) {
                        return;
                    }
                    try {
                        for (String sql : content.split(";")) {
                            if (sql.trim().length() > 0) {
                                db.execSQL(sql);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Db", e);
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (upgradeListener != null) {
                        upgradeListener.onUpgrade(db, oldVersion, newVersion);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = database();
        synchronized (prepared) {
            if (prepared.add(type)) {
                String table = tableName(type);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
                db.execSQL(sql.toString());
                Set<String> columns = new HashSet<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        columns.add(cursor.getString(cursor.getColumnIndex("name")));
                    }
                } finally {
                    cursor.close();
                }
                for (Field field : fields(type)) {
                    String column = columnName(field.getName());
                    if (!columns.contains(column)) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(field.getType()));
                    }
                }
            }
        }
        return db;
    }

    static String tableName(Class<?> type) {
        String simple = type.getSimpleName();
        if (simple.endsWith("Entity") && simple.length() > 6) {
            simple = simple.substring(0, simple.length() - 6);
        }
        return "t_" + columnName(simple);
    }

    static String columnName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != IdEntity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object v = field.get(entity);
                String column = columnName(field.getName());
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(column, ((Date) v).getTime());
                } else if (v instanceof Enum) {
                    values.put(column, ((Enum<?>) v).name());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column, ((Number) v).longValue());
                } else {
                    values.put(column, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T fromCursor(Class<T> type, Cursor cursor) throws Exception {
        T entity = type.newInstance();
        int idIndex = cursor.getColumnIndex(ID);
        if (entity instanceof IdEntity && idIndex >= 0) {
            ((IdEntity) entity).setId(cursor.getLong(idIndex));
        }
        for (Field field : fields(type)) {
            int i = cursor.getColumnIndex(columnName(field.getName()));
            if (i < 0) {
                continue;
            }
            Class<?> t = field.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (t == String.class) {
                field.set(entity, cursor.getString(i));
            } else if (t.isEnum()) {
                field.set(entity, Enum.valueOf((Class<Enum>) t, cursor.getString(i)));
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                field.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                field.set(entity, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                field.set(entity, cursor.getDouble(i));
            } else if (t == Date.class) {
                field.set(entity, new Date(cursor.getLong(i)));
            }
        }
        return entity;
    }

    public <T> List<T> queryList(Class<T> type, SqlQuery query) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database(type).rawQuery(query.getSql(), query.getArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(type, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> T queryFirst(Class<T> type, SqlQuery query) {
        List<T> list = queryList(type, query);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T loadById(Class<T> type, long id) {
        return queryFirst(type, SqlQuery.create("select * from " + tableName(type) + " where " + ID + "=?",
                String.valueOf(id)));
    }

    public <T> T queryById(Class<T> type, long id) {
        return loadById(type, id);
    }

    public int count(Class<?> type) {
        Cursor cursor = database(type).rawQuery("select count(*) from " + tableName(type), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long insert(IdEntity entity) {
        ContentValues values = toValues(entity);
        if (entity.getId() > 0) {
            values.put(ID, entity.getId());
        }
        long id = database(entity.getClass()).insert(tableName(entity.getClass()), null, values);
        if (id > 0) {
            entity.setId(id);
        }
        return id;
    }

    public int update(IdEntity entity) {
        return update(tableName(entity.getClass()), toValues(entity), entity.getId(), entity.getClass());
    }

    public int update(String table, ContentValues values, long id) {
        return database().update(table, values, ID + "=?", new String[]{String.valueOf(id)});
    }

    private int update(String table, ContentValues values, long id, Class<?> type) {
        return database(type).update(table, values, ID + "=?", new String[]{String.valueOf(id)});
    }

    public long save(IdEntity entity) {
        if (entity.getId() > 0 && update(entity) > 0) {
            return entity.getId();
        }
        return insert(entity);
    }

    public long insertOrUpdate(IdEntity entity) {
        return save(entity);
    }

    public int delete(Class<?> type, String where, String[] args) {
        return database(type).delete(tableName(type), where, args);
    }

    public int delete(String table, String where, String[] args) {
        return database().delete(table, where, args);
    }

    public int deleteRows(String table, String where, String[] args) {
        return delete(table, where, args);
    }

    public int delete(IdEntity entity) {
        return deleteById(entity.getClass(), entity.getId());
    }

    public int deleteById(Class<?> type, long id) {
        return delete(type, ID + "=?", new String[]{String.valueOf(id)});
    }
}
