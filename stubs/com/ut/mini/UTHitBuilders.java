// Stand-in for the UT analytics hit builders: each build() gives the hit as a map of fields.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    static final String FIELD_TYPE = "_type";
    static final String FIELD_PAGE = "_page";
    static final String FIELD_NAME = "_name";

    public static class UTHitBuilder {
        protected final Map<String, String> mFields = new HashMap<String, String>();

        public void setProperty(String key, String value) {
            if (key != null && value != null) {
                mFields.put(key, value);
            }
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mFields);
        }
    }

    /** A click on a named control; the name must not be empty. */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            if (controlName == null || controlName.trim().length() == 0) {
                throw new IllegalArgumentException("control name is empty");
            }
            mFields.put(FIELD_TYPE, "control");
            mFields.put(FIELD_NAME, controlName);
        }
    }

    /** A custom event with its own properties. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            mFields.put(FIELD_TYPE, "custom");
            if (eventLabel != null) {
                mFields.put(FIELD_NAME, eventLabel);
            }
        }
    }
}
