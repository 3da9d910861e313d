/*
 * Shows a fence entry or exit event on an AMap map. initView sets up the toolbar and the map with
 * its zoom controls hidden. initData reads a FenceOverStepBean from the intent, sets the title
 * from its type and fills in the name and address text, then draws the points. The fence point
 * gets a selected-style marker, the over point gets a flat marker with a red circle, and the
 * camera is fitted around whichever points were drawn.
 */
package com.melderio.mihome.fence.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.FenceOverStepBean;

public class FenceOverActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.fence_over_map)
    MapView mMapView;
    @BindView(R.id.fence_over_address_tv)
    TextView mAddressTv;
    private AMap map;
    private UiSettings uiSettings;


    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        mMapView = findViewById(R.id.fence_over_map);
        // The map view must receive onCreate before takePhoto calls getMap.
        mMapView.onCreate(getSavedState());
        takePhoto();
    }

    private void takePhoto() {
        // Fetches the map once; showFenceOnMap draws on the map stored here.
        if (map == null) {
            map = mMapView.getMap();
            uiSettings = map.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void initData() {
        FenceOverStepBean fenceOverStepBean = getIntent().getParcelableExtra("FenceOverStepBean");
        if (fenceOverStepBean != null) {
            // A type other than 0 or 1 leaves the title unchanged.
            switch (fenceOverStepBean.getType()) {
                case 0://0是入围栏 1是出围栏
                    mTitle.setText(getResources().getString(R.string.in_fence_str));
                    break;
                case 1://0是入围栏 1是出围栏
                    mTitle.setText(getResources().getString(R.string.over_fence_str));
                    break;
            }
            // A null name or address is shown as the text "null", because of string concatenation.
            mAddressTv.setText("名称:" + fenceOverStepBean.getName() + "\n" + fenceOverStepBean.getAddress());
            showFenceOnMap(fenceOverStepBean);
        }

    }

    private void showFenceOnMap(FenceOverStepBean bean) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        // Empty or null coordinate strings skip the fence point, and non-numeric ones make
        // parseDouble throw.
        if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
            double lat = Double.parseDouble(bean.getLatitude());
            double lng = Double.parseDouble(bean.getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_boy_select));
            markerOptions.position(latLng);
            map.addMarker(markerOptions);
            builder.include(latLng);
            hasPoint = true;
        }

        if (!TextUtils.isEmpty(bean.getOverLat()) && !TextUtils.isEmpty(bean.getOverLng())) {
            double lat = Double.parseDouble(bean.getOverLat());
            double lng = Double.parseDouble(bean.getOverLng());
            // The over point is drawn only when both values are above zero, so a pair such as 0
            // and 0 produces no marker and no circle.
            if (lat > 0 && lng > 0) {
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.setFlat(true);
                map.addMarker(markerOptions);

                CircleOptions circleOptions = new CircleOptions();
                // The circle uses the bean's over radius exactly as given, without the / 25 * 2
                // scaling used by the fence fragments.
                circleOptions.radius(bean.getOverRadius());
                circleOptions.center(latLng);
                circleOptions.fillColor(ContextCompat.getColor(this, R.color.colorAlphaRed));
                circleOptions.strokeColor(ContextCompat.getColor(this, R.color.red));
                circleOptions.strokeWidth(1);
                map.addCircle(circleOptions);
                builder.include(latLng);
                hasPoint = true;
            }
        }

        // If neither point was added, the bounds builder has nothing to include and the camera is
        // left as it is; 260 is the padding around the points.
        if (hasPoint) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 260));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_over_layout;
    }
}
