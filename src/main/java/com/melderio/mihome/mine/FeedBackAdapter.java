package com.melderio.mihome.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.FeedBackBean;

import java.util.List;

/**
 * Rows of the feedback history: when it was sent and what it said. getItem returns the bean, which
 * FeedBackListActivity hands to the detail screen.
 */
public class FeedBackAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FeedBackBean> items;

    public FeedBackAdapter(Context context, List<FeedBackBean> items) {
        // The list is kept, not copied. The caller's later changes show once the adapter is
        // notified, and the list must not be null.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; both texts are set on every call, so no stale content remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feedback, parent, false);
        }
        FeedBackBean bean = items.get(position);
        ((TextView) convertView.findViewById(R.id.feedback_time_tv)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.feedback_content_tv)).setText(bean.getContent());
        return convertView;
    }
}
