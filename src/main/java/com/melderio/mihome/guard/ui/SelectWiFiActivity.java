/*
 * Lists nearby Wi-Fi networks from WifiScanner and returns the chosen network's SSID and BSSID as
 * result extras. initView creates the scanner, the shared result list, the adapter and the
 * row-click handler; initData then reads the previously chosen network, asks for location
 * permission, loads the scan and highlights the earlier choice. Once permission is granted the
 * list is loaded again. The list and the adapter share one List instance, so pickImage fills it in
 * place and then notifies the adapter.
 */
package com.melderio.mihome.guard.ui;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.adapter.WifiListAdapter;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.WifiScanner;

import java.util.ArrayList;
import java.util.List;

/*
* 选择WIFI界面
* */
public class SelectWiFiActivity extends BaseActivity implements PermissionUtils.PermissionCallback{

    Toolbar mToolBar;
    TextView mWifiTipsTv;
    ListView mListView;
    TextView mNoWifiTv;
    TextView mToolBarRight;

    /**
     * Handed to WifiListAdapter in initView, so it must be cleared and refilled, never replaced.
     */
    private List<ScanResult> scanResults;
    private WifiListAdapter wifiListAdapter;
    private ScanResult selectedWifi;
    private WifiScanner wifiScanner;
    /**
     * Start from the intent extras and change only when a row is tapped, so saving without a tap
     * returns the network passed in.
     */
    private String ssid,bssid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_wifi_layout;
    }

    @Override
    protected void initView() {
        setupToolbar(mToolBar);
        wifiScanner = new WifiScanner(this);
        scanResults = new ArrayList<>();
        wifiListAdapter = new WifiListAdapter(this,scanResults);
        mListView.setAdapter(wifiListAdapter);
        takePhoto();
    }

    private void takePhoto() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedWifi =(ScanResult) wifiListAdapter.getItem(position);
                ssid = selectedWifi.SSID;
                bssid = selectedWifi.BSSID;
                wifiListAdapter.setSelectedPosition(position);
                wifiListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        ssid = getIntent().getStringExtra("SSID");
        bssid = getIntent().getStringExtra("BSSID");
        // When this returns false, a toast explains that nearby networks cannot be listed; the
        // outcome of the request arrives later through onRequestPermissionsResult.
        if(!PermissionUtils.requestLocationPermission(this, 100)){
            showToast("您没有开启定位权限,无法获取到附近WIFI,建议开启此权限");
        }
        // Runs whatever the permission state, so the list may come up empty until onGranted scans
        // again.
        pickImage();

        // A row is highlighted only when both SSID and BSSID match; the loop stops at the first
        // such row.
        if (!TextUtils.isEmpty(ssid) && scanResults.size() > 0) {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult result = scanResults.get(i);
                if (result.SSID.equals(ssid) && result.BSSID.equals(bssid)) {
                    wifiListAdapter.setSelectedPosition(i);
                    wifiListAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void pickImage(){
        scanResults.clear();
        wifiScanner.startScan();
        List<ScanResult> results = wifiScanner.getScanResults();
        // The check counts raw results, so when every result has an empty SSID the list is shown
        // with no rows.
        if (results.size() > 0) {
            mNoWifiTv.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mToolBarRight.setVisibility(View.VISIBLE);
            for (ScanResult scanResult : results) {
                // Results with an empty SSID are left out of the list.
                if(!TextUtils.isEmpty(scanResult.SSID)){
                    scanResults.add(scanResult);
                }
            }
            wifiListAdapter.notifyDataSetChanged();
        } else {
            // With no results, the tip text is shown and the list and save button are hidden.
            mWifiTipsTv.setText(R.string.no_wifi_tips);
            mNoWifiTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mToolBarRight.setVisibility(View.GONE);
        }
    }

    public void saveSelectWiFi(){
        // Saving is allowed when a row was tapped or an SSID arrived in the intent; otherwise only
        // a toast is shown.
        if(selectedWifi == null && TextUtils.isEmpty(ssid)){
            ToastUtil.makeText(SelectWiFiActivity.this,getResources().getString(R.string.select_wifi_tips),Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent();
            intent.putExtra("SSID",ssid);
            intent.putExtra("BSSID",bssid);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils receives this activity as the callback, so the outcome lands in
        // onGranted or onDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted(int requestCode, List<String> perms, boolean allGranted) {
        pickImage();
    }

    @Override
    public void onDenied(int requestCode, List<String> perms, boolean somePermanentlyDenied) {
        showToast("为了您更好的使用,建议开启定位权限");
    }
}
