/*
 * Gson deserializer for Double values: where getAsDouble throws, as for a non-numeric string, it
 * returns null instead of failing the whole parse.
 */
package com.gardarel.mobilelib.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 解析Double.
 */
final class DoubleDeserializer implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		return parseDouble(element, type, context);
	}
	
	public Double parseDouble(JsonElement element, Type type, JsonDeserializationContext context){
		try {
			// Any exception here becomes null, so a bad value leaves the target Double field null.
			return element.getAsDouble();
		} catch (Exception e) {
			return null;
		}
	}
}
