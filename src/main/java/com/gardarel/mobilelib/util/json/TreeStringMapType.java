package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.TypeReference;

import java.util.TreeMap;

/**
 * TreeStringMap.
 */
final class TreeStringMapType extends TypeReference<TreeMap<String, String>> {

}
