package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.JSON;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FastJson工具类.
 * 
 * */
public class FastJsonUtils {

	/**
	 * 转成string.
	 * 
	 * @param object
	 *            javabean
	 * @return string
	 */
	public static String toJsonString(Object object) {
		// A null object is passed straight to fastjson; nothing is checked here.
		return JSON.toJSONString(object);
	}

	/**
	 * 
	 * string转为obj。
	 * 
	 * @param str
	 *            string
	 * @param clazz
	 *            obj class
	 * @param <T>
	 *            obj
	 * @return obj
	 */
	public static <T> T parseObject(String str, Class<T> clazz) {
		// Any parse failure is caught and its stack trace printed, so callers get null instead of
		// an exception.
		T t = null;
		try {
			t = JSON.parseObject(str, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转list<T>。
	 * 
	 * @param str
	 *            string
	 * @param clazz
	 *            obj class
	 * @param <T>
	 *            obj
	 * @return T list
	 */
	public static <T> List<T> parseArray(String str, Class<T> clazz) {
		// This empty list is returned only when parsing throws; a parse that completes replaces it
		// with fastjson's own result.
		List<T> t = new ArrayList<>();
		try {
			t = JSON.parseArray(str, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转Map<String, String>。
	 * 
	 * @param str
	 *            string
	 * @return Map<String, String>
	 */
	public static Map<String, String> parseStringMap(String str) {
		// As in parseArray, the empty HashMap is kept only when parsing throws. StringMapType
		// supplies the Map<String, String> target type.
		Map<String, String> t = new HashMap<>();
		try {
			t = JSON.parseObject(str, new StringMapType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转Map<String, Object>。
	 * 
	 * @param str
	 *            string
	 * @return Map<String, Object>
	 */
	public static Map<String, Object> parseObjectMap(String str) {
		Map<String, Object> t = new HashMap<>();
		try {
			t = JSON.parseObject(str, new StringObjectMapType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转List<Map<String, Object>>。
	 * 
	 * @param str
	 *            string
	 * @return List<Map<String, Object>>
	 */
	public static List<Map<String, Object>> parseMapList(String str) {
		List<Map<String, Object>> t = new ArrayList<>();
		try {
			t = JSON.parseObject(str, new ListMapType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转LinkedHashMap<String, String>。
	 * 
	 * @param str
	 *            string
	 * @return LinkedHashMap<String, String>
	 */
	public static LinkedHashMap<String, String> parseLinkedMap(String str) {
		// LinkedStringMapType requests a LinkedHashMap, so the result keeps the key order of the
		// JSON text.
		LinkedHashMap<String, String> t = new LinkedHashMap<>();
		try {
			t = JSON.parseObject(str, new LinkedStringMapType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * string转TreeMap<String, String>。
	 * 
	 * @param str
	 *            string
	 * @return TreeMap<String, String>
	 */
	public static TreeMap<String, String> parseTreeMap(String str) {
		// TreeStringMapType requests a TreeMap, so the keys come back sorted by their natural
		// String order.
		TreeMap<String, String> t = new TreeMap<>();
		try {
			t = JSON.parseObject(str, new TreeStringMapType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 获取jsonObject中某个字段的值
	 *
	 * @param jsonObject
	 *            json对象
	 * @param name
	 *            字段名
	 * @param default_value
	 *            默认值
	 */
	public static String getString(JSONObject jsonObject, String name,
			String default_value) {
		// A null object, or one that EmptyCheck rejects, returns default_value unchanged. An
		// absent field also falls back to it, because org.json getString throws JSONException for
		// missing names.
		if (null != jsonObject && EmptyCheck.isValid(jsonObject)) {
			try {
				default_value = jsonObject.getString(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return default_value;
	}

	/**
	 * 获取jsonstr字符串中某个字段的值
	 *
	 * @param jsonstr
	 *            json字符串
	 * @param name
	 *            字段名
	 * @param default_value
	 *            默认值
	 */
	public static String getString(String jsonstr, String name,
			String default_value) {
		JSONObject jsonObject;
		// Text that EmptyCheck rejects, or that org.json cannot parse as an object, yields
		// default_value.
		if (EmptyCheck.isValid(jsonstr)) {
			try {
				jsonObject = new JSONObject(jsonstr);
				default_value = getString(jsonObject, name, default_value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return default_value;
	}
}
