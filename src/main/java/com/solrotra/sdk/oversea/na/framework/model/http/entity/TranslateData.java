/*
 * Read-only mirror of the translation reply's nesting, with no setters or constructors of its own;
 * any getter can return null when that level is absent, so callers check data, then translations,
 * then each translatedText.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.entity;

import java.util.List;

/**
 * Answer of the translation API: {"data":{"translations":[{"translatedText":...}]}}.
 */
public class TranslateData {

    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public static class ResultData {

        /**
         * One entry per translated text; may be empty or null.
         */
        private List<Translations> translations;

        public List<Translations> getTranslations() {
            return translations;
        }

        public static class Translations {

            private String translatedText;

            public String getTranslatedText() {
                return translatedText;
            }
        }
    }
}
