// Stand-in for LitePal: maps a model class to its table. Columns are the class's non-static,
// non-transient fields of type String, boolean, int, long, short, byte, float, double (or boxed);
// a field named "id" is the row id. Missing tables and columns are added on first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ModelTable {

    private static final Map<Class<?>, String> TYPES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();

    static {
        for (Class<?> t : new Class<?>[]{boolean.class, Boolean.class, int.class, Integer.class, long.class,
                Long.class, short.class, Short.class, byte.class, Byte.class}) {
            TYPES.put(t, "INTEGER");
        }
        for (Class<?> t : new Class<?>[]{float.class, Float.class, double.class, Double.class}) {
            TYPES.put(t, "REAL");
        }
        TYPES.put(String.class, "TEXT");
    }

    private ModelTable() {
    }

    /** Forgets which tables were checked, for a newly initialised database. */
    public static synchronized void reset() {
        READY.clear();
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields of other types, such as java.util.Date or byte[], get no column here
                    // and are neither saved nor loaded, while LitePal stores both.
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && TYPES.containsKey(f.getType())) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            FIELDS.put(c, list);
        }
        return list;
    }

    private static synchronized SQLiteDatabase open(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (READY.add(c)) {
            String t = table(c);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            try (Cursor cur = db.rawQuery("PRAGMA table_info(" + t + ")", null)) {
                while (cur.moveToNext()) {
                    have.add(cur.getString(1).toLowerCase(Locale.ROOT));
                }
            }
            for (Field f : fields(c)) {
                if (!isId(f) && have.add(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + t + " ADD COLUMN " + f.getName() + " " + TYPES.get(f.getType()));
                }
            }
        }
        return db;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Rows matching the conditions, in insertion (id) order. */
    public static <T> List<T> find(Class<T> c, String[] conditions, String orderBy) {
        List<T> out = new ArrayList<>();
        try (Cursor cur = open(c).query(table(c), null, where(conditions), args(conditions), null, null, orderBy)) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = cur.getColumnIndexOrThrow("id");
            while (cur.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i >= 0) {
                        read(f, item, cur, i);
                    }
                }
                if (item instanceof LitePalSupport) {
                    ((LitePalSupport) item).baseObjId = cur.getLong(idIndex);
                }
                out.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + c.getName(), e);
        }
        return out;
    }

    private static void read(Field f, Object o, Cursor cur, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cur.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(o, null);
            }
        } else if (t == String.class) {
            f.set(o, cur.getString(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(o, cur.getInt(i) != 0);
        } else if (t == int.class || t == Integer.class) {
            f.set(o, cur.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(o, cur.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(o, cur.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(o, (byte) cur.getInt(i));
        } else if (t == float.class || t == Float.class) {
            f.set(o, cur.getFloat(i));
        } else {
            f.set(o, cur.getDouble(i));
        }
    }

    private static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : fields(o.getClass())) {
            Object x = f.get(o);
            String n = f.getName();
            if (isId(f)) {
                continue;
            } else if (x == null) {
                v.putNull(n);
            } else if (x instanceof Boolean) {
                v.put(n, (Boolean) x);
            } else if (x instanceof String) {
                v.put(n, (String) x);
            } else if (x instanceof Float || x instanceof Double) {
                v.put(n, ((Number) x).doubleValue());
            } else {
                v.put(n, ((Number) x).longValue());
            }
        }
        return v;
    }

    public static int update(Class<?> c, ContentValues values, String[] conditions) {
        return open(c).update(table(c), values, where(conditions), args(conditions));
    }

    public static int delete(Class<?> c, String[] conditions) {
        return open(c).delete(table(c), where(conditions), args(conditions));
    }

    static boolean save(LitePalSupport m) {
        Class<?> c = m.getClass();
        SQLiteDatabase db = open(c);
        try {
            ContentValues v = values(m);
            if (m.baseObjId > 0 && db.update(table(c), v, "id = ?", new String[]{String.valueOf(m.baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table(c), "id", v);
            if (id <= 0) {
                return false;
            }
            m.baseObjId = id;
            for (Field f : fields(c)) {
                if (isId(f)) {
                    f.set(m, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    static int delete(LitePalSupport m) {
        if (m.baseObjId <= 0) {
            return 0;
        }
        Class<?> c = m.getClass();
        int n = open(c).delete(table(c), "id = ?", new String[]{String.valueOf(m.baseObjId)});
        m.baseObjId = 0;
        return n;
    }
}
