/*
 * Drives the parent's home screen for a bound child device. It shows a pager of device cards (lock
 * switch, VIP badge, battery), a small static map of the device's last location, a pie chart of
 * app run time and a grid of feature modules. Rows come from greenDAO tables, and requests go out
 * through DeviceModel and other managers. Their replies arrive as EventBus events on the main
 * thread, which re-read the tables and redraw. refreshAll, run on resume and after each page
 * swipe, is the central path: it rebuilds the cards through refreshDeviceList, filters the grid
 * and sends status, settings, history and class requests. Grid and link clicks pass through
 * startModuleActivity, which applies the VIP gate, and the phone's own one-shot location fix is
 * kept in shared preferences as a fallback map centre.
 */
package com.melderio.mihome.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.melderio.mihome.R;
import com.melderio.mihome.address.ui.AddressHisActivity;
import com.melderio.mihome.address.ui.AddressManageActivity;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseFragment;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.DevLocationBean;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.bean.DeviceStateBean;
import com.melderio.mihome.bean.ImageTitle;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.bean.VIPBindDevBean;
import com.melderio.mihome.day.ui.DayRewindActivity;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.event.CodeMessageRsp;
import com.melderio.mihome.event.DevAppListRsp;
import com.melderio.mihome.event.DevInfoNotifyReq;
import com.melderio.mihome.event.DevPowerStatusRsp;
import com.melderio.mihome.event.DevStateRsp;
import com.melderio.mihome.event.DevTimeListRsp;
import com.melderio.mihome.event.DeviceInfoRsp;
import com.melderio.mihome.event.DeviceInfoSetReq;
import com.melderio.mihome.event.DeviceStateRsp;
import com.melderio.mihome.event.EmptyAckRsp;
import com.melderio.mihome.event.IdPairReq;
import com.melderio.mihome.event.ServerResponse;
import com.melderio.mihome.devicemodel.DeviceModel;
import com.melderio.mihome.explainPermissions.ExplainPermissionsUtil;
import com.melderio.mihome.explainPermissions.ValueCallback;
import com.melderio.mihome.explainPermissions.bean.ExplainBean;
import com.melderio.mihome.eye.ui.EyeGuardActivity;
import com.melderio.mihome.fence.ui.FenceActivity;
import com.melderio.mihome.greendao.gen.BullyBeanDao;
import com.melderio.mihome.greendao.gen.DevLocationBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBeanDao;
import com.melderio.mihome.greendao.gen.DeviceBindUserBeanDao;
import com.melderio.mihome.greendao.gen.DeviceStateBeanDao;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.greendao.gen.VIPAccountBeanDao;
import com.melderio.mihome.greendao.gen.VIPBindDevBeanDao;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.ProfileReply;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.map.ui.ChildLocationActivity;
import com.melderio.mihome.mine.DevListInfoActivity;
import com.melderio.mihome.mine.InviteFriendActivity;
import com.melderio.mihome.mine.QuickStartActivity;
import com.melderio.mihome.nio.DisconnectEvent;
import com.melderio.mihome.other.AddDevTypeActivity;
import com.melderio.mihome.othersetting.ui.OtherSettingActivity;
import com.melderio.mihome.othersetting.ui.RemoteScreenActivity;
import com.melderio.mihome.othersetting.ui.WalkInForbidActivity;
import com.melderio.mihome.phone.ui.FamilyNumberActivity;
import com.melderio.mihome.othersetting.ui.SetCallLevelActivity;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.ClassListRsp;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.mihome.school.ui.ClassOperateActivity;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.soft.ui.AllSoftWareActivity;
import com.melderio.mihome.soft.ui.AvailableLockActivity;
import com.melderio.mihome.soft.ui.ConfirmSoftWareActivity;
import com.melderio.mihome.soft.ui.GroupSoftWareActivity;
import com.melderio.mihome.soft.ui.SoftMobileDateActivity;
import com.melderio.mihome.soft.ui.SoftWareManagerActivity;
import com.melderio.mihome.sos.model.SosPacket;
import com.melderio.mihome.sos.ui.SOSActivity;
import com.melderio.mihome.time.TimeManagerActivity;
import com.melderio.mihome.ui.adapter.DeviceGridAdapter;
import com.melderio.mihome.ui.chatui.adapter.ViewPagerAdapter;
import com.melderio.mihome.ui.chatui.widget.IndicatorRectView;
import com.melderio.mihome.ui.chatui.widget.ObservableScrollView;
import com.melderio.mihome.ui.view.DevSwitchView;
import com.melderio.mihome.ui.view.DragFloatActionButton;
import com.melderio.mihome.ui.view.MarkerIconMaker;
import com.melderio.mihome.ui.view.PieView;
import com.melderio.mihome.ui.view.PieView.PieSlice;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.NumberConstants;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.mihome.util.TimeUtils;
import com.melderio.mihome.util.ValueHolder;
import com.melderio.mihome.vipcentre.message.VipAccountListResponse;
import com.melderio.mihome.vipcentre.service.VipApi;
import com.melderio.mihome.vipcentre.service.VipManager;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipJoinManagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the listener for the one-shot location fix, for the host activity's scroll-idle
 * callback and for the scroll view; both scroll hooks are registered in initModuleClick. The
 * permission callbacks restart location.
 */
