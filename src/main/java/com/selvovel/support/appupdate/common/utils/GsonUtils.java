package com.selvovel.support.appupdate.common.utils;

import com.google.gson.Gson;

/**
 * JSON text of objects for the update module's logs and requests.
 */
public class GsonUtils {

    private static final Gson sGson = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
