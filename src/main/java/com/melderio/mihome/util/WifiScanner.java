/*
 * Wraps the system Wi-Fi service to start a scan and read the results.
 */
package com.melderio.mihome.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiScanner {

    //获取wifi服务
    private final WifiManager wifiManager;

    public WifiScanner(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan(){
        // startScan only requests a scan; getScanResults returns the latest results the system
        // holds, which may predate a scan that has not finished.
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults(){
        return wifiManager.getScanResults();
    }
}
