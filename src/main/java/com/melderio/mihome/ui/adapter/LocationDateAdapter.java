/*
 * Lists the query dates of location history, one row per LocationHisDateBean, with a status text
 * derived from that date's record list. Row views are reused through a DateViewHolder kept in the
 * view tag.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.LocationHisDateBean;

import java.util.List;

/**
 * Type:com.melderio.mihome.ui.adapter.LocationDateAdapter
 */
public class LocationDateAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount and getView index it directly.
     */
    private List<LocationHisDateBean> dates;
    private Context context;

    public LocationDateAdapter(List<LocationHisDateBean> dates, Context context) {
        this.dates = dates;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DateViewHolder viewHolder;
        if (view == null) {
            viewHolder = new DateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_date_layout,null);
            viewHolder.dateView = (TextView)view.findViewById(R.id.item_date_tv);
            viewHolder.statusView = (TextView)view.findViewById(R.id.item_status_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DateViewHolder) view.getTag();
        }
        LocationHisDateBean date = dates.get(i);
        viewHolder.dateView.setText(date.getQueryDate());
        // The status has three outcomes: a null record list gives "未知" (unknown), an empty list
        // gives "无足迹" (no footprints) and a non-empty list gives "查看" (view). Both text views are
        // set on every bind, so a recycled row never keeps an older date's status.
        if (date.getDevLocationHisList() != null) {
            if (date.getDevLocationHisList().size() > 0) {
                viewHolder.statusView.setText("查看");
            } else {
                viewHolder.statusView.setText("无足迹");
            }
        } else {
            viewHolder.statusView.setText("未知");
        }
        return view;
    }

    /**
     * Holds the two text views of a row and is stored as the row's tag.
     */
    static class DateViewHolder {
        TextView dateView;
        TextView statusView;
    }
}
