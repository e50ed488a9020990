/*
 * Wraps fastjson serialisation and parsing in static methods. Every parse method catches any
 * exception, saves it to the Logger under the tag JsonUtils and returns null, so callers check for
 * null rather than catch. Many methods are aliases: the toJson family all end in
 * JSON.toJSONString, and the parse families delegate to parseObject, parseArray or parseType.
 */
package app.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.selmetix.log.log1.Logger;
import com.selmetix.process.data.RemoteRequest;

import java.util.List;

/**
 * fastjson 读写。解析失败（含 null/空串）返回 null 并记日志，不抛出。
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        // There is no try here, unlike the parsers, so an exception from serialisation reaches the
        // caller.
        return JSON.toJSONString(obj);
    }

    public static String toJsonString(Object obj) {
        return toJson(obj);
    }

    public static String toJsonText(Object obj) {
        return toJson(obj);
    }

    public static String listToJson(List<?> list) {
        return toJson(list);
    }

    /** 进程间请求与回复的文本形式。 */
    public static String format(Object obj) {
        return toJson(obj);
    }

    public static RemoteRequest toRequest(String json) {
        // Parses through fromJson, so a malformed request text gives null instead of throwing.
        return fromJson(json, RemoteRequest.class);
    }

    /** JS 函数实参：对象转 JSON，字符串转 JS 字符串字面量。 */
    public static String toJsArg(Object obj) {
        return toJson(obj);
    }

    public static JSONObject parseObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("JsonUtils", e);
            return null;
        }
    }

    public static JSONObject parseJsonObject(String json) {
        return parseObject(json);
    }

    public static JSONObject parseJson(String json) {
        return parseObject(json);
    }

    public static JSONObject toJsonObject(String json) {
        return parseObject(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            // Catching Exception also covers runtime failures while fastjson fills the bean, such
            // as a value that does not fit the field's type.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("JsonUtils", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseType(String json, TypeReference<T> type, Feature... features) {
        try {
            // TypeReference keeps generic element types that a plain Class cannot carry, such as
            // Map<String, List<Item>>, and the features adjust how fastjson parses.
            return JSON.parseObject(json, type, features);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("JsonUtils", e);
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            // Returns a List of clazz items, or null on any failure, so an empty list and a failed
            // parse can be told apart.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog("JsonUtils", e);
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return parseArray(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseArray(json, clazz);
    }
}
