/*
 * Binds geofence rows in a swipeable list, each showing a name, a time window, repeat days, a
 * radius, an address and an on/off switch. createItemView inflates a row and bindItemView fills
 * it. Toggling the switch or tapping the swipe menu is forwarded to the FenceActionListener with
 * the row position. formatRepeat turns the repeat value into day labels, and closeAllItems closes
 * every row the base adapter reports as open.
 */
package com.melderio.mihome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.FenceBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Type:com.melderio.mihome.ui.adapter.FenceAdapter</p>
 */
public class FenceAdapter extends SwipeItemAdapter {

    private Context context;
    /**
     * Backing list indexed by position in bindItemView and in the listener callbacks; getCount
     * reads its size.
     */
    private ArrayList<FenceBean> fences;
    /**
     * Receives delete and switch events. It must be non-null, because both handlers call it
     * without a check.
     */
    private FenceActionListener listener;

    public FenceAdapter(Context context, ArrayList<FenceBean> fences, FenceActionListener listener) {
        this.context = context;
        this.fences = fences;
        this.listener = listener;
    }

    /**
     * 关闭所有已经打开的列表项
     */
    public void closeAllItems() {
        // Closes each layout returned by getOpenItems; when none is open, the loop does nothing.
        List<SwipeLayout> list = getOpenItems();
        for (SwipeLayout item :
                list) {
            item.close();
        }
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.fence_item_layout, parent, false);
    }

    @Override
    public void bindItemView(final int position, View convertView) {
        // Child views are looked up on every bind rather than cached in a holder.
        TextView fenceNameTv = (TextView) convertView.findViewById(R.id.fence_name_tv);
        TextView fenceTimeTv = (TextView) convertView.findViewById(R.id.fence_time_tv);
        TextView fenceFreTv = (TextView) convertView.findViewById(R.id.fence_fre_tv);
        TextView fenceAreaTv = (TextView) convertView.findViewById(R.id.fence_area_tv);
        TextView fenceAddressTv = (TextView) convertView.findViewById(R.id.fence_address_tv);
        SwitchButton statusSwBtn = (SwitchButton) convertView.findViewById(R.id.fence_status_swibtn);
        FenceBean fence = fences.get(position);

        fenceNameTv.setText(fence.getFenceName());
        String startTime = fence.getStartTime();
        String endTime = fence.getEndTime();
        // The time text is set only when both times are non-empty.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            Date startDate = DateUtils.parseTime(startTime);
            Date endDate = DateUtils.parseTime(endTime);

            StringBuilder builder = new StringBuilder();
            // Keeps the first five characters, the HH:mm part of a value such as 22:00:00, so each
            // time must be at least five characters long.
            String sbString = startTime.substring(0, 5);
            String ebString = endTime.substring(0, 5);
            builder.append(sbString);
            // A start at or after the end is read as a window that crosses midnight. For example,
            // 22:00 to 07:00 gives "22:00-次日07:00", while 08:00 to 17:00 gives "08:00-17:00".
            if (startDate.getTime() >= endDate.getTime()) {
                builder.append("-次日");
            } else {
                builder.append("-");
            }
            builder.append(ebString);
            fenceTimeTv.setText(builder.toString());
        }
        fenceFreTv.setText(formatRepeat(fence.getFre()));
        fenceAddressTv.setText(fence.getAddress());
        // The radius is shown in metres with an "m" suffix; for example, 200 gives "200m".
        fenceAreaTv.setText(fence.getRadius() + "m");
        statusSwBtn.setEnableEffect(false);
        // Only an available value of exactly 1 turns the switch on; any other value leaves it off.
        if (fence.getAvailable() == 1) {
            statusSwBtn.setChecked(true);
        } else {
            statusSwBtn.setChecked(false);
        }
        statusSwBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // position is the final parameter captured at bind time, so the listener receives
                // the index this view was last bound to.
                listener.onCheckedChanged(position, isChecked);
            }
        });

        convertView.findViewById(R.id.fence_ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before onDelete, so its swipe state is cleared before the
                // listener acts on the deletion.
                closeItem(position);
                listener.onDelete(position);
            }
        });
    }

    /**
     * Three repeat values get a single label: 127 gives every day, 65 gives weekend and 62 gives
     * school days. Any other value is split by FreqUtils.toPowersOfTwo, and each returned number
     * is read as a day index, with 0 for Sunday through 6 for Saturday, joined by commas. For
     * example, a result of [1, 3] gives "周一,周三".
     */
    private String formatRepeat(int repeat) {
        StringBuffer sb = new StringBuffer();

        if (repeat == 127) {
            sb.append("每天");
        } else if (repeat == 65) {
            sb.append("周末");
        } else if (repeat == 62) {
            sb.append("上学日");
        } else {
            ArrayList<Integer> array = FreqUtils.toPowersOfTwo(repeat);
            for (int i = 0; i < array.size(); i++) {
                switch (array.get(i)) {
                    case 1:
                        sb.append("周一");
                        break;
                    case 2:
                        sb.append("周二");
                        break;
                    case 3:
                        sb.append("周三");
                        break;
                    case 4:
                        sb.append("周四");
                        break;
                    case 5:
                        sb.append("周五");
                        break;
                    case 6:
                        sb.append("周六");
                        break;
                    case 0:
                        sb.append("周日");
                        break;
                }
                if (i != array.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return fences.size();
    }

    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.fence_swipe;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Both callbacks receive the adapter position of the row that raised the event.
     */
    public interface FenceActionListener {
        public void onDelete(int position);

        public void onCheckedChanged(int position, boolean isChecked);
    }
}
