package com.melderio.mihome.safety;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test stand-in for AMap's web services (reverse geocoding and place search at restsdk.amap.com),
 * which tests cannot reach: the SDK's async calls answer from a few known places, on the main
 * looper as the SDK does. Set for every test in src/test/resources/robolectric.properties, so that
 * all test classes share one sandbox (and one stand-in server).
 */
public final class AmapWeb {
    /** Known places: name -> {latitude, longitude, street address within 北京市东城区}. */
    static final Map<String, String[]> PLACES = new LinkedHashMap<>();

    static {
        PLACES.put("实验小学", new String[]{"39.915", "116.404", "景山街道实验小学"});
        PLACES.put("阳光小区", new String[]{"39.908", "116.397", "东华门街道阳光小区"});
    }

    private AmapWeb() {
    }

    /** The address of a point: the known place there, else one named by its coordinates. */
    static String addressAt(double latitude, double longitude) {
        for (String[] p : PLACES.values()) {
            if (Math.abs(Double.parseDouble(p[0]) - latitude) < 1e-6 && Math.abs(Double.parseDouble(p[1]) - longitude) < 1e-6) {
                return "北京市东城区" + p[2];
            }
        }
        return String.format(java.util.Locale.US, "北京市(%.3f,%.3f)", latitude, longitude);
    }

    /** Calls the listener later on the main looper; as the SDK's handler does, what it throws is printed, not raised. */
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
        public void getFromLocationAsyn(final RegeocodeQuery query) {
            final RegeocodeAddress address = new RegeocodeAddress();
            address.setFormatAddress(addressAt(query.getPoint().getLatitude(), query.getPoint().getLongitude()));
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
            for (Map.Entry<String, String[]> p : PLACES.entrySet()) {
                if (p.getKey().contains(query.getQueryString())) {
                    String[] v = p.getValue();
                    PoiItem item = new PoiItem(p.getKey(), new LatLonPoint(Double.parseDouble(v[0]), Double.parseDouble(v[1])),
                            p.getKey(), v[2]);
                    item.setProvinceName("北京市");
                    item.setCityName("北京市");
                    item.setAdName("东城区");
                    items.add(item);
                }
            }
            final PoiResult result = PoiResult.createPagedResult(query, null, new ArrayList<String>(),
                    new ArrayList<SuggestionCity>(), 30, 1, items);
            deliver(() -> listener.onPoiSearched(result, 1000));
        }
    }
}
