/*
 * Lets the user pick a province, a city and a district on three linked wheels and returns the
 * choice to the caller. initData loads the area tables from the cache, binds the wheels and then
 * fills them; this order is needed because setupWheels reads provinces. Turning the province wheel
 * refills the city wheel and sets it to 0, which in turn refills the district wheel; turning the
 * city wheel refills only the districts. Each refill resets the lower wheel to index 0 and updates
 * the selected names, so the three names always match what the wheels show. Confirm returns the
 * three names as extras with RESULT_OK.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.widget.cascade.adapters.ArrayWheelAdapter;
import com.gardarel.basiclib.widget.cascade.widget.OnWheelChangedListener;
import com.gardarel.basiclib.widget.cascade.widget.WheelView;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.model.Area;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JxcThreeStageActivity extends BerActivity implements View.OnClickListener, OnWheelChangedListener {


    protected String[] provinces;// 所有省
    protected String selectedProvince;// 选中的省
    protected String selectedCity;// 选中的城市
    /**
     * Maps a province name to its city names.
     */
    protected Map<String, String[]> cities = new HashMap<String, String[]>();
    /**
     * Maps a city name to its district names.
     */
    protected Map<String, String[]> districts1 = new HashMap<String, String[]>();
    protected String selectedArea;// 选中的区

    private WheelView provinceWheel;// 省份控件 
    private WheelView cityWheel;// 城市控件
    private WheelView districtWheel;// 区县控件
    private Button confirmButton;
    public static final String EXTRA_PROVINCE="province";
    public static final String EXTRA_CITY="city";
    public static final String EXTRA_AREA="area";

    @Override
    public void initData() {
		setContentView(R.layout.jxc_threestage_activity);
        initFields();
        bindViews();
        setupWheels();
    }

    private void bindViews() {
    	provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void setupWheels() {
    	provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinces));
        //设置可见条数  
        provinceWheel.setVisibleItems(7);  
        cityWheel.setVisibleItems(7);  
        districtWheel.setVisibleItems(7);
        // updateCities already calls updateDistricts when it has city data, so the next line fills
        // the district wheel a second time.
        updateCities();
        updateDistricts();
    }
    
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {  
			updateCities(); 
        }else if(wheel==cityWheel){
        	updateDistricts();
        } else if (wheel == districtWheel) {  
        	// Only district changes read newValue directly; province and city changes rebuild the
        	// lower wheels instead.
        	selectedArea = districts1.get(selectedCity)[newValue];
        } 
	}

	private void updateDistricts() {  
		// Index of the current city; together with selectedProvince it picks the city name, e.g.
		// index 1 under a province gives the second entry of cities.get(selectedProvince).
		int pCurrent = cityWheel.getCurrentItem();
		try {
            // A province with no city array, or an index past the end of the array, throws here;
            // the catch then sets the city to an empty string.
            selectedCity=cities.get(selectedProvince)[pCurrent];
        } catch (Exception e) {
			e.printStackTrace();
			selectedCity = "";
		}  
        // An empty city name usually finds no entry, so the placeholder below is used.
        String[] districts = districts1.get(selectedCity);  
        if (districts == null) {
			districts = new String[] { "" };
		}
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
        districtWheel.setCurrentItem(0);  
        // 无区县数据时取占位项，避免空指针
        selectedArea = districts[0];
    }
	
	 private void updateCities() {  
    	 int pCurrent = provinceWheel.getCurrentItem();
    	 // With no province data, nothing is filled and a failure toast is shown instead.
    	 if (EmptyCheck.isNotEmpty(provinces)) {
    		 selectedProvince = provinces[pCurrent];
    		 // With an empty city map the city wheel gets no adapter, and selectedCity keeps its
    		 // earlier value.
    		 if (EmptyCheck.isNotEmpty(cities)) {
    			 String[] cities1 = cities.get(selectedProvince);  
    			 if (cities1 == null) {
    				 cities1 = new String[] { "" };
    			 }
    			 cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities1));  
    			 // Resetting the city to index 0 before updateDistricts makes the first city of
    			 // the new province the selection.
    			 cityWheel.setCurrentItem(0);  
    			 updateDistricts();
    		 }
		}else {
			ToastUtils.showShortToast(activity, "获取数据失败");
		}
	}

	@Override
	public void onClick(View v) {
    	if (v.getId() == R.id.btn_confirm) {
    	    returnResult();
    	}
	}
	

    private void returnResult() {
    	Intent intent = new Intent();
    	intent.putExtra(EXTRA_PROVINCE, selectedProvince);
    	intent.putExtra(EXTRA_CITY, selectedCity);
    	intent.putExtra(EXTRA_AREA, selectedArea);
    	this.setResult(RESULT_OK, intent);
    	activity.finish();
	}
    
    public void initFields(){
    	// The "area" cache entry must exist; area is dereferenced just below with no check.
    	Area area=(Area) CacheUtils.get(context).getAsObject("area");
    	LogUtils.logDebug(area.toString());
    	provinces=area.getmProvinceDatas();
    	cities=area.getmCitisDatasMap();
    	districts1=area.getmDistrictDatasMap();
	}
}
