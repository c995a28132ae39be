package com.gardarel.mobilelib.util.json;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * ListMap.
 */
final class ListMapType extends TypeReference<List<Map<String, Object>>> {

}
