package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * StringMap.
 */
final class StringMapType extends TypeReference<Map<String, String>> {

}
