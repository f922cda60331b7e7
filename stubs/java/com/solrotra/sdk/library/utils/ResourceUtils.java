// Stand-in for the SDK maker's utility library (ResourceUtils): looks up a string resource by its
// name with Resources.getIdentifier.
package com.solrotra.sdk.library.utils;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The string resource of that name in the app's package; "" when there is none. */
    public static String getStringByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
