/*
 * Binds a list of class attendance records into a RecyclerView, one row per record showing a name,
 * a date with an optional half-day suffix, and a status label. onCreateViewHolder and
 * onBindViewHolder hand off to the public createHolder and bindHolder. These inflate
 * item_attendance_view and fill the three TextViews that AttendanceHolder caches. The list given
 * to the constructor is kept as the same object, so later changes to it appear only after the
 * caller notifies the adapter.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassAttendanceBean;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceHolder> {

    private Context context;
    private List<ClassAttendanceBean> items;
    private AttendanceListener listener;

    public interface AttendanceListener {
        void showAbsenceDetails(int position);
    }

    public AttendanceAdapter(Context context, List<ClassAttendanceBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(AttendanceListener listener) {
        this.listener = listener;
    }

    @Override
    public AttendanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AttendanceHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the constructor's list, which must not be null.
        return items.size();
    }

    public AttendanceHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attendance_view, parent, false);
        return new AttendanceHolder(view);

    }

    public void bindHolder(AttendanceHolder holder, int position) {
        ClassAttendanceBean item = items.get(position);
        String name = item.getName();
        // A null or empty name hides the view with GONE rather than leaving a blank line. The
        // VISIBLE branch is needed because a recycled holder may have been hidden by an earlier
        // row.
        if(!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        int index = item.getIndex();
        String time = item.getDate();
        // Only the leading ten characters of a non-empty date are kept, so a non-empty date must
        // be at least ten characters long.
        if(!TextUtils.isEmpty(time)) {
            time = time.substring(0, 10);
        }
        // Index 1 and index 2 each append one of two fixed half-day labels after a space. Any
        // other index leaves the date text as it is.
        switch (index) {
            case 1:
                time += " 上午";
                break;
            case 2:
                time += " 下午";
                break;
        }
        holder.timeView.setText(time);
        int status = item.getStatus();
        // Statuses 0 to 3 each select one fixed label. Any other status leaves whatever text the
        // recycled view showed before.
        switch (status) {
            case 0:
                holder.stateView.setText("正常出勤");
                break;
            case 1:
                holder.stateView.setText("请假未批");
                break;
            case 2:
                holder.stateView.setText("请假已批");
                break;
            case 3:
                holder.stateView.setText("缺勤");
                break;
        }
    }

    /**
     * Looks up the three TextViews once per inflated row, so bindHolder can reuse them on every
     * bind without calling findViewById again.
     */
    public class AttendanceHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView stateView;

        public AttendanceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.attendance_name);
            timeView = (TextView) itemView.findViewById(R.id.attendance_time);
            stateView = (TextView) itemView.findViewById(R.id.attendance_state);
        }
    }
}
