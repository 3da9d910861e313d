/*
 * Shows a list of timed lock entries as swipeable rows in a ListView. createItemView inflates a
 * row, and bindItemView fills it from the caller's list and attaches its handlers. Both the menu
 * tap and the status switch report back through one OnItemActionListener, keyed by row position.
 * The adapter reads the list it was given directly, so the caller changes that list and then calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.melderio.mihome.time;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DevTimeBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class TimeItemAdapter extends SwipeItemAdapter {
    /**
     * Held by reference; the activity adds, removes and replaces entries in this same list.
     */
    private ArrayList<DevTimeBean> timeList;
    private Context context;
    /**
     * Must be set before any row is tapped, because both row handlers call it without a null
     * check.
     */
    private OnItemActionListener listener;

    public TimeItemAdapter(ArrayList<DevTimeBean> timeList, Context context) {
        this.context = context;
        this.timeList = timeList;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }
    /**
     * 关闭全部滑动布局
     */
    public void closeAllItems() {
        // Closes each row that SwipeItemAdapter reports as open, so no menu stays revealed.
        for (SwipeLayout layout : this.getOpenItems()) {
            layout.close();
        }
    }

    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.time_item_layout, parent, false);
    }

    @Override
    public void bindItemView(int position, View item) {
        TextView nameTv = (TextView) item.findViewById(R.id.dev_time_name_tv);
        TextView timeTv = (TextView) item.findViewById(R.id.dev_lock_time_tv);
        TextView freTv = (TextView) item.findViewById(R.id.dev_time_fre_tv);
        SwitchButton statusBtn = (SwitchButton) item.findViewById(R.id.dev_time_status_btn);
        SwipeLayout swipeLayout = (SwipeLayout) item.findViewById(getSwipeLayoutId(position));

        // This check does not bound position, so position must be a valid index into timeList.
        if (timeList != null && timeList.size() > 0) {
            nameTv.setText(timeList.get(position).getLockName());
            String startTime = timeList.get(position).getStartTime();
            String endTime = timeList.get(position).getEndTime();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                Date start = DateUtils.parseTime(startTime);
                Date end = DateUtils.parseTime(endTime);
                StringBuilder timeVar = new StringBuilder();
                // Each time string needs at least five characters and only those are shown, e.g.
                // "08:30:00" becomes "08:30".
                String startVar = startTime.substring(0, 5);
                String endVar = endTime.substring(0, 5);
                timeVar.append(startVar);
                // When the parsed start is not before the end, equal times included, the range is
                // shown as crossing midnight with "-次日" between the two times; otherwise a plain
                // dash joins them.
                if (start.getTime() >= end.getTime()) {
                    timeVar.append("-次日");
                } else {
                    timeVar.append("-");
                }
                timeVar.append(endVar);
                timeTv.setText(timeVar.toString());
            }
            freTv.setText(ClickUtil.getFrequencyText(timeList.get(position).getFre()));
            if (timeList.get(position).getStatus() == 1) {
                statusBtn.setChecked(true);
                statusBtn.setEnableEffect(false);
            } else {
                statusBtn.setChecked(false);
                statusBtn.setEnableEffect(false);
            }
        }

        item.findViewById(R.id.time_ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which stays correct only while the
                // list is unchanged.
                listener.onMenuClick(position);
            }
        });
        // A new listener is attached on every bind, replacing the one left on a reused view by its
        // previous row.
        statusBtn.setOnTouchListener(new SwitchTouchListener(statusBtn, position));
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.time_swipe;
    }

    private class SwitchTouchListener implements View.OnTouchListener {

        private SwitchButton switchButton;
        private int position;

        public SwitchTouchListener(SwitchButton switchButton, int position) {
            this.switchButton = switchButton;
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP: {
                    // the new status is the opposite of the current checked state
                    int status = switchButton.isChecked() ? 0 : 1;
                    listener.onStatusChanged(position, status);
                }
                // Returning false lets the switch go on to handle the touch and toggle visually.
                return false;
            }

            return false;
        }
    }

    public interface OnItemActionListener {
        void onMenuClick(int position);
        void onStatusChanged(int position, int status);
    }
}
