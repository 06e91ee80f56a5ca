package wba.youxinpai.chake.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared Gson and a few helpers around it.
 */
public class GsonUtil {

    private static final Gson sGson = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return sGson;
    }

    /** The object as JSON text. */
    public static String GsonString(Object object) {
        return sGson.toJson(object);
    }

    /** One object of the class from JSON text; null for null text. */
    public static <T> T fromJsonObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return sGson.fromJson(json, cls);
    }

    /** A list of objects of the class from a JSON array text; empty for null or blank text. */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(sGson.fromJson(element, cls));
        }
        return list;
    }
}
