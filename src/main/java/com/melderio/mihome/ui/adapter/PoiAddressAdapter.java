/*
 * Lists POI search results by their text, one row per PoiAddressBean, reusing row views through a
 * PoiViewHolder kept in the view tag.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.PoiAddressBean;

import java.util.ArrayList;

public class PoiAddressAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list by reference; getCount reads its size on each layout pass.
	 */
	private ArrayList<PoiAddressBean> poiList;

	public PoiAddressAdapter(Context context, ArrayList<PoiAddressBean> list) {
		this.context = context;
		poiList = list;
	}
	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null){
			holder = new PoiViewHolder();
			convertView = View.inflate(context, R.layout.item_poi_search_layout, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.poi_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder)convertView.getTag();
		}
		// Binds only when position falls inside the list; otherwise the row is returned with its
		// previous text.
		if (poiList.size() > position) {
			PoiAddressBean poi = poiList.get(position);
			holder.nameView.setText(poi.getText());
		}
		return convertView;
	}

	/**
	 * Holds the single name view of a row.
	 */
	private class PoiViewHolder {
		TextView nameView;
	}
}
