/*
 * Supplies AMap with a custom info window for a marker, showing the marker's snippet as the
 * location and the current time as the date. getInfoWindow first stores the snippet in a field and
 * then builds the view from that field, so the two steps must run in that order. Each call
 * inflates a fresh view.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melderio.mihome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Type:com.melderio.mihome.ui.adapter.MarkerInfoWindowAdapter</p>
 */
public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    /**
     * Reassigned from the newly inflated view on each build.
     */
    private TextView nameView, locationView, dateView;
    private String snippet;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        saveSnippet(marker);
        return buildInfoView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns no content view, so the window comes entirely from getInfoWindow.
        return null;
    }

    private void saveSnippet(Marker marker) {
        snippet = marker.getSnippet();
    }

    private View buildInfoView() {
        View view = LayoutInflater.from(context).inflate(R.layout.location_infowindow_layout, null);
        nameView = (TextView) view.findViewById(R.id.account_name_tv);
        locationView = (TextView) view.findViewById(R.id.account_location_tv);
        dateView = (TextView) view.findViewById(R.id.account_date_tv);
        locationView.setText(snippet);
        // The time shown is the moment the window is built, not a time stored on the marker.
        Date date = new Date(System.currentTimeMillis());
        String dateString = formatTime(date);
        dateView.setText(dateString);
        return view;
    }

    private String formatTime(Date date) {
        // The pattern gives 24-hour output with seconds. A new formatter is created on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date);
    }
}
