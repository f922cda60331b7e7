/*
 * Boxed Boolean, Long and Integer arguments are mapped to their primitive classes so setters
 * declared with primitive parameters are found; any other argument is looked up by its exact
 * class.
 */
package com.solrotra.sdk.oversea.na.framework.webwrapper;

import java.lang.reflect.Method;

/**
 * Calls a one-argument setter that may not exist on this Android version; a missing method is
 * skipped.
 */
class ReflectionUtils {

    static Object invoke(Object target, String methodName, Object arg) {
        Class<?> type = arg instanceof Boolean ? boolean.class : arg instanceof Long ? long.class
                : arg instanceof Integer ? int.class : arg.getClass();
        try {
            // getMethod finds only public methods, inherited ones included, and matches the exact
            // parameter class, so a setter declared with a supertype parameter isn't found.
            Method method = target.getClass().getMethod(methodName, type);
            return method.invoke(target, arg);
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the setter, gives null, the same
            // result as a setter that returns nothing.
            return null;
        }
    }
}
