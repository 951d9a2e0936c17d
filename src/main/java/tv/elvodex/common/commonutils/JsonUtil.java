package tv.elvodex.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to objects with Gson; text that is not valid JSON for the type gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
