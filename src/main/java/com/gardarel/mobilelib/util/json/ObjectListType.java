package com.gardarel.mobilelib.util.json;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * ObjectList.
 */
final class ObjectListType extends TypeToken<List<Object>> {

}
