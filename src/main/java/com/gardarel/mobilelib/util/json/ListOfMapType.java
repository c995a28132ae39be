package com.gardarel.mobilelib.util.json;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListOfMap.
 */
final class ListOfMapType extends TypeToken<ArrayList<HashMap<String, Object>>> {

}
