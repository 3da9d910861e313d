/*
 * Binds each DayRewindBean in the list to a swipeable row showing name, date range, reminder time,
 * repeat rule, content and an on/off switch. SwipeItemAdapter inflates rows through createItemView
 * and fills them through bindItemView. User actions go out through OnItemActionListener. A tap on
 * the swipe menu reports the row position and then closes that row. A switch toggle reports the
 * position with the new state. The list is held by reference, so the caller's changes show after
 * the adapter is refreshed.
 */
package com.melderio.mihome.day.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.DayRewindBean;
import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.adapter.SwipeItemAdapter;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.TimeUtils;

import java.util.List;

public class DayRewindAdapter extends SwipeItemAdapter {

    private Context context;
    private List<DayRewindBean> rewinds;
    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public DayRewindAdapter(Context context, List<DayRewindBean> rewinds) {
        this.context = context;
        this.rewinds = rewinds;
    }

    /**
     * Closes every row that getOpenItems from the swipe base reports as open.
     */
    void closeOpenedItems() {
        for (SwipeLayout l : getOpenItems()) {
            l.close();
        }
    }

    @Override
    public Object getItem(int position) {
        return rewinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutId(int position) {
        // Every row uses the same swipe container id inside item_day_rewind_layout.
        return R.id.day_rewind_swipe;
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_day_rewind_layout, parent, false);
    }

    @Override
    public void bindItemView(final int position, View view) {
        TextView rewindName = (TextView) view.findViewById(R.id.day_rewind_name_tv);
        TextView rewindDate = (TextView) view.findViewById(R.id.day_rewind_date_tv);
        TextView rewindTime = (TextView) view.findViewById(R.id.day_rewind_time_tv);
        TextView rewindCount = (TextView) view.findViewById(R.id.day_rewind_count_tv);
        TextView rewindContent = (TextView) view.findViewById(R.id.day_rewind_content_tv);
        SwitchButton rewindStatus = (SwitchButton) view.findViewById(R.id.day_rewind_status_btn);
        LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.day_rewind_ll_menu);
        DayRewindBean rewindBean = rewinds.get(position);
        rewindName.setText("日程名称:" + rewindBean.getName());
        rewindDate.setText("时间范围:" + rewindBean.getStartTime() + "-" + rewindBean.getEndTime());
        String time = rewindBean.getTime();
        // A null or empty time skips this line, and the reminder-time view keeps its current text.
        if (!TextUtils.isEmpty(time)) {
            rewindTime.setText("提醒时间:" + TimeUtils.trimToHourMinute(time));
        }
        int frequency = rewindBean.getFre();
        int value = rewindBean.getFreValue();
        String frequencyText = "";
        // Code 1 is once only, 2 daily and 4 monthly. Code 3 builds its text from freValue through
        // ClickUtil. Any other code leaves the label as just "重复:".
        switch (frequency) {
            case 1:
                frequencyText = "仅提醒一次";
                break;
            case 2:
                frequencyText = "每天";
                break;
            case 3:
                frequencyText = ClickUtil.getFrequencyText(value);
                break;
            case 4:
                frequencyText = "每月";
                break;

        }
        rewindCount.setText("重复:" + frequencyText);
        rewindContent.setText("提醒内容:" + rewindBean.getRewindContent());
        int status = rewindBean.getStatus();
        // The switch effect is off while the saved status is applied and is turned on again only
        // inside the change callback. Status 1 shows on; any other value shows off.
        rewindStatus.setEnableEffect(false);
        if (status == 1) {
            rewindStatus.setChecked(true);
        } else {
            rewindStatus.setChecked(false);
        }

        // Both callbacks call listener with no null check, so setOnItemActionListener must run
        // before the user can tap or toggle. Each bind attaches new listeners carrying that bind's
        // position.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
                closeItem(position);
            }
        });
        // Attached after setChecked, so the status from the bean is set before this row's callback
        // is in place.
        rewindStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                button.setEnableEffect(true);
                listener.onStatusChange(position,isChecked);
            }
        });


    }

    @Override
    public int getCount() {
        return rewinds.size();
    }

    interface OnItemActionListener {
        void onItemClick(int position);

        void onStatusChange(int position, boolean isChecked);
    }

}
