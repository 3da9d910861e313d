package com.melderio.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for AMap's web services (reverse geocoding and place search), servers that cannot be
 * had here: Robolectric shadows of the SDK's GeocodeSearch and PoiSearch whose async calls answer
 * from the query, later on the main looper, printing what the listener throws as the SDK's handler
 * does. Any point gets an address (a known place's street when it is one of PLACES); a place
 * search lists the PLACES whose names contain the keyword. Set for every run of the app under
 * Robolectric in src/test/resources/robolectric.properties, so all test classes share one sandbox.
 */
public final class AmapWeb {
    /** name, latitude, longitude, street (in 北京市东城区). */
    private static final String[][] PLACES = {
            {"实验小学", "39.915", "116.404", "景山街道实验小学"}, {"阳光小区", "39.908", "116.397", "东华门街道阳光小区"}};

    private AmapWeb() {
    }

    private static void deliver(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                call.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    @Implements(GeocodeSearch.class)
    public static class Geocoder {
        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        public void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        public void getFromLocationAsyn(RegeocodeQuery query) {
            LatLonPoint p = query.getPoint();
            RegeocodeAddress address = new RegeocodeAddress();
            address.setFormatAddress(String.format(Locale.US, "北京市(%.3f,%.3f)", p.getLatitude(), p.getLongitude()));
            for (String[] place : PLACES) {
                if (String.format(Locale.US, "%.3f,%.3f", p.getLatitude(), p.getLongitude()).equals(place[1] + "," + place[2])) {
                    address.setFormatAddress("北京市东城区" + place[3]);
                }
            }
            // Always reports code 1000, AMap's success code, so the listener never sees the error
            // codes a failed real lookup can give.
            deliver(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000));
        }
    }

    @Implements(PoiSearch.class)
    public static class Places {
        private PoiSearch.Query query;
        private PoiSearch.OnPoiSearchListener listener;

        @Implementation
        protected void __constructor__(Context context, PoiSearch.Query query) {
            this.query = query;
        }

        @Implementation
        public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        public void searchPOIAsyn() {
            ArrayList<PoiItem> items = new ArrayList<>();
            for (String[] p : PLACES) {
                if (p[0].contains(query.getQueryString())) {
                    items.add(new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[1]), Double.parseDouble(p[2])), p[0], p[3]));
                }
            }
            PoiResult result = PoiResult.createPagedResult(query, null, new ArrayList<>(), new ArrayList<>(), 30, 1, items);
            // Also always 1000, with every match on page 1, whatever the query's paging.
            deliver(() -> listener.onPoiSearched(result, 1000));
        }
    }
}
