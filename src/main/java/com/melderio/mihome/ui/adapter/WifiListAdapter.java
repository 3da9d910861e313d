/*
 * Lists Wi-Fi scan results by SSID and marks the row at selectedPosition with a select icon and a
 * state text. Row views are reused through a WifiViewHolder kept in the view tag.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
	private Context context;
	private List<ScanResult> scanResults;
	/**
	 * -1 means no row is marked, since no position equals it.
	 */
	private int selectedPosition = -1;

	/**
	 * Does not call notifyDataSetChanged, so the mark moves only when the list is next redrawn.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public WifiListAdapter(Context context, List<ScanResult> results) {
		this.context = context;
		scanResults = results;
	}

	@Override
	public int getCount() {
		return scanResults.size();
	}

	@Override
	public Object getItem(int i) {
		return scanResults.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		WifiViewHolder myViewHolder;
		if (convertView == null) {
			myViewHolder = new WifiViewHolder();
			convertView = View.inflate(context, R.layout.item_wifi_layout, null);
			myViewHolder.ssidView = (TextView)convertView.findViewById(R.id.wifi_ssid_name_tv);
			myViewHolder.selectIcon = (ImageView)convertView.findViewById(R.id.wifi_ssid_select_iv);
			myViewHolder.stateView = (TextView)convertView.findViewById(R.id.wifi_ssid_state_tv);
			convertView.setTag(myViewHolder);
		} else {
			myViewHolder = (WifiViewHolder)convertView.getTag();
		}

		ScanResult scanResult = scanResults.get(i);
		myViewHolder.ssidView.setText(scanResult.SSID);
		// Both marks are set on every bind, so a recycled row loses an old selection. Unselected
		// rows hide the icon with GONE, which frees its space, but make the state text INVISIBLE,
		// which keeps its space.
		if (selectedPosition == i) {
			myViewHolder.selectIcon.setVisibility(View.VISIBLE);
			myViewHolder.stateView.setVisibility(View.VISIBLE);
		} else {
			myViewHolder.selectIcon.setVisibility(View.GONE);
			myViewHolder.stateView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the SSID text, select icon and state text of a row.
	 */
	private class WifiViewHolder {
		TextView ssidView;
		ImageView selectIcon;
		TextView stateView;
	}
}
