/*
 * Reads bid prices and ad material out of an opaque ad cache object by reflection, without
 * depending on its declared types. getBestPriceInCacheNew takes each field value of the cache and
 * passes it to getEcpm. getEcpm uses getChildObjectList, which relies on loadListFields for
 * inherited fields, to gather two levels of child objects. For each child it picks the ancestor
 * class that directly extends Object, and getTempPrice scans that class's fields for candidate
 * objects. parseObjectPrice then reads a price out of JSON text held in their String or JSONObject
 * fields. Each level keeps the maximum, falls back to 0, and mostly logs and swallows exceptions,
 * so a maximum found before a failure is still returned.
 */
package com.yd.saas.tt.config;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CsjUtils {

    /**
     * Example: two non-null fields whose managers yield 12.5 and 30 give 30. A null cacheFeed
     * throws at getClass inside the try and also gives 0. is3To picks the JSON key read by
     * parseObjectPrice: bidding_rit_cpm when true, price when false.
     */
    public static double getBestPriceInCacheNew(Object cacheFeed, boolean is3To) {
        double price = 0d;
        try {
            for (Field field : cacheFeed.getClass().getDeclaredFields()) {
                // If setAccessible or get throws, the outer catch ends the whole scan and the best
                // price found so far is returned.
                field.setAccessible(true);
                final Object sdkManager = field.get(cacheFeed);
                // A null field is skipped; getDeclaredFields gives no fixed order, so later fields
                // may still hold a price.
                if (sdkManager == null) {
                    continue;
                }
                final double ecpm = getEcpm(sdkManager, is3To);
                if (ecpm > price) {
                    price = ecpm;
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }

        return price;
    }

    /**
     * The result is the largest price among the candidates, or 0.
     */
    private static double getEcpm(Object sdkManager, boolean is3To) {
        double price = 0d;
        if (sdkManager != null) {
            try {
                // Children and grandchildren arrive in one flat list. Duplicates are not removed,
                // which only repeats work because just the maximum is kept.
                final List<Object> list = getChildObjectList(sdkManager);
                for (Object o : list) {
                    Class<?> relClass = null;
                    Class<?> clazz = o.getClass();
                    // Walks up from the runtime class to the ancestor whose superclass is Object.
                    // For C extends B extends A extends Object, relClass is A. For a class that
                    // extends Object directly, it is the class itself. Only that ancestor's own
                    // fields are read later, not fields added by subclasses. A plain Object
                    // instance leaves relClass null and is skipped.
                    while (clazz != null) {
                        if (clazz.getName().equals(Object.class.getName())) {
                            break;
                        }
                        if (clazz.getSuperclass() != null && clazz.getSuperclass().getName().equals(Object.class.getName())) {
                            relClass = clazz;// 直接继承Object的类是需要解析的类
                            break;
                        }
                        clazz = clazz.getSuperclass();
                    }
                    if (relClass != null) {
                        double temp = getTempPrice(relClass, o, is3To);
                        if (temp > price) {
                            price = temp;
                        }
                    }
                }

            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        return price;
    }

    /**
     * Reads only the fields declared on relClass from instance. It accepts three shapes: a List,
     * whose elements are checked one by one; a Bridge; or any other object whose class name
     * contains a package prefix. The prefix is "com.by" when is3To is true and the looser "com.b"
     * otherwise, which also matches every "com.by" name. Objects matching neither rule are
     * ignored.
     */
    private static double getTempPrice(Class<?> relClass, Object instance, boolean is3To) {
        double price = 0d;
        try {
            Field[] fields = relClass.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object fieldObj = field.get(instance);
                if (fieldObj instanceof List) {
                    if (!((List<?>) fieldObj).isEmpty()) {
                        for (Object obj : (List<?>) fieldObj) {
                            // Bridge elements are parsed whatever their package name.
                            if (obj instanceof Bridge) {//只保留最高价
                                double parsePrice = parseObjectPrice(obj, is3To);
                                if (parsePrice > price) {
                                    price = parsePrice;
                                }
                            } else {
                                // A null list element throws at getClass and lands in this catch.
                                // The rest of that list is then skipped, but other fields are
                                // still read.
                                try {
                                    if (is3To) {
                                        //根据包路径的前缀内容判断
                                        if (obj.getClass().getName().contains("com.by")) {
                                            double parsePrice = parseObjectPrice(obj, true);
                                            if (parsePrice > price) {
                                                price = parsePrice;
                                            }
                                        }
                                    } else if (obj.getClass().getName().contains("com.b")) {
                                        double parsePrice = parseObjectPrice(obj, false);
                                        if (parsePrice > price) {
                                            price = parsePrice;
                                        }
                                    }
                                } catch (Throwable e) {
                                    // 出错时跳过列表剩余元素，继续下一个字段
                                    break;
                                }
                            }
                        }
                    }
                } else if (fieldObj instanceof Bridge) {
                    double parsePrice = parseObjectPrice(fieldObj, is3To);
                    if (parsePrice > price) {
                        price = parsePrice;
                    }
                } else {
                    // Null field values are filtered here explicitly, unlike list elements, so
                    // they never reach getClass.
                    if (is3To) {
                        //根据包路径的前缀内容判断
                        if (fieldObj != null && fieldObj.getClass().getName().contains("com.by")) {
                            double parsePrice = parseObjectPrice(fieldObj, true);
                            if (parsePrice > price) {
                                price = parsePrice;
                            }
                        }
                    } else if (fieldObj != null && fieldObj.getClass().getName().contains("com.b")) {
                        double parsePrice = parseObjectPrice(fieldObj, false);
                        if (parsePrice > price) {
                            price = parsePrice;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return price;
    }

    /**
     * Gathers every field of the object's class and its superclasses, but reads only fields typed
     * exactly String or JSONObject. Text counts as JSON only if the whole string matches \{.*?\}:
     * matches() needs a full match and . skips line breaks, so the text must start with { and end
     * with } on one line.
     */
    private static double parseObjectPrice(Object fieldObj, boolean is3To) {
        double price = 0d;
        final List<Field> list = new ArrayList<>();
        loadListFields(fieldObj.getClass(), list);
        for (Field field : list) {
            try {
                // For other field types jsonStr stays empty and fails the pattern. A null String
                // field leaves jsonStr null, which the null check below rejects.
                String jsonStr = "";
                if (field.getType() == String.class) {
                    field.setAccessible(true);
                    jsonStr = (String) field.get(fieldObj);
                } else if (field.getType() == JSONObject.class) {
                    field.setAccessible(true);
                    JSONObject jsonObject = (JSONObject) field.get(fieldObj);
                    if (jsonObject != null) {
                        jsonStr = jsonObject.toString();
                    }
                }
                if (jsonStr != null && jsonStr.matches("\\{.*?\\}")) {
                    // Keys are read only at the top level, so a nested occurrence passes the
                    // contains test but optDouble returns the default 0. Example with is3To false:
                    // {"price":8.5,"price_unit":"x"} gives 8.5, while {"price":8.5} alone is
                    // skipped because neither marker word appears.
                    if (is3To) {
                        if (jsonStr.contains("bidding_rit_cpm")) {
                            final JSONObject jo = new JSONObject(jsonStr);
                            double temp = jo.optDouble("bidding_rit_cpm", 0d);
                            if (temp > price) {
                                price = temp;
                            }
                        }
                    } else {
                        if (jsonStr.contains("price_unit") || jsonStr.contains("original_price")) {
                            final JSONObject jo = new JSONObject(jsonStr);
                            double temp = jo.optDouble("price", 0d);
                            if (temp > price) {
                                price = temp;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Malformed JSON only skips this one field.
                LogcatUtil.debug(e);
            }
        }
        return price;
    }

    /**
     * Appends the declared fields of clazz, then those of each superclass, until Object or null,
     * so subclass fields come before inherited ones. Static fields are included too. An error
     * stops the walk at the failing class but keeps the fields already added.
     */
    private static void loadListFields(Class<?> clazz, List<Field> list) {
        try {
            if (clazz == null || clazz.getName().equals(Object.class.getName())) {
                return;
            }
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                list.addAll(Arrays.asList(fields));
            }
            loadListFields(clazz.getSuperclass(), list);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * The list is built depth first, two levels deep. Example: a manager whose fields hold a and
     * b, where a's fields hold x and y, gives [a, x, y, b, ...]. Primitive values are boxed by
     * Field.get and included. If any get throws, the loop stops and the list built so far is
     * returned.
     */
    private static List<Object> getChildObjectList(Object sdkManager) {
        final List<Object> list = new ArrayList<>();
        try {
            List<Field> fields = new ArrayList<>();
            loadListFields(sdkManager.getClass(), fields);
            for (Field field : fields) {
                field.setAccessible(true);
                Object child = field.get(sdkManager);
                if (child == null) {
                    continue;
                }
                list.add(child);// 子类一层
                List<Field> childFields = new ArrayList<>();
                loadListFields(child.getClass(), childFields);
                for (Field childField : childFields) {
                    childField.setAccessible(true);
                    Object grandchild = childField.get(child);
                    if (grandchild == null) {
                        continue;
                    }
                    list.add(grandchild);
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return list;
    }

    /**
     * Returns the first JSONObject whose text contains both "title" and "s_sig_ts". Returns "" on
     * null input, when nothing matches, or on error. As on the price path, null fields are
     * skipped.
     */
    public static String getAdMaterial(Object cacheObj) {
        if (cacheObj == null) {
            return "";
        }
        try {
            for (Field field : cacheObj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                final Object sdkMgr = field.get(cacheObj);
                if (sdkMgr == null) {
                    continue;
                }
                //获取两层子对象
                final List<Object> childList = getChildObjectList(sdkMgr);
                //遍历子类对象，并获取其内部的字段
                for (Object o : childList) {
                    Class<?> relClass = null;
                    Class<?> clazz = o.getClass();
                    while (clazz != null) {
                        if (clazz.getName().equals(Object.class.getName())) {
                            break;
                        }
                        if (clazz.getSuperclass() != null && clazz.getSuperclass().getName().equals(Object.class.getName())) {
                            relClass = clazz;// 直接继承Object的类是需要解析的类
                            break;
                        }
                        clazz = clazz.getSuperclass();
                    }
                    if (relClass != null) {
                        // Only fields declared on the topmost non-Object ancestor are read, the
                        // same rule getEcpm uses. Only JSONObject values are checked here, not
                        // Strings.
                        for (Field f : relClass.getDeclaredFields()) {
                            f.setAccessible(true);
                            final Object objField = f.get(o);
                            if (objField instanceof JSONObject) {
                                String json = objField.toString();
                                // Both tests are plain substring checks, so the words may appear
                                // anywhere in keys or values.
                                if (json.contains("title") && json.contains("s_sig_ts")) {
                                    return json;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return "";
    }

}
