/*
 * Lists location history records, one row per DevLocationHisBean, showing each record's date,
 * address and stay time. Row views are inflated once and reused through a HistoryViewHolder kept
 * in the view tag.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DevLocationHisBean;

import java.util.List;

/**
 * Type:com.melderio.mihome.ui.adapter.LocationHistoryAdapter
 */
public class LocationHistoryAdapter extends BaseAdapter {

    /**
     * Must not be null; a null entry is tolerated by getView.
     */
    private List<DevLocationHisBean> records;
    private Context context;

    public LocationHistoryAdapter(List<DevLocationHisBean> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder viewHolder;
        if (view == null) {
            viewHolder = new HistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_his_layout, null);
            viewHolder.dateView = (TextView)view.findViewById(R.id.date_tv);
            viewHolder.addressView = (TextView)view.findViewById(R.id.address_tv);
            viewHolder.waitTimeView = (TextView)view.findViewById(R.id.wait_time_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }

        DevLocationHisBean record = records.get(i);
        // For a null entry, the row is returned without setting any text.
        if (record != null) {
            viewHolder.dateView.setText(record.getDate());
            String address = record.getAddress();
            // A null or empty address is shown as "未知" (unknown).
            if (TextUtils.isEmpty(address)) {
                address = "未知";
            }
            viewHolder.addressView.setText(address);
            // The raw wait time is prefixed with "停留" (stay). When it is null, the text is cleared
            // rather than left alone, so a recycled row does not show the previous record's stay
            // time.
            if (record.getWaitTime() != null) {
                viewHolder.waitTimeView.setText("停留" + record.getWaitTime());
            } else {
                viewHolder.waitTimeView.setText("");
            }
        }
        return view;
    }

    /**
     * Caches a row's three text views and is stored as the view tag.
     */
    static class HistoryViewHolder {
        TextView dateView;
        TextView addressView;
        TextView waitTimeView;
    }
}
