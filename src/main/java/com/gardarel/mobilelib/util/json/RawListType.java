package com.gardarel.mobilelib.util.json;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * RawList.
 */
final class RawListType extends TypeToken<ArrayList> {

}
