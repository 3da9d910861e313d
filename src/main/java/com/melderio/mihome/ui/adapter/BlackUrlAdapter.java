/*
 * Feeds a list of blocked-URL entries into swipe rows, each showing a name and a URL with a delete
 * menu behind it. The swipe superclass calls createItemView to inflate a row and bindItemView to
 * fill it, and finds the swipe layout through getSwipeLayoutId. A tap on the delete menu closes
 * that row and reports its position through BlackItemListener, so the owner can remove the entry.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.BlackUrlBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;

import java.util.ArrayList;

public class BlackUrlAdapter extends SwipeItemAdapter {

    private Context context;
    private ArrayList<BlackUrlBean> blackUrls;

    public BlackUrlAdapter(ArrayList<BlackUrlBean> blackUrls, Context context, BlackItemListener listener) {

        this.blackUrls = blackUrls;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Closes each swipe layout that the superclass currently reports as open.
     */
    public void closeAll() {
        for (SwipeLayout item : getOpenItems()) {
            item.close();
        }
    }

    private BlackItemListener listener;

    public interface BlackItemListener {

        void onItemDelete(int position);

    }

    @Override
    public int getCount() {
        return blackUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*获取swipeLayout id的方法，position代表第几个item*/
    @Override
    public int getSwipeLayoutId(int position) {
        // Every row returns the same swipe id because all rows share one layout.
        return R.id.black_swipe;
    }

    /*和getview一样*/
    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.black_item_layout, parent, false);
    }

    @Override
    public void bindItemView(final int position, View view) {

        TextView nameView = (TextView) view.findViewById(R.id.black_name_tv);
        TextView urlView = (TextView) view.findViewById(R.id.black_url_tv);

        // The click listener is replaced on every bind, so a recycled row always reports the
        // position it was last bound to.
        view.findViewById(R.id.black_ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeItem(position);
                listener.onItemDelete(position);
            }
        });

        if (blackUrls != null && blackUrls.size() > 0) {
            nameView.setText(blackUrls.get(position).getBlackName());
            urlView.setText(blackUrls.get(position).getBlackUrl());
        }
    }

}
