/*
 * Lets the user choose the fence centre on an AMap map and exposes it through getLatitude and
 * getLongitude. With no FENCE_BEAN argument it asks for a single device location fix and draws a
 * marker and a circle there when the fix arrives. With a bean it draws the stored point, address
 * and radius straight away. Tapping the map moves the marker and circle to the tapped point and
 * starts a reverse-geocode lookup whose callback fills in the marker's snippet. A marker tap marks
 * the point as selected and turns the circle red, and a later map tap with the info window open
 * only undoes that.
 */
package com.melderio.mihome.fence.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.ui.adapter.MarkerInfoWindowAdapter;

public class FenceLocationFragment extends LazyFragment implements AMap
        .OnMapClickListener,
        AMap.OnMarkerClickListener {
    /**
     * Chosen centre; both values stay 0.0 until a location fix, a bean or a map tap sets them.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private MapView mapView;
    private AMap map;
    private UiSettings uiSettings;
    private GeocodeSearch geocodeSearch;
    private String address;
    private Marker selectedMarker;
    /**
     * Created only by startLocation, so it stays null when a fence bean was supplied.
     */
    public AMapLocationClient locationClient;
    // 声明locationOption对象
    public AMapLocationClientOption locationOption = null;
    private Circle circle;
    /**
     * Fence radius in metres used to size each new circle; it is 1000 unless the bean gives one.
     */
    private double radius = 1000;
    private FenceBean fenceBean;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public static BaseFragment newInstance(FenceBean fenceBean) {
        BaseFragment fenceLocationFragment = new FenceLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FENCE_BEAN", fenceBean);
        fenceLocationFragment.setArguments(bundle);
        return fenceLocationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_fence_location, group, false);
        mapView = contextView.findViewById(R.id.fence_map);
        // onCreate must reach the map view with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        fenceBean = getArguments().getParcelable("FENCE_BEAN");
        initMap();
        initGeocodeSearch();
        // A new fence starts from the device's position, while an existing one is shown at its
        // saved point and radius.
        if (fenceBean == null) {
            startLocation();
        } else {
            radius = fenceBean.getRadius();
            showFenceMarker();
        }
        return contextView;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {

    }

    @Override
    public void loadData() {

    }

    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            // The map-click listener is attached only when the map is first fetched; the marker
            // listener and info window adapter are set on every call.
            map.setOnMapClickListener(this);
        }

        uiSettings.setZoomControlsEnabled(true);//设置地图缩放控件是否可见
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(activity));
    }

    public void updateRadius(double radius) {
        // Scales the value the same way as the circles drawn here, so 1500 becomes 1500 / 25 * 2 =
        // 120. A circle must already exist, from a location fix, the bean or a tap. The radius
        // field is not changed, so a circle drawn by a later map tap uses the field's value.
        this.circle.setRadius(radius / 25 * 2);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The previous selection loses its selected icon whichever branch runs.
        if (selectedMarker != null) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
        }
        // A tap while the marker's info window is open only closes it and restores the blue
        // circle; the next tap moves the point.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
            circle.setFillColor(ContextCompat.getColor(activity, R.color.colorAlphaSky));
            circle.setStrokeColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
        } else {
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Looks up the address within 200 metres. The result arrives later, so the marker
            // below carries the previous address until the callback replaces its snippet.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            // Clearing leaves only the new marker and circle on the map.
            map.clear();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.snippet(address);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
            markerOptions.position(latLng);
            map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            map.moveCamera(CameraUpdateFactory.zoomTo(17));
            map.addMarker(markerOptions);
            // The tapped point becomes the value returned by getLatitude and getLongitude.
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            this.circle = map.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius / 25 * 2)
                    .fillColor(ContextCompat.getColor(activity, R.color.colorAlphaSky))  //设置圆形的填充颜色
                    .strokeColor(ContextCompat.getColor(activity, R.color.colorSkyBlue))  //设置圆形的边框颜色
                    .strokeWidth(1));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (selectedMarker != null) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
        }
        selectedMarker = marker;
        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_select));
        circle.setFillColor(ContextCompat.getColor(activity, R.color.colorAlphaRed));
        circle.setStrokeColor(ContextCompat.getColor(activity, R.color.colorRedLight));
        // Returning false keeps the map's default marker-click behaviour, such as opening the info
        // window, which onMapClick later checks.
        return false;
    }

    private void showFenceMarker() {
        // With a bean, the coordinates are parsed from its strings, and a non-numeric value makes
        // parseDouble throw. Without a bean, the values come from the location callback.
        if (fenceBean != null) {
            latitude = Double.parseDouble(fenceBean.getLatitude());
            longitude = Double.parseDouble(fenceBean.getLongitude());
            address = fenceBean.getAddress();
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.snippet(address);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
        markerOptions.position(latLng);
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        // Unlike onMapClick, this neither clears the map nor starts an address lookup, because the
        // address is already set.
        map.addMarker(markerOptions);

        this.circle = map.addCircle(new CircleOptions()
                .center(latLng)
                .radius(radius / 25 * 2)
                .fillColor(ContextCompat.getColor(activity, R.color.colorAlphaSky))  //设置圆形的填充颜色
                .strokeColor(ContextCompat.getColor(activity, R.color.colorSkyBlue))  //设置圆形的边框颜色
                .strokeWidth(1));
    }

    /**
     * 地址与地理坐标转换的初始化
     */
    private void initGeocodeSearch() {
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed lookup is only logged with its error code, and the marker keeps its old
                // snippet.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    Logger.d("AmapError", "regeocode Error, ErrCode:" + i);
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();
                // After a tap the map holds a single marker, so the first screen marker is the one
                // just placed.
                if (map.getMapScreenMarkers() != null && map.getMapScreenMarkers().size() > 0) {
                    Marker marker = map.getMapScreenMarkers().get(0);
                    marker.setSnippet(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    private void startLocation() {
        //初始化定位
        locationOption = new AMapLocationClientOption();
        locationClient = new AMapLocationClient(activity);

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 低功耗模式
        // A single fix is enough, since it only sets the starting point; network requests time out
        // after 20000 ms.
        locationOption.setOnceLocation(true);//获取一次定位结果
        locationOption.setHttpTimeOut(20000);//设置网络请求超时时间

        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 定位结果返回
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a usable fix. Any other code is logged and nothing is drawn,
                // which leaves the map empty until the user taps it.
                if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    address = amapLocation.getAddress();
                    showFenceMarker();
                } else {//记录错误信息，ErrCode是错误码，errInfo是错误信息
                    Logger.d("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

}
