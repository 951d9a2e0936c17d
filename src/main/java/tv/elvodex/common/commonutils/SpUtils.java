/*
 * Stores and reads settings in one private SharedPreferences file reached through the application
 * context. put chooses the editor method from the value's runtime type, stores any other object as
 * its toString, removes the key for null and saves with apply. The getters skip the typed
 * SharedPreferences accessors: they read the raw stored object and convert it across types, so
 * reading a key with the wrong type gives a converted value or the default.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (one SharedPreferences file). Values keep the type they were put with; the getters
 * read whatever type a key holds and convert it, so a number put as int can be read as a String and back.
 * Missing keys give "" / 0 / false unless a default is passed.
 */
public class SpUtils {

    private static final String FILE = "elvodex_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored object for the key, in whatever type it was put with, or null when the key is
     * absent.
     */
    private static Object raw(Context context, String key) {
        return sp(context).getAll().get(key);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // The typed putters box their argument, so it lands in the matching branch; a Double is
        // not matched and is stored as text, so 1.5 becomes the string "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Removing the key makes a later get return its default.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, with no success
        // result.
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        Object value = raw(context, key);
        // Any stored type is turned into text, so an int 5 reads as "5" and a boolean as "true".
        return value == null ? defValue : String.valueOf(value);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key) {
        // Ints are read through getLong and cast down, so a stored long of 4294967297 reads as 1.
        return (int) getLong(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return (int) getLong(context, key, defValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        Object value = raw(context, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            // A stored true reads as 1 and false as 0.
            return (Boolean) value ? 1 : 0;
        }
        if (value != null) {
            try {
                // Text is parsed as a double and truncated, so "12.9" gives 12 and " 7 " gives 7,
                // while "abc" falls through to the default.
                return (long) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number: the default
            }
        }
        return defValue;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object value = raw(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero whole part is true: a stored 2 or -1 reads true, and a float 0.5
            // truncates to 0 and reads false.
            return ((Number) value).intValue() != 0;
        }
        if (value != null) {
            // parseBoolean is true only for "true" in any letter case, so stored text "yes" or "1"
            // reads false, not the default.
            return Boolean.parseBoolean(value.toString().trim());
        }
        return defValue;
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getBoolean(context, key);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }
}
