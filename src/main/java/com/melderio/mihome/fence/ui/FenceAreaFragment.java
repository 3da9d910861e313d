/*
 * Lets the user pick a fence radius on a seek bar and previews it as a circle around a point on an
 * AMap map. onCreateView builds the map and the reverse geocoder, takes the starting radius from
 * the FENCE_BEAN argument when there is one, and then primes the seek bar. showLocation is called
 * from outside this fragment: it clears the map, drops a marker and a circle at the given point,
 * and starts an address lookup whose callback later fills in the marker's snippet. Seek bar moves
 * store the radius in metres and resize the current circle, and marker taps turn the circle red.
 */
package com.melderio.mihome.fence.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.ui.adapter.MarkerInfoWindowAdapter;
import com.melderio.mihome.ui.repo.BubbleSeekBar;

import java.util.Locale;

public class FenceAreaFragment extends LazyFragment implements AMap
        .OnMarkerClickListener {
    private MapView mapView;
    private TextView radiusTv;
    private BubbleSeekBar seekBar;
    private AMap map;
    private UiSettings uiSettings;
    private GeocodeSearch geocodeSearch;
    private String address;
    private Marker selectedMarker;
    private Circle circle;
    /**
     * Radius passed to the map circle, derived from radius as radius / 25 * 2, so the default 1000
     * gives 80.
     */
    private double circleRadius;
    /**
     * Fence radius in metres, read through getRadius; it stays 1000 until the fence bean or the
     * seek bar changes it.
     */
    private double radius = 1000;
    private FenceBean fenceBean;

    public double getRadius() {
        return radius;
    }

    /**
     * Stores the bean, which may be null, under the FENCE_BEAN key that onCreateView reads back.
     */
    public static BaseFragment newInstance(FenceBean fenceBean) {
        BaseFragment fenceAreaFragment = new FenceAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FENCE_BEAN", fenceBean);
        fenceAreaFragment.setArguments(bundle);
        return fenceAreaFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.layout_setting_area, group, false);
        mapView = contextView.findViewById(R.id.fence_area_map);
        radiusTv = contextView.findViewById(R.id.area_value_tv);
        seekBar = contextView.findViewById(R.id.area_seekBar);
        // The map view must get onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        fenceBean = getArguments().getParcelable("FENCE_BEAN");
        initMap();
        initGeocodeSearch();
        // The bean's radius has to be read before initSeekBar, which sets the bar and its label
        // from radius.
        if (fenceBean != null) {
            radius = fenceBean.getRadius();
        }
        initSeekBar();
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
        // Nulling map lets the geocode callback, which checks for null, skip its work once the
        // view is gone; initMap fetches a fresh map on the next onCreateView.
        map = null;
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
        // The map and its settings are fetched only once, but the zoom controls, marker listener
        // and info window adapter are set on every call.
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
        }

        uiSettings.setZoomControlsEnabled(true);//设置地图缩放控件是否可见
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(activity));
    }

    private void initSeekBar() {
        // The bar works in kilometres, so a radius of 1000 m shows as 1.0 and the label reads
        // "1.0千米"; Locale.CHINA keeps '.' as the decimal separator.
        seekBar.setProgress((float) radius / 1000);
        radiusTv.setText(String.format(Locale.CHINA, "%.1f千米", radius / 1000));
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {
                radiusTv.setText(String.format(Locale.CHINA, "%.1f千米", v));
                // With v = 1.5 this gives radius 1500 and circleRadius 1.5 * 1000 / 25 * 2 = 120,
                // the same scaling that showLocation uses.
                circleRadius = v * 1000 / 25 * 2;
                radius = v * 1000;
                // circle is only set by showLocation, so before a location is shown only the
                // radius is stored.
                if (circle != null) {
                    circle.setRadius(circleRadius);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });
    }

    public void showLocation(double lat, double lon) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Reverse-geocodes within 200 metres of the point. The answer arrives later in
        // onRegeocodeSearched, so the marker below starts with the address from the previous
        // lookup, or with null.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        // Clearing removes the old marker and circle, so at most one of each is left after this
        // call.
        map.clear();
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.snippet(address);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
        markerOptions.position(latLng);
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        map.addMarker(markerOptions);
        // Uses the last stored radius, so a radius chosen on the seek bar before any location was
        // shown is applied here.
        circleRadius = (radius / 25) * 2;
        this.circle = map.addCircle(new CircleOptions()
                .center(latLng)
                .radius(circleRadius)
                .fillColor(ContextCompat.getColor(activity, R.color.colorAlphaSky))  //设置圆形的填充颜色
                .strokeColor(ContextCompat.getColor(activity, R.color.colorSkyBlue))  //设置圆形的边框颜色
                .strokeWidth(1));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only one marker carries the selected icon, because the previous one is set back to the
        // default first.
        if (selectedMarker != null) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_default));
        }
        selectedMarker = marker;
        selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_select));
        circle.setFillColor(ContextCompat.getColor(activity, R.color.colorAlphaRed));
        circle.setStrokeColor(ContextCompat.getColor(activity, R.color.colorRedLight));
        // Returning false leaves the map's own marker-click handling in place, such as showing the
        // info window.
        return false;
    }

    /**
     * 地址与地理坐标转换的初始化
     */
    private void initGeocodeSearch() {
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A failed or empty result is dropped, and so is one that arrives after the view
                // is destroyed, when map is null.
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null || map == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                address = regeocodeAddress.getFormatAddress();
                // After showLocation there is only one marker, so the first screen marker is the
                // one to update.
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

}
