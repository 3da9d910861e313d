/*
 * Hosts three software list tabs for the current device in a ViewPager and keeps a count badge on
 * the first tab up to date. initView builds the fragments, adapter and tabs and opens the DAO.
 * initData reads the current device, draws the first badge and hides the settings icon when the
 * device supports neither lock option. pickImage recounts the badge from the local database
 * whenever a SoftItemListResponse with version5 of 0 or a SoftWareManagerActivity event arrives
 * over EventBus. The settings icon opens SoftSettingActivity.
 */
package com.melderio.mihome.soft.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.SoftGroupBean;
import com.melderio.mihome.bean.SoftItemBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.SoftItemBeanDao;
import com.melderio.mihome.soft.protocol.SoftItemListResponse;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.NumberConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

public class SoftWareManagerActivity extends BaseActivity {

    TabLayout mTabLayout;

    ViewPager mViewpager;

    /**
     * This settings icon sits inside the toolbar and is found through the toolbar rather than
     * bound.
     */
    private ImageView toolbarSetImage;

    private List<String> titles;
    /**
     * titles and fragments are parallel lists indexed by tab position, and TabPagerAdapter reads
     * both.
     */
    private List<Fragment> fragments;

    private AllSoftWareFragment allSoftFragment;
    private ConfirmSoftWareFragment confirmSoftFragment;
    private AvailableLockFragment availableLockFragment;
    private List<SoftItemBean> softItems;
    private List<SoftGroupBean> softGroups;
    private SoftItemBeanDao softItemDao;
    private SoftWareManagerActivity.TabPagerAdapter pagerAdapter;

    private long deviceId;
    private List<String> funcs;
    private DeviceBean device;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_soft_layout;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbarSetImage = (ImageView) toolbar.findViewById(R.id.toolbar_set_iv);
        takePhoto();
        softItems = new ArrayList<>();
        softGroups = new ArrayList<>();
        // pickImage reads this DAO and the deviceId set in initData, so both must be set before
        // any badge refresh.
        softItemDao = DatabaseManager.getInstance().getDaoSession()
                .getSoftItemBeanDao();

        toolbarSetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent softIntent = new Intent(SoftWareManagerActivity.this,SoftSettingActivity.class);

                startActivity(softIntent);

            }
        });
    }

    @Override
    protected void initData() {
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        deviceId = device.getDeviceId();
        pickImage();
        funcs = ClickUtil.parseFuncs(device.getFuncs());
        int platform = device.getPlatform();
        // This is the same platform and feature test SoftSettingActivity applies to its two
        // switches. On platforms 9 to 12 with a non-null funcs list containing neither
        // NumberConstants.twelve nor thirteen, both switches there would be hidden, so the entry
        // to that screen is hidden too. A device with only one of the two keeps the icon.
        if (platform == 9 || platform == 10 || platform == 11 || platform == 12){
            if (funcs!=null&&!funcs.contains(NumberConstants.twelve) && !funcs.contains(NumberConstants.thirteen)){
                toolbarSetImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Tabs are ordered confirm, all, available-lock, with titles and fragments added in that same
     * order, and the pager opens on index 1, the all tab.
     */
    private void takePhoto(){
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        softItems = new ArrayList<>();
        allSoftFragment = (AllSoftWareFragment) AllSoftWareFragment.newInstance();
        confirmSoftFragment = (ConfirmSoftWareFragment) ConfirmSoftWareFragment.newInstance();
        availableLockFragment = (AvailableLockFragment) AvailableLockFragment.newInstance();
        pagerAdapter = new SoftWareManagerActivity.TabPagerAdapter(getSupportFragmentManager());
        titles.add(getResources().getString(R.string.confirm_soft_txt));
        titles.add(getResources().getString(R.string.all_soft_txt));
        titles.add(getResources().getString(R.string.lock_available_soft_txt));
        fragments.add(confirmSoftFragment);
        fragments.add(allSoftFragment);
        fragments.add(availableLockFragment);
        // A limit of 3 covers every other page of the three, so no page is torn down while
        // swiping.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from getPageTitle, so setTabBadge can find tab 0
        // only after this call.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void softUpdateCallBack(SoftItemListResponse response){
        // Only responses with version5 equal to 0 trigger a recount; all others are ignored.
        if(response.getVersion5()==0){
            pickImage();
        }
    }


    /**
     * Any SoftWareManagerActivity instance posted to the default EventBus works as a plain refresh
     * signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SoftWareManagerActivity softWareManagerActivity){
        pickImage();
    }

    /**
     * Counts this device's SoftItemBean rows whose available field is 2 and shows that number on
     * the confirm tab. For example, rows with available values 2, 1 and 2 give a badge of 2, and
     * no rows give 0.
     */
    private void pickImage(){
        QueryBuilder<SoftItemBean> builder = softItemDao.queryBuilder();
        List<SoftItemBean> list = builder.where(SoftItemBeanDao.Properties.DeviceId.eq(deviceId)).list();
        int softCount = 0;
        for(SoftItemBean softItemBean : list){
            if(softItemBean.getAvailable() == 2){
                softCount += 1;
            }
        }
        setTabBadge(softCount);
    }

    /**
     * The old custom view is removed from its parent first, so the tab holds only the newly built
     * view.
     */
    private void setTabBadge(int count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        View oldCustomView = tab.getCustomView();
        if (null != oldCustomView) {
            ViewParent parent = oldCustomView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(oldCustomView);
            }
        }
        tab.setCustomView(createTabView(count));
    }

    private View createTabView(int count) {
        View customView = LayoutInflater.from(this).inflate(R.layout.tab_layout_item, null);
        TextView textView = (TextView) customView.findViewById(R.id.textview);
        textView.setText(getResources().getString(R.string.confirm_soft_txt));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // With a count of zero the title is centred both ways; otherwise it is centred only
        // vertically.
        if (count == 0){
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        textView.setLayoutParams(params);

        //角标挂在布局中的 badgeview_target 上
        View badgeTarget = customView.findViewById(R.id.badgeview_target);
        //创建一个BadgeView对象
        BadgeView badgeView = new BadgeView(this);
        badgeView.setTargetView(badgeTarget);
        badgeView.setTextSize(10f);

        // Counts up to 99 are formatted through ClickUtil.formatCount, and 100 or more show 99+;
        // for example, 150 shows 99+.
        if (count < 100) {
            badgeView.setText(ClickUtil.formatCount(count));
        } else {
            badgeView.setText("99+");
        }

        return customView;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The registration check is needed because onStart runs again on each return to the
        // foreground and a second register call throws.
        if(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is unregistered only on destroy, so badge refreshes also run while it is in
        // the background.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the prebuilt fragments from the activity's lists instead of creating a new one for
     * each position.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // 页面位置一律视为已变更，刷新时重建页面
        @Override
        public int getItemPosition(Object object) {
            // -2 is the value of PagerAdapter.POSITION_NONE.
            return -2;
        }
    }
}
