/*
 * Shows the selected tracked device's last stored position on an AMap map, with a row of head
 * icons for switching devices and a panel for battery, name, address and update time. onCreate
 * reads the current device, loads all devices from the local greenDAO tables with the current one
 * first, and builds one head view and one holder per device; binding the current device's view
 * also sends its location and settings requests. EventBus callbacks on the main thread hide the
 * loading indicator, update the battery readout and re-read the stored location row, which
 * refreshLocation draws as a single marker. mCurrentDevice, mCurrentDeviceId and the position
 * strings are shared state; the navigation, call, SMS and VIP-gated history actions all read them.
 */
package com.melderio.mihome.map.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DevLocationBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.event.ServerResponse;
import com.melderio.mihome.greendao.gen.DevLocationBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.map.event.DevLocationSaveResponse;
import com.melderio.mihome.ui.chatui.widget.CircleImageView;
import com.melderio.mihome.ui.view.BatteryView;
import com.melderio.mihome.ui.view.MarkerIconMaker;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.NumberConstants;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipJoinManagerActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildLocationActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener
{

     /**
      * Receives the AMap lifecycle calls forwarded from this activity's onCreate, onResume,
      * onPause, onSaveInstanceState and onDestroy; the map does not work without them.
      */
     MapView mMapView;

     /**
      * Holds one inflated head view per entry of mDevices, in the same order, so child index j,
      * mDeviceHolders index j and mDevices index j all refer to one device.
      */
     LinearLayout mHeadLayout;
     BatteryView  mBatteryView;
     TextView     mbatteryTv;
     TextView     mDevNameTv;
     TextView     mDevAddressTv;
     TextView     mDevDateTv;


    // 高德地图
    private AMap       mAMap;
    private UiSettings mUiSettings;

    private VIPAccountBeanDao mVipAccountDao;
    private DeviceBeanDao     mDeviceDao;
    private DevLocationBeanDao mDevLocationDao;
    private VIPBindDevBeanDao  mVipBindDevDao;
    /**
     * Every locally stored device, with the current device moved to index 0 by loadDevices.
     */
    private ArrayList<DeviceBean> mDevices;
    private DeviceBean mCurrentDevice;
    /**
     * Kept parallel to mDevices and to the children of mHeadLayout; DeviceHeadClickListener looks
     * up holder j and device j by the same index.
     */
    private List<DeviceHeadHolder> mDeviceHolders;
    private long mCurrentDeviceId;
    /**
     * Evaluated once when the activity object is constructed, so it keeps the login user id from
     * that moment.
     */
    private long mUserId = DaemonApplication.getInstance().getLoginUserId();

    private com.melderio.mihome.map.presenter.LocationHisSender mLocationRequester;
    private MarkerIconMaker mMarkerIconMaker;
    /**
     * Head image passed to the marker icon; it is filled by the Picasso callbacks and falls back
     * to mDefaultHeadBitmap in showMarker while it is null.
     */
    private Bitmap mCurrentHeadBitmap;
    private Bitmap mDefaultHeadBitmap;
    /**
     * Stored as the text read from the location row and passed unparsed into the navigation URIs;
     * showNavigationDialog refuses to open while either is empty or null.
     */
    private String mLatitude;
    private String mLongitude;
    private String mPoiName;

    private List<String> mVipFuncs;
    private VIPAccountBean mVipAccount;

    /**
     * Dialog item labels; the index of each entry is the position that showNavigationDialog
     * dispatches to navigateWithAmap, navigateWithBaidu and navigateWithTencent.
     */
    private String[] mMapNames = new String[]{"高德地图", "百度地图", "腾讯地图"};


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_child_location;
    }

    @Override
    protected void initView()
    {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Decoded once here so showMarker and the switch handler always have a non-null fallback
        // head image.
        mDefaultHeadBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_default_head);

    }

    @Override
    protected void initData()
    {

    }


    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read first because loadDevices orders the list by mCurrentDeviceId and bindDeviceView
        // picks the highlighted head and requests its location by it; with no current device the
        // id stays 0 and no head matches.
        mCurrentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (mCurrentDevice != null)
        {
            mCurrentDeviceId = mCurrentDevice.getDeviceId();
            int power = mCurrentDevice.getMobilePower();
            mBatteryView.setPower(power);
            mbatteryTv.setText(power + "%");
        }

        // Must be set before initDeviceList, because binding the current device's view calls
        // requestDeviceLocation, which uses this requester.
        mLocationRequester = com.melderio.mihome.map.presenter.LocationHisManager.getInstance();
        mDeviceHolders = new ArrayList<>();

        mDevices = new ArrayList<>();
        mDeviceDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        mDevLocationDao = DatabaseManager.getInstance().getDaoSession().getDevLocationBeanDao();
        mVipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
        mVipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();

        mMapView = (MapView) findViewById(R.id.map);
        // The saved state is handed to the map view so it can restore its own state after
        // recreation.
        mMapView.onCreate(savedInstanceState);

        mMarkerIconMaker = new MarkerIconMaker(this);
        // Order matters: devices are loaded before their views are built, the map exists before
        // refreshLocation draws a marker on it, and refreshLocation dereferences mCurrentDevice,
        // so it assumes a current device is set.
        loadDevices();
        initDeviceList();
        initMap();
        refreshLocation();

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mMapView.onDestroy();
        // Pairs with the registration in onStart so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Returns false, so the marker click is not reported as consumed by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {

        return false;
    }

    @Override
    public void onMapClick(LatLng latLng)
    {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 按钮点击事件
     */
    public void localtionButtomOnClick()
    {

    }

    /*初始化地图*/
    private void initMap()
    {
        // The AMap instance, its settings and the click listener are fetched and set only on the
        // first call; later calls only reapply the zoom control setting and camera.
        if (mAMap == null)
        {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.setOnMapClickListener(this);
        }
        mUiSettings.setZoomControlsEnabled(false);
        // 默认显示上次退出时的地图信息
        String latitude = (String) SharedPrefsHelper.getPreference(this, "location_latitude", "");
        String longitude = (String) SharedPrefsHelper.getPreference(this, "location_longitude", "");
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude))
        {
            LatLng curLatng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(curLatng));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so the check keeps re-entry from failing.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /*在地图上添加标注*/
    private void showMarker(String longitude, String latitude, String title)
    {
        // Clearing first keeps at most one marker on the map at a time.
        mAMap.clear();
        double _latitude = Double.parseDouble(latitude);
        double _longitude = Double.parseDouble(longitude);

        MarkerOptions options = new MarkerOptions();
        // The marker icon is built from the loaded head image when one is cached, otherwise from
        // the default head, so the icon reflects whichever Picasso callback last ran.
        if (mCurrentHeadBitmap != null)
        {
            mMarkerIconMaker.setHeadBitmap(mCurrentHeadBitmap);
        }
        else
        {
            mMarkerIconMaker.setHeadBitmap(mDefaultHeadBitmap);
        }
        options.icon(BitmapDescriptorFactory.fromBitmap(mMarkerIconMaker.createMarkerBitmap()));
        options.position(new LatLng(_latitude, _longitude));

        // The camera is centred on the marker and zoomed to level 17, closer out than the level 20
        // used for the saved start position.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(_latitude, _longitude)));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mAMap.addMarker(options);
    }

    /*初始化设备列表*/
    private void initDeviceList()
    {
        // With no stored devices the head row stays empty and no location request is sent from
        // here.
        if (mDevices == null || mDevices.size() <= 0)
        {
            return;
        }
        for (DeviceBean device : mDevices)
        {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_device_hsl, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each head gets a 30 pixel left margin inside the row.
            layoutParams.setMargins(30, 0, 0, 0);
            itemView.setLayoutParams(layoutParams);
            // The device id, narrowed to int, becomes the view id; holder.viewId copies it and the
            // click handler matches clicked views by this value.
            itemView.setId(device.getDeviceId().intValue());
            bindDeviceView(itemView, device);
            mHeadLayout.addView(itemView);
        }
    }

    /*绑定设备HeadView*/
    private void bindDeviceView(View view, final DeviceBean device)
    {
        final DeviceHeadHolder holder = new DeviceHeadHolder();
        holder.viewId = view.getId();
        holder.headView = (CircleImageView) view.findViewById(R.id.dev_circle_img);
        holder.nameView = (TextView) view.findViewById(R.id.dev_name_tv);
        // The name label is filled below but kept hidden.
        holder.nameView.setVisibility(View.GONE);

        // Only the current device's head gets the highlighted border and background, writes its
        // alias and a placeholder address to the panel, and triggers the initial location request.
        if (mCurrentDeviceId == device.getDeviceId().longValue())
        {
            holder.headView.setBorderColor(ContextCompat.getColor(this, R.color.colorSkyBlue));
            holder.nameView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_press_bg));
            mDevNameTv.setText(device.getMobileAlias());
            mDevAddressTv.setText("未知");
            /*请求当前设备的位置信息*/
            Logger.d("--------初始化查询当前设备----ID: " + mCurrentDeviceId);
            requestDeviceLocation(mCurrentDeviceId);
        }
        else
        {
            holder.headView.setBorderColor(ContextCompat.getColor(this, R.color.colorGray));
            holder.nameView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gray_bg));
        }
        String headUrl = FileUploader.buildUrl(device.getMobileHeadImage());
        Picasso
                .with(this)
                .load(headUrl)
                .placeholder(R.mipmap.user_default_head)
                .error(R.mipmap.user_default_head)
                .into(holder.headView, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // On success the loaded image becomes the marker head only for the device
                        // that is current when the load finishes.
                        if (mCurrentDeviceId == device.getDeviceId().longValue())
                        {
                            BitmapDrawable drawable = (BitmapDrawable) holder.headView.getDrawable();
                            mCurrentHeadBitmap = drawable.getBitmap();
                        }
                    }

                    @Override
                    public void onError()
                    {
                        BitmapDrawable drawable = (BitmapDrawable) holder.headView.getDrawable();
                        mCurrentHeadBitmap = drawable.getBitmap();
                    }
                });
        // The holder is appended in the same order as the view is added to mHeadLayout, which
        // keeps both lists index-aligned for the click handler.
        holder.nameView.setText(device.getMobileAlias());
        view.setOnClickListener(new DeviceHeadClickListener());
        mDeviceHolders.add(holder);
    }

    /*加载设备列表*/
    private void loadDevices()
    {
        // When the table is empty, mDevices keeps its previous contents; otherwise it is rebuilt
        // with the current device in front, for example ids 5, 7, 9 with current id 7 give 7, 5,
        // 9.
        List<DeviceBean> allDevs = mDeviceDao.loadAll();
        if (allDevs != null && allDevs.size() > 0)
        {
            mDevices.clear();
            for (DeviceBean device : allDevs)
            {
                if (mCurrentDeviceId == device.getDeviceId().longValue())
                {
                    mDevices.add(0, device);
                }
                else
                {
                    mDevices.add(device);
                }
            }
        }
    }

    /*刷新当前设备位置信息*/
    private void refreshLocation()
    {
        // Reads the stored location row whose did equals the current device id; unique() expects
        // at most one such row per device and returns null when there is none.
        DevLocationBean devLocationBean = com.melderio.mihome.base.DatabaseManager.getInstance()
                .getDaoSession()
                .getDevLocationBeanDao()
                .queryBuilder()
                .where(DevLocationBeanDao.Properties.did.eq(mCurrentDevice.getDeviceId()))
                .unique();

        // Without a stored row the panel shows the unknown placeholders and mLatitude and
        // mLongitude keep their previous values.
        if (devLocationBean == null)
        {
            mDevAddressTv.setText("未知");
            mDevDateTv.setText(String.format("最后更新时间: %1$s", "未知"));
        } else
        {
            mLatitude = devLocationBean.getLatitude();
            mLongitude = devLocationBean.getLongitude();
            // Draws the marker from the stored coordinates, then fills address and time from the
            // same row.
            showMarker(mLongitude, mLatitude, devLocationBean.getAddress());
            mDevAddressTv.setText(devLocationBean.getAddress());
            mDevDateTv.setText(String.format("最后更新时间: %1$s", devLocationBean.getTime()));

        }
    }


    /**
     * Per-head view references; viewId holds the narrowed device id that identifies the view in
     * clicks, and stays -1 until it is bound.
     */
    public class DeviceHeadHolder
    {
        int viewId = -1;
        CircleImageView headView;
        TextView nameView;
    }

    private class DeviceHeadClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Walks every head in the row: the clicked one is highlighted and made current, each
            // other one is reset to the gray style; index j is used for mHeadLayout,
            // mDeviceHolders and mDevices together.
            for (int j = 0; j < mHeadLayout.getChildCount(); j++)
            {
                final DeviceHeadHolder holderj = mDeviceHolders.get(j);
                if (v.getId() == holderj.viewId)
                {
                    holderj.headView.setBorderColor(ContextCompat.getColor(ChildLocationActivity.this, R.color.colorSkyBlue));
                    holderj.nameView.setBackground(ContextCompat.getDrawable(ChildLocationActivity.this, R.drawable.shape_press_bg));

                    Logger.d("----切换设备: " + mDevices.get(j).getMobileAlias() + "-------设备Id: " + mDevices.get(j).getDeviceId());
                    mCurrentDevice = mDevices.get(j);
                    mCurrentDeviceId = mCurrentDevice.getDeviceId();
                    // Records the newly selected device id in the application object, besides the
                    // local fields.
                    DaemonApplication.getInstance().setDevId(mCurrentDeviceId);
                    int power = mCurrentDevice.getMobilePower();
                    mBatteryView.setPower(power);
                    mbatteryTv.setText(power + "%");
                    /*刷新位置*/
                    refreshLocation();
                    // The head bitmap is reset to the default so a marker drawn before the new
                    // head loads does not show the previous device's image.
                    mCurrentHeadBitmap = mDefaultHeadBitmap;
                    //请求设置当前设备的图像bitmap
                    String headUrl = FileUploader.buildUrl(mCurrentDevice.getMobileHeadImage());
                    Picasso.with(ChildLocationActivity.this)
                            .load(headUrl)
                            .placeholder(R.mipmap.user_default_head)
                            .error(R.mipmap.user_default_head)
                            .into(holderj.headView, new Callback()
                            {
                                @Override
                                public void onSuccess()
                                {
                                    BitmapDrawable drawable = (BitmapDrawable) holderj.headView.getDrawable();
                                    mCurrentHeadBitmap = drawable.getBitmap();
                                }

                                @Override
                                public void onError()
                                {
                                    BitmapDrawable drawable = (BitmapDrawable) holderj.headView.getDrawable();
                                    mCurrentHeadBitmap = drawable.getBitmap();
                                }
                            });
                    /*清空当前地图*/
                    mAMap.clear();
                    mAMap.reloadMap();
                    mAMap.removecache();
                    /*清除当前经纬度值*/
                    mLatitude = null;
                    mLongitude = null;
                    mPoiName = null;
                    /*更新当前设备名*/
                    mDevNameTv.setText(mCurrentDevice.getMobileAlias());
                    /*重新请求当前设备位置*/
                    requestDeviceLocation(mCurrentDevice.getDeviceId());
                }
                else
                {
                    holderj.headView.setBorderColor(ContextCompat.getColor(ChildLocationActivity.this, R.color.colorGray));
                    holderj.nameView.setBackground(ContextCompat.getDrawable(ChildLocationActivity.this, R.drawable.shape_gray_bg));
                }
            }
        }
    }

    /*请求设备位置信息*/
    private void requestDeviceLocation(long deviceId)
    {
        // Two requests share one loading indicator, and each of the two callbacks hides it, so
        // whichever response arrives first ends it.
        showLoading();
        mLocationRequester.requestHistory(deviceId);
        com.melderio.mihome.devicemodel.DeviceModel.getInstance().requestDeviceSettings(deviceId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStatusCallBack(ServerResponse response)
    {
        hideLoading();
        if (response.getCode() == 0)
        {
            // On a code 0 response getVersion2 is read as the battery percentage and applied only
            // when above 0, so 0 or negative values keep the last shown level.
            int power = response.getVersion2();
            if (power > 0)
            {
                mBatteryView.setPower(power);
                mbatteryTv.setText(power + "%");
            }
            // Result code 2 is shown to the user as the current device being offline.
            if (response.getResultCode() == 2)
            {
                showToast(mCurrentDevice.getMobileAlias() + "设备不在线");
            }
        }
    }

    /*请求位置信息回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevLocationCallback(DevLocationSaveResponse response)
    {
        hideLoading();
        // On success the new location is not read from the event; refreshLocation re-reads the
        // stored row for the current device and redraws the marker.
        if (response.getCode() == 0)
        {
            /*刷新当前位置信息*/
            refreshLocation();
        }
    }


    public void refreshCurrentDev()
    {
        // Expects a current device; it re-sends both the location and the settings request.
        requestDeviceLocation(mCurrentDevice.getDeviceId());
    }



    public void showNavigationDialog()
    {
        // Navigation needs both coordinate strings, which refreshLocation sets from a stored row;
        // without them only a toast is shown.
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude))
        {
            showToast("无法查询到设备位置，无法导航");
            return;
        }
        CircleDialog.Builder builder = new CircleDialog.Builder(this)
                .setItems(mMapNames, new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        switch (position)
                        {
                            case 0:
                                navigateWithAmap();
                                break;
                            case 1:
                                navigateWithBaidu();
                                break;
                            case 2:
                                navigateWithTencent();
                                break;
                        }
                    }
                })
                .setGravity(17);
        builder.show();

    }


    /**
     * 拨打电话
     */
    public void intentCall()
    {
        // ACTION_DIAL opens the dialer with the device's number filled in but does not place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCurrentDevice.getMobileNum()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 查看足迹
     */
    public void lookFootMark()
    {
        // Location history opens directly unless the device's VIP function list contains the
        // history key, in which case checkVipAndStart gates it.
        startActivityWithVipCheck(LocationHisActivity.class, NumberConstants.vipFuncLocationHis);

    }

    /**
     * 发送短信
     */
    public void intentSendSms()
    {
        Uri uri = Uri.parse("smsto:" + mCurrentDevice.getMobileNum());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(sendIntent);
    }


    /**
     * 权限检测，跳转
     *
     * @param targetClass
     * @param funcKey
     */
    public void startActivityWithVipCheck(Class targetClass, Object funcKey)
    {
        // The list is parsed again on each call from the current device, so it follows device
        // switches; this needs a non-null mCurrentDevice.
        mVipFuncs = ClickUtil.parseFuncs(mCurrentDevice.getVipFuncs());
        if (mVipFuncs != null && mVipFuncs.contains(funcKey))
        {
            checkVipAndStart(targetClass);
        }
        else
        {
            startActivity(new Intent(context, targetClass));
        }
    }

    /**
     * 判断是否取得VIP权限功能
     *
     * @param targetClass
     */
    private void checkVipAndStart(final Class targetClass)
    {
        /*无设备*/
        if (mCurrentDevice == null)
        {
            return;
        }
        // Loaded first so the expiry branch below checks the VIP account bound to the device being
        // shown, not one from an earlier device.
        loadCurrentVipAccount();
        /*无VIP权限*/
        if (mCurrentDevice.getIsVip() == 0)
        {
            SweetAlertDialog sweetDialog = new SweetAlertDialog(context);
            {
                sweetDialog.setTitleText("VIP会员专属特权功能");
                sweetDialog.setContentText("当前功能属于VIP会员专属特权功能,是否加入VIP会员管理?");
                sweetDialog.setCancelText("不加入");
                sweetDialog.setConfirmText("去加入");
                sweetDialog.setCancelBackground(R.drawable.shape_gray_btn);
                sweetDialog.setConfirmBackground(R.drawable.shape_golden_btn);
                sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog dialog)
                    {
                        dialog.dismiss();
                    }
                });
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog dialog)
                    {
                        dialog.dismiss();
                        if (mVipAccountDao.queryBuilder().where(VIPAccountBeanDao.Properties.uid
                                .eq(mUserId)).list().size() == 0)
                        { /*无VIP账号跳转到购买界面*/
                            Intent intent = new Intent(context, VipCentreActivity.class);
                            startActivity(intent);
                        }
                        else
                        { /*跳转到VIP管理界面*/
                            Intent intent = new Intent(context, VipJoinManagerActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                sweetDialog.show();
            }
        }
        else
        {
            /*系统账号VIP*/
            if (mCurrentDevice.getVipType() == -1)
            {
                SweetAlertDialog sweetDialog = new SweetAlertDialog(context);
                {
                    sweetDialog.setTitleText("系统赠送VIP");
                    sweetDialog.setContentText("当前VIP会员为系统赠送,到期时间" + mCurrentDevice.getVipExpire() + "零点");
                    sweetDialog.setCancelText("取消");
                    sweetDialog.setConfirmText("确定");
                    sweetDialog.setCancelBackground(R.drawable.shape_gray_btn);
                    sweetDialog.setConfirmBackground(R.drawable.shape_golden_btn);
                    sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog dialog)
                        {
                            dialog.dismiss();
                        }
                    });
                    sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog dialog)
                        {
                            dialog.dismiss();
                            Intent intent = new Intent(context, targetClass);
                            startActivity(intent);
                        }
                    });
                    sweetDialog.show();
                }
            }
            /*VIP过期*/
            else if (mVipAccount != null && mVipAccount.getIsExpire() == 1)
            {
                SweetAlertDialog sweetDialog = new SweetAlertDialog(context);
                {
                    sweetDialog.setTitleText("VIP会员已过期");
                    sweetDialog.setContentText("当前VIP会员已过期,是否立即去续费?");
                    sweetDialog.setCancelText("取消");
                    sweetDialog.setConfirmText("去续费");
                    sweetDialog.setCancelBackground(R.drawable.shape_gray_btn);
                    sweetDialog.setConfirmBackground(R.drawable.shape_golden_btn);
                    sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog dialog)
                        {
                            dialog.dismiss();
                        }
                    });
                    sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog dialog)
                        {
                            dialog.dismiss();
                            Intent intent = new Intent(context, VipCentreActivity.class);
                            intent.putExtra("VIPAccountBean", mVipAccount);
                            startActivity(intent);
                        }
                    });
                    sweetDialog.show();
                }
            }
            /*有VIP权限,进入功能页面*/
            else
            {
                startActivity(new Intent(context, targetClass));
            }
        }
    }

    public void loadCurrentVipAccount()
    {
        if (mCurrentDevice != null)
        {
            // The device id is the key for the binding row, and that row's account id is the key
            // for the VIP account; without a binding mVipAccount is reset to null so no stale
            // account remains.
            VIPBindDevBean bindDevBean = mVipBindDevDao.load(mCurrentDevice.getDeviceId());
            if (bindDevBean != null)
            {
                mVipAccount = mVipAccountDao.load(bindDevBean.getVipAccounId());
            }
            else
            {
                mVipAccount = null;
            }
        }
    }


    // 导航
    private boolean isAppInstalled(String uri)
    {
        // Treats the existence of the package's data directory under /data/data as the sign that
        // the app is installed.
        File file = new File("/data/data/" + uri);
        return file.exists();
    }

    void navigateWithAmap()
    {
        // Opens the installed app through its URI scheme with the current coordinates and POI name
        // appended as raw text; without the app only a toast is shown.
        boolean isInstall = isAppInstalled("com.autonavi.minimap");
        if (isInstall)
        {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://navi?sourceApplication=" + "softname" + "&poiname=" + mPoiName + "&lat=" + mLatitude + "&lon=" + mLongitude + "&developSwitch=1" + "&style=" + "2"));
            startActivity(intent);
        }
        else
        {
            ToastUtil.makeText(this, "未安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    void navigateWithBaidu()
    {
        boolean isInstall = isAppInstalled("com.baidu.BaiduMap");
        if (isInstall)
        {
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + mLatitude + "," + mLongitude + "&name=" + mPoiName + "&coord_type=gcj02");
            // The intent passes only the coordinates, not the name or coordinate type.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?location=" + mLatitude + "," + mLongitude));
            startActivity(intent);
        }
        else
        {
            ToastUtil.makeText(this, "未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    void navigateWithTencent()
    {
        boolean isInstall = isAppInstalled("com.tencent.map");
        if (isInstall)
        {
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + mPoiName + "&tocoord=" + mLatitude + "," + mLongitude + "&referer={你的应用名称}");
            // The route URI sets the destination name and coordinates with an empty start point
            // and policy 0.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to" + mPoiName + "&tocoord=" + mLatitude + "," + mLongitude + "&policy=0&referer=appName"));
            startActivity(intent);
        }
        else
        {
            ToastUtil.makeText(this, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }


}
