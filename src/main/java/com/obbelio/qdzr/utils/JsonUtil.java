/*
 * Parses server responses in two stages: org.json reaches a top-level field, and that field's JSON
 * text is then mapped to typed objects or lists by one shared Gson instance. Parse failures are
 * logged and give null for single values or an empty list for lists, instead of throwing.
 */
package com.obbelio.qdzr.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回 {"Success":..,"Data":..,"AllMessages":..} 的解析工具（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 取顶层字段的布尔值，无法解析时为 false
     */
    public static boolean getJsonBoolean(String json, String key) {
        JSONObject object = toJSONObject(json);
        // optBoolean also accepts the strings "true" and "false"; any other value or a missing key
        // gives false.
        return object != null && object.optBoolean(key, false);
    }

    /**
     * 取顶层字段的字符串值，字段不存在或为 null 时返回 null
     */
    public static String getJsonCodeFromString(String json, String key) {
        JSONObject object = toJSONObject(json);
        // isNull is true for a missing key and for an explicit JSON null, so both give null rather
        // than the text "null".
        if (object == null || object.isNull(key)) {
            return null;
        }
        // optString turns numbers and booleans into their text, for example 200 becomes "200".
        return object.optString(key);
    }

    /**
     * key 字段（"Success"）为 true 时把 Data 转成 clazz 对象，否则返回 null
     */
    public static Object getDataIfTrue(String json, Class<?> clazz, String key) {
        // Data is parsed only when the key field is true; a false, missing or unparseable key
        // field gives null.
        if (!getJsonBoolean(json, key)) {
            return null;
        }
        return getJsonObject(json, clazz, "Data");
    }

    /**
     * 把 key 字段的对象转成 clazz 对象，没有或无法解析时返回 null
     */
    public static <T> T getJsonObject(String json, Class<T> clazz, String key) {
        JSONObject object = toJSONObject(json);
        if (object == null || object.isNull(key)) {
            return null;
        }
        try {
            // The field value is turned back into JSON text so that Gson can map it onto clazz.
            return gson.fromJson(object.opt(key).toString(), clazz);
        } catch (JsonParseException e) {
            LogUtil.e("解析失败：" + e);
            return null;
        }
    }

    /**
     * 把 key 字段的数组转成列表，没有时为空列表
     */
    public static <T> List<T> getJsonList(String json, Class<T> clazz, String key) {
        return getJsonList(toJSONObject(json), clazz, key);
    }

    public static <T> List<T> getJsonList(JSONObject json, Class<T> clazz, String key) {
        // A missing key, a value that is not an array or an unparseable response each give an
        // empty, mutable list.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return new ArrayList<T>();
        }
        return json2List(array.toString(), clazz);
    }

    /**
     * JSON 数组字符串转列表，无法解析时为空列表
     */
    public static <T> List<T> json2List(String jsonArray, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the type List of clazz at run time, so the
            // elements become clazz objects and not Gson's default maps.
            List<T> list = gson.fromJson(jsonArray, TypeToken.getParameterized(List.class, clazz).getType());
            // Gson returns null for empty input, which is replaced by an empty list.
            return list != null ? list : new ArrayList<T>();
        } catch (JsonParseException e) {
            LogUtil.e("解析失败：" + e);
            return new ArrayList<T>();
        }
    }

    public static String objectToJson(Object obj) {
        return gson.toJson(obj);
    }

    private static JSONObject toJSONObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Only a JSON object at the top level parses; an array or plain text is logged and
            // gives null.
            return new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.e("不是 JSON 对象：" + json);
            return null;
        }
    }
}
