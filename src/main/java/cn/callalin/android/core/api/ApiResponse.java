package cn.callalin.android.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 接口返回的JSON：success、errorCode、message 与 data.
 */
public class ApiResponse {
    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSuccess() {
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    public JSONObject getData() {
        return jsonObject.getJSONObject("data");
    }

    /**
     * Parsed from the data's text, so that the element types of the class's generic lists are kept
     * (fastjson's cast of an already parsed object leaves their items as JSONObjects).
     */
    public <T> T getData(Class<T> dataClass) {
        return JSON.parseObject(JSON.toJSONString(jsonObject.get("data")), dataClass);
    }

    public boolean getData(boolean defaultValue) {
        Boolean value = jsonObject.getBoolean("data");
        return value == null ? defaultValue : value;
    }

    /**
     * The data's array, or, where the data is an object, its itemList.
     */
    public <T> List<T> getDataArray(Class<T> itemClass) {
        return getDataArray(jsonObject.get("data") instanceof JSONObject ? "data.itemList" : "data", itemClass);
    }

    /**
     * The array under a dotted path, such as "data" or "data.itemList".
     */
    public <T> List<T> getDataArray(String path, Class<T> itemClass) {
        Object value = JSON.toJSON(jsonObject);
        for (String key : path.split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).get(key) : null;
        }
        if (!(value instanceof JSONArray)) {
            return null;
        }
        return JSON.parseArray(((JSONArray) value).toJSONString(), itemClass);
    }

    @Override
    public String toString() {
        return jsonObject.toJSONString();
    }
}
