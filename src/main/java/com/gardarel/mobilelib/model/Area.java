package com.gardarel.mobilelib.model;

import android.content.Context;
import android.database.Cursor;

import com.gardarel.mobilelib.util.ui.AreaUtils;
import com.gardarel.mobilelib.util.ui.DbCusUtils;

import org.xutils.ex.DbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row of the area table of the local database (a province has parent id "000000", a city its province's id, a
 * district its city's id), and, once initProvinceDatas has run, the names for the three-level area picker.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String pId;

    private String name;

    private String[] mProvinceDatas;

    private Map<String, String[]> mCitisDatasMap;

    private Map<String, String[]> mDistrictDatasMap;

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String[] getmProvinceDatas() {
        return mProvinceDatas;
    }

    public Map<String, String[]> getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    public Map<String, String[]> getmDistrictDatasMap() {
        return mDistrictDatasMap;
    }

    /**
     * Reads the area table: the province names, the city names by province name and the district names by city name.
     */
    public void initProvinceDatas(Context context) throws DbException {
        DbCusUtils.getInstance(context);
        if (DbCusUtils.dbManager == null) {
            throw new DbException("the local database is not open");
        }
        List<Area> all = new ArrayList<>();
        try (Cursor cursor = DbCusUtils.dbManager.execQuery("SELECT id, pid, name FROM area ORDER BY id")) {
            while (cursor.moveToNext()) {
                Area area = new Area();
                area.id = cursor.getString(0);
                area.pId = cursor.getString(1);
                area.name = cursor.getString(2);
                all.add(area);
            }
        }
        List<Area> provinces = AreaUtils.getProvinces(all);
        List<Area> cities = new ArrayList<>();
        for (Area province : provinces) {
            cities.addAll(AreaUtils.getAreasById(all, province.getId()));
        }
        mProvinceDatas = AreaUtils.getProvinceNames(provinces);
        mCitisDatasMap = AreaUtils.buildCityMap(provinces, all);
        mDistrictDatasMap = AreaUtils.buildCityMap(cities, all);
    }

    @Override
    public String toString() {
        return "Area{" + (mProvinceDatas == null ? name : mProvinceDatas.length + " provinces") + "}";
    }
}
