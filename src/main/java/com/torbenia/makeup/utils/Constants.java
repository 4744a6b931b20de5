/*
 * Shared constants for the preferences file name, date and time patterns, the splitters of the
 * serialized query map, and image width and height limits.
 */
package com.torbenia.makeup.utils;

public interface Constants {
    String PREFERENCES_NAME = "latestnailsarts";
    String TIME_FORMAT = "h:mm a";
    String TIME_SHOW_FORMAT = "h:mm a";
    String DATE_FORMAT = "yyyy-MM-dd";
    String DATE_SHOW_FORMAT = "MMMM dd, yyyy";
    /**
     * Expands to yyyy-MM-dd'T'HH:mm:ss.SSS'z'; the quoted z is literal text, not a time-zone
     * field.
     */
    String DATE_TIME_FORMAT = DATE_FORMAT + "'T'HH:mm:ss.SSS'z'";
    String DATE_TIME_SHOW_FORMAT = DATE_SHOW_FORMAT + " " + TIME_SHOW_FORMAT;

    String ENTRY_SPLITTER = "#ENTRY_SPLITTER#";
    String KEY_VALUE_SPLITTER = "#KEY_VALUE_SPLITTER#";

    int MAX_WIDTH_OF_IMAGE = 800;
    int MAX_HEIGHT_OF_IMAGE = 800;

    enum DesignType {
        EYES,
        LIPS,
    }

}