public class MainFragment extends LazyFragment implements AMapLocationListener, MainActivity.ScrollIdleListener,
        ObservableScrollView.OnScrollChangedListener, PermissionUtils.PermissionCallback {

    public static final String TAG = MainFragment.class.getSimpleName();

    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Card view of the page shown now. refreshDeviceList reassigns it from mDevSwitchViews at
     * mCurPageIndex, and it is the target of every card update in refreshDeviceView and
     * refreshLockState.
     */
    private DevSwitchView mCurSwitchView;

    //viewpager当前下标
    private int mCurPageIndex;

    //高德地图
    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Coordinates of the current device's stored location, kept as strings as the table gives
     * them; they are set only when refreshDevAddress finds a location row.
     */
    private String mLatitude;
    private String mLongitude;
    //地图覆盖物
    private MarkerIconMaker mMapMarkerHelper;
    /**
     * Head image of the current device once Picasso has loaded it; while null, showDevMarker falls
     * back to mDefaultHeadBitmap.
     */
    private Bitmap mUserHeadBitmap;
    private Bitmap mDefaultHeadBitmap;

    /**
     * mVipFuncs holds function codes parsed from the device's VIP list, and a module whose code is
     * there goes through the VIP check. mFuncs holds the device's supported functions and drives
     * grid filtering only for platforms 9 to 12.
     */
    private List<String> mVipFuncs;
    private List<String> mFuncs;

    /**
     * These are given bounds in onCreateView because setCompoundDrawables draws nothing for a
     * drawable whose bounds were never set.
     */
    private Drawable mLocalDrawable;
    private Drawable mArrowGreenDrawable;
    private Drawable mArrowYellowDrawable;

    /**
     * Found by id rather than bound by ButterKnife. The map view needs its lifecycle forwarded by
     * hand: onCreate, onResume, onPause, onSaveInstanceState and onDestroy are each passed on
     * below.
     */
    TextureMapView mMapView;
    TextView mNoNetworkTipsTv;
    Unbinder unbinder;
    @BindView(R.id.add_address_his_tv)
    TextView mAddressHisTv;
    @BindView(R.id.dev_current_use_title_tv)
    TextView mDevCurUseTitleTv;
    @BindView(R.id.current_use_app_name_tv)
    TextView mCurrentUseAppNameTv;
    @BindView(R.id.cur_use_rl)
    RelativeLayout mCurUseRl;
    @BindView(R.id.dev_address_tv)
    TextView mDevAddressTv;
    @BindView(R.id.dev_address_time_tv)
    TextView mDevDateTv;
    @BindView(R.id.current_soft_use_time)
    TextView mCurSoftTimeTv;
    @BindView(R.id.pi_view)
    PieView mPieChartView;

    /**
     * Parallel resource arrays: the titles shown in the grid and the keys that filterModules and
     * the click handler switch on. Entry i pairs with mModuleIcons[i].
     */
    private String[] mModuleTitles;
    private String[] mModuleIndexes;

    /**
     * Six slice colours indexed by rank in refreshSoftUsage, whose loop never reaches an index
     * above 5.
     */
    private int[] mPieColors;

    private DeviceBeanDao mDeviceBeanDao;
    public static BaseFragment newInstance() {
        return new MainFragment();
    }

    public AMapLocationClientOption mLocationOption;
    public AMapLocationClient mLocationClient;

    private DeviceGridAdapter mModuleAdapter;

    //缓存的设备锁屏时间
    private HashMap<Long, ArrayList<DevTimeBean>> mDevTimeMap;

    @BindView(R.id.adapter_map_child_title)
    TextView mCurChildTitleTv;
    @BindView(R.id.adapter_soft_current_phone)
    TextView mCurSoftTitleTv;

    @BindView(R.id.main_gv)
    GridView mModuleGv;
    @BindView(R.id.main_sv)
    ObservableScrollView mScrollView;

    @BindView(R.id.vp_dev_views)
    ViewPager mViewPager;
    @BindView(R.id.indicator_view)
    IndicatorRectView mIndicatorView;
    @BindView(R.id.fl_map_share)
    DragFloatActionButton mFloatActionButton;

    private DeviceBean mCurDevice;
    private VIPAccountBean mVipAccount;
    private SoftItemBeanDao mSoftItemDao;
    private BullyBeanDao mBullyDao;
    private DeviceStateBeanDao mDeviceStateDao;
    private DeviceBindUserBeanDao mDeviceBindUserDao;
    private VIPAccountBeanDao mVipAccountDao;
    private VIPBindDevBeanDao mVipBindDevDao;
    private ClassBean mCurClass;

    /**
     * Top offset of the card's info layout, saved to preferences when scrolling stops with the tab
     * shown and read back on the first scroll while still 0.
     */
    private int mTopHeight;
    /**
     * Device whose current-use line was last refreshed; it is only written here, never read for a
     * decision.
     */
    private long mLastDeviceId;
    /**
     * Set when any device-list reply arrives; a profile reply re-requests the list only while this
     * is still false.
     */
    private boolean mDevListReceived = false;
    /**
     * One DevSwitchView per stored device, or a single placeholder when there are none; the pager
     * adapter shows exactly this list.
     */
    private List<View> mDevSwitchViews = new ArrayList<>();
    /**
     * Page index before the latest swipe, so the indicator can move its highlight from the old
     * point to the new one.
     */
    private int mPrevPageIndex = 0;
    private List<PieView.PieSlice> mPieItems = new ArrayList<>();
    private VipApi mVipManager = VipManager.getInstance();
    /**
     * Login user id read once when the fragment is constructed; it is used to look up this user's
     * VIP account rows.
     */
    private long mUserId = DaemonApplication.getInstance().getLoginUserId();

    /**
     * Carries the delayed no-network tip; a network-restored event drops every pending post on it.
     */
    private Handler mHandler = new Handler();


    /**
     * mNeedRefresh starts true so the first rebuild sets the indicator's point count, and replies
     * set it again to force a reset. mPageChanged is set by a swipe so the following
     * refreshDeviceList keeps the existing views instead of rebuilding them under the pager.
     */
    private boolean mNeedRefresh = true;
    private boolean mPageChanged = false;
    /**
     * mLocationGranted only mirrors the permission result. mGpsEnabled is sampled once in
     * onCreateView and decides between starting location and showing the GPS dialog; onGranted
     * also reads it.
     */
    private boolean mLocationGranted = false;
    private boolean mGpsEnabled = false;

    /**
     * Repaints the status bar white whenever the page becomes visible; activity is null before
     * attach, so the call is skipped then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null != activity) {
            activity.setStatusBarColor(R.color.white);
        }
    }

    /**
     * Icons in the same order as the resource title and key arrays. onCreateView reads one icon
     * per title, so the title array must not be longer than these 17 entries.
     */
    private int[] mModuleIcons = new int[]{
            R.mipmap.ic_item_time,
            R.mipmap.ic_item_temp_time,
            R.mipmap.ic_item_game,
            R.mipmap.ic_item_new_install,
            R.mipmap.ic_item_soft_app,
            R.mipmap.ic_item_study,
            R.mipmap.ic_item_web,
            R.mipmap.ic_item_call,
            R.mipmap.ic_item_call,
            R.mipmap.ic_item_eye,
            R.mipmap.ic_item_rail,
            R.mipmap.ic_item_sos,
            R.mipmap.ic_item_forbid_in_walk,
            R.mipmap.ic_item_net,
            R.mipmap.ic_item_schedule,
            R.mipmap.ic_item_setting,
            R.mipmap.ic_item_mi_school,
    };

    /**
     * mModuleItems is the full ordered module list and mFilteredItems is rebuilt on each refresh
     * for platforms 9 to 12. mVisibleItems is a copy of the full list from which the
     * remote-screenshot entry is removed for other platforms. That removal persists across
     * refreshes because the list is a field.
     */
    private List<ImageTitle> mModuleItems = new ArrayList<>();

    private List<ImageTitle> mFilteredItems = new ArrayList<>();
    private List<ImageTitle> mVisibleItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-network tip and the map are looked up by hand; the rest of the annotated views
        // are bound just below.
        View view = inflater.inflate(R.layout.fragment_mian, container, false);
        mMapView = view.findViewById(R.id.main_small_map);
        mNoNetworkTipsTv = view.findViewById(R.id.no_network_tips_tv);

        // Binds the annotated views; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        mModuleTitles = getResources().getStringArray(R.array.module_title_items);
        mModuleIndexes = getResources().getStringArray(R.array.module_index_items);

        mDefaultHeadBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_default_head);

        // Builds one ImageTitle per resource title, pairing icon, title and key by the same index.
        for (int i = 0; i < mModuleTitles.length; i++) {
            ImageTitle item = new ImageTitle();
            item.setImageId(mModuleIcons[i]);
            item.setTitle(mModuleTitles[i]);
            item.setStrIndex(mModuleIndexes[i]);
            mModuleItems.add(item);
        }

        mVisibleItems.addAll(mModuleItems);

        // The adapter starts with the full list; refreshAll swaps in the filtered or visible list
        // once a current device is known.
        mModuleAdapter = new DeviceGridAdapter(activity, mModuleItems);
        mModuleGv.setAdapter(mModuleAdapter);
        mModuleGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The map view must get onCreate with the saved state before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);

        mLocalDrawable = getResources().getDrawable(R.mipmap.ic_local_pressed);
        mArrowGreenDrawable = getResources().getDrawable(R.mipmap.ic_arrow_green);
        mArrowYellowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_yellow);

        mLocalDrawable.setBounds(0, 0, mLocalDrawable.getMinimumWidth(), mLocalDrawable.getMinimumHeight());
        mArrowGreenDrawable.setBounds(0, 0, mArrowGreenDrawable.getMinimumWidth(), mArrowGreenDrawable.getMinimumHeight());
        mArrowYellowDrawable.setBounds(0, 0, mArrowYellowDrawable.getMinimumWidth(), mArrowYellowDrawable.getMinimumHeight());

        mPieColors = new int[]{
                getResources().getColor(R.color.pie_color_green),
                getResources().getColor(R.color.pie_color_bule),
                getResources().getColor(R.color.pie_color_red),
                getResources().getColor(R.color.pie_color_violet),
                getResources().getColor(R.color.pie_color_orange),
                getResources().getColor(R.color.pie_color_yellow),
        };

        // All DAOs come from the one shared session. The refresh methods query them on every call
        // rather than caching rows, so redraws reflect the tables as they are at that moment.
        mDeviceBeanDao = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao();
        mSoftItemDao = DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao();
        mBullyDao = DatabaseManager.getInstance().getDaoSession().getBullyBeanDao();
        mDeviceStateDao = DatabaseManager.getInstance().getDaoSession().getDeviceStateBeanDao();
        mDeviceBindUserDao = DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao();
        mVipAccountDao = DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao();
        mVipBindDevDao = DatabaseManager.getInstance().getDaoSession().getVIPBindDevBeanDao();

        // GPS state is read only here. Turning GPS on later is handled through the settings result
        // with request code 22, not by reading this again.
        mGpsEnabled = ClickUtil.isGpsOpen(activity);

        // The callback only records the answer in mLocationGranted; the location start below does
        // not wait for it.
        ExplainPermissionsUtil.requestPermissions(activity, ExplainPermissionsUtil.Intercept.MEDIUM,
                new ValueCallback<Boolean>() {
                    @Override
                    public void onValue(Boolean value) {
                        mLocationGranted = value;
                    }
                },
                new ExplainBean(
                        "粗略位置权限：",
                        "我们需要获粗略位置权限，用于地图展示位置。",
                        Manifest.permission.ACCESS_COARSE_LOCATION),
                new ExplainBean(
                        "精确位置权限：",
                        "我们需要获取精确位置权限，用于地图展示位置。",
                        Manifest.permission.ACCESS_FINE_LOCATION));


        // Without GPS the user is offered the system location settings, and returning from that
        // screen starts location in onActivityResult.
        if (!mGpsEnabled) {
            showGpsDialog();
        } else {
            startLocation();
        }

        /* 展示分享图标 */
        int isShow = (int) SharedPrefsHelper.getPreference(activity, "is_show_share_poster", 0);
        // The share button shows only when the stored flag equals 1; the default of 0 hides it.
        mFloatActionButton.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);

        // Order matters: the pager adapter and the map must exist before refreshAll and
        // refreshDevAddress use them in onResume, and initModuleClick registers the grid, scroll
        // and floating-button listeners.
        initViewPager();
        initMap();
        refreshSoftUsage();
        initModuleClick();

        // Lock-time lists per device, keyed by device id and filled from DevTimeListRsp replies.
        mDevTimeMap = new HashMap<>();
        mDevListReceived = false;
        // The marker helper must exist before showDevMarker runs, which first happens through
        // refreshAll in onResume.
        mMapMarkerHelper = new MarkerIconMaker(activity);

        activity.setStatusBarColor(R.color.white);

        return view;
    }

    /**
     * When a page is selected, this moves the indicator highlight and records the index. It then
     * stores the device at the same position of loadAll as the application's device id. Finally it
     * runs refreshAll with mPageChanged set, so the card views are not rebuilt during the swipe.
     */
    private void initViewPager() {
        mViewPagerAdapter = new ViewPagerAdapter<>(mDevSwitchViews);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mIndicatorView.switchPoint(mPrevPageIndex, i);
                mPrevPageIndex = i;
                mCurPageIndex = i;
                List<DeviceBean> deviceBeans = mDeviceBeanDao.loadAll();
                // Guards the placeholder page shown when the device table is empty.
                if (deviceBeans.size() > i) {
                    DeviceBean deviceBean = deviceBeans.get(i);
                    DaemonApplication.getInstance().setDevId(deviceBean.getDeviceId());
                }
                mPageChanged = true;
                refreshAll();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });

    }

    /**
     * The map is a static preview: zoom controls and all gestures are off, and any tap goes to
     * startChildLocation with its fast-click and VIP checks. The null check keeps the click
     * listener from being added twice when onGranted calls this again.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    startChildLocation();
                }
            });
        }

        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        // Centres on the phone's own last fix saved by onLocationChanged, at zoom 16. With nothing
        // saved the camera stays where it is, and the device marker later moves it again.
        String latitude = (String) SharedPrefsHelper.getPreference(activity, "location_latitude", "");
        String longitude = (String) SharedPrefsHelper.getPreference(activity, "location_longitude", "");
        Log.d(TAG, "initMap: " + latitude + "---" + longitude);
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            double lat = Double.parseDouble(latitude);
            double longt = Double.parseDouble(longitude);
            LatLng latLng = new LatLng(lat, longt);
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        }
    }

    /**
     * The result is truncated, not rounded: the float is turned into text and the part before the
     * decimal point is parsed. For value 1 and max 3 the float is 33.333332 and the result is 33;
     * for value 2 and max 3 the result is 66.
     */
    public int calcPercent(int value, int max) {
        float f = (float) value / max * 100F;
        String percent = String.valueOf(f);
        return Integer.parseInt(percent.split("\\.")[0]);
    }

    /**
     * Builds slices from the device's apps with positive run time, longest first. No device or no
     * apps gives one grey 100% slice, and a single app gives one full slice. With more apps, each
     * of the first five that is above 5% gets its own slice. The first app failing either test
     * takes the remainder as an "other apps" slice and ends the loop.
     */
    private void refreshSoftUsage() {
        mPieItems.clear();

        // Text for the pie centre; it stays 0 unless at least one app is found.
        String time = "0";

        if (mCurDevice != null) {
            List<SoftItemBean> softItems = mSoftItemDao.queryBuilder()
                    .where(SoftItemBeanDao.Properties.DeviceId.eq(mCurDevice.getDeviceId()),
                            SoftItemBeanDao.Properties.RunTime.gt(0))
                    .orderDesc(SoftItemBeanDao.Properties.RunTime)
                    .list();

            int size = softItems.size();

            if (size == 0) {
                PieSlice slice = new PieSlice(100, Color.GRAY, "没有应用信息", "已使用0分钟");
                mPieItems.add(slice);
            }

            if (size == 1) {
                time = TimeUtils.formatDuration(softItems.get(0).getRunTime());
                PieSlice slice = new PieSlice(100, mPieColors[0], softItems.get(0).getSoftName(), time);
                mPieItems.add(slice);
            }

            // Example with run times 900, 80 and 20 (total 1000): app 0 is 90% and app 1 is 8%, so
            // others reaches 98. App 2 is 2%, not above 5, so the else branch adds an "other apps"
            // slice of 100 - 98 = 2 with time 1000 - 980 = 20.
            if (size > 1) {
                int total = 0;
                for (int i = 0; i < size; i++) {
                    total += softItems.get(i).getRunTime();
                }

                time = TimeUtils.formatDuration(total);

                int otherTimes = 0;
                int others = 0;
                for (int i = 0; i < size; i++) {
                    SoftItemBean softItemBean = softItems.get(i);
                    int percent = calcPercent(softItemBean.getRunTime(), total);

                    if (percent > 5 && i < 5) {
                        otherTimes += softItemBean.getRunTime();

                        // When the last app still qualifies it takes 100 minus the earlier slices,
                        // so truncation losses land there and the slices add up to 100. Run times
                        // 1, 1, 1 give 33, 33 and then 100 - 66 = 34.
                        if (i == size - 1) {
                            percent = 100 - others;
                        }
                        others += percent;
                        String sTime = TimeUtils.formatDuration(softItemBean.getRunTime());
                        PieSlice slice = new PieSlice(percent, mPieColors[i], softItemBean.getSoftName(), sTime);
                        mPieItems.add(slice);
                    } else {
                        PieSlice slice = new PieSlice(100 - others, mPieColors[i], "其它应用", TimeUtils.formatDuration(total - otherTimes));
                        mPieItems.add(slice);
                        break;
                    }
                }
            }

            // The update time shown is the moment of drawing, not the time of the stored data.
            if (size > 0) {
                mCurSoftTimeTv.setText("更新时间:" + DateUtils.formatDate(System.currentTimeMillis()));
                mCurSoftTimeTv.setCompoundDrawables(null, null, mArrowGreenDrawable, null);
            }
        } else {
            PieSlice slice;
            slice = new PieSlice(100, Color.GRAY, "没有应用信息", "已使用0分钟");
            mPieItems.add(slice);
        }
        mPieChartView.setData(mPieItems, time);
    }

    /**
     * Reads the single location row for the current device; unique() expects at most one row per
     * device id. Without a row, the address reads as unknown and the marker falls back to this
     * phone's saved coordinates with an empty address.
     */
    private void refreshDevAddress() {
        if (mCurDevice == null) {
            return;
        }
        DevLocationBean locationBean = DatabaseManager.getInstance()
                .getDaoSession().getDevLocationBeanDao().queryBuilder()
                .where(DevLocationBeanDao.Properties.did.eq(mCurDevice.getDeviceId()))
                .unique();
        if (locationBean == null) {
            mDevAddressTv.setText("未知");
            mDevDateTv.setText(String.format("更新时间: %1$s", ""));
            String latitude = (String) SharedPrefsHelper.getPreference(activity, "location_latitude", "");
            String longitude = (String) SharedPrefsHelper.getPreference(activity, "location_longitude", "");
            showDevMarker(longitude, latitude, "");
        } else {
            mLatitude = locationBean.getLatitude();
            mLongitude = locationBean.getLongitude();
            //显示定位图标
            showDevMarker(mLongitude, mLatitude, locationBean.getAddress());

            mDevAddressTv.setText(locationBean.getAddress());
            mDevAddressTv.setTextColor(getResources().getColor(R.color.text_black_light));
            mDevDateTv.setText(String.format("更新时间: %1$s", locationBean.getTime()));
        }
        // Drawables are set in both branches, so the pin and arrow show whether or not a location
        // row exists.
        mDevAddressTv.setCompoundDrawables(mLocalDrawable, null, null, null);
        mDevDateTv.setCompoundDrawables(null, null, mArrowGreenDrawable, null);

    }

    /**
     * 显示设备位置
     */
    private void showDevMarker(String longitude, String latitude, String addr) {
        // Clears every overlay first, so exactly one marker is left after a redraw, or none when
        // the coordinates are empty.
        mAMap.clear();

        // The marker bitmap is drawn around the device's loaded head image, or the default head
        // when none has loaded.
        if (mUserHeadBitmap != null) {
            mMapMarkerHelper.setHeadBitmap(mUserHeadBitmap);
        } else {
            mMapMarkerHelper.setHeadBitmap(mDefaultHeadBitmap);
        }

        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {

            double mLatitude = Double.parseDouble(latitude);
            double mLongitude = Double.parseDouble(longitude);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mMapMarkerHelper.createMarkerBitmap()));
            markerOptions.position(new LatLng(mLatitude, mLongitude));
            // Zoom 17 here is closer than the 16 used for the phone's own position in initMap.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitude, mLongitude)));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
            mAMap.addMarker(markerOptions);
        }
    }

    /**
     * Registration is guarded because onStart runs again on each return to the fragment, while
     * unregistering happens only in onDestroyView. Each start re-requests the device list and VIP
     * info; their replies arrive in recvDevList and getAPPVipCallBack.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        DeviceModel.getInstance().requestDeviceList();
        mVipManager.queryVipInfo(0);
    }

    /**
     * Forwards resume to the map view, then redraws everything from the tables; the ProfileReply
     * handler also calls this method directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        refreshAll();
    }

    /**
     * refreshDeviceList must run first, because it sets mCurDevice and mCurSwitchView, which
     * everything after it reads. With no current device, only the current-use line is cleared.
     */
    public void refreshAll() {
        refreshDeviceList();
        if (mCurDevice != null) {
            mVipFuncs = ClickUtil.parseFuncs(mCurDevice.getVipFuncs());
            int platform = mCurDevice.getPlatform();

            // Platforms 9 to 12 show only the modules whose function codes the device reports. A
            // null function list leaves the grid empty after the clear.
            if (platform == 9 || platform == 10 || platform == 11 || platform == 12) {
                mFilteredItems.clear();
                mFuncs = ClickUtil.parseFuncs(mCurDevice.getFuncs());
                if (mFuncs != null) {
                    filterModules();
                }

                mModuleAdapter.setItems(mFilteredItems);
            } else {
                // Other platforms use the full list minus the remote screenshot entry, found by
                // its displayed title; the break right after the removal ends the loop before the
                // list is walked again.
                for (ImageTitle title : mVisibleItems) {
                    if (title.getTitle().equals("远程截屏")) {
                        mVisibleItems.remove(title);
                        break;
                    }
                }

                mModuleAdapter.setItems(mVisibleItems);
            }

            mModuleAdapter.setDevice(mCurDevice);
            // Without parsed VIP functions, the adapter keeps whatever supported list it was given
            // earlier.
            if (mVipFuncs != null) {
                mModuleAdapter.setSupportedItems(mVipFuncs);
            }

            // A false return means the request could not be sent; only a log line follows, and the
            // views keep their stored state.
            if (!DeviceModel.getInstance().requestDeviceStatus(mCurDevice.getDeviceId())) {
                Log.d(TAG, "queryDevOnline 网络未连接错误");
            }

            if (!DeviceModel.getInstance().requestDeviceSettings(mCurDevice.getDeviceId())) {
                Log.d(TAG, "queryDevOnline 网络未连接错误");
            }

            SoftRepositoryImpl.getInstance().setAvailable(mCurDevice.getDeviceId(), 1);
            LocationHisManager.getInstance().requestHistory(mCurDevice.getDeviceId());

            // The class cached for the device is used until the class-list reply requested on the
            // next line replaces it.
            mCurClass = CurrentClassHolder.getInstance().findCurrentClass();

            ClassManager.getInstance().sendClassList(mCurDevice.getDeviceId(), 2);
            refreshCounts();
            refreshSoftUsage();
        }
        refreshCurrentUse();
    }

    /**
     * Appends to mFilteredItems in mModuleItems order without clearing, so the caller must clear
     * it first and mFuncs must be non-null, as refreshAll ensures. Eye guard and other settings
     * are always kept and the temporary lock never is. Flow control depends on platform 3, and
     * each other listed key is kept when its function code is in mFuncs. Keys not listed are
     * dropped.
     */
    public void filterModules() {
        for (int i = 0; i < mModuleItems.size(); i++) {
            ImageTitle data = mModuleItems.get(i);
            switch (data.getStrIndex()) {
                case "time_manager":
                    if (mFuncs.contains(NumberConstants.TIME_MANAGER)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "new_install_app":
                    if (mFuncs.contains(NumberConstants.NEW_INSTALL_APP)) {
                        mFilteredItems.add(data);
                    }

                    break;
                case "all_software_app":
                    if (mFuncs.contains(NumberConstants.ALL_SOFTWARE_APP)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "group_software_app":
                    if (mFuncs.contains(NumberConstants.GROUP_SOFTWARE_APP)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "study_mode_enable_lock":
                    if (mFuncs.contains(NumberConstants.STUDY_MODE_LOCK)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "net_control":
                    if (mFuncs.contains(NumberConstants.NET_CONTROL)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "family_number":
                    if (mFuncs.contains(NumberConstants.FAMILY_NUMBER)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "incoming_call_control":
                    if (mFuncs.contains(NumberConstants.INCOMING_CALL_CONTROL)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "flow_control":
                    if (mCurDevice.getPlatform() == 3) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "eye_guard":
                    mFilteredItems.add(data);
                    break;

                case "fence_protection":
                    if (mFuncs.contains(NumberConstants.FENCE_PROTECTION)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "help_info":
                    if (mFuncs.contains(NumberConstants.HELP_INFO)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "remote_screenshot":
                    if (mFuncs.contains(NumberConstants.REMOTE_SCREENSHOT)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "temp_lock":
                    break;

                case "walk_not_look":
                    if (mFuncs.contains(NumberConstants.WALK_NOT_LOOK)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "schedule_reminder":
                    if (mFuncs.contains(NumberConstants.SCHEDULE_REMINDER)) {
                        mFilteredItems.add(data);
                    }
                    break;

                case "other_set":
                    mFilteredItems.add(data);
                    break;

                case "school_info":
                    if (mFuncs.contains(NumberConstants.SCHOOL_INFO)) {
                        mFilteredItems.add(data);
                    }
                    break;
            }
        }
    }

    /**
     * Grid badges: the new-install count is apps with Available equal to 2 for the device, and the
     * help count is unread rows of the bully table. With no device both drop to zero.
     * notifyDataSetChanged redraws the grid with the new counts.
     */
    private void refreshCounts() {
        int softCount = 0;
        int soneCount = 0;
        if (mCurDevice != null) {
            softCount = (int) mSoftItemDao.queryBuilder()
                    .where(SoftItemBeanDao.Properties.Available.eq(2),
                            SoftItemBeanDao.Properties.DeviceId.eq(mCurDevice.getDeviceId()))
                    .count();

            soneCount = (int) mBullyDao.queryBuilder()
                    .where(BullyBeanDao.Properties.isRead.eq(false),
                            BullyBeanDao.Properties.deviceId.eq(mCurDevice.getDeviceId()))
                    .count();
        }
        mModuleAdapter.setNewInstallCount(softCount);
        mModuleAdapter.setHelpInfoCount(soneCount);
        mModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {
    }

    /**
     * Lazy-load hook: it sends the login user id and refreshes the current-use line.
     */
    @Override
    public void loadData() {
        LoginManager.getInstance().sendUserId(DaemonApplication.getInstance().getLoginUserId());
        refreshCurrentUse();
    }

    /**
     * Shows the foreground app only for a device with online status 0; no device, or any other
     * status, clears the name. A stored row with an empty app name leaves the title colour and
     * background as they were.
     */
    private void refreshCurrentUse() {
        if (mCurDevice == null || mCurDevice.getOnlineStatus() != 0) {
            mCurrentUseAppNameTv.setText("");
            return;
        }
        // State rows are keyed by device id.
        DeviceStateBean deviceStateBean = mDeviceStateDao.load(mCurDevice.getDeviceId());
        //数据库存在，UI显示隐藏
        if (deviceStateBean != null && !TextUtils.isEmpty(deviceStateBean.getAppName())) {
            mDevCurUseTitleTv.setTextColor(getResources().getColor(R.color.black));
            showCurrentApp(deviceStateBean);

            mCurUseRl.setBackground(getResources().getDrawable(R.drawable.edit_dialog_bg));
        }
        if (mLastDeviceId != mCurDevice.getDeviceId()) {
            mLastDeviceId = mCurDevice.getDeviceId();
        }
    }

    /**
     * When the current-app feature is a VIP function, non-VIP devices see a "none" placeholder
     * instead of the name. If it is not a VIP function, or no VIP list is loaded, the name is
     * shown for every device.
     */
    private void showCurrentApp(DeviceStateBean deviceStateBean) {
        if (mVipFuncs != null && mVipFuncs.contains(NumberConstants.CURRENT_APP)) {

            if (mCurDevice.getIsVip() == 1) {
                mCurrentUseAppNameTv.setText(deviceStateBean.getAppName());
            } else {
                mCurrentUseAppNameTv.setText("无");
            }
        } else {
            mCurrentUseAppNameTv.setText(deviceStateBean.getAppName());
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.makeText(getActivity(), msg, 1).show();
    }

    /**
     * Offline fallback: the middle (lock) and confirm (unlock) buttons each open the SMS app
     * addressed to the device's number with its own fixed command body. The command therefore goes
     * by text message instead of through the server.
     */
    private void showUnlockDialog() {
        new SweetAlertDialog(activity)
                .setTitleText("温馨提醒")
                .setContentText(getResources().getString(R.string.msg_content_tips))
                .setCancelText("取消")
                .setMiddleText("锁屏")
                .setConfirmText("解锁")
                .setMiddleClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent("android.intent.action.SENDTO",
                                Uri.parse("smsto:" + mCurDevice.getMobileNum()));
                        intent.putExtra("sms_body", "DMGPRS95F8048D");
                        startActivity(intent);
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("smsto:" + mCurDevice.getMobileNum()));
                intent.putExtra("sms_body", "DMSP282193D4621C");
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Only lock reasons 6 and 7 have explanatory text; any other value leaves the message empty.
     * Confirming sends an unlock request, argument 1 as the lock button's unlock, over the network.
     */
    private void showPowerSaveDialog(int lockReason) {
        String content = "";
        if (lockReason == 6) {
            content = getResources().getString(R.string.power_save_tips_6);
        } else if (lockReason == 7) {
            content = getResources().getString(R.string.power_save_tips_7);
        }
        new SweetAlertDialog(activity)
                .setTitleText("重要提示")
                .setContentText(content)
                .setCancelText("不解锁")
                .setConfirmText("确定解锁")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The progress shown here is dismissed by the EmptyAckRsp or
                        // ServerResponse handlers, or at once if the request could not be sent.
                        sweetAlertDialog.dismiss();
                        showProgress(activity.getResources().getString(R.string.operation));
                        if (!DeviceModel.getInstance().requestLockDevice(mCurDevice.getDeviceId(), 1)) {
                            dismissProgress();
                            showToast("网络未连接，请稍后再试");
                        }
                    }
                })
                .show();
    }

    /**
     * Grid clicks need a bound device and must pass the fast-click filter, then dispatch on the
     * item's key. Most keys go through startModuleActivity with their function code so the VIP
     * gate applies. The study-lock, other-settings and all-software entries open directly, and the
     * temporary lock does nothing.
     */
    private void initModuleClick() {
        mModuleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mCurDevice == null) {
                    showToast("当前未绑定设备");
                    return;
                }

                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The item is taken from the adapter, not mModuleItems, because the adapter may
                // hold the filtered or visible list, where positions differ.
                ImageTitle item = (ImageTitle) mModuleAdapter.getItem(position);

                switch (item.getStrIndex()) {
                    case "help_info":
                        startModuleActivity(SOSActivity.class, NumberConstants.HELP_INFO);
                        break;
                    case "schedule_reminder":
                        startModuleActivity(DayRewindActivity.class, NumberConstants.SCHEDULE_REMINDER);
                        break;
                    case "fence_protection":
                        startModuleActivity(FenceActivity.class, NumberConstants.FENCE_PROTECTION);
                        break;
                    case "remote_screenshot":
                        startModuleActivity(RemoteScreenActivity.class, NumberConstants.REMOTE_SCREENSHOT);
                        break;
                    case "study_mode_enable_lock":
                        Intent intent1 = new Intent(activity, AvailableLockActivity.class);
                        startActivity(intent1);
                        break;
                    case "incoming_call_control":
                        startModuleActivity(SetCallLevelActivity.class, NumberConstants.INCOMING_CALL_CONTROL);
                        break;

                    case "net_control":
                        /* 网络控制 */
                        startModuleActivity(AddressManageActivity.class, NumberConstants.NET_CONTROL);
                        break;

                    case "other_set":
                        Intent intent = new Intent(activity, OtherSettingActivity.class);
                        startActivity(intent);
                        break;

                    case "eye_guard":
                        /* 护眼模式 */
                        startModuleActivity(EyeGuardActivity.class, NumberConstants.EYE_GUARD);
                        break;

                    case "school_info":
                        startModuleActivity(ClassOperateActivity.class, NumberConstants.SCHOOL_INFO);
                        break;

                    case "flow_control":
                        startModuleActivity(SoftMobileDateActivity.class, NumberConstants.FLOW_CONTROL);
                        break;

                    case "group_software_app":
                        startModuleActivity(GroupSoftWareActivity.class, NumberConstants.GROUP_SOFTWARE_APP);
                        break;

                    case "temp_lock":
                        break;

                    case "new_install_app":
                        startModuleActivity(ConfirmSoftWareActivity.class, NumberConstants.NEW_INSTALL_APP);
                        break;

                    case "family_number":
                        /* 亲情号码 */
                        startModuleActivity(FamilyNumberActivity.class, NumberConstants.FAMILY_NUMBER);
                        break;
                    case "walk_not_look":
                        /* 行走禁用 */
                        startModuleActivity(WalkInForbidActivity.class, NumberConstants.WALK_NOT_LOOK);
                        break;
                    case "all_software_app":
                        Intent intent3 = new Intent(activity, AllSoftWareActivity.class);
                        startActivity(intent3);
                        break;
                    case "time_manager":
                        startModuleActivity(TimeManagerActivity.class, NumberConstants.TIME_MANAGER);
                        break;
                }
            }
        });

        // The cast that follows requires the host activity to be MainActivity, since the fragment
        // registers itself as its scroll-idle listener.
        mScrollView.setOnObservableScrollViewScrollChanged(this);
        ((MainActivity) getActivity()).setScrollIdleListener(this);

        mFloatActionButton.setOnClickListener(new DragFloatActionButton.OnFloatClickListener() {
            @Override
            public void onFloatClick() {
                Intent intent = new Intent(activity, InviteFriendActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The VIP check runs only when funcCode is among the device's VIP functions and the platform
     * is not 3; in every other case the screen opens directly.
     */
    public void startModuleActivity(Class<?> cls, Object funcCode) {
        if (mCurDevice == null) {
            return;
        }

        int platform = mCurDevice.getPlatform();

        if (mVipFuncs != null && mVipFuncs.contains(funcCode) && platform != 3) {
            startActivityWithVipCheck(cls);
        } else {
            Intent intent = new Intent(activity, cls);
            startActivity(intent);
        }
    }

    /**
     * Non-VIP devices never reach the target: an expired account gets the renewal dialog with no
     * target, and any other case gets the join dialog. VIP devices reach the target, directly or
     * from a dialog's cancel button. A gift (type -1) first shows the gift dialog, and fewer than
     * 8 days left shows the expiry dialog.
     */
    private void startActivityWithVipCheck(Class<?> cls) {
        if (mCurDevice == null) {
            return;
        }
        if (0 == mCurDevice.getIsVip()) {
            if (mVipAccount != null && 1 == mVipAccount.getIsExpire()) {
                //VIP会员已过期提示
                showVipExpireDialog("VIP会员已过期", "VIP会员" + "（VIP号:" + mVipAccount.getVipId() + "）"
                        + "已过期,是否马上去续费？", null);
            } else {
                showVipJoinDialog("VIP会员专属特权功能", "当前功能属于VIP会员专属特权功能,是否加入VIP会员管理?");
            }
        } else {
            String expireTime = mCurDevice.getVipExpire();
            // Days are counted from the saved server time when there is one, else from the phone's
            // clock; an empty saved value also falls back to the clock.
            String systemTime = (String) SharedPrefsHelper.getPreference(activity, "system_time", DateUtils.formatDate(System.currentTimeMillis()));
            if (TextUtils.isEmpty(systemTime)) {
                systemTime = DateUtils.formatDate(System.currentTimeMillis());
            }
            if (mCurDevice.getVipType() == -1) {
                //赠送的VIP
                showGiftVipDialog(cls);
            } else if (DateUtils.getDaysBetween(systemTime, expireTime) < 8) {
                //VIP会员即将到期提示
                if (expireTime.length() > 10) {
                    // Only the first ten characters of the expiry string are shown.
                    expireTime = expireTime.substring(0, 10);
                }
                showVipExpireDialog("VIP会员即将到期", "VIP会员" + "（VIP号:" + mVipAccount.getVipId()
                        + "）" + "即将到期,到期时间为" + expireTime + "，是否去续费？", cls);
            } else {
                Intent intent = new Intent(activity, cls);
                startActivity(intent);
            }

        }
    }

    /**
     * Cancel still opens the requested screen. Confirm goes to the VIP centre when the user has no
     * VIP account rows, else to the join-manager screen.
     */
    private void showGiftVipDialog(Class<?> clazz) {
        String expireTime = mCurDevice.getVipExpire();
        if (expireTime.length() > 10) {
            expireTime = expireTime.substring(0, 10);
        }
        SweetAlertDialog sweetDialog = new SweetAlertDialog(activity);
        sweetDialog.setTitleText("系统赠送VIP");
        sweetDialog.setContentText("系统赠送的VIP会员管理即将到期，到期时间为" + expireTime + ",是否去开通VIP会员？");
        sweetDialog.setCancelText("暂不");
        sweetDialog.setConfirmText("去开通");
        sweetDialog.setCancelBackground(R.drawable.shape_gray_btn);
        sweetDialog.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);

        sweetDialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent1 = new Intent(activity, clazz);
                startActivity(intent1);
            }
        });

        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                List<VIPAccountBean> vipAccountList = mVipAccountDao.queryBuilder()
                        .where(VIPAccountBeanDao.Properties.uid.eq(mUserId))
                        .list();
                if (vipAccountList.size() == 0) {
                    Intent intent2 = new Intent(activity, VipCentreActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(activity, VipJoinManagerActivity.class);
                    startActivity(intent2);
                }
            }
        });
        sweetDialog.show();
    }

    /**
     * Confirm routes like the gift dialog's confirm, but cancel only closes the dialog.
     */
    private void showVipJoinDialog(String title, String content) {
        SweetAlertDialog sweet = new SweetAlertDialog(activity);
        sweet.setTitleText(title);
        sweet.setContentText(content);
        sweet.setCancelText("不加入");
        sweet.setConfirmText("去加入");
        sweet.setCancelBackground(R.drawable.shape_gray_btn);
        sweet.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);
        sweet.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweet.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

                List<VIPAccountBean> vipAccountList = mVipAccountDao.queryBuilder()
                        .where(VIPAccountBeanDao.Properties.uid.eq(mUserId))
                        .list();
                if (vipAccountList.size() == 0) {
                    Intent intent2 = new Intent(activity, VipCentreActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(activity, VipJoinManagerActivity.class);
                    startActivity(intent2);
                }
            }
        });
        sweet.show();
    }

    /**
     * Cancel opens clazz only when one is given, so the expired case, which passes null, just
     * closes. Confirm opens the VIP centre with the current account as an extra.
     */
    private void showVipExpireDialog(String title, String content, Class<?> clazz) {
        SweetAlertDialog sweet = new SweetAlertDialog(activity);
        sweet.setTitleText(title);
        sweet.setContentText(content);
        sweet.setCancelText("暂不");
        sweet.setConfirmText("去续费");
        sweet.setCancelBackground(R.drawable.shape_gray_btn);
        sweet.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);

        sweet.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (clazz != null) {
                    Intent intent1 = new Intent(activity, clazz);
                    startActivity(intent1);
                }
            }
        });

        sweet.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent2 = new Intent(activity, VipCentreActivity.class);
                intent2.putExtra("VIPAccountBean", mVipAccount);
                startActivity(intent2);
            }
        });
        sweet.show();
    }

    /**
     * Attaches click handling to the current card; refreshDeviceList calls this each time it picks
     * a card, so a card gets its listener when it becomes current.
     */
    private void initDevSwitchListener() {
        mCurSwitchView.setOnDevSwitchViewOnClickListener(new DevSwitchView.OnDevSwitchClickListener() {
            @Override
            public void onLockClick() {
                // The settings request doubles as a connection test: if it cannot be sent, no lock
                // action is attempted.
                if (!DeviceModel.getInstance().requestDeviceSettings(mCurDevice.getDeviceId())) {
                    showToast("网络未连接，请稍后再试");
                    return;
                }

                // Switch state 0 means locked and requests unlock with argument 1. State 1 means
                // unlocked and requests lock with argument 0. State 2 is the offline state that
                // refreshDeviceView sets.
                int state = mCurSwitchView.lockSwitch.getLockState();
                if (state == 0) {
                    com.orhanobut.logger.Logger.d("--当前状态锁屏,请求解锁--");
                    showProgress(activity.getResources().getString(R.string.operation));
                    if (!DeviceModel.getInstance().requestLockDevice(mCurDevice.getDeviceId(), 1)) {
                        dismissProgress();
                        showToast("网络未连接，请稍后再试");
                    }
                } else if (state == 1) {
                    com.orhanobut.logger.Logger.d("--当前状态未锁屏,请求锁屏--");
                    showProgress(activity.getResources().getString(R.string.operation));
                    if (!DeviceModel.getInstance().requestLockDevice(mCurDevice.getDeviceId(), 0)) {
                        dismissProgress();
                        showToast("网络未连接，请稍后再试");
                    }
                } else if (state == 2) {
                    showToast("当前设备不在线");
                    refreshDeviceView(0);

                    int lockReason = mCurDevice.getLockReason();

                    // Offline lock reasons 6 and 7 get the network unlock dialog; any other reason
                    // gets the SMS dialog.
                    if (lockReason == 6 || lockReason == 7) {
                        showPowerSaveDialog(lockReason);
                    } else {
                        showUnlockDialog();
                    }
                }
            }

            @Override
            public void onAddClick() {
                Intent go2AddDevActivity = new Intent(activity, AddDevTypeActivity.class);
                startActivity(go2AddDevActivity);
            }

            @Override
            public void onHeadClick() {
                openDevListInfo();
            }

            // For a non-VIP device, an expired account goes straight to the VIP centre, otherwise
            // the join dialog opens. For a VIP device, a gift (type -1) gets the join dialog and a
            // paid one opens the VIP centre with the account.
            @Override
            public void onVipClick() {
                if (0 == mCurDevice.getIsVip()) {
                    if (mVipAccount != null && 1 == mVipAccount.getIsExpire()) {
                        Intent intent2 = new Intent(activity, VipCentreActivity.class);
                        intent2.putExtra("VIPAccountBean", mVipAccount);
                        startActivity(intent2);
                    } else {
                        showVipJoinDialog("VIP会员管理", "孩子设备当前还不是VIP会员管理，是否加入VIP会员管理?");
                    }
                } else {
                    if (mCurDevice.getVipType() == -1) {
                        //赠送的vip
                        showVipJoinDialog("VIP会员管理", "孩子设备当前属于赠送VIP，是否加入VIP会员管理?");
                    } else {
                        Intent intent2 = new Intent(activity, VipCentreActivity.class);
                        intent2.putExtra("VIPAccountBean", mVipAccount);
                        startActivity(intent2);
                    }
                }
            }
        });
    }

    /**
     * The null check covers a destroy without a created view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    /**
     * Releases the bindings, and drops the bus registration made in onStart so the handlers stop
     * touching views that are no longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    //遍历数据库
    private synchronized void refreshDeviceList() {
        // Rebuilds the card views unless the call directly follows a swipe. It then points
        // mCurSwitchView at the card for mCurPageIndex and fills it for the holder's current
        // device. synchronized serialises calls on this fragment.
        List<DeviceBean> deviceBeanList = mDeviceBeanDao.loadAll();
        int deviceCount = deviceBeanList.size();
        if (!mPageChanged) {
            mDevSwitchViews.clear();
            if (mNeedRefresh) {
                // A single device sets zero points, so the indicator stays empty for one card. The
                // count is reset only when mNeedRefresh was set by a list reply, a device info
                // change or activity result 1.
                mIndicatorView.setPointCount(deviceCount == 1 ? 0 : deviceCount);
                mNeedRefresh = false;
            }

            // An empty table still yields one placeholder card, so the lookup by page index below
            // finds a view.
            if (deviceCount == 0) {
                deviceCount++;
            }

            for (int i = 0; i < deviceCount; i++) { //初始化显示
                DevSwitchView view = new DevSwitchView(activity);
                mDevSwitchViews.add(view);
            }

            mViewPagerAdapter.notifyDataSetChanged();
        }

        // Cleared here so only the one call right after a swipe skips the rebuild.
        mPageChanged = false;

        // The card is chosen by page index, not by device id.
        mCurSwitchView = (DevSwitchView) mDevSwitchViews.get(mCurPageIndex);
        initDevSwitchListener();

        mCurDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();

        // With no current device the card hides its info and the badges drop to zero; nothing else
        // is drawn.
        if (mCurDevice == null) {
            mCurSwitchView.setShowInfo(false);
            refreshCounts();
            return;
        }

        mCurSwitchView.setShowInfo(true);

        // With several devices the pager jumps to the current device's position in loadAll order,
        // so the card shown matches the holder even after a rebuild.
        if (deviceCount > 1) {
            for (int i = 0; i < deviceCount; i++) {
                boolean sameDevice = deviceBeanList.get(i).getDeviceId().longValue()
                        == mCurDevice.getDeviceId();
                if (sameDevice) {
                    //保持界面显示的设备一致
                    mViewPager.setCurrentItem(i);
                    mIndicatorView.setCurrentPointHighlight(i);
                }
            }
        }

        // VIP info must be loaded before refreshDeviceView, which reads mVipAccount for the badge.
        refreshVipInfo();
        refreshDeviceView(0);

    }

    /****************EventBus 接收*******************/

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void softUpdateCallBack(SoftItemListResponse rsp) {
        // Only a reply whose getVersion5 value is 0 refreshes the badges.
        if (rsp.getVersion5() == 0 && mCurDevice != null) {
            refreshCounts();
        }
    }

    /**
     * Any help packet refreshes the badge counts while a device is bound.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void sosUpdateCallBack(SosPacket rsp) {
        if (mCurDevice != null) {
            refreshCounts();
        }
    }

    /**
     * Any reply marks the list as received, but only a success forces a full rebuild with the
     * indicator reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvDevList(DevAppListRsp resp) {
        mDevListReceived = true;
        Log.d("TAG", "DevQueryListRsp is called!!" + resp.getResultCode());
        if (resp.getResultCode() == 0) {

            com.orhanobut.logger.Logger.d("--响应查询设备列表成功--设备个数：" + resp.getAppList().size());

            mNeedRefresh = true;
            refreshDeviceList();
        }
    }

    /**
     * On a successful profile reply the list is requested again if no list reply has come yet.
     * onResume is then invoked directly, which also resumes the map view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(ProfileReply resp) {
        if (resp.getResultCode() == 0) {
            if (!mDevListReceived) {
                DeviceModel.getInstance().requestDeviceList();
            }

            onResume();
        }
    }

    /**
     * Disconnect events go to onDeviceChanged, whose body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DisconnectEvent resp) {
        this.onDeviceChanged();
    }

    /**
     * A success redraws the whole card. When the application's locked flag is set and the reply is
     * for its chosen device id, one toast names the device and platform; the flag is then cleared
     * so the toast is not shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devInfoRecv(DeviceInfoRsp resp) {
        if (resp.getResultCode() == 0) {

            refreshDeviceView(0);

            DeviceBean device = resp.getDevice();
            if (DaemonApplication.getInstance().locked && DaemonApplication.getInstance().getDevId() == device.getDeviceId()) {
                String msg = device.getMobileAlias() + ClickUtil.getPlatformName(device.getPlatform()) + "稍候将自动安装“小豚冲浪”浏览器，属于孩子专用的健康浏览器！";
                ToastUtil.makeText(getActivity(), msg, 1).show();
                DaemonApplication.getInstance().setLocked(false);
            }
        } else {
            showToast("错误: " + resp.getResultMsg());
        }

    }

    /**
     * Ignored unless the reply is for the current device; an error code is shown, but the card is
     * redrawn either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devOnlineRecv(DevPowerStatusRsp resp) {
        com.orhanobut.logger.Logger.d("--响应查询设备上线状态成功--设备ID：" + resp.getUserId());
        if (mCurDevice != null && mCurDevice.getDeviceId().longValue() == resp.getUserId().longValue()) {

            if (resp.getResultCode() != 0) {
                showToast("错误: " + resp.getResultMsg());
            }

            refreshDeviceView(0);
        }


    }

    /**
     * Any server response ends the progress dialog and redraws the lock state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devStatusRecv(ServerResponse resp) {
        dismissProgress();
        refreshDeviceView(1);

    }

    /**
     * Lists are cached for every device by id; errors only show the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevTimeListRsp resp) {
        if (resp.getResultCode() == 0) {

            com.orhanobut.logger.Logger.d("--响应查询设备锁屏时间成功--设备ID: " + resp.getUserId());

            long devId = resp.getUserId();
            mDevTimeMap.put(devId, resp.getTimeList());
            if (mCurDevice != null && devId == mCurDevice.getDeviceId()) {
                // Mode 2 matches no case in refreshDeviceView, so this only re-reads the current
                // device.
                refreshDeviceView(2);
            }
        } else {
            showToast("错误: " + resp.getResultMsg());
        }
    }

    /**
     * Replies to lock and unlock requests. Code 71 means the free manual-lock limit is used up, 72
     * is shown as a once-per-day toast, 0 redraws the lock state, and any other code shows the
     * server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(EmptyAckRsp resp) {
        dismissProgress();

        switch (resp.getResultCode()) {
            case 71: //手动锁屏没有加入VIP
                String content;
                Class<?> clazz;
                String cancel;
                String confirm;
                // Text and target depend on the account: an expired account is offered renewal in
                // the VIP centre, and a user with no account rows is offered to open one there.
                // Any other user is offered the join-manager screen.
                List<VIPAccountBean> vipAccountList = mVipAccountDao.queryBuilder()
                        .where(VIPAccountBeanDao.Properties.uid.eq(mUserId))
                        .list();
                if (mVipAccount != null && 1 == mVipAccount.getIsExpire()) {
                    //VIP会员已过期提示
                    content = "手动锁屏功能当天使用已达限制次数，续费VIP会员管理可无限次使用，且还有更多管理权限，是否续费VIP管理？";
                    clazz = VipCentreActivity.class;
                    cancel = "暂不";
                    confirm = "去续费";
                } else if (vipAccountList.size() == 0) {
                    clazz = VipCentreActivity.class;
                    content = "手动锁屏功能当天使用已达限制次数，开通VIP会员管理可无限次使用，且还有更多管理权限，是否开通VIP管理？";
                    cancel = "不开通";
                    confirm = "去开通";
                } else {
                    clazz = VipJoinManagerActivity.class;
                    content = "手动锁屏功能当天使用已达限制次数，加入VIP会员管理可无限次使用，且还有更多管理权限，是否加入VIP管理？";
                    cancel = "不加入";
                    confirm = "去加入";
                }
                showVipFeatureDialog(content, cancel, confirm, clazz);
                break;
            case 72: //非VIP每天只能使用一次手动锁屏
                showToast("非VIP每天只能使用一次手动锁屏");
                break;
            case 0:
                refreshDeviceView(1);
                showToast("操作成功");
                break;
            default:
                showToast(resp.getResultMsg());
        }

        com.orhanobut.logger.Logger.d("----接收到设备锁屏响应成功通知服务器--");
    }

    /**
     * Confirm opens clazz and adds the account as an extra only when it is expired, matching the
     * renewal case in the ack handler.
     */
    private void showVipFeatureDialog(String content, String cancel, String confirm, Class<?> clazz) {
        SweetAlertDialog sweet = new SweetAlertDialog(activity);
        sweet.setTitleText("VIP会员专属特权功能");
        sweet.setContentText(content);
        sweet.setCancelText(cancel);
        sweet.setConfirmText(confirm);
        sweet.setCancelBackground(R.drawable.shape_gray_btn);
        sweet.setConfirmBackground(R.drawable.shape_golden_d4a12e_btn);

        sweet.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });

        sweet.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent1 = new Intent(activity, clazz);
                if (mVipAccount != null && 1 == mVipAccount.getIsExpire()) {
                    intent1.putExtra("VIPAccountBean", mVipAccount);
                }
                startActivity(intent1);
            }
        });
        sweet.show();
    }

    /**
     * Lock notifications for devices other than the current one are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lockNotifyCallBack(CodeMessageRsp rsp) {

        if (mCurDevice != null && mCurDevice.getDeviceId().longValue() == rsp.getUserId().longValue()) {
            refreshDeviceView(1);
        }
    }

    /**
     * The online or offline toast is shown for any stored device by its alias, with state 0 read
     * as came online. Only the current device is redrawn and has its settings re-requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DevStateRsp resp) {

        DeviceBean device = mDeviceBeanDao.load(resp.getDevId());
        if (device != null) {
            showToast("设备" + device.getMobileAlias() + (resp.getState() == 0 ? "上线了" : "下线了"));
        }

        if (mCurDevice != null && (mCurDevice.getDeviceId()) == resp.getDevId()) {
            com.orhanobut.logger.Logger.d("----接收到设备上下线响应成功通知服务器--");

            refreshDeviceView(0);

            DeviceModel.getInstance().requestDeviceSettings(mCurDevice.getDeviceId());

        }
    }

    /**
     * Rebuilds without setting mNeedRefresh, so the indicator count stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(IdPairReq resp) {
        if (mCurDevice == null || mCurDevice.getDeviceId() != resp.getDevId()) {
            return;
        }
        refreshDeviceList();
    }

    /**
     * Updates the current-use line live. States for other devices, or with an empty app name, are
     * ignored, so the last name stays on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceStateReportCallBack(DeviceStateRsp rsp) {
        DeviceStateBean deviceState = rsp.getDeviceState();

        if (deviceState != null && mCurDevice != null
                && mCurDevice.getDeviceId().longValue() == deviceState.getDeviceId().longValue()) {

            if (TextUtils.isEmpty(deviceState.getAppName())) {
                return;
            }

            com.orhanobut.logger.Logger.i(TAG, deviceState.toString());
            mDevCurUseTitleTv.setTextColor(getResources().getColor(R.color.black));

            showCurrentApp(deviceState);
        }
    }

    /**
     * Only a successful reply with total 0 changes the class: the first class becomes current and
     * is stored for the device, or none when the list is empty. Replies with any other total are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassCallBack(ClassListRsp rsp) {
        if (rsp.getResultCode() == 0) {
            if (rsp.getTotal() == 0) {
                if (rsp.getClasses().size() > 0) {
                    mCurClass = (ClassBean) rsp.getClasses().get(0);
                    CurrentClassHolder.getInstance().setCurrentClass(mCurClass, mCurDevice.getDeviceId());
                } else {
                    mCurClass = null;
                }
            }
        } else {
            com.orhanobut.logger.Logger.i(rsp.getResultMsg());
        }
    }

    /**
     * A device info change forces a rebuild with the indicator reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recv(DeviceInfoSetReq resp) {
        mNeedRefresh = true;
        refreshDeviceList();
    }

    /**
     * A device info notification forces the same full rebuild with the indicator reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devNotifyReq(DevInfoNotifyReq resp) {
        mNeedRefresh = true;
        refreshDeviceList();
    }

    /**
     * Only a successful account-list reply re-reads the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAPPVipCallBack(VipAccountListResponse rsp) {
        if (rsp.getResultCode() == 0) {
            refreshVipInfo();
        }
    }

    //是否绑定VIP信息
    public void refreshVipInfo() {
        // The account comes from the device's binding row; with no binding, mVipAccount becomes
        // null, which the badges and dialogs treat as having no account.
        if (null == mCurDevice) {
            return;
        }

        VIPBindDevBean bindVipBean = mVipBindDevDao.load(mCurDevice.getDeviceId());
        if (bindVipBean != null) {
            mVipAccount = mVipAccountDao.load(bindVipBean.getVipAccounId());
        } else {
            mVipAccount = null;
        }
    }

    /**
     * 刷新设备视图
     *
     * @param updateMode 0--全部更新 1--只更新锁屏状态
     */
    private void refreshDeviceView(int updateMode) {
        // Always re-reads the current device from the holder first, so each mode draws fresh data.
        // Mode 0 redraws the whole card and mode 1 only the lock state.
        mCurDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (mCurDevice == null) {
            return;
        }
        switch (updateMode) {
            case 0:
                // 设置头像
                String headUrl = FileUploader.buildUrl(mCurDevice.getMobileHeadImage());

                // With no head URL, the bitmap is cleared and the address and marker are drawn
                // right away. Otherwise they are drawn in onSuccess once the image has loaded, and
                // a failed load leaves the map as it was.
                if (headUrl == null) {
                    mUserHeadBitmap = null;
                    refreshDevAddress();
                }

                Picasso.with(activity)
                        .load(headUrl)
                        .error(R.mipmap.user_default_head)
                        .placeholder(R.mipmap.user_default_head)
                        .into(mCurSwitchView.headImg, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // The bitmap is taken from the image view, so the marker uses
                                // exactly what Picasso displayed.
                                mUserHeadBitmap = ((BitmapDrawable) mCurSwitchView.headImg.getDrawable()).getBitmap();
                                refreshDevAddress();
                            }

                            @Override
                            public void onError() {
                            }
                        });

                String deviceName = mCurDevice.getMobileAlias();
                com.orhanobut.logger.Logger.d(TAG, "设备名称:" + deviceName);

                mAddressHisTv.setText("查看上网记录");
                mCurChildTitleTv.setTextColor(getResources().getColor(R.color.text_black_light));
                mCurSoftTitleTv.setTextColor(getResources().getColor(R.color.text_black_light));

                mCurSwitchView.nameTv.setText(deviceName);
                mCurSwitchView.phoneTv.setText(mCurDevice.getMobileNum());
                mCurSwitchView.phoneTypeTv.setText(ClickUtil.getPlatformName(mCurDevice.getPlatform()));
                //是否主副设备显示
                List<DeviceBindUserBean> deviceBindUserBeanList = mDeviceBindUserDao.queryBuilder()
                        .where(DeviceBindUserBeanDao.Properties.deviceId.eq(mCurDevice.getDeviceId()),
                                DeviceBindUserBeanDao.Properties.appId.eq(DaemonApplication.getInstance().getLoginUserId()))
                        .list();

                // The badge reads primary only for app type 0 on this user's binding row, and
                // secondary for any other type; without a row the text is left as it was.
                if (deviceBindUserBeanList.size() > 0) {
                    DeviceBindUserBean bindUserBean = deviceBindUserBeanList.get(0);
                    if (bindUserBean != null && bindUserBean.getAppType() == 0) {
                        mCurSwitchView.bindOwnerTv.setText("主");
                    } else {
                        mCurSwitchView.bindOwnerTv.setText("副");
                    }
                }

                // Platform 3 hides the VIP label and validity lines, though they are still filled
                // below.
                if (mCurDevice.getPlatform() != 3) {
                    mCurSwitchView.vipLevelTv.setVisibility(View.VISIBLE);
                    mCurSwitchView.vipValidityTv.setVisibility(View.VISIBLE);
                } else {
                    mCurSwitchView.vipLevelTv.setVisibility(View.GONE);
                    mCurSwitchView.vipValidityTv.setVisibility(View.GONE);
                }

                //显示会员信息
                mCurSwitchView.vipLevelTv.setText("绿豚会员");
                mCurSwitchView.vipLevelTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                if (mCurDevice.getPlatform() == 3) {
                    mCurSwitchView.bindOwnerTv.setTextColor(getResources().getColor(R.color.colorOrange));
                } else {
                    mCurSwitchView.bindOwnerTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                }
                mCurSwitchView.vipLevelTv.setBackground(getResources().getDrawable(R.drawable.shape_whilte_gray_bg));
                // VIP type 72 and above gets the gold label and 1 to 71 the blue one; 0, negative
                // or no account keeps the default label. An expired account greys the label, while
                // an active one gets white text on the gold background.
                if (mVipAccount != null) {
                    int vipType = mVipAccount.getType();
                    if (vipType >= 72) {
                        mCurSwitchView.vipLevelTv.setText("金豚VIP");
                    } else if (vipType > 0 && vipType < 72) {
                        mCurSwitchView.vipLevelTv.setText("蓝豚VIP");
                    }

                    if (mVipAccount.getIsExpire() == 1) {
                        mCurSwitchView.vipLevelTv.setTextColor(getResources().getColor(R.color.colorGray));
                        mCurSwitchView.bindOwnerTv.setTextColor(getResources().getColor(R.color.colorGray));
                        mCurSwitchView.vipLevelTv.setBackground(getResources().getDrawable(R.drawable.shape_whilte_gray_bg));
                    } else {
                        mCurSwitchView.vipLevelTv.setTextColor(getResources().getColor(R.color.white));
                        mCurSwitchView.bindOwnerTv.setTextColor(getResources().getColor(R.color.colorOrange));
                        mCurSwitchView.vipLevelTv.setBackground(getResources().getDrawable(R.drawable.shape_golden_btn));
                    }
                }

                // The validity line is always an entry link for non-VIP devices. VIP devices show
                // the gift expiry date for type -1, else an orange link to the VIP centre with the
                // yellow arrow.
                if (mCurDevice.getIsVip() == 0) {
                    if (mVipAccount != null && 1 == mVipAccount.getIsExpire()) {
                        mCurSwitchView.vipValidityTv.setText("进入VIP中心");
                        mCurSwitchView.vipValidityTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                        mCurSwitchView.vipValidityTv.setCompoundDrawables(null, null, mArrowGreenDrawable, null);
                    } else {
                        mCurSwitchView.vipValidityTv.setText("去加入或开通VIP");
                        mCurSwitchView.vipValidityTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                        mCurSwitchView.vipValidityTv.setCompoundDrawables(null, null, mArrowGreenDrawable, null);
                    }
                } else {
                    String expireTime = mCurDevice.getVipExpire();
                    if (expireTime.length() > 10) {
                        expireTime = expireTime.substring(0, 10);
                    }
                    if (mCurDevice.getVipType() == -1) {
                        mCurSwitchView.vipValidityTv.setText("赠送VIP到期：" + expireTime);
                        mCurSwitchView.vipValidityTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
                        mCurSwitchView.vipValidityTv.setCompoundDrawables(null, null, mArrowGreenDrawable, null);
                    } else {
                        mCurSwitchView.vipValidityTv.setText("进入VIP中心");
                        mCurSwitchView.vipValidityTv.setTextColor(getResources().getColor(R.color.colorOrange));
                        mCurSwitchView.vipValidityTv.setCompoundDrawables(null, null, mArrowYellowDrawable, null);
                    }
                }
                // Counts every parent bound to the device, not only the login user.
                int bindCount = (int) mDeviceBindUserDao.queryBuilder()
                        .where(DeviceBindUserBeanDao.Properties.deviceId.eq(mCurDevice.getDeviceId()))
                        .count();

                mCurSwitchView.bindCountTv.setText(bindCount + "位家长守护中");
                int online = mCurDevice.getOnlineStatus();

                // Status 1 greys the head with zero saturation, sets the switch to state 2 and
                // clears the current app; status 0 removes the filter, and other values leave the
                // head unchanged. refreshLockState then sets the switch again from the device's
                // mobile status.
                if (online == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                    mCurSwitchView.headImg.setColorFilter(f);
                    mCurSwitchView.lockSwitch.setLockState(2);
                    mCurrentUseAppNameTv.setText("");
                } else if (online == 0) {
                    mCurSwitchView.headImg.setColorFilter(null);
                }
                refreshLockState();
                break;
            case 1:
                refreshLockState();
        }
    }

    /**
     * Lock state 0 shows the lock reason text, 1 the unlock reason text, and anything else the
     * offline text. The reason text is set right after the string resource, so it is what stays on
     * screen.
     */
    private void refreshLockState() {
        int lockState = mCurDevice.getMobileStatus();
        int lockReason = mCurDevice.getLockReason();

        mCurSwitchView.lockSwitch.setLockState(lockState);
        switch (lockState) {
            case 0:  //锁屏
                mCurSwitchView.lockStateTv.setText(R.string.dev_status_lock);
                mCurSwitchView.lockStateTv.setText(ClickUtil.getLockReasonText(lockReason));
                break;

            case 1: // 解锁
                mCurSwitchView.lockStateTv.setText(R.string.dev_status_unlock);
                mCurSwitchView.lockStateTv.setText(ClickUtil.getUnlockReasonText(lockReason));
                break;

            default: // 离线状态

                mCurSwitchView.lockStateTv.setText(R.string.dev_status_unOnline);
                break;
        }

        // The battery percentage is drawn in every state, offline included.
        int power = mCurDevice.getMobilePower();
        String powerStr = power + "%";

        mCurSwitchView.battery.setVisibility(View.VISIBLE);
        com.orhanobut.logger.Logger.d("-------调用电量-----");
        mCurSwitchView.battery.setPower(mCurDevice.getMobilePower());
        mCurSwitchView.powTv.setText(powerStr);

        // A locked device shows the date as its unlock time and an unlocked one as its next lock
        // time. If a date exists but the state is neither, the previous text stays; an empty date
        // clears the line.
        String lastTimeStr = mCurSwitchView.lockTimeTv.getText().toString();
        String date = mCurDevice.getLockDate();
        if (!TextUtils.isEmpty(date)) {
            if (lockState == 0) {
                lastTimeStr = "解锁时间:" + date;
            } else if (lockState == 1) {
                lastTimeStr = "下次锁屏时间:" + date;
            }
        } else {
            lastTimeStr = "";
        }
        mCurSwitchView.lockTimeTv.setText(lastTimeStr);
    }

    /**
     * Opens the help page in the in-app web screen, passing a title and an address as extras.
     */
    @OnClick(R.id.how_used_more_tv)
    public void intentHelpActivity() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intentHelp = new Intent(activity, QuickStartActivity.class);
        intentHelp.putExtra("common_url_title", "帮助中心");
        intentHelp.putExtra("common_url", "http://help.example/documents/help/indexParent.html");
        startActivity(intentHelp);
    }

    /**
     * The top scan entry opens the same add-device screen as the card's add button.
     */
    @OnClick(R.id.scan_code_tv)
    public void scanCodeTop() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent go2AddDevActivity = new Intent(activity, AddDevTypeActivity.class);
        startActivity(go2AddDevActivity);
    }

    @OnClick(R.id.current_soft_use_title)
    public void intentSoft() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (mCurDevice != null) {
            // The software hub (new, all and lock-screen apps, install settings) holds the new-install
            // review, so it is opened under that function's VIP check.
            startModuleActivity(SoftWareManagerActivity.class, NumberConstants.NEW_INSTALL_APP);
        } else {
            showToast("当前未绑定设备");
        }

    }

    /**
     * Browsing history is gated by the net-control function code.
     */
    @OnClick(R.id.add_address_his_tv)
    public void startMoreLisBrowser() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (mCurDevice != null) {
            startModuleActivity(AddressHisActivity.class, NumberConstants.NET_CONTROL);
        } else {
            showToast("当前未绑定设备");
        }
    }

    /**
     * Also reached from taps on the small map; location is gated by its own function code.
     */
    @OnClick(R.id.go_2_child_map_rl)
    public void startChildLocation() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (mCurDevice != null) {
            startModuleActivity(ChildLocationActivity.class, NumberConstants.CHILD_LOCATION);
        } else {
            showToast("当前未绑定设备");
        }

    }

    /**
     * Passes the application's chosen device id, which page swipes update.
     */
    private void openDevListInfo() {
        Intent intent = new Intent(activity, DevListInfoActivity.class);
        intent.putExtra("CURRENT_DID", DaemonApplication.getInstance().getDevId());
        startActivity(intent);
    }

    /**
     * Request 1 forces a rebuild with the indicator reset. Request 22 is the GPS settings screen
     * from showGpsDialog, and location starts on return whether or not GPS was turned on. The
     * result code is not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            mNeedRefresh = true;
            refreshDeviceList();
        }
        if (requestCode == 22) {
            startLocation();
        }

    }

    /**
     * Only loads the saved top height, on a scroll while it is still 0; the scroll positions
     * themselves are not used.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {

        if (mTopHeight == 0) {
            mTopHeight = (int) SharedPrefsHelper.getPreference(activity, "main_top_height", 0);
        }
    }

    /**
     * Saves the info layout's top offset only when the tab is shown.
     */
    @Override
    public void onScrollIdle(boolean showTab) {
        if (showTab) {
            mTopHeight = mCurSwitchView.infoLayout.getTop();
            SharedPrefsHelper.putPreference(activity, "main_top_height", mTopHeight);
        }
    }

    /**
     * Value 4 shows the no-network tip after 3 seconds unless the user was kicked off; value 2
     * cancels any pending post and hides the tip. Other values are ignored. Because of the delay,
     * a drop that recovers within 3 seconds never shows the tip.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkStateCallBack(ValueHolder data) {
        int value = data.getValue();
        switch (value) {
            case 4:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DaemonApplication.getInstance().kickedOff) {
                            mNoNetworkTipsTv.setVisibility(View.GONE);
                        } else {
                            mNoNetworkTipsTv.setVisibility(View.VISIBLE);
                        }
                    }
                }, 3 * 1000);
                break;

            case 2:
                // Passing null drops every pending callback and message on mHandler, and only this
                // method posts to it.
                mHandler.removeCallbacksAndMessages(null);
                mNoNetworkTipsTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Confirm opens the system location settings with request code 22, whose result starts
     * location. Cancel leaves location unstarted, since onGranted also needs mGpsEnabled, which
     * stays false on this path.
     */
    public void showGpsDialog() {

        SweetAlertDialog dialog = new SweetAlertDialog(activity);
        dialog.setTitleText("请打开应用定位权限");
        dialog.setContentText("为了提高定位的准确度，更好的为您服务，请打开GPS");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 22);
            }
        });
        dialog.show();
    }

    /**
     * Requests one fix in high-accuracy mode with a 20-second HTTP timeout; the result arrives in
     * onLocationChanged. Each call builds a new client and option.
     */
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(activity);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setHttpTimeOut(20000);

        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Stores the fix in shared preferences for initMap and for the no-location fallback in
     * refreshDevAddress; the map itself is not moved here. Error codes 12 and 13 show a toast
     * asking to enable location, and other errors are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        /*  高德定位  */
        if (null != amapLocation) {
            if (amapLocation.getErrorCode() == 0) {
                double amapLat = amapLocation.getLatitude();
                double amapLng = amapLocation.getLongitude();
                Log.d("ljxxxx", "onLocationChanged: " + amapLat + "---" + amapLng);
                String amapAddr = amapLocation.getAddress();
                String amapCity = amapLocation.getCity();
                com.orhanobut.logger.Logger.e("海拔=" + amapLocation.getAltitude());

                SharedPrefsHelper.putPreference(activity, "location_latitude", String.valueOf(amapLat));
                SharedPrefsHelper.putPreference(activity, "location_longitude", String.valueOf(amapLng));
                SharedPrefsHelper.putPreference(activity, "location_address", amapAddr);
                SharedPrefsHelper.putPreference(activity, "location_city", amapCity);

            } else {
                com.orhanobut.logger.Logger.d("AmapError location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                if (amapLocation.getErrorCode() == 12 || amapLocation.getErrorCode() == 13) {
                    showToast("为了更好的为您服务，请在设备的设置中开启定位权限和");
                }
            }
        }
    }

    /**
     * Starts location and re-centres the map only when GPS was on at creation; the granted list
     * and flags are not read.
     */
    @Override
    public void onGranted(int requestCode, List<String> grantPermissions, boolean allGranted) {
        if (mGpsEnabled) {
            startLocation();
            initMap();
        }
    }

    /**
     * A denial only shows a toast; location is not retried here.
     */
    @Override
    public void onDenied(int requestCode, List<String> deniedPermissions, boolean oncePermanentlyDenied) {
        showToast("为了更好的为您服务,请允许访问您的地理位置");
    }

    /**
     * Called for disconnect events; the body is empty.
     */
    public void onDeviceChanged() {
    }
}
