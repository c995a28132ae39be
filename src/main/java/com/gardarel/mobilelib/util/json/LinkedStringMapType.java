package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

/**
 * LinkedStringMap.
 */
final class LinkedStringMapType extends TypeReference<LinkedHashMap<String, String>> {

}
