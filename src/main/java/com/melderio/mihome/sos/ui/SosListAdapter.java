/*
 * Swipeable list adapter over SOSActivity's records. Each row shows time and address, with a
 * delete menu revealed by swiping. It keeps the caller's list, not a copy, so removals made by the
 * caller appear after notifyDataSetChanged. Deleting is left to an OnDeleteListener; with none
 * set, the delete menu does nothing.
 */
package com.melderio.mihome.sos.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;

import java.util.List;

public class SosListAdapter extends SwipeItemAdapter {
    private Context mContext;
    private List<BullyBean> items;


    private OnDeleteListener listener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int pos);
    }

    public SosListAdapter(Context context, List<BullyBean> items) {
        this.mContext = context;
        this.items = items;
    }


    /**
     * Closes every row that SwipeItemAdapter reports as open. SOSActivity calls this on each touch
     * down.
     */
    public void closeAllSwipes() {
        List<SwipeLayout> layouts = getOpenItems();
        for (SwipeLayout layout : layouts) {
            layout.close();
        }
    }

    @Override
    public View createItemView(final int position, ViewGroup parent) {
        // Only inflates the row; bindItemView fills it for the given position.
        return LayoutInflater.from(mContext).inflate(R.layout.item_sos, parent, false);
    }

    @Override
    public void bindItemView(final int position, View convertView) {
        TextView timeText = (TextView) convertView.findViewById(R.id.sos_item_time);
        TextView addressText = (TextView) convertView.findViewById(R.id.sos_item_address);
        LinearLayout deleteMenu = (LinearLayout) convertView.findViewById(R.id.swipe_delete_menu);
        BullyBean bullyBean = items.get(position);
        timeText.setText(bullyBean.getSosTime());
        addressText.setText(bullyBean.getAddress());

        // The position is captured when the row is bound. The listener removes that entry first,
        // then the swipe at the same position is closed.
        deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(position);
                    closeItem(position);
                }
            }
        });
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
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe container id from the item layout.
        return  R.id.sos_swipe;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
