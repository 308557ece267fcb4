/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util;

import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Method;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** Calls the object's public method of that name and argument count; null when it has none or it fails. */
    public static Object callMethodByName(Object target, String name, Object... args) {
        try {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    return method.invoke(target, args);
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return null;
    }
}
