/*
 * Filters a flat list of Area entries into a province, city and district hierarchy by parent id,
 * returning either the matching Area objects or their names. Provinces are the entries whose
 * parent id is "000000". The children of an area are the entries whose parent id equals that
 * area's id. buildCityMap joins the two steps, and the file also caches a province Area and writes
 * strings to a private app file.
 */
package com.gardarel.mobilelib.util.ui;

import android.content.Context;

import com.gardarel.mobilelib.model.Area;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 地址工具.
 */
public class AreaUtils {

	/**
     * 遍历所有省.
     */
	public static String[] getProvinceNames(List<Area> dataList) {
        String[] areas = {};
        // An invalid list returns the empty array. Passing the zero-length array to toArray makes
        // it allocate a new array of exactly the right size.
        if (EmptyCheck.isValid(dataList)) {
            int size = dataList.size();
            // The provinces' names, in list order; other entries are skipped.
            List<String> names = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Area area = dataList.get(i);
                // equals is called on getpId(), so every entry needs a non-null parent id.
                if (area.getpId().equals("000000")) {
                    names.add(area.getName());
                }
            }
            areas = names.toArray(areas);
        }
        return areas;
    }

    /**
     * Same filter as getProvinceNames but keeps the Area objects in list order; an invalid list
     * gives an empty list.
     */
    public static List<Area> getProvinces(List<Area> dataList) {
        List<Area> areas = new ArrayList<>();
        if (EmptyCheck.isValid(dataList)) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                Area area = dataList.get(i);
                if (area.getpId().equals("000000")) {
                    areas.add(area);
                }
            }
        }
        return areas;
    }

    /**
     * 根据省id遍历所有市或者市id遍历所有区.
     */
    public static String[] getNamesById(List<Area> dataList, String id) {
        String[] areas = {};
        if (EmptyCheck.isValid(dataList)) {
            int size = dataList.size();
            // The children are the entries whose parent id is id, in list order.
            List<String> names = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Area area = dataList.get(i);
                // Passing "000000" as id gives the same names as getProvinceNames.
                if (area.getpId().equals(id)) {
                    names.add(area.getName());
                }
            }
            areas = names.toArray(areas);
        }
        return areas;
    }
    /**
     * Object version of getNamesById: the entries whose parent id equals id, in list order.
     */
    public static List<Area> getAreasById(List<Area> dataList, String id) {
        List<Area> areas = new ArrayList<>();
        if (EmptyCheck.isValid(dataList)) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                Area area = dataList.get(i);
                if (area.getpId().equals(id)) {
                    areas.add(area);
                }
            }
        }
        return areas;
    }


    /**
     * 按省名建立对应的名称数组.
     */
    public static Map<String, String[]> buildCityMap(List<Area> provinces,List<Area> listArea) {
        // Provinces sharing a name collapse into one key, and the last one's children win. A
        // province with no children maps to an empty array.
        Map<String, String[]> pickerCityMap = new HashMap<>();
        if (EmptyCheck.isValid(provinces)) {
            for (int i = 0; i < provinces.size(); i++) {
                // Each province triggers a full scan of listArea, so the cost grows with the
                // number of provinces times the number of areas.
                pickerCityMap.put(provinces.get(i).getName(), getNamesById(listArea,provinces.get(i).getId()));
            }
        }
        return pickerCityMap;
    }
    /**
     * 初始化所有省.
     */
    public static void initAreaData(Context context) {
        // The Area is built and cached under "area" only when no valid cached one exists. If
        // initProvinceDatas throws, nothing is cached and a later call builds it again.
        Area cachedArea = (Area) CacheUtils.get(context).getAsObject("area");
        if (!EmptyCheck.isValid(cachedArea)){
            Area area = new Area();
            try {
                area.initProvinceDatas(context);
                CacheUtils.get(context).put("area",area);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    public static void writeFile(String fileName,String writestr,Context context) throws Exception{
        // MODE_PRIVATE replaces any existing content of the file rather than appending to it.
        FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        // getBytes uses the platform default charset.
        byte[] bytes = writestr.getBytes();
        try {
            fout.write(bytes);
        } finally {
            fout.close();
        }
    }
}
