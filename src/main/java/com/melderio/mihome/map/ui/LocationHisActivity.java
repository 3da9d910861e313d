/*
 * Shows one device's location history for a single day, either as a track on a map or as a list,
 * with a picker covering the last seven days. onCreate sets up the map and centres it on the last
 * stored position. It then builds the date cache from the local database, fills the list from the
 * first date entry and requests that day's history from LocationHisManager. The response arrives
 * through EventBus on the main thread, and the handler reloads the day's rows from the database
 * before redrawing the list, the picker and the track. queryDate, hisList and dateList are shared
 * by all of these steps and by the picker's click handler.
 */
package com.melderio.mihome.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevLocationHisBean;
import com.melderio.mihome.bean.LocationHisDateBean;
import com.melderio.mihome.greendao.gen.DevLocationHisBeanDao;
import com.melderio.mihome.map.event.LocationHisListResponse;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.ui.adapter.LocationDateAdapter;
import com.melderio.mihome.ui.adapter.LocationHistoryAdapter;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationHisActivity extends BaseActivity {

    TextView mQueryDateTv;
    ListView mOldDateLv;
    Toolbar mToolbar;
    TextView mQueryTitle;
    ListView mLocationHisLv;
    TextView mSwitchModelTv;
    ImageView mHisArrowIv;

    /**
     * This view is looked up directly rather than by the binder, and it receives onCreate,
     * onResume, onPause, onSaveInstanceState and onDestroy from this activity.
     */
    MapView mapView;


    /**
     * Holds the day shown and requested, in yyyy-MM-dd form, and is also the key used to match
     * dateList entries.
     */
    private String queryDate;
    private long deviceId;

    /**
     * Holds the rows for queryDate, newest first, and backs the list adapter. It is cleared and
     * refilled in place, so the adapter keeps seeing the same list object.
     */
    private List<DevLocationHisBean> hisList;
    /**
     * Holds seven entries, each with a date and its cached rows; the rows stay null when the
     * database had none for that day.
     */
    private List<LocationHisDateBean> dateList;

    private LocationHistoryAdapter hisAdapter;
    private LocationDateAdapter dateAdapter;
    private AMap aMap;
    private UiSettings uiSettings;

    private int queryModel;   // 1,map  2,list
    private DevLocationHisBeanDao devLocationHisDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_his;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = (MapView) findViewById(R.id.location_map);
        // The map view gets the saved state and must be created before pickImage calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        pickImage();

        takePhoto();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run many times during one activity life, and EventBus throws on a duplicate
        // registration, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Gets the map once and turns off its zoom buttons. It then centres the camera at zoom 20 on
     * the position saved under location_latitude and location_longitude. If either preference is
     * empty, the camera is left where the map placed it.
     */
    private void pickImage(){
        if(aMap == null){
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        uiSettings.setZoomControlsEnabled(false);

        String latitude = (String) SharedPrefsHelper.getPreference(this, "location_latitude","");
        String longitude = (String) SharedPrefsHelper.getPreference(this, "location_longitude","");

        if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
            return;
        }
        LatLng position = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20f));
    }

    /**
     * The order of these steps matters: queryDate must be set before the request, dateList must be
     * filled before initHisList reads its first entry, and the DAO must exist before either step
     * queries it.
     */
    protected void takePhoto() {

        setupToolbar(mToolbar);
        deviceId = DaemonApplication.getInstance().getDevId();

        hisList = new ArrayList<>();
        dateList = new ArrayList<>();
        devLocationHisDao = DatabaseManager.getInstance().getDaoSession().getDevLocationHisBeanDao();
        initQueryDate();
        initDateList();
        initHisList();
        setDateItemClickListener();
        initListMode();

        requestHisData();

    }

    /**
     * Toggles queryModel between 1 and 2. The button text names the mode a tap will switch to, so
     * in map mode (1) it reads list mode and the list is hidden. Either way the date picker closes
     * and the title is reset.
     */
    public void switchModel() {
        if (queryModel == 1) {
            queryModel = 2;
            mSwitchModelTv.setText("地图模式");
            mLocationHisLv.setVisibility(View.VISIBLE);
            hisAdapter.notifyDataSetChanged();
        } else if (queryModel == 2) {
            queryModel = 1;
            mSwitchModelTv.setText("列表模式");
            mLocationHisLv.setVisibility(View.GONE);
        }
        mOldDateLv.setVisibility(View.GONE);
        mQueryTitle.setText("查看历史足迹");
    }

    /**
     * Opens or closes the date picker depending on whether it is currently visible, and swaps the
     * arrow icon and title to match. Opening the picker also forces map mode and hides the history
     * list.
     */
    public void queryOldDate() {
        if (mOldDateLv.getVisibility() == View.VISIBLE) {
            mHisArrowIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_intent));
            mOldDateLv.setVisibility(View.GONE);
            mQueryTitle.setText("查看历史足迹");
        } else {
            mHisArrowIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_expand));
            mOldDateLv.setVisibility(View.VISIBLE);
            mQueryTitle.setText("选择足迹日期");
            queryModel = 1;
            mSwitchModelTv.setText("列表模式");
            mLocationHisLv.setVisibility(View.GONE);
        }
    }

    public void intentSetTime() {
        startActivity(new Intent(this, SettingTimeActivity.class));
    }

    private void initListMode() {
        queryModel = 1;
        mSwitchModelTv.setText("列表模式");
    }

    /**
     * Picking a date closes the picker, shows that day's cached rows from dateList at once, and
     * then requests fresh data; queryHisCallback later replaces hisList again.
     */
    private void setDateItemClickListener() {
        mOldDateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOldDateLv.setVisibility(View.GONE);
                mQueryTitle.setText("查看历史足迹");

                // position indexes dateList directly because the picker's adapter was built over
                // that same list.
                queryDate = dateList.get(position).getQueryDate();
                if (!TextUtils.isEmpty(queryDate)) {
                    mQueryDateTv.setText(queryDate);
                }

                hisList.clear();
                if (dateList.get(position).getDevLocationHisList() != null) {
                    hisList.addAll(dateList.get(position).getDevLocationHisList());
                }
                requestHisData();
            }
        });
    }

    /**
     * Clears the map and redraws the track for hisList. With no rows it only shows a toast. With
     * one row it places the start marker. With more rows it adds an end marker and a line through
     * every point.
     */
    private void drawTrack() {

        aMap.clear();
        if(hisList.size() == 0){
            showToast("没有足迹");
            return;
        }

        MarkerOptions startOption = new MarkerOptions();
        // hisList is newest first, so its last element is the earliest fix and marks the start,
        // and element 0 marks the end. With rows A (latest), B, C, the start is C and the end is
        // A.
        DevLocationHisBean devLocationHisBean = hisList.get(hisList.size() - 1);
        double startLatitude = Double.parseDouble(devLocationHisBean.getLatitude());
        double endLongitude = Double.parseDouble(devLocationHisBean.getLongitude());
        startOption.position(new LatLng(startLatitude,endLongitude));
        startOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_start_marker));
        aMap.addMarker(startOption);

        if(hisList.size()>1){
            MarkerOptions endOption = new MarkerOptions();
            DevLocationHisBean devLocationHisBean1 = hisList.get(0);
            double endLatitude = Double.parseDouble(devLocationHisBean1.getLatitude());
            double endLongitude1 = Double.parseDouble(devLocationHisBean1.getLongitude());
            endOption.position(new LatLng(endLatitude,endLongitude1));
            endOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_end_marker));
            aMap.addMarker(endOption);
        }

        List<LatLng> list = new ArrayList<>();
        for (DevLocationHisBean hisBean:hisList){
            double startLatitude1 = Double.parseDouble(hisBean.getLatitude());
            double endLongitude2 = Double.parseDouble(hisBean.getLongitude());
            list.add(new LatLng(startLatitude1,endLongitude2));
        }

        // The points are reversed to oldest first, so the line runs from the start marker to the
        // end marker; A, B, C becomes C, B, A.
        Collections.reverse(list);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        // Fits the camera to the bounding box of all points, leaving 150 pixels of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        BitmapDescriptor texture = BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line);
        // The line is drawn 40 pixels wide with the grasp_trace_line image as its texture, with
        // rounded joins and geodesic segments.
        aMap.addPolyline(new PolylineOptions().
                addAll(list).width(40).
                setCustomTexture(texture).setUseTexture(true).
                lineJoinType(PolylineOptions.LineJoinType.LineJoinRound).geodesic(true));
    }


    /**
     * 获取近七天的日期，顺序 最新日期在前
     */
    private void initDateList() {
        // Rebuilds the cache from scratch with one entry for each i from 0 to 6 days back. Days
        // with no stored rows keep a null list, which initHisList and the click handler check for.
        dateList.clear();
        for (int i = 0; i < 7; i++) {
            LocationHisDateBean locationHisDateBean = new LocationHisDateBean();
            String dateBefore = DateUtils.getDateBefore(i);
            locationHisDateBean.setQueryDate(dateBefore);
            // 获取数据库中该日期对应的数据
            List<DevLocationHisBean> list = queryHisList(dateBefore);
            if (list != null && list.size() > 0) {
                locationHisDateBean.setDevLocationHisList(list);
            }
            dateList.add(locationHisDateBean);
        }

        dateAdapter = new LocationDateAdapter(dateList, this);
        mOldDateLv.setAdapter(dateAdapter);
    }

    /**
     * Loads the stored rows for the given day and the current device, ordered newest date first.
     * drawTrack's choice of start and end markers depends on this descending order.
     */
    private List<DevLocationHisBean> queryHisList(String dateBefore) {

        List<DevLocationHisBean> list = devLocationHisDao.queryBuilder()
                .where(DevLocationHisBeanDao.Properties.queryDate.eq(dateBefore),
                        DevLocationHisBeanDao.Properties.did.eq(DaemonApplication.getInstance().getDevId()))
                .orderDesc(DevLocationHisBeanDao.Properties.date)
                .list();
        return list;
    }

    private void requestHisData() {
        LocationHisManager.getInstance().requestHisList(deviceId, queryDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryHisCallback(LocationHisListResponse response) {

        // Only a response with code 0 and batch 0 triggers a reload; any other response is
        // ignored. The rows are read back from the database for queryDate rather than taken from
        // the response, and then the list, the picker cache and the map are refreshed in that
        // order.
        if (response.getCode() == 0 && response.getBatch() == 0) {
            hisList.clear();
            hisList.addAll(queryHisList(queryDate));
            hisAdapter.notifyDataSetChanged();
            refreshDateList();
            drawTrack();
        }
    }


    private void initQueryDate() {
        // Today's date in yyyy-MM-dd form, using the device's default time zone.
        queryDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        mQueryDateTv.setText(queryDate);
    }

    /**
     * Seeds hisList from the entry for i = 0 so the list shows cached rows before any response
     * arrives. The adapter holds hisList itself, so later calls to clear and addAll appear after
     * notifyDataSetChanged.
     */
    private void initHisList() {
        if (dateList.get(0).getDevLocationHisList() != null && dateList.get(0).getDevLocationHisList().size() > 0) {
            hisList.addAll(dateList.get(0).getDevLocationHisList());
        }
        hisAdapter = new LocationHistoryAdapter(hisList, this);
        mLocationHisLv.setAdapter(hisAdapter);

    }

    /**
     * Replaces the cached rows of each entry whose date equals queryDate with a fresh query. If
     * queryDate is not among the seven days, no entry changes, but the adapter is still notified.
     */
    private void refreshDateList() {

        for (LocationHisDateBean dateBean : dateList) {
            if (dateBean.getQueryDate().equals(queryDate)) {
                dateBean.setDevLocationHisList(queryHisList(queryDate));

            }
        }
        dateAdapter.notifyDataSetChanged();
    }



}
