/*
 * Shows whitelisted name and URL entries as swipeable rows on top of SwipeItemAdapter, which
 * drives createItemView, bindItemView and getSwipeLayoutId. Each row's swipe menu closes that row
 * and then hands its position to the OnWhiteDeleteListener. Removing the entry from the list is
 * left to that listener.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.WhiteUrlBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;

import java.util.ArrayList;

public class WhiteListAdapter extends SwipeItemAdapter {

    private ArrayList<WhiteUrlBean> whiteList;

    private Context context;

    private OnWhiteDeleteListener deleteListener;

    public WhiteListAdapter(ArrayList<WhiteUrlBean> whiteList, Context context, OnWhiteDeleteListener deleteListener) {
        this.whiteList = whiteList;
        this.context = context;
        this.deleteListener = deleteListener;
    }

    /**
     * Closes every row that SwipeItemAdapter reports as open.
     */
    public void closeAllLayouts(){
        for(SwipeLayout item : getOpenItems()){
            item.close();
        }
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.white_item_layout, parent, false);
    }

    @Override
    public void bindItemView(final int position, View v) {
        TextView nameView = (TextView) v.findViewById(R.id.white_name_tv);
        TextView urlView = (TextView) v.findViewById(R.id.white_url_tv);
        // The click handler is reattached on each bind, so it captures the position of the current
        // binding. The row is closed before the listener runs.
        v.findViewById(R.id.white_ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeItem(position);
                deleteListener.onDelete(position);
            }
        });
        // Text is filled only when the list is non-empty. Otherwise the views keep their previous
        // contents.
        if (whiteList != null && whiteList.size() > 0) {
            nameView.setText(whiteList.get(position).getWhiteName());
            urlView.setText(whiteList.get(position).getWhiteUrl());
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0, and getItem returns null, so positions are the only way to identify
        // entries.
        return 0L;
    }

    @Override
    public int getCount() {
        return whiteList.size();
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // All rows use the same swipe layout id from white_item_layout.
        return R.id.white_swipe;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public interface OnWhiteDeleteListener {
        void onDelete(int position);
    }


}
