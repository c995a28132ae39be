/*
 * Reads the asset "seclist" as JSON object text and turns it into a map from each key to its
 * string value. A parse failure returns null, which includes an unreadable asset, since that
 * yields "".
 */
package com.sydeLia.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecListLoader extends FileUtils {
	public static Map<String, String> loadSecList(Context context) {
		String json = SecListLoader.readAssetFile(context, "seclist");
		Map<String, String> result = SecListLoader.parseJsonMap(json);
		return result;
	}

	private static Map<String, String> parseJsonMap(String json) {
		Map<String, String> outMap = null;
		try {
			JSONObject jsObj = new JSONObject(json);
			// The map is created only after parsing succeeds, so callers get either a full map or
			// null.
			outMap = new HashMap<String, String>();
			@SuppressWarnings("unchecked")
			Iterator<String> nameItr = jsObj.keys();
			String tmp="";
			while (nameItr.hasNext()) {
				tmp  = String.valueOf(nameItr.next());
				// A value that is not a JSON string makes this cast throw ClassCastException,
				// which is not caught here.
				outMap.put(tmp, (String)jsObj.get(tmp));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			outMap = null;
		}
		return outMap;
	}
}
