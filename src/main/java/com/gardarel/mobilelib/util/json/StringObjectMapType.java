package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * StringObjectMap.
 */
final class StringObjectMapType extends TypeReference<Map<String, Object>> {

}
