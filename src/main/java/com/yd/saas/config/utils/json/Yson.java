/*
 * Converts between JSON text and Java objects by reflection, using org.json. fromJson parses the
 * text, creates the target through its no-argument constructor, and fills each non-static field
 * from its key via parseObject, writing through a matching setter or the field itself in setValue.
 * toJson runs the other way: getJSON passes simple values through, sends arrays and Lists to
 * getJSONArray and other objects to getJSONObject, which reads each field by getter or directly.
 * FieldAlias changes both the JSON key and the accessor name looked up, while Expose keeps a field
 * out of the output. In fromJson every error is caught and logged, so bad input yields null rather
 * than an exception.
 */
package com.yd.saas.config.utils.json;

import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.annotations.Expose;
import com.yd.saas.config.utils.json.annotations.FieldAlias;
import com.yd.saas.config.utils.json.annotations.MethodAlias;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yson {


    /**
     * Reads every index through getArrayValue and keeps only non-null results, so the list can be
     * shorter than the array: for an object element type, [{..}, 5, {..}] gives two items because
     * optJSONObject returns null for the 5.
     */
    private <T> ArrayList<T> getArrayList(JSONArray array, Class<T> subclazz) {
        final ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = getArrayValue(array, i, subclazz);
            if (value != null) {
                list.add((T) value);
            }
        }
        return list;
    }

    /**
     * The int, double, String and boolean branches fall back to org.json's opt defaults (0, NaN,
     * false and so on) for a missing or mismatched entry, so they never return null and such
     * entries are kept. Long and other unlisted classes fall to the last branch and are read as
     * JSON objects.
     */
    private Object getArrayValue(JSONArray array, int index, Class clazz) {
        if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
            return array.optInt(index);
        } else if (clazz.equals(double.class) || clazz.equals(Double.class)) {
            return array.optDouble(index);
        } else if (clazz.equals(String.class)) {
            return array.optString(index);
        } else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
            return array.optBoolean(index);
        } else if (clazz.equals(Object.class)) {
            // An entry of a raw List has no declared type: it is kept as org.json read it.
            return array.opt(index);
        } else if (clazz.equals(List.class)) {
            final JSONArray jsonArray = array.optJSONArray(index);
            if (jsonArray != null) {
                // List is an interface, so getGenericSuperclass gives null here and parseArray
                // reads the nested array as a list of Object.
                return parseArray(jsonArray, (ParameterizedType) clazz.getGenericSuperclass());
            }
            return null;
        } else {
            // An entry that is not a JSON object yields null, which getArrayList then drops.
            final JSONObject json = array.optJSONObject(index);
            return json != null ? getObjectValue(json, clazz) : null;
        }

    }

    /**
     * Gathers the declared fields of clazz and of each superclass below Object, appending each
     * level after those already gathered, so for B extends A the result is B's fields, then A's.
     * Shadowed fields sharing a name are both kept. clazz must have a superclass, which rules out
     * Object itself and interfaces.
     */
    private Field[] getFields(Field[] first, Class clazz) {
        final Field[] second = clazz.getDeclaredFields();
        final Field[] union = new Field[first.length + second.length];
        System.arraycopy(first, 0, union, 0, first.length);
        System.arraycopy(second, 0, union, first.length, second.length);

        final Class superClazz = clazz.getSuperclass();
        if (superClazz.equals(Object.class)) {
            return union;
        }
        return getFields(union, superClazz);
    }

    private Object getJSON(Object obj) {
        if (null == obj) {
            return null;
        }
        if (isPrimitive(obj)) {
            // org.json does not accept NaN as a number, so a NaN Double or Float is written as 0
            // instead.
            if (obj instanceof Double) {
                if (Double.isNaN((Double) obj)) {
                    return 0;
                }
            }
            if (obj instanceof Float) {
                if (Float.isNaN((Float) obj)) {
                    return 0;
                }
            }
            return obj;
        } else if (obj.getClass().isArray() || obj instanceof List) {
            return getJSONArray(obj);
        } else if (obj instanceof JSONObject) {
            return obj;
        } else {
            // Maps and plain objects both end up here; getJSONObject tells them apart.
            return getJSONObject(obj);
        }
    }

    private JSONArray getJSONArray(Object array) {
        if (null == array) {
            return null;
        }
        if (array instanceof List) {
            final JSONArray json = new JSONArray();
            // Simple values are put unchanged; anything else, null included, goes through getJSON,
            // so a null element becomes a null entry.
            for (Object subObj : ((List) array)) {
                if (!isPrimitive(subObj)) {
                    subObj = getJSON(subObj);
                }
                json.put(subObj);
            }
            return json;
        } else if (array.getClass().isArray()) {
            final JSONArray json = new JSONArray();
            int length = Array.getLength(array);
            for (int i = 0; i < length; i++) {
                json.put(getJSON(Array.get(array, i)));
            }
            return json;
        }
        return null;
    }

    private JSONObject getJSONObject(Object obj) {
        if (null == obj) {
            return null;
        }

        final JSONObject json = new JSONObject();

        // Keys are cast to String. If org.json rejects a value, put throws and only that entry is
        // logged and skipped.
        if (obj instanceof Map) {
            for (Iterator iterator = ((Map) obj).entrySet().iterator(); iterator.hasNext(); ) {
                try {
                    final Map.Entry entry = (Map.Entry) iterator.next();
                    final String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (!isPrimitive(value)) {
                        value = getJSON(value);
                    }
                    json.put(key, value);
                } catch (JSONException exception) {
                    LogcatUtil.debug(exception);
                }
            }
        } else {
            // Fields arrive subclass first, so when a superclass field shares a name with a
            // subclass field, the later put replaces the key with the superclass value.
            final Field[] fields = getFields(new Field[0], obj.getClass());
            for (Field field : fields) {

                // Fields carrying Expose, and static fields, are left out of the output.
                Expose expose = field.getAnnotation(Expose.class);
                if (null != expose || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                field.setAccessible(true);
                final FieldAlias alias = field.getAnnotation(FieldAlias.class);
                final String name = alias != null ? alias.value() : field.getName();
                Object value = getJSON(getValue(obj, field));
                // Null values, including failed reads in getValue, are left out rather than
                // written as JSON null.
                if (null != value) {
                    try {
                        json.put(name, value);
                    } catch (JSONException exception) {
                        LogcatUtil.debug(exception);
                    }
                }
            }
        }
        return json;
    }

    /**
     * Builds the accessor name from prefix plus the key with its first letter upper-cased, e.g.
     * "get" + "userName" gives getUserName. Because && binds before ||, a public method matches if
     * its MethodAlias equals the key, whatever its prefix, or if its name equals the built name.
     * The first match in getMethods order wins; null if none.
     */
    private Method getMethod(String prefix, Object obj, Field field) {
        final FieldAlias alias = field.getAnnotation(FieldAlias.class);
        final String name = alias != null ? alias.value() : field.getName();
        final String methodName = prefix + name.substring(0, 1).toUpperCase() + name.substring(1);
        final Method[] methods = obj.getClass().getMethods();
        for (Method m : methods) {
            MethodAlias methodAlias = m.getAnnotation(MethodAlias.class);
            if (methodAlias != null && TextUtils.equals(methodAlias.value(), name) || TextUtils.equals(methodName, m.getName())) {
                return m;
            }
        }
        return null;
    }

    /**
     * If newInstance fails, the error is logged and null returned. Fields for which parseObject
     * gives null keep their constructor values.
     */
    private <T> T getObjectValue(JSONObject json, Class<T> clazz) {
        Object obj;
        try {
            obj = clazz.newInstance();
        } catch (Throwable throwable) {
            LogcatUtil.debug(throwable);
            return null;
        }

        final Field[] fields = getFields(new Field[0], clazz);
        for (Field field : fields) {
            // Static fields belong to the class, not to the object read.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            // For int, long, double, String and boolean fields a missing key still yields
            // org.json's default, so the constructor value is overwritten, e.g. a String field
            // becomes empty after reading {}.
            final Object value = parseObject(json, field);
            if (null != value) {
                setValue(obj, field, value);
            }
        }
        return (T) obj;
    }

    /**
     * Boolean fields look for an is-prefixed getter, others for get, so a field enabled maps to
     * isEnabled. If invoking the match throws, for instance because a MethodAlias match takes
     * parameters, the field is read directly; if that also fails, null comes back and the field is
     * omitted.
     */
    private Object getValue(Object obj, Field field) {
        final Class<?> type = field.getType();
        final boolean isBoolean = type.equals(boolean.class) || type.equals(Boolean.class);
        final String prefix = isBoolean ? "is" : "get";
        final Method getter = getMethod(prefix, obj, field);
        try {
            if (getter != null) {
                return getter.invoke(obj);
            } else {
                return field.get(obj);
            }
        } catch (Throwable exception) {
            try {
                return field.get(obj);
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    /**
     * Boxed numbers, Boolean, Character and String count as primitive. Null does not; getJSON
     * keeps it null.
     */
    private boolean isPrimitive(Object obj) {
        return obj != null && (obj.getClass().isPrimitive() || obj instanceof Boolean || obj instanceof Byte
                || obj instanceof Character || obj instanceof Double || obj instanceof Float
                || obj instanceof Integer || obj instanceof Long || obj instanceof Short
                || obj instanceof String);
    }

    /**
     * Uses the first type argument. A Class gives a flat list. A nested ParameterizedType, as in
     * List<List<String>>, recurses per element. Any other kind of type argument returns null. A
     * raw List (cls null, as List.class has no generic superclass) is read as a list of Object.
     */
    private <T> ArrayList<T> parseArray(JSONArray array, ParameterizedType cls) {
        ArrayList<T> arrayList = null;
        final Type[] typeArgsClassArray = cls != null ? cls.getActualTypeArguments() : new Type[]{Object.class};
        if (typeArgsClassArray.length > 0) {
            if (typeArgsClassArray[0] instanceof Class) {

                arrayList = getArrayList(array, (Class) typeArgsClassArray[0]);
            }
            if (typeArgsClassArray[0] instanceof ParameterizedType) {
                final ArrayList<T> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each entry is read as a nested array with the inner type argument, and every
                    // result, null included, is added.
                    final ArrayList<T> subList = parseArray(array.optJSONArray(i), (ParameterizedType) typeArgsClassArray[0]);
                    list.add((T) subList);
                }
                return list;
            }
        }
        return arrayList;
    }

    /**
     * Types not listed below, float and short among them, fall to the last branch and are read as
     * nested objects.
     */
    private Object parseObject(JSONObject json, Field field) {
        final FieldAlias alias = field.getAnnotation(FieldAlias.class);
        final String key = alias != null ? alias.value() : field.getName();
        final Class<?> type = field.getType();

        if (type.equals(int.class) || type.equals(Integer.class)) {
            return json.optInt(key);

        } else if (type.equals(double.class) || type.equals(Double.class)) {
            return json.optDouble(key);

        } else if (type.equals(long.class) || type.equals(Long.class)) {
            return json.optLong(key);
        } else if (type.equals(String.class)) {
            return json.optString(key);

        } else if (type.equals(JSONObject.class)) {
            return json.optJSONObject(key);

        } else if (type.equals(boolean.class) || type.equals(Boolean.class)) {
            return json.optBoolean(key);

        } else if (type.equals(List.class)) {
            // The field must be declared with a type argument, since getGenericType is cast to
            // ParameterizedType; e.g. List<Integer> reads each entry with optInt.
            final JSONArray jsonArray = json.optJSONArray(key);
            return jsonArray != null ? parseArray(jsonArray, (ParameterizedType) field.getGenericType()) : null;

        } else {
            final JSONObject object = json.optJSONObject(key);
            return object != null ? getObjectValue(object, field.getType()) : null;
        }

    }

    /**
     * If the setter throws, for instance on a type mismatch, the error is logged and the field is
     * set directly; a second failure is ignored, so the field keeps its previous value.
     */
    private void setValue(Object obj, Field field, Object value) {
        if (null != value) {
            final Method method = getMethod("set", obj, field);
            try {
                if (null != method) {
                    method.invoke(obj, value);
                } else {
                    field.set(obj, value);
                }
            } catch (Throwable exception) {
                LogcatUtil.debug(exception);
                try {
                    field.set(obj, value);
                } catch (Throwable ex) {
                }
            }
        }
    }

    /**
     * For List.class the generic superclass is null, so entries come back as raw org.json values.
     */
    public <T> T fromJson(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return clazz.equals(List.class) ? (T) parseArray(new JSONArray(json), (ParameterizedType) clazz.getGenericSuperclass()) :
                    getObjectValue(new JSONObject(json), clazz);
        } catch (Throwable exception) {
            LogcatUtil.debug(exception);
            return null;
        }
    }

    public String toJson(Object obj) {
        // Null gives an empty string; a bare value is written by toString, e.g. Double.NaN becomes
        // 0 in getJSON and comes out as "0".
        return obj == null ? "" : getJSON(obj).toString();
    }
}
