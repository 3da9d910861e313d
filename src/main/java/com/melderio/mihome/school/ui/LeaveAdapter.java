/*
 * Shows leave requests in a RecyclerView, each row with a name, a start~end time range, a reason,
 * a family line, and one of three layouts chosen by status. createHolder inflates item_leave_view.
 * LeaveHolder caches the row's views and installs a long-click handler that passes the adapter
 * position and the row view to LeaveLongClickListener. bindHolder fills the cached views from the
 * list given to the constructor. The long-click listener is read when the press happens, so it can
 * be set before or after rows exist.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.ClassLeaveBean;

import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.LeaveHolder> {

    private Context context;
    private List<ClassLeaveBean> leaves;
    private LeaveListener listener;
    /**
     * Receives long presses on rows; while it is null, long presses are still consumed but not
     * reported.
     */
    private LeaveLongClickListener longClickListener;

    public interface LeaveListener {

    }

    public interface LeaveLongClickListener {
        void onItemLongClick(int position, View target);
    }

    public LeaveAdapter(Context context, List<ClassLeaveBean> leaves) {
        this.context = context;
        this.leaves = leaves;
    }

    public void setListener(LeaveListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(LeaveLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public LeaveAdapter.LeaveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(LeaveAdapter.LeaveHolder holder, int position) {
        bindHolder(holder, position);
    }

    public LeaveHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leave_view, parent, false);
        return new LeaveHolder(view);

    }

    public void bindHolder(LeaveHolder holder, int position) {
        ClassLeaveBean leave = leaves.get(position);
        holder.nameView.setText(leave.getName());
        // Each time is cut to at most its first 16 characters; a null time shows as empty.
        holder.timeView.setText(cutTime(leave.getStartTime())
                + "~" + cutTime(leave.getEndTime()));
        holder.reasonView.setText(leave.getReason());
        // The family line is built from the same name plus the relation.
        String relation = leave.getParentRelation();
        String family = leave.getName();
        // When a relation is present, it follows the name with no separator; for example, name "A"
        // and relation "B" give "AB". With only a name, the name alone is shown. With neither, the
        // whole name layout is hidden.
        if(!TextUtils.isEmpty(relation)) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.familyView.setText(family + relation);
        } else if(!TextUtils.isEmpty(family)) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.familyView.setText(family);
        } else {
            holder.nameLayout.setVisibility(View.GONE);
        }

        int result = leave.getStatus();

        // 0: pending, 1: approved, 2: rejected
        switch (result) {
            case 0:
                holder.requestLayout.setVisibility(View.VISIBLE);
                holder.agreeLayout.setVisibility(View.GONE);
                holder.disagreeLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.agreeLayout.setVisibility(View.VISIBLE);
                holder.requestLayout.setVisibility(View.GONE);
                holder.disagreeLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.disagreeLayout.setVisibility(View.VISIBLE);
                holder.requestLayout.setVisibility(View.GONE);
                holder.agreeLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * For example, a 19-character "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd HH:mm", which
     * drops the seconds. Values of 16 characters or fewer come back unchanged.
     */
    private static String cutTime(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the constructor's list, which must not be null.
        return leaves.size();
    }

    class LeaveHolder extends RecyclerView.ViewHolder {

        LinearLayout nameLayout;

        TextView nameView;
        TextView familyView;
        TextView timeView;
        TextView reasonView;

        LinearLayout agreeLayout;
        LinearLayout disagreeLayout;
        LinearLayout requestLayout;

        public LeaveHolder(View view) {
            super(view);
            nameLayout = (LinearLayout) view.findViewById(R.id.leave_name_ll);
            nameView = (TextView) view.findViewById(R.id.item_leave_name);
            familyView = (TextView) view.findViewById(R.id.item_leave_family);
            timeView = (TextView) view.findViewById(R.id.item_leave_time);
            reasonView = (TextView) view.findViewById(R.id.item_leave_reason);
            agreeLayout = (LinearLayout) view.findViewById(R.id.leave_agree_linear);
            disagreeLayout = (LinearLayout) view.findViewById(R.id.leave_disagree_linear);
            requestLayout = (LinearLayout) view.findViewById(R.id.leave_request_linear);

            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(longClickListener != null) {
                        // getAdapterPosition() is read at press time, so the reported position
                        // reflects any moves since the bind. It can be RecyclerView.NO_POSITION
                        // while a removal is still pending.
                        longClickListener.onItemLongClick(getAdapterPosition(), v);
                    }
                    return true;
                }
            });
        }
    }
}
