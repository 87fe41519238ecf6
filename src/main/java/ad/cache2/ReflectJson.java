/*
 * Reads object fields by reflection and turns object graphs into org.json values. getField looks
 * up a named field on the runtime class. If the field is absent, it tries each superclass up to
 * but not including Object, and returns null when nothing matches. toJsonString calls toJsonValue,
 * which chooses a branch by the runtime class. Plain values pass through, arrays and Lists or Sets
 * become JSONArray, and Maps and other objects become JSONObject. Each element, entry value or
 * field value is converted by recursing into toJsonValue.
 */
package ad.cache2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AdEnvironment;

public class ReflectJson {
    /**
     * Returns null for a null object. Otherwise the search starts at the runtime class, so a field
     * declared by a subclass is found before a parent's field of the same name. The unchecked cast
     * means a wrong T only fails where the caller uses the result.
     */
    public static <T> T getField(Object obj, String name) {
        if (obj == null) {
            return null;
        }

        Class clazz = obj.getClass();
        return getFieldRecursive(obj, clazz, name);
    }

    private static <T> T getFieldRecursive(Object obj, Class clazz, String name) {
        T model = null;

        if (obj != null && clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                // setAccessible lets private fields be read. Without it, reading a private field
                // throws IllegalAccessException, and the catch below would send the search to the
                // parent instead.
                field.setAccessible(true);
                model = (T) field.get(obj);
            } catch (Exception e) {
                // Any failure to find or read the field moves the search one level up, not only a
                // missing name. Each step is logged with the exception. The chain stops before
                // Object, leaving model null.
                Class parentClass = clazz.getSuperclass();

                if (parentClass != null && parentClass != Object.class) {
                    AdEnvironment.INSTANCE.log(
                            clazz.getName() + "未找到:" + name + "，查找TA的父类：" + parentClass.getName(),
                            "Proxy",
                            e);
                    model = getFieldRecursive(obj, parentClass, name);
                } else {
                    AdEnvironment.INSTANCE.log(
                            clazz.getName() + "没有父类，" + name + "字段最终未找到",
                            "Proxy",
                            e);
                }
            }
        }

        return model;
    }

    /**
     * Returns null for null input. A plain value gives its toString, so 42 becomes "42", while
     * collections and objects give their org.json text.
     */
    public static String toJsonString(Object obj) {
        Object value = toJsonValue(obj);
        return value == null ? null : value.toString();
    }

    /**
     * Plain values pass through first, then arrays, Sets, Lists and Maps are handled. Anything
     * else falls to the field-by-field branch.
     */
    private static Object toJsonValue(Object obj) {
        if (obj == null) {
            return null;
        }

        Class clazz = obj.getClass();

        if (isPlainType(clazz)) {
            return obj;
        }

        if (isArrayType(clazz)) {
            return arrayToJson(obj);
        }

        // Only Set and List count as collections here; any other Collection type falls through to
        // the field-by-field branch.
        if (isSetType(clazz) || List.class.isAssignableFrom(clazz)) {
            return collectionToJson(obj);
        }

        if (isMapType(clazz)) {
            return mapToJson(obj);
        }

        JSONObject jsonObj = new JSONObject();

        try {
            // Only non-static fields declared by the runtime class itself are included;
            // inherited fields are left out.
            Field[] fields = obj.getClass().getDeclaredFields();

            if (fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // The name comes from the runtime class's own declarations, so getField finds
                    // it on the first lookup. A null field value goes to JSONObject.put as null,
                    // which in org.json removes the key, so null fields are absent from the
                    // output.
                    Object fieldValue = getField(obj, field.getName());
                    jsonObj.put(field.getName(), toJsonValue(fieldValue));
                }
            }
        } catch (Exception e) {
            // A failure part way keeps the fields already put and returns the partial object.
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * Keys become strings through toString, so the Integer key 1 becomes "1". Entries with a null
     * key or a null value are skipped. Two keys with the same toString collapse into one, and the
     * later entry wins.
     */
    private static Object mapToJson(Object obj) {
        Map map = (Map) obj;
        JSONObject jsonObj = new JSONObject();

        try {
            Set<Map.Entry> entrySet = map.entrySet();

            for (Map.Entry entry : entrySet) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }

                jsonObj.put(entry.getKey().toString(), toJsonValue(entry.getValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    private static boolean isMapType(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    private static boolean isSetType(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    private static boolean isArrayType(Class<?> clazz) {
        return clazz.isArray();
    }

    private static Object collectionToJson(Object obj) {
        JSONArray jsonArray = new JSONArray();

        try {
            Collection collection = (Collection) obj;

            if (collection != null || collection.size() > 0) {
                for (Object o : collection) {
                    jsonArray.put(toJsonValue(o));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Uses java.lang.reflect.Array so both primitive and object arrays work. Primitive elements
     * come back boxed: an int[] {1, 2} yields Integer 1 and 2, which isPlainType then passes
     * through unchanged.
     */
    private static Object arrayToJson(Object obj) {
        JSONArray jsonArray = new JSONArray();

        try {
            int length = Array.getLength(obj);

            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    jsonArray.put(toJsonValue(Array.get(obj, i)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * 判断一个类型是否是基本数据类型
     */
    private static boolean isPlainType(Class clazz) {
        // Matches exact classes only, so other Number types such as BigDecimal are not plain and
        // go to the field-by-field branch.
        if (clazz == String.class
                || clazz == int.class
                || clazz == Integer.class
                || clazz == long.class
                || clazz == Long.class
                || clazz == float.class
                || clazz == Float.class
                || clazz == double.class
                || clazz == Double.class
                || clazz == byte.class
                || clazz == Byte.class
                || clazz == short.class
                || clazz == Short.class
                || clazz == boolean.class
                || clazz == Boolean.class) {
            return true;
        }
        return false;
    }
}
