/*
 * Persists small app settings in the app's private shared preferences: per-type flags recording
 * that a permission was already requested, and one string holding named video search queries. The
 * preferences handle is opened once when the class loads, so App.getContext() must already return
 * a context by the first call into this class. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.torbenia.makeup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbenia.makeup.App;

public class AppSettings {

    /**
     * Default query set returned until setQueriesString stores one. Each entry is a display name
     * and an API URL joined by Constants.KEY_VALUE_SPLITTER, and entries are joined by
     * Constants.ENTRY_SPLITTER, the format HashMapUtils.stringToMap reads. Each URL asks for up to
     * 100 results from page 1 with id, title, thumbnail_url and duration, and keeps its trailing
     * semicolon as part of the value.
     */
    private static final String DEFAULT_QUERY_STRING = "Regular Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Hair%20Styles%20for%20girls&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Mehndi Designs#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Simple%20Mehndi%20Design&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Ombre Nail Art#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Ombre%20Nail%20Art&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Bridal Mehndi#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Bridal%20Mehndi%20Designs&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Simple Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Simple%20Hair%20styles&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Arabic Mehndi#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=arabic%20Mehndi%20Designs&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Best Nail Art#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Best%20Nail%20Art&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Hair%20Styles%20for%20girls&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Kids Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Kids%20hair%20styles&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Nail Arts#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Latest%20Nail%20Art&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Bun Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Bun%20hair%20style&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Step by Step Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Girls%20Hair%20Styles%20tutorials&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;#ENTRY_SPLITTER#Bridal Hair Styles#KEY_VALUE_SPLITTER#https://api.dailymotion.com/videos?search=Bridal%20hair%20styles&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;";
    private static final String PERMISSION_KEY = "PERMISSION_ASKED";
    private static final String QUERIES = "QUERY_STRING";
    private static SharedPreferences preferences = App.getContext().getSharedPreferences(
            Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);

    /**
     * The key is the type followed by PERMISSION_ASKED, so type "CAMERA" reads
     * "CAMERAPERMISSION_ASKED"; a type never set returns false.
     */
    public static boolean isPermissionAsked(String type) {
        return preferences.getBoolean(type+PERMISSION_KEY, false);
    }

    /**
     * Only ever stores true; nothing here clears the flag.
     */
    public static void setPermissionAsked(String type) {
        preferences.edit().putBoolean(type+PERMISSION_KEY, true).apply();
    }


    public static String getQueriesString(){
        return preferences.getString(QUERIES, DEFAULT_QUERY_STRING);
    }

    /**
     * Stores the string as given with no format check; later reads return it instead of the
     * default.
     */
    public static void setQueriesString(String queries){
        preferences.edit().putString(QUERIES, queries).apply();
    }
}
