/*
 * Shows a three-wheel province, city and district picker in a centered dialog and reports the
 * chosen names and ids through AddressCallback. Construction does all the work: initWindow sets
 * the layout, binds views and listeners, then loadAreaData copies every name from AreaManager into
 * an array and two maps. updateCities and updateAreas push a province change down to the city and
 * district wheels. Each lower wheel is reset to its first row, and the province, city and district
 * ids are recomputed from AreaManager lists at the same index as the names. Confirm dismisses and
 * passes the current selection to the callback.
 */
package com.garnoren.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garnoren.R;
import com.garnoren.common.util.ArrayWheelAdapter;
import com.garnoren.common.util.AreaManager;
import com.garnoren.common.util.OnWheelChangedListener;
import com.garnoren.common.util.ScreenUtils;
import com.garnoren.common.util.WheelView;
import com.garnoren.model.area.Area;
import com.garnoren.model.area.City;
import com.garnoren.model.area.Province;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPickerDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * Province names in the order getProvinces returns them, so a wheel index also indexes that
     * list when the id is looked up.
     */
    protected String[] mProvinceDatas;
    /**
     * Maps a province name to its city names, in getCites order.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * Maps a city name to its area names; it is keyed by name alone, so a later city with the same
     * name replaces the earlier city's list.
     */
    protected Map<String, String[]> mDistrictDataMap = new HashMap<String, String[]>();
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedArea = "";
    protected String selectedDistrict = "";
    /**
     * Ids of the current selection as passed to onSelectId; city and district fall to 0 when the
     * province has no cities or the city has no areas.
     */
    private int province, city, district;
    private Context mContext;

    private AddressCallback callback;
    private Button btnConfirm;
    /**
     * Passed to every AreaManager.getAreas call; the value given to the constructor is the one
     * used while the name maps are built.
     */
    private boolean showUnlimited = true;

    public AddressPickerDialog(Context context, AddressCallback callback) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.callback = callback;
        initWindow();
    }

    public AddressPickerDialog(Context context, AddressCallback callback, boolean showUnlimited) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.callback = callback;
        this.showUnlimited = showUnlimited;
        initWindow();
    }

    /**
     * 更新区县数据
     */
    private void updateAreas() {
        // The same index reads the city name array and getCites(province), so both lists must come
        // back in the same order.
        int cCurrent = mViewCity.getCurrentItem();
        // A province with no cities gives a blank city with id 0.
        String[] cities = mCitisDatasMap.get(selectedProvince);
        boolean hasCity = cCurrent < cities.length;
        selectedCity = hasCity ? cities[cCurrent] : "";
        city = hasCity ? AreaManager.getInstance().getCites(province).get(cCurrent).id : 0;
        String[] areas = mDistrictDataMap.get(selectedCity);
        // With no or no listed areas for this city, the district wheel shows one blank row and
        // selectedArea becomes "".
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, areas);
        mViewDistrict.setViewAdapter(adapter);
        // Any city change puts the district wheel back on its first row, and the district id on
        // the first area's id or 0.
        mViewDistrict.setCurrentItem(0);
        selectedArea = areas[0];
        List<Area> areaList = AreaManager.getInstance().getAreas(city, showUnlimited);
        if (areaList != null && !areaList.isEmpty()) {
            district = areaList.get(0).id;
        } else {
            district = 0;
        }
    }

    /**
     * 更新市级联动数据
     */
    private void updateCities() {
        // The province index reads both the name array and getProvinces(); for index 1 it takes
        // mProvinceDatas[1] and the id of the second Province.
        int pCurrent = mViewProvince.getCurrentItem();
        selectedProvince = mProvinceDatas[pCurrent];
        province = AreaManager.getInstance().getProvinces().get(pCurrent).id;
        String[] cities = mCitisDatasMap.get(selectedProvince);
        if (cities == null || cities.length == 0) {
            // A province without cities still gets one blank row, so the city wheel is never left
            // without an adapter row.
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, cities);
        mViewCity.setViewAdapter(adapter);
        mViewCity.setCurrentItem(0);
        // Runs after the city wheel is reset so the district wheel and ids follow the new first
        // city.
        updateAreas();
    }

    /**
     * 初始化请求数据
     */
    protected void loadAreaData() {

        // AreaManager is initialized before any of the queries below read from it.
        AreaManager.getInstance().init(mContext);

        // 所有省
        List<Province> provinceList = AreaManager.getInstance().getProvinces();
        // Seeds the selection from the first province, its first city and that city's first area;
        // updateCities later overwrites these from the wheel positions.
        if (provinceList != null && !provinceList.isEmpty()) {
            selectedProvince = provinceList.get(0).name;
            province = provinceList.get(0).id;
            List<City> cityList = AreaManager.getInstance().getCites(province);

            if (cityList != null && !cityList.isEmpty()) {
                selectedCity = cityList.get(0).name;
                city = cityList.get(0).id;
                List<Area> areaList = AreaManager.getInstance().getAreas(city, showUnlimited);

                if (areaList != null && !areaList.isEmpty()) {
                    selectedArea = areaList.get(0).name;
                    district = areaList.get(0).id;
                }
            }

            // 各省
            mProvinceDatas = new String[provinceList.size()];
            // Builds every lookup up front; for 2 provinces with 3 cities each this fills 2 city
            // entries and up to 6 area entries.
            for (int i = 0; i < provinceList.size(); i++) {
                // 省名
                mProvinceDatas[i] = provinceList.get(i).name;

                // 获取市列表
                List<City> cities = AreaManager.getInstance().getCites(provinceList.get(i).id);
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    // 市名
                    cityNames[j] = cities.get(j).name;

                    // 获取区县列表
                    List<Area> areas = AreaManager.getInstance().getAreas(cities.get(j).id, showUnlimited);
                    String[] areaNames = new String[areas.size()];
                    for (int k = 0; k < areas.size(); k++) {
                        // 区县名
                        areaNames[k] = areas.get(k).name;
                    }
                    mDistrictDataMap.put(cityNames[j], areaNames);
                }
                mCitisDatasMap.put(provinceList.get(i).name, cityNames);
            }
        }
    }

    private void bindViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void bindListeners() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initWheels() {
        loadAreaData();
        // mProvinceDatas exists only after loadAreaData has run, so the province adapter must be
        // set after it.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mProvinceDatas));
        // 可见的条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Fills the city and district wheels for the province at index 0.
        updateCities();
        updateAreas();
    }

    private void initWindow() {
        // The layout must be set before bindViews can find the wheels and buttons.
        setContentView(R.layout.dialog_address);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int padding = (int) getContext().getResources().getDimension(R.dimen.padding_left);
        // Width is the screen width minus the padding dimension on each side; for example 1080 px
        // with 32 px padding gives 1016 px.
        p.width = ScreenUtils.getScreenWidth(getContext()) - padding * 2;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        bindViews();
        bindListeners();
        initWheels();
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatches by wheel identity: a province change rebuilds cities and districts, a city
        // change rebuilds districts, and a district change updates only the area name and id.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {

            // The name comes from the loaded map and the id from a fresh getAreas call at the same
            // index; past the end of that list the previous district id is kept.
            selectedArea = mDistrictDataMap.get(selectedCity)[newValue];
            List<Area> areaList = AreaManager.getInstance().getAreas(city, showUnlimited);
            if (areaList != null && !areaList.isEmpty() && newValue < areaList.size()) {
                district = areaList.get(newValue).id;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the dialog without calling back.
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm closes the dialog first, then reports the current selection.
                this.dismiss();
                showSelectedResult();
                break;
        }
    }

    /**
     * 显示选中的地址
     */
    public void showSelectedResult() {
        // Joins the three names with commas, so a city with no areas yields a string ending in a
        // comma with an empty last part.
        callback.refreshPriorityUI(selectedProvince + "," + selectedCity + "," + selectedArea);
        callback.onSelectId(province, city, district);
    }

    /**
     * Affects only the getAreas lookups made later in updateAreas and onChanged; the name maps
     * were built during construction.
     */
    public void setShowUnlimited(boolean showUnlimited) {
        this.showUnlimited = showUnlimited;
    }

    /**
     * Receives the result on confirm: first the comma-joined names, then the three ids.
     */
    public interface AddressCallback {
        void refreshPriorityUI(String address);
        void onSelectId(int provinceId, int cityId, int districtId);
    }

}
