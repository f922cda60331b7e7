/*
 * Resolves resource names to ids at run time with getIdentifier in the context's own package; an
 * unknown name yields id 0.
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class ResourcesUtils {

    public static int getID(String name, Context context) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStringID(String name, Context context) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * @return the string resource of that name, or "" when there is none
     */
    public static String getString(String name, Context context) {
        int id = getStringID(name, context);
        // Id 0 means no match, so "" is returned instead of calling getString with an id that
        // would throw a resource-not-found exception.
        return id == 0 ? "" : context.getString(id);
    }
}
