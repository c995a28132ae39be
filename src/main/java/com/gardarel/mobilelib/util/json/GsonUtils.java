/*
 * Turns JSON text into Gson-built maps, lists and objects, or into org.json JSONObject and
 * JSONArray values. Most Gson methods build a fresh default Gson on each call. fromJson2 and
 * toJson instead share the static gson, which initGson builds lazily with DoubleDeserializer and
 * null serialization. The org.json helpers print and swallow parse errors and return null or the
 * caller's default.
 */
package com.gardarel.mobilelib.util.json;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.TextUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON辅助类.
 */
public class GsonUtils {
	
    /**
     * Shared by fromJson2 and toJson; it is assigned only in initGson.
     */
    private static Gson gson;
    
    
	/**
	 * The raw TypeToken makes the result an unchecked cast to whatever T the caller assigns; Gson
	 * parse errors are not caught here.
	 */
	public static <T> T fromJson(String text, TypeToken type) {
		Gson gson = new Gson();
		return gson.fromJson(text, type.getType());
	}

	public static <T> T fromJson(String text, Class<T> claz) {
		Gson gson = new Gson();
		return gson.fromJson(text, claz);
	}

	/**
	 * 将json字符串转换为arraylist中存放map
	 * 
	 * @param jsonStr
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList parseJsonList(String jsonStr) {
		JsonParser parser = new JsonParser();
		Gson gson = new Gson();
		// Malformed text makes parse throw, and the exception reaches the caller.
		JsonElement parseElement = parser.parse(jsonStr);

			ArrayList lstResult = new ArrayList();
			// A single object becomes a one-element list holding it as a HashMap, e.g. {"a":1}
			// gives [{a=1.0}]. Any other element, such as a bare number, leaves the list empty.
			if (parseElement.isJsonObject()) {
				HashMap hmap = gson.fromJson(parseElement, HashMap.class);
				lstResult.add(hmap);
			} else if (parseElement.isJsonArray()) {
				// The text is parsed a second time from the string, with ListOfMapType reading
				// each element as a HashMap of String to Object.
				lstResult = (ArrayList) fromJson(jsonStr,
						new ListOfMapType());
			}
			return lstResult;
	}
	

	/**
	 * 将json字符串转换为arraylist中存放map
	 * 
	 * @param jsonStr
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList parseJsonArrayList(String jsonStr) {
		JsonParser parser = new JsonParser();
		Gson gson = new Gson();
		JsonElement parseElement = parser.parse(jsonStr);

			ArrayList lstResult = new ArrayList();
			// Same shape as parseJsonList, but array elements are read with RawListType and are
			// not forced into maps: [1,"a"] gives [1.0, a].
			if (parseElement.isJsonObject()) {
				@SuppressWarnings("rawtypes")
				HashMap hmap = gson.fromJson(parseElement, HashMap.class);
				lstResult.add(hmap);
			} else if (parseElement.isJsonArray()) {
				lstResult = (ArrayList) fromJson(jsonStr,
						new RawListType());
			}
			return lstResult;
	}

	/**
	 * 
	 * 将json字符串转换为List集合中
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Object parseObjectList(String jsonStr) {
		Gson gson = new Gson();
		// Elements come back as Gson's default types: numbers as Double, objects as maps, arrays
		// as lists.
		return gson.fromJson(jsonStr, new ObjectListType().getType());
	}

	/**
	 * 
	 * 将json字符串转换为指定对象形式
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Object parseObject(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, Object.class);
	}

    /**
     * 转为JSONObject对.
     */
	public static JSONObject toJsonObject(String text) {
		JSONObject json = null;
		// Empty text skips parsing and returns null, as does text the JSONObject constructor
		// rejects.
		if (!TextUtil.isEmpty(text)) {
			try {
				json = new JSONObject(text);
			} catch (JSONException e) {
				e.printStackTrace();
				json = null;
			}
		}
		return json;
	}

	/**
	 * 返回JSONArray对.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key,
			JSONArray def) {
		JSONArray jsonArr = def;
		// A null object or empty key returns def. A missing or non-array value throws inside, is
		// printed, and also returns def, because jsonArr still holds it.
		if ((null != json) && (!TextUtil.isEmpty(key))) {
			try {
				jsonArr = json.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArr;
	}

    /**
     *
     * 返回JSONArray.
     *
     * @param text
     *            字符串字段
     * @param key
     *            字段名
     * @param def
     *            默认返回
     * @return JSONArray
     */
    public static JSONArray getJsonArray(String text, String key, JSONArray def) {
        JSONArray jsonArr = def;
        if (!TextUtil.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                // If the text does not parse as an object, jsonArr stays def.
                jsonArr = getJsonArray(json, key, def);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArr;
    }

    /**
     * 转为JSONArray对.
     */
    public static JSONArray toJsonArray(String text) {
        JSONArray json = null;
        if (!TextUtil.isEmpty(text)) {
            try {
                json = new JSONArray(text);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
        }
        return json;
    }

    /**
     *
     * 取得JSONArray.
     *
     * @param json
     *            json包
     * @param key
     *            字段名
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array = null;
        try {
            // json must be non-null, since this call is not guarded; a missing or non-array key
            // returns null.
            array = json.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

	/**
	 * fromJSon.
	 */
	public static <T> T fromJson2(String json, TypeToken<T> typeToken) {
		// Builds the shared gson on the first call of fromJson2 or toJson.
		if (!EmptyCheck.isValid(gson)) {
			initGson();
		}
		T result = null;
		try {
			// Only JsonSyntaxException is caught, and the result is then null. A Double field
			// holding a non-number becomes null instead of failing, through DoubleDeserializer.
			result = gson.fromJson(json, typeToken.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * obj to json.
	 */
	public static String toJson(Object object) {
		if (!EmptyCheck.isValid(gson)) {
			initGson();
		}
		return gson.toJson(object);
	}
	private static void initGson(){
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Double.class, new DoubleDeserializer());
		// serializeNulls makes toJson write null fields as explicit nulls rather than leaving them
		// out.
		gson = builder.serializeNulls().create();
	}
}
