/*
 * Lets the user pick a circular area on an AMap map, either for guard mode or for an electronic
 * fence. The point comes from saved preferences, intent extras, a fence bean, device location
 * events, map taps, camera moves or a POI keyword search. Each of these paths ends in
 * showLocation, which redraws the circle and marker and keeps latitude and longitude in step with
 * the drawing. Reverse geocoding turns the point into an address asynchronously. In guard mode
 * addDone hands the point, radius and address back to the caller; in fence mode it sends them
 * through LocationHisSender and waits for a FenceResultResponse event before finishing.
 */
package com.melderio.mihome.guard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.bean.PoiAddressBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.fence.message.FenceResultResponse;
import com.melderio.mihome.fence.ui.FenceTimeActivity;
import com.melderio.mihome.map.event.DevLocationSaveResponse;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.map.presenter.LocationHisSender;
import com.melderio.mihome.time.AddLockTimeActivity;
import com.melderio.mihome.ui.adapter.PoiAddressAdapter;
import com.melderio.mihome.ui.view.RuleBar;
import com.melderio.mihome.ui.view.SearchEditText;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子围栏地图
 */
public class AddMapLocationActivity extends BaseActivity
        implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener {
    private static final String TAG = AddLockTimeActivity.class.getSimpleName();

    private AMap aMap;
    private Circle circle;
    private UiSettings uiSettings;
    private MapView mapView;

    private double latitude;
    private double longitude;
    /**
     * Point the circle was last drawn around or the camera last settled on; reverse-geocode
     * results are drawn at this point.
     */
    private LatLng center;

    private GeocodeSearch geocodeSearch;
    private String address;
    private CircleOptions circleOptions;
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * Circle radius in meters; it starts at 200 and is replaced by a fence's stored radius, a
     * guard radius above 200, or the RuleBar value.
     */
    private long radius = 200;//默认
    //标志是否为守护模式
    private boolean isGuard;
    private long fenceRid;
    private long deviceId;
    private String fenceName;
    /**
     * Sent as FRE_STATUS; stays 1 unless fenceBean supplies its own value.
     */
    private int fenceAvailable = 1;
    private int frequency;
    private String startTime;
    private String endTime;
    /**
     * Read from the TYPE extra, -1 when the extra is absent, and sent unchanged as FRE_OP.
     */
    private int type;
    private FenceBean fenceBean;
    private LocationHisSender fenceSaver;
    /**
     * Base zoom; the RuleBar handler zooms out from it by radius/1000 levels.
     */
    private int zoomLevel = 16;

    public AMapLocationClientOption locationOption = null;


    /******
     * POI
     *******/
    private DeviceBean device;
    private String searchKeyword = "";
    private String city = "";
    private int pageNum = 0;
    private PoiResult poiResult;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiAddressAdapter poiAdapter;
    /**
     * The same list instance backs poiAdapter, so onPoiSearched fills it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<PoiAddressBean> poiList = new ArrayList<>();
    /**
     * Text of the last POI picked from the list; when the search field holds this same text, no
     * new search is started.
     */
    private String lastSearchText = "";


    /*****
     * init ui
     ***/
    Toolbar mToolbar;

    TextView mTitle;

    TextView addDoneBtn;

    TextView mLocationTimeTv;

    RuleBar mRuleBar;

    TextView mRadiusTv;

    TextView mLocationAddressTv;

    LinearLayout mapButtonLl;

    SearchEditText mSearchEt;

    TextView mSearchCancelTv;

    ListView mListView;

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        fenceSaver = LocationHisManager.getInstance();
        addDoneBtn.setVisibility(View.VISIBLE);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.add_location_map);
        // The MapView must receive onCreate with the saved state before getMap and its other
        // lifecycle calls.
        mapView.onCreate(getSavedState());

        poiAdapter = new PoiAddressAdapter(AddMapLocationActivity.this, poiList);

        //地理位置查询
        geocodeSearch = new GeocodeSearch(this);
        //listview
        mListView.setAdapter(poiAdapter);

        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only once; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initMap must run before setupGeocodeSearch and setListeners, because their callbacks use
        // aMap; initData later relies on aMap as well.
        initMap();

        setupGeocodeSearch();

        setListeners();

    }

    private void setListeners() {
        mRuleBar.setListener(new RuleBar.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                Logger.d("111", value + "");
                // Example: value 500 sets radius to 500 and zooms to 16 - 0.5 = 15.5, so larger
                // circles zoom the map out slightly. The reverse geocode that follows makes its
                // callback redraw the circle at the new radius through showLocation.
                radius = value;
                mRadiusTv.setText(value + "m");
                float cc = radius / 1000f;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel - cc));

                LatLng l = new LatLng(latitude, longitude);
                searchAddress(l);
            }
        });

        mSearchEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onIconClick(View view) {
                String key = mSearchEt.getText().toString();
            }

            @Override
            public void onTextChanged(String string) {
                Log.e(TAG, string);
                // An empty field greys the cancel label and hides the results list.
                if (string.length() < 1) {
                    mSearchCancelTv.setTextColor(getResources().getColor(R.color.text_sub));
                    mListView.setVisibility(View.GONE);
                } else {
                    mSearchCancelTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                    mSearchCancelTv.setEnabled(true);
                    searchKeyword = string;
                    // Starts a POI search for the typed keyword unless it equals the text of the
                    // last picked item.
                    if (!string.equals(lastSearchText) || !searchKeyword.equals(string)) {
                        takePhoto();
                    }
                }
            }
        });

        mSearchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtil.hideSoftInput(AddMapLocationActivity.this, view);
                //搜索取消
                mSearchEt.setText("");
                mSearchEt.clearFocus();
                mSearchEt.setIconLeft(false);
                mSearchCancelTv.setTextColor(getResources().getColor(R.color.text_sub));
                mSearchCancelTv.setEnabled(false);

                mListView.setVisibility(View.GONE);
            }
        });

        //listview item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //更新地图显示
                PoiAddressBean bean = (PoiAddressBean) poiAdapter.getItem(position);
                // Coordinates were stored as strings by onPoiSearched and are parsed back to
                // doubles here.
                double lat = Double.parseDouble(bean.getLatitude());
                double lng = Double.parseDouble(bean.getLongitude());
                center = new LatLng(lat, lng);
                showLocation(center, bean.getDetailAddress());
                // Record the picked text before writing it into the field, so that a text change
                // to this same value does not start another search.
                lastSearchText = bean.getText();
                mSearchEt.setText(bean.getText());
                mListView.setVisibility(View.GONE);
            }
        });

        mapButtonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {

        // The last known location from preferences is the fallback center; empty values leave
        // latitude and longitude at 0.
        String prelat = (String) SharedPrefsHelper.getPreference(this, "location_latitude", "");
        String prelng = (String) SharedPrefsHelper.getPreference(this, "location_longitude", "");
        if (!TextUtils.isEmpty(prelat) && !TextUtils.isEmpty(prelng)) {
            //中心点
            latitude = Double.parseDouble(prelat);
            longitude = Double.parseDouble(prelng);
        }

        Intent intent = getIntent();

        String title = intent.getStringExtra("tilte");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // guard_flag switches the whole screen between guard mode and fence mode.
        isGuard = intent.getBooleanExtra("guard_flag", false);
        if (isGuard) {
            mLocationTimeTv.setVisibility(View.GONE);
            String lat = intent.getStringExtra("latitude");
            String lng = intent.getStringExtra("longitude");
            // Example: a radius extra of 150 keeps the default 200, 300 uses 300, and a missing
            // extra gives 0 and also keeps 200.
            long r = intent.getLongExtra("radius", 0);
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
            }
            if (r > 200) {
                radius = r;
            }
            mRadiusTv.setText(radius + "m");
            mRuleBar.setCurrVal((int) radius);
        } else {
            // Fence mode edits an existing fence when FENCE_BEAN is present; otherwise the fence
            // fields keep their defaults until the user picks a time.
            type = getIntent().getIntExtra("TYPE", -1);
            fenceBean = getIntent().getParcelableExtra("FENCE_BEAN");
            device = CurrentDeviceHolder.getInstance().getCurrentDevice();
            if (null != device) {
                deviceId = device.getDeviceId();
            }
            if (null != fenceBean) {
                fenceRid = fenceBean.getRid();
                fenceAvailable = fenceBean.getAvailable();
                latitude = Double.parseDouble(fenceBean.getLatitude());
                longitude = Double.parseDouble(fenceBean.getLongitude());
                address = fenceBean.getAddress();
                fenceName = fenceBean.getFenceName();
                startTime = fenceBean.getStartTime();
                endTime = fenceBean.getEndTime();
                frequency = fenceBean.getFre();
                radius = fenceBean.getRadius();
                String start = TimeUtils.trimToHourMinute(startTime);
                String end = TimeUtils.trimToHourMinute(endTime);

                // When the start is not earlier than the end, "-次日" marks the end as falling on
                // the next day, e.g. 22:00-次日07:00.
                String text = TimeUtils.isEarlier(start, end) ? "-" : "-次日";
                mLocationTimeTv.setText(fenceName + " " + start + text + end + " " + ClickUtil.getFrequencyText(frequency));
            }
            mRadiusTv.setText(radius + "m");
            mRuleBar.setCurrVal((int) radius);
        }
        // Depends on aMap, which initView set up through initMap.
        updateMapLocation();
    }


    private void initMap() {
        // The map and its gesture setting are fetched once; the listeners are bound again on each
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setGestureScaleByMapCenter(true);
        }
        uiSettings.setZoomControlsEnabled(false);//缩放控件
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);//地图点击
    }

    private void updateMapLocation() {
        // Zoom is applied first, then the center is moved.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));//缩放地图
        // An existing fence is centered and drawn with its stored address. Otherwise the address
        // and city come from preferences and only the camera moves, so nothing is drawn until a
        // callback arrives.
        if (!isGuard && (null != fenceBean)) {
            latitude = Double.parseDouble(fenceBean.getLatitude());
            longitude = Double.parseDouble(fenceBean.getLongitude());
            LatLng l = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(l));
            //画一个圆，更新地址
            showLocation(l, fenceBean.getAddress());
            return;
        }
        address = (String) SharedPrefsHelper.getPreference(this, "location_address", "");
        city = (String) SharedPrefsHelper.getPreference(this, "location_city", "");
        LatLng l = new LatLng(latitude, longitude);
        //点移动到中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(l));//设置缩放中心

    }

    /**
     * 设备当前位置点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevLocationCallback(DevLocationSaveResponse event) {
        // Only successful events that carry both coordinates move the circle.
        if (event.getCode() == 0) {
            String lat = event.getLatitude();
            String lng = event.getLongitude();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
                LatLng l = new LatLng(latitude, longitude);
                showLocation(l, event.getAddress());
            }
        }
    }

    /**
     * 搜索地址
     */
    public void searchAddress(LatLng latLng) {

        //响应逆地理编码
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //范围 500米
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);

        //异步
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void setupGeocodeSearch() {
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            //逆地理编码 回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is AMap's success code; other codes or empty results leave the address and
                // the drawing unchanged.
                if (rCode != 1000 || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                //解析result获取地址描述信息
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();

                // Also puts the address into the snippet of the first marker on screen.
                if (aMap.getMapScreenMarkers() != null &&
                        aMap.getMapScreenMarkers().size() > 0) {
                    Marker geoMarker = aMap.getMapScreenMarkers().get(0);
                    geoMarker.setSnippet(address);
                }
                // Redraws at the stored center with the new address.
                showLocation(center, address);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }


    /**
     * 执行地址搜索
     */
    protected void takePhoto() {

        // Each new keyword restarts at the first page, with 30 results per page and no category or
        // city restriction.
        pageNum = 0;
        poiQuery = new PoiSearch.Query(searchKeyword, "", "");
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Ignores results that belong to a query replaced by a newer search.
                if (result.getQuery().equals(poiQuery)) {

                    poiResult = result;

                    List<PoiItem> items = poiResult.getPois();
                    // The old list is kept when the new result has no items, so the list keeps
                    // showing the previous results.
                    if (items.size() > 0) {
                        poiList.clear();
                    }
                    poiResult.getSearchSuggestionCitys();
                    for (PoiItem item : items) {
                        LatLonPoint lp = item.getLatLonPoint();
                        double lng = lp.getLongitude();
                        double lat = lp.getLatitude();
                        String title = item.getTitle();
                        String address = item.getSnippet();
                        String province = item.getProvinceName();
                        String city = item.getCityName();
                        String district = item.getAdName();
                        poiList.add(new PoiAddressBean(String.valueOf(lng), String.valueOf(lat), title, address, province, city, district));

                    }
                    if (poiList.size() > 0) {//设置列表显示
                        mListView.setVisibility(View.VISIBLE);
                        poiAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Shown when the result or its query is null.
                showToast("没有搜索到结果");
            }
        } else {
            // Other result codes are only logged.
            Logger.d(TAG, rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * A tap reverse-geocodes the tapped point and pans the map to it; the camera-finish callback
     * then updates the center.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        //获取当前位置
        searchAddress(latLng);
        //点移动到中心点

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//设置缩放中心
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView needs the host's lifecycle calls forwarded to it, here and in onResume,
        // onDestroy and onSaveInstanceState.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_map_location_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger.i(TAG, "onCameraChangeFinish  " + cameraPosition.zoom + "  " + cameraPosition.target.toString());
        //获取当前位置
        if (center != cameraPosition.target) {
            center = cameraPosition.target;
            latitude = center.latitude;
            longitude = center.longitude;
            //逆地理编码 设置
            searchAddress(center);
        }

    }

    private void showLocation(LatLng center, String address) {
        // Removes the previous marker and circle so only one of each is on the map; the circle is
        // always created together with the marker.
        if (marker != null && aMap != null) {
            marker.remove();
            circle.remove();
        }
        //圆
        circleOptions = new CircleOptions();
        circleOptions.center(center).radius(radius)
                .fillColor(ContextCompat.getColor(this, R.color.colorAlphaSky))
                .strokeColor(ContextCompat.getColor(this, R.color.colorSkyBlue))
                .strokeWidth(1);
        circle = aMap.addCircle(circleOptions);
        circle.setCenter(center);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));//设置缩放中心

        //绘制一个点
        markerOptions = new MarkerOptions();
        // Anchor 0.5, 0.7 places the point horizontally centered, 70% of the way down the icon.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default)).anchor(0.5f, 0.7f);

        marker = aMap.addMarker(markerOptions);
        marker.setPosition(center);

        //更新地址
        mLocationAddressTv.setText(address);
        // Keeps the coordinates that addDone sends equal to what is drawn.
        latitude = center.latitude;
        longitude = center.longitude;
        mapView.invalidate();//重绘地图
    }

    public void guardTime() {
        Intent intent = new Intent(this, FenceTimeActivity.class);
        intent.putExtra("FENCE_BEAN", fenceBean);
        // Request code 31 is matched in onActivityResult.
        startActivityForResult(intent, 31);
    }

    public void addDone() {
        // Guard mode returns latitude and longitude as doubles and the radius as a long. Fence
        // mode needs a fenceName, from an existing bean or the time picker, and a non-empty
        // address.
        if (isGuard) {
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("radius", radius);
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            if (TextUtils.isEmpty(fenceName)) {
                showToast(getResources().getString(R.string.set_guard_time_tips));
                return;
            }
            if (TextUtils.isEmpty(address)) {
                showToast("获取位置失败,请检查是否开启定位权限");
                return;
            }
            //保存
            HashMap<String, Object> map = new HashMap<>();
            map.put("FRE_OP", type);
            map.put("FRE_DID", deviceId);
            map.put("FRE_RID", fenceRid);
            map.put("FRE_NAME", fenceName);
            map.put("FRE_LONGITUDE", longitude);
            map.put("FRE_LATITUDE", latitude);
            // Radius is sent in meters as a double, e.g. 200 becomes 200.0.
            map.put("FRE_RADIUS", (double) radius);//以米为单位
            map.put("FRE_START_TIME", startTime);
            map.put("FRE_END_TIME", endTime);
            map.put("FRE_FRE", frequency);
            map.put("FRE_STATUS", fenceAvailable);

            //电子围栏
            fenceSaver.saveFence(map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFenceCallback(FenceResultResponse response) {
        // Code 0 closes the screen; any other code shows the server message and keeps the screen
        // open.
        if (response.getCode() == 0) {
            this.finish();
        } else {
            showToast(response.getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check when the result is OK for request 31.
        if (resultCode == RESULT_OK && requestCode == 31) {
            //设置时间
            fenceName = data.getStringExtra("fence_name");
            startTime = data.getStringExtra("fence_start_time");
            endTime = data.getStringExtra("fence_end_time");
            // Becomes -1 when the picker returns no frequency.
            frequency = data.getIntExtra("fence_frequency", -1);
            if (null == fenceBean) {
                // Creating a bean lets guardTime reopen the picker with these values.
                fenceBean = new FenceBean();
            }
            fenceBean.setFenceName(fenceName);
            fenceBean.setStartTime(startTime);
            fenceBean.setEndTime(endTime);
            fenceBean.setFre(frequency);
            // Unlike initData, the times are used as returned, without trimming to hour and
            // minute.
            String text = TimeUtils.isEarlier(startTime, endTime) ? "-" : "-次日";
            mLocationTimeTv.setText(fenceName + " " + startTime + text + endTime + " " + ClickUtil.getFrequencyText(frequency));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, hides the keyboard when shouldHideKeyboard decides the touch is outside
        // the focused view; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ClickUtil.shouldHideKeyboard(v, ev)) {
                ClickUtil.hideSoftInput(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
