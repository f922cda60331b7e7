// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.CustomKeysAndValues): the
// custom keys built for FirebaseCrashlytics.setCustomKeys.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class CustomKeysAndValues {

    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Builder builder) {
        keysAndValues = builder.keysAndValues;
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new HashMap<>();

        /**
         * Only string values here; Firebase's builder also takes booleans and numbers.
         */
        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
