/*
 * Screen for adding or editing a fence, with three pager pages under tabs: location, time and
 * area, each built from the FenceBean passed in the intent. Switching pages copies values between
 * fragments: the location page gets the area's radius, and the area page gets the location's
 * coordinates. The toolbar's done button gathers name, times, frequency, coordinates and radius
 * into a FRE_*-keyed map for LocationHisManager.saveFence. A FenceResultResponse with code 0 then
 * closes the screen. mViewpager and mFenceTabLayout must already be bound when initView runs.
 */
package com.melderio.mihome.fence.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.fence.message.FenceResultResponse;
import com.melderio.mihome.map.presenter.LocationHisManager;
import com.melderio.mihome.map.presenter.LocationHisSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子围栏设置
 */
public class FenceSettingActivity extends BaseActivity {

    TabLayout mFenceTabLayout;
    ViewPager mViewpager;
    private Toolbar toolbar;
    private TextView titleTv,doneBtn;

    private FenceBean fenceBean;

    private List<String> tabTitles;
    private List<Fragment> fragments;
    private DeviceBean device;
    private long deviceId;
    private long rid;
    private LocationHisSender submitter;
    private FenceTimeFragment timeFragment;

    private int available;

    private double latitude;
    private double longitude;

    private double radius;

    private FenceLocationFragment locationFragment;
    private FenceAreaFragment areaFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_setting;
    }

    @Override
    protected void initView() {

        // This is read first because pickImage passes it to every fragment's newInstance; it is
        // null when the intent has no bean.
        fenceBean = getIntent().getParcelableExtra("FENCE_BEAN");

        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // takePhoto needs the toolbar found above; it sets the title and the done button listener.
        takePhoto();
        pickImage();
        submitter = new LocationHisManager();

        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // deviceId, rid and available stay 0 when there is no current device or no bean.
        if (null != device){
            deviceId = device.getDeviceId();
        }
        if (null != fenceBean){
            rid = fenceBean.getRid();
            available = fenceBean.getAvailable();
        }
    }


    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFenceCallback(FenceResultResponse resultResponse){

        // Only result code 0 closes the screen; any other code leaves it open for another try.
        if (resultResponse.getResultCode() == 0){

            finish();
        }
    }

    private void takePhoto() {

        titleTv = toolbar.findViewById(R.id.toolbar_title);
        // The type defaults to -1. Only 0 and 2 change the title, but every value is sent as
        // FRE_OP.
        int type = getIntent().getIntExtra("TYPE", -1);

        switch (type) {

            case 0:
                titleTv.setText(getResources().getString(R.string.add_fence_str));
                break;
            case 2:
                titleTv.setText(getResources().getString(R.string.edit_fence_str));
                break;

        }
        //点击完成按钮
        doneBtn = toolbar.findViewById(R.id.add_done_btn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All values are read from the fragments at click time; name, times and frequency
                // come from the time fragment.
                String fenceStartTime = timeFragment.getStartTime();
                String fenceEndTime = timeFragment.getEndTime();
                String fenceName = timeFragment.getFenceName();
                int fenceFre = timeFragment.computeFrequency();

                HashMap<String, Object> valueMap = new HashMap<>();

                valueMap.put("FRE_OP", type);
                valueMap.put("FRE_DID", deviceId);
                valueMap.put("FRE_RID", rid);
                valueMap.put("FRE_NAME", fenceName);

                double longitude = locationFragment.getLongitude();
                double latitude = locationFragment.getLatitude();

                valueMap.put("FRE_LONGITUDE", longitude);
                valueMap.put("FRE_LATITUDE", latitude);
                // The radius is read from the area fragment itself, not from the radius field
                // cached on page change.
                valueMap.put("FRE_RADIUS", areaFragment.getRadius());

                valueMap.put("FRE_START_TIME", fenceStartTime);
                valueMap.put("FRE_END_TIME", fenceEndTime);
                valueMap.put("FRE_FRE", fenceFre);
                // available comes from the bean and is 0 when adding a new fence.
                valueMap.put("FRE_STATUS", available);

                submitter.saveFence(valueMap);

            }
        });
    }


    private void pickImage() {

        //初始化地址信息fragment，时间fragment，区域fragment
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        locationFragment = (FenceLocationFragment) FenceLocationFragment.newInstance(fenceBean);
        timeFragment = (FenceTimeFragment) FenceTimeFragment.newInstance(fenceBean);
        areaFragment = (FenceAreaFragment) FenceAreaFragment.newInstance(fenceBean);

        tabTitles.add(getResources().getString(R.string.fence_location_tab));
        tabTitles.add(getResources().getString(R.string.fence_time_tab));
        tabTitles.add(getResources().getString(R.string.fence_area_tab));
        fragments.add(locationFragment);
        fragments.add(timeFragment);
        fragments.add(areaFragment);
        // A limit of 3 with only three pages keeps every fragment alive, so the getters used on
        // page change and on done work even for pages not on screen.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setAdapter(new FencePagerAdapter(getSupportFragmentManager()));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 is the location page and 2 the area page; the time page, position 1,
                // triggers nothing.
                switch (position){

                    case 0:

                        if (null != areaFragment){
                            radius = areaFragment.getRadius();

                            locationFragment.updateRadius(radius);
                        }
                        break;

                    case 2:

                        if (null != locationFragment){

                            latitude = locationFragment.getLatitude();
                            longitude = locationFragment.getLongitude();

                        }
                        if (null != areaFragment){

                            // A coordinate that is exactly 0 on either axis counts as unset, so
                            // the area page is not moved.
                            if (latitude != 0 && longitude != 0){
                                areaFragment.showLocation(latitude,longitude);
                            }
                        }

                        break;

                }

            }
        });


        // Tab labels come from the adapter's getPageTitle, in the order of tabTitles.
        mFenceTabLayout.setupWithViewPager(mViewpager);
    }



    private class FencePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public FencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Serves the fragments created in pickImage by position, so the order of tabTitles and
            // fragments must match.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        // always treat pages as changed so they get recreated
        @Override
        public int getItemPosition(Object object) {
            // -2 equals PagerAdapter.POSITION_NONE.
            return -2;
        }
    }
}
