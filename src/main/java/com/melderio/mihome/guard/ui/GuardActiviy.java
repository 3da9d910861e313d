/*
 * Shows and edits a device's school-guard settings and sends them as a GuardBean: school time
 * window with repeat, latest home time, home Wi-Fi, and school and home coordinates with radius. A
 * GuardQueryResponse on the main-thread EventBus fills the fields, turns the coordinates into
 * addresses through AMap reverse geocoding and redraws the texts; each send is answered by a
 * GuardEmptyResponse. Edits come back from sub-screens through onActivityResult (request codes 22
 * to 25) or from an in-place time picker. They live only in fields until pickImage sends them, and
 * leaving with the guard on can send them too.
 */
package com.melderio.mihome.guard.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.picker.view.builder.TimePickerBuilder;
import com.picker.view.listener.OnTimeSelectListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.GuardBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.guard.manager.GuardManager;
import com.melderio.mihome.guard.manager.GuardSender;
import com.melderio.mihome.guard.protocol.GuardEmptyResponse;
import com.melderio.mihome.guard.protocol.GuardQueryResponse;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardActiviy extends  BaseActivity {
    /**
     * These view fields are assigned from layout ids by GuardActiviy_ViewBinding and set back to
     * null by its unbind.
     */
    Toolbar mToolbar;

    TextView mTitle;

    TextView mDoneBtn;

    TextView mSchollTimeTv;

    TextView mHomeTimeTv;

    TextView mSchoolAddressTV;

    TextView mHomeAddressTv;

    TextView mHomeWiFiTv;

    TextView mOpenCloseGuardBtn;

    /**
     * One Intent is reused for every sub-screen launch: setClass changes the target, but extras
     * put for an earlier screen stay attached to later launches.
     */
    private Intent intent;

    private long deviceId;
    /**
     * pickImage appends ":00" to startTime and endTime, so these two hold times without seconds;
     * homeTime is sent exactly as held.
     */
    private String startTime;//上学时间
    private String endTime;//放学时间
    private String homeTime;//最晚到家时间
    private int frequency;//重复周期
    private int skipHoliday;//跳过节假日
    private String wifiSsid;//wifi ssid
    private String wifiBssid;//wifi bssid
    private String schoolLongitude;//学校经度
    private String schoolLatitude;//学校纬度
    private long schoolRadius;//学校半径
    private String homeLongitude;//家经度
    private String homeLatitude;//家纬度
    private long homeRadius;//家半径
    private int guardFlag = 0;//0 未开启监护 1开启监护
    /**
     * Last guard received with result code 0; takePhoto compares the current fields against it,
     * and it stays null until such a response arrives.
     */
    private GuardBean guardInfo;

    /**
     * GuardManager's singleton used through the GuardSender type; pickImage treats a false return
     * from sendGuard as a failed send.
     */
    private GuardSender guardRepository = GuardManager.getInstance();

    private DeviceBean device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolbar);
        // The toolbar arrow runs the same send-on-leave check as the back key before closing.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               takePhoto();
                finish();
            }
        });
        intent = new Intent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time this screen returns from a sub-screen, and EventBus throws
        // on a duplicate register, so registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps responses arriving while a sub-screen is on top.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        takePhoto();
        super.onBackPressed();
    }

    /**
     * Sends the current settings on leaving unless a baseline exists and every value equals it; it
     * sends only with the guard on and checkInput passing. With guardInfo null, every exit with
     * the guard on and valid input sends. Start and end get ":00" appended to match the bean's
     * seconds form, e.g. "07:30" compares against "07:30:00"; homeTime is compared as is because
     * pickImage sends it unchanged.
     */
    public void takePhoto(){
        if(guardInfo !=null) {
            if ((guardInfo.getStartTime().equals(startTime + ":00")) &&
                    (guardInfo.getEndTime().equals(endTime + ":00")) &&
                    (guardInfo.getHomeTime().equals(homeTime)) &&
                    (guardInfo.getFrequency() == frequency) &&
                    (guardInfo.getSkipHoli() == skipHoliday) &&
                    (guardInfo.getWifiSSID().equals(wifiSsid)) &&
                    (guardInfo.getWifiBSSID().equals(wifiBssid)) &&
                    (guardInfo.getSchoolLng().equals(schoolLongitude)) &&
                    (guardInfo.getSchoolLat().equals(schoolLatitude)) &&
                    (guardInfo.getSchRadius() == schoolRadius) &&
                    (guardInfo.getHomeLng().equals(homeLongitude)) &&
                    (guardInfo.getHomeLat().equals(homeLatitude)) &&
                    (guardInfo.getHomeRadius() == homeRadius)) {
                return;
            }
        }
        // With the guard off nothing is sent on leaving, so edits made while off are sent only
        // through the done button.
        if (guardFlag == 1) {
            if (checkInput()) {
                pickImage();
            }
        }
    }

    @Override
    protected void initData() {
        // With no current device, deviceId stays 0 and any later send carries did 0.
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (this.device != null) {
            deviceId = device.getDeviceId();
            // Asks for this device's saved guard (326, answered with 327); with no current device
            // nothing is asked.
            guardRepository.deleteGuard(deviceId);
        }
    }

    /**
     * A rapid repeat tap reported by ClickUtil.isFastClick opens nothing. The current values go
     * along to the time screen, and request code 22 routes its answer in onActivityResult.
     */
    public void startGuardTimeSetActivity(){
        if (ClickUtil.isFastClick()) {
            return;
        }

        intent.setClass(this,GuardTimeSetActivity.class);
        intent.putExtra("guard_start_time",startTime);
        intent.putExtra("guard_end_time",endTime);
        intent.putExtra("guard_frequency",frequency);
        intent.putExtra("guard_skip_holiday_state",skipHoliday);
        startActivityForResult(intent,22);
    }

    public void showHomeTimeDialog(){
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                // "HH:mm" gives zero-padded 24-hour text, e.g. 6:05 pm becomes "18:05", which
                // keeps the string comparison against endTime in checkInput in time order.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CANADA);
                String time = sdf.format(date);
                mHomeTimeTv.setText(time);
                homeTime = time;
            }
        })
                .setType(new boolean[]{false,false,false,true,true,false})
                .setSubmitColor(getResources().getColor(R.color.colorSkyBlue))
                .setCancelColor(getResources().getColor(R.color.colorSkyBlue))
                .build().show();
    }

    public void startSelectWiFiActivity(){
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Request code 23; SSID and BSSID are null until one has been chosen or received.
        intent.setClass(this,SelectWiFiActivity.class);
        intent.putExtra("SSID",wifiSsid);
        intent.putExtra("BSSID",wifiBssid);
        startActivityForResult(intent,23);
    }

    public void startAddLocationMapBySchool(){
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Coordinates go out as the stored strings, null before any are set, while the answer
        // comes back as doubles under request code 24.
        intent.setClass(this,AddMapLocationActivity.class);
        intent.putExtra("latitude",schoolLatitude);
        intent.putExtra("longitude",schoolLongitude);
        intent.putExtra("radius",schoolRadius);
        intent.putExtra("guard_flag",true);
        intent.putExtra("tilte",getResources().getString(R.string.set_school));
        startActivityForResult(intent,24);
    }

    public void startAddLocationMapByHome(){
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Same map screen as for the school, told apart only by its title and request code 25.
        intent.setClass(this,AddMapLocationActivity.class);
        intent.putExtra("latitude",homeLatitude);
        intent.putExtra("longitude",homeLongitude);
        intent.putExtra("radius",homeRadius);
        intent.putExtra("guard_flag",true);
        intent.putExtra("tilte",getResources().getString(R.string.set_home));
        startActivityForResult(intent,25);
    }

    public void saveSetting(){
        if (!checkInput()) {
            return;
        }
        pickImage();
    }

    public void openOrCloseGuard(){
        if (!checkInput()) {
            return;
        }
        // The flag is switched before sending so the bean carries the new state. refreshStateUi
        // runs only when the response reports success, and a failed response switches the flag
        // back.
        if (guardFlag == 0) {
            guardFlag = 1;
        } else {
            guardFlag = 0;
        }
        pickImage();
    }

    /**
     * Builds the whole setting from fields, not from the view texts that checkInput validated. A
     * false return means only that this send failed; the answer to a sent request arrives in
     * setGuardInfoCallBack.
     */
    public void pickImage(){
        GuardBean guardBean = new GuardBean();
        guardBean.setDid(deviceId);
        guardBean.setStartTime(startTime+":"+"00");
        guardBean.setEndTime(endTime+":"+"00");
        guardBean.setHomeTime(homeTime);
        guardBean.setFrequency(frequency);
        guardBean.setSkipHoli(skipHoliday);
        guardBean.setSchoolLng(schoolLongitude);
        guardBean.setSchoolLat(schoolLatitude);
        guardBean.setSchRadius(schoolRadius);
        guardBean.setHomeLng(homeLongitude);
        guardBean.setHomeLat(homeLatitude);
        guardBean.setHomeRadius(homeRadius);
        guardBean.setWifiSSID(wifiSsid);
        guardBean.setWifiBSSID(wifiBssid);
        guardBean.setFlag(guardFlag);
        if (!guardRepository.sendGuard(guardBean)) {
            showToast("设置失败,请检查网络或重试!");
        }
    }

    /**
     * Checks the displayed texts: school time, home time and school address must be non-empty, and
     * either home address or Wi-Fi must be set. The locals shadow the startTime and homeTime
     * fields, so the order check below reads the fields through this.
     */
    public boolean checkInput(){
        String startTime = mSchollTimeTv.getText().toString().trim();//校内时间
        String homeTime = mHomeTimeTv.getText().toString().trim();//最晚到家时间
        String schoolAddress = mSchoolAddressTV.getText().toString().trim();
        String homeAddress = mHomeAddressTv.getText().toString().trim();
        String wifiSSID = mHomeWiFiTv.getText().toString().trim();

        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(homeTime) || TextUtils.isEmpty(schoolAddress)
                || (TextUtils.isEmpty( homeAddress) && TextUtils.isEmpty( wifiSSID))){
            showToast("请完整设置数据");
            return false;
        }
        // A plain string comparison of zero-padded "HH:mm" values orders times of day. An endTime
        // of "17:00" with homeTime "18:30" passes; equal values, or "18:30" against "18:00", are
        // rejected.
        if (this.endTime.compareTo(this.homeTime)>=0) {
            showToast("最晚到家时间不能早于放学时间");
            return false;
        }
        return true;
    }

    private void refreshStateUi(){
        // Flag 1 gives the guarding title, sky-blue values and a red close button; flag 0 gives
        // the default title, sub-text colour and the open button.
        if (guardFlag == 1) {
            mTitle.setText(getResources().getString(R.string.being_guard));
            mSchollTimeTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mSchoolAddressTV.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mHomeTimeTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mHomeAddressTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mHomeWiFiTv.setTextColor(getResources().getColor(R.color.colorSkyBlue));
            mOpenCloseGuardBtn.setBackgroundResource(R.drawable.shape_red_btn);
            mOpenCloseGuardBtn.setText(getResources().getString(R.string.close_guard));
        } else {
            mTitle.setText(getResources().getString(R.string.guard_of_school));
            mSchollTimeTv.setTextColor(getResources().getColor(R.color.text_sub));
            mSchoolAddressTV.setTextColor(getResources().getColor(R.color.text_sub));
            mHomeTimeTv.setTextColor(getResources().getColor(R.color.text_sub));
            mHomeAddressTv.setTextColor(getResources().getColor(R.color.text_sub));
            mHomeWiFiTv.setTextColor(getResources().getColor(R.color.text_sub));
            mOpenCloseGuardBtn.setBackgroundResource(R.drawable.shape_login_btn);
            mOpenCloseGuardBtn.setText(getResources().getString(R.string.open_guard));
        }
    }
    /**
     * Delivered on the main thread, so views are updated directly. Only result code 0 replaces
     * guardInfo; a failed query leaves the old baseline and the screen as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGuardInfoCallBack(GuardQueryResponse guardQueryResponse){
        if (guardQueryResponse.getResultCode() == 0) {
            guardInfo = guardQueryResponse.getGuard();
            fillFromGuardBean(guardInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGuardInfoCallBack(GuardEmptyResponse response){
        // On success the state is redrawn from guardFlag as it was set before sending.
        if (response.getResultCode() == 0) {
            refreshStateUi();
            showToast("设置成功");

        } else {
            // A failure inverts guardFlag again, restoring the value openOrCloseGuard switched
            // before sending.
            if (guardFlag == 0) {
                guardFlag = 1;
            } else {
                guardFlag = 0;
            }
            showToast("操作失败,请重试");
        }
    }

    private void fillFromGuardBean(GuardBean guardBean){
        startTime = guardBean.getStartTime();
        endTime = guardBean.getEndTime();
        homeTime = guardBean.getHomeTime();
        frequency = guardBean.getFrequency();
        skipHoliday = guardBean.getSkipHoli();
        schoolLongitude = guardBean.getSchoolLng();
        schoolLatitude = guardBean.getSchoolLat();
        schoolRadius = guardBean.getSchRadius();
        homeLongitude = guardBean.getHomeLng();
        homeLatitude = guardBean.getHomeLat();
        homeRadius = guardBean.getHomeRadius();
        // Coordinates are strings parsed with Double.parseDouble. Each pair present starts its own
        // asynchronous reverse geocode, and that lookup fills its address view later, possibly
        // after this method returns.
        if (!TextUtils.isEmpty(schoolLatitude) && !TextUtils.isEmpty(schoolLongitude)) {
            reverseGeocode(Double.parseDouble(schoolLatitude),Double.parseDouble(schoolLongitude),schoolRadius,true);
        }
        if(!TextUtils.isEmpty(homeLatitude) && !TextUtils.isEmpty(homeLongitude)){
            reverseGeocode(Double.parseDouble(homeLatitude),Double.parseDouble(homeLongitude),homeRadius,false);
        }
        wifiSsid = guardBean.getWifiSSID();
        wifiBssid = guardBean.getWifiBSSID();
        // guardFlag is taken from the bean before refreshStateUi, so the title and colours match
        // the received state.
        guardFlag = guardBean.getFlag();
        refreshStateUi();
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            // Times are cut to hour and minute for display and for later sends. When the start is
            // not earlier than the end, the window runs overnight: 22:00 to 06:00 reads
            // "22:00-次日06:00;" followed by the frequency text.
            startTime = TimeUtils.trimToHourMinute(startTime);
            endTime = TimeUtils.trimToHourMinute(endTime);
            String linkStr= "-";
            if (!TimeUtils.isEarlier(startTime,endTime)) {
                linkStr = "-次日";
            }
            mSchollTimeTv.setText(startTime + linkStr +endTime+";"+ ClickUtil.getFrequencyText(frequency));
        }
        if (!TextUtils.isEmpty(homeTime)) {
            mHomeTimeTv.setText(homeTime);
        }
        if (!TextUtils.isEmpty(wifiSsid)) {
            mHomeWiFiTv.setText(wifiSsid);
        }
    }

    /**
     * Each call makes its own GeocodeSearch and listener, so the school and home lookups run
     * apart, and isSchool picks which view the answer fills. A null result, or an empty formatted
     * address, leaves the view unchanged.
     */
    private void reverseGeocode(double latitude, double longitude,long radius,boolean isSchool) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                String address = result.getRegeocodeAddress().getFormatAddress();
                if (TextUtils.isEmpty(address)) {
                    return;
                }

                if(isSchool){
                    mSchoolAddressTV.setText(address);
                } else{
                    mHomeAddressTv.setText(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; each request code matches one launch above.
        if(resultCode == RESULT_OK ){
            switch (requestCode){
                case 22:
                    startTime = data.getStringExtra("guard_start_time");
                    endTime = data.getStringExtra("guard_end_time");
                    // A missing integer extra falls back to -1.
                    frequency = data.getIntExtra("guard_frequency",-1);
                    skipHoliday = data.getIntExtra("guard_skip_holiday_state",-1);
                    String linkStr= "-";
                    if (!TimeUtils.isEarlier(startTime,endTime)) {
                        linkStr = "-次日";
                    }
                    mSchollTimeTv.setText(startTime + linkStr +endTime+";"+ ClickUtil.getFrequencyText(frequency));
                    break;
                case 23:
                    wifiSsid = data.getStringExtra("SSID");
                    wifiBssid = data.getStringExtra("BSSID");
                    mHomeWiFiTv.setText(wifiSsid);
                    break;
                case 24:
                    // -1 marks a missing extra. Coordinates and radius are stored, as strings such
                    // as "39.9", only when all three came back; an address-only result updates the
                    // text but not the location sent later.
                    double schoolLatitude = data.getDoubleExtra("latitude", -1);
                    double schoolLongitude = data.getDoubleExtra("longitude", -1);
                    long schoolRadius = data.getLongExtra("radius", -1);
                    String schoolAddress = data.getStringExtra("address");
                    if(schoolLatitude != -1 && schoolLongitude != -1 && schoolRadius != -1){
                        this.schoolLatitude = String.valueOf(schoolLatitude);
                        this.schoolLongitude = String.valueOf(schoolLongitude);
                        this.schoolRadius = schoolRadius;
                    }
                    if(!TextUtils.isEmpty(schoolAddress)){
                        mSchoolAddressTV.setText(schoolAddress);
                    }
                    break;
                case 25:
                    // Handled the same way as the school case, for home.
                    double homeLatitude = data.getDoubleExtra("latitude", -1);
                    double homeLongitude = data.getDoubleExtra("longitude", -1);
                    long homeRadius = data.getLongExtra("radius", -1);
                    String homeAddress = data.getStringExtra("address");

                    if (homeLatitude != -1 && homeLongitude != -1 && homeRadius != -1) {
                        this.homeLatitude = String.valueOf(homeLatitude);
                        this.homeLongitude = String.valueOf(homeLongitude);
                        this.homeRadius = homeRadius;
                    }

                    if (!TextUtils.isEmpty(homeAddress)) {
                        mHomeAddressTv.setText(homeAddress);
                    }
                    break;
                default:break;
            }
        }
    }
}
