/*
 * Converts a string-to-string map to and from one flat string, with Constants.ENTRY_SPLITTER
 * between entries and Constants.KEY_VALUE_SPLITTER between key and value.
 */
package com.torbenia.makeup.utils;

import java.util.HashMap;
import java.util.Map;

public class HashMapUtils {


    /**
     * Joins the map's entries into one string, separated by the entry and key/value splitters
     */
    public static String mapToString(HashMap<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A separator goes only before the second and later entries, so none leads or trails;
            // order follows HashMap iteration, not insertion.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(Constants.ENTRY_SPLITTER);
            }
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuilder.append(key);
            stringBuilder.append(Constants.KEY_VALUE_SPLITTER);
            stringBuilder.append(value);
        }
        return stringBuilder.toString();
    }


    public static HashMap<String, String> stringToMap(String string){
        HashMap<String, String> result = new HashMap<String, String>();

        String[] nameValuePairs = string.split(Constants.ENTRY_SPLITTER);
        for (String nameValuePair : nameValuePairs) {
            String[] nameValue = nameValuePair.split(Constants.KEY_VALUE_SPLITTER);
            try {
                // A piece with no key/value splitter, like the lone empty piece of an empty input,
                // fails here and is rethrown as RuntimeException; text after a second splitter is
                // dropped, and a repeated key keeps its last value.
                result.put(nameValue[0], nameValue[1]);
            } catch (Exception e) {
                //something went wrong: name/value pair doesn't exist in array.
                throw new RuntimeException("This method requires UTF-8 encoding support", e);
            }
        }

        return result;
    }
}
