/*
 * Serializes any object to JSON text using a new default Gson on each call.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
