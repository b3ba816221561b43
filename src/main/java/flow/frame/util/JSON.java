/*
 * Wraps org.json and one shared Gson instance. parse and array turn text into a JSONObject or
 * JSONArray and return null for empty input or, after logging, for a parse error. The to methods
 * serialize with Gson. from deserializes and turns any Throwable into a logged null. force
 * deserializes but throws instead, so callers can tell a failure from a real value.
 */
package flow.frame.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

    public static final String TAG = "JSON";

    @Nullable
    public static JSONObject parse(@Nullable final String content) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both return null without logging.
            return !TextUtils.isEmpty(content) ? new JSONObject(content) : null;
        } catch (JSONException e) {
            FlowLog.e(TAG, e);
        }
        return null;
    }


    @Nullable
    public static JSONArray array(@NonNull final String content) {
        try {
            return !TextUtils.isEmpty(content) ? new JSONArray(content) : null;
        } catch (JSONException e) {
            FlowLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    /****** Gson的便捷方法 begin ******/

    public static String to(Object instance) {
        return GSON.toJson(instance);
    }

    /**
     * The explicit Type keeps generic details that erasure would lose, e.g. List<User>.
     */
    public static String to(Object instance, Type type) {
        return GSON.toJson(instance, type);
    }

    public static String to(JsonElement instance) {
        return GSON.toJson(instance);
    }

    @Nullable
    public static <T> T from(JSONObject json, Class<T> clazz) {
        // A null JSONObject becomes a null string, for which Gson returns null.
        return from(json != null ? json.toString() : null, clazz);
    }

    @Nullable
    public static <T> T from(String json, Class<T> clazz) {
        try {
            // Catches Throwable, so syntax errors and reflection failures alike come back as null.
            return GSON.fromJson(json, clazz);
        } catch (Throwable e) {
            FlowLog.e(TAG, e);
        }

        return null;
    }

    @Nullable
    public static <T> T from(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Throwable e) {
            FlowLog.e(TAG, e);
        }

        return null;
    }

    @NonNull
    public static <T> T force(JSONObject json, Class<T> clazz) throws Exception {
        return force(json != null ? json.toString() : null, clazz);
    }

    @NonNull
    public static <T> T force(String json, Class<T> clazz) throws Exception {
        // Gson returns null for null input, which becomes a JSONException here; malformed text
        // throws Gson's own exception unchanged.
        T instance = GSON.fromJson(json, clazz);
        if (instance == null) {
            throw new JSONException("Unable to retrieve instance from json: " + json);
        }
        return instance;
    }
    @NonNull
    public static <T> T force(String json, Type clazz) throws Exception {
        // Same as the Class overload, but for generic Types; the result is cast to T unchecked.
        T instance = GSON.fromJson(json, clazz);
        if (instance == null) {
            throw new JSONException("Unable to retrieve instance from json: " + json);
        }
        return instance;
    }

    /****** Gson的便捷方法 end ******/
}
