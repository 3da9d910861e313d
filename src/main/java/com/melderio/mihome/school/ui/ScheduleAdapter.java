/*
 * Shows a flat list of mixed row objects in a RecyclerView: CourseTimeBean entries become time
 * rows and CourseEntityBean entries become course rows. getItemViewType maps each object's class
 * to type 0 or 1, and onCreateViewHolder inflates the layout for that type. onBindViewHolder then
 * casts the object at the same position back to its bean and fills the text views. Taps on a row's
 * text views go to the adapter's OnItemClickListener with the adapter position and the same 0 or 1
 * code. The list passed in is stored as is, not copied, so it is shared with the caller.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.CourseEntityBean;
import com.melderio.mihome.bean.CourseTimeBean;

import java.util.List;

/**
 * 课表 Adapter
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Each element must be a CourseTimeBean or a CourseEntityBean, because binding casts it
     * according to its view type.
     */
    private List<Object> items;
    /**
     * When true, binding underlines the start and end time text and the course name text.
     */
    private boolean underlined = false;//课程名,时间 on line
    private OnItemClickListener listener;

    public ScheduleAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 are handled here; any other type returns null.
        RecyclerView.ViewHolder holder = null;
        //对item分别设置不同的layout
        if (viewType == 0) {//schedule_index_type
            holder = new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule_index, parent, false));
        } else if (viewType == 1) {//schedule_course_type
            holder = new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule_course, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the branch by holder class; the holder was made for the same position's view type,
        // so the cast of the item below matches it.
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeHolder = (TimeViewHolder) holder;
            CourseTimeBean item_info = (CourseTimeBean) items.get(position);
            //序号设置
            timeHolder.numberText.setText(String.valueOf(item_info.getTimeIndex()));
            // The index is written into the view but the view is hidden, so it never shows.
            timeHolder.numberText.setVisibility(View.GONE);
            //时间设置
            timeHolder.startTimeText.setText((item_info.getStartTime().compareTo("12:00:00") <= 0 ?
                    "上午" : item_info.getStartTime().compareTo("18:00:00") >= 0 ? "晚上" : "下午")
                    + (position / 8 + 1));
            // The label set above compares start-time strings by text order, so it expects
            // zero-padded HH:mm:ss. For example, "09:30:00" is ≤ "12:00:00" and gives 上午,
            // "19:00:00" is ≥ "18:00:00" and gives 晚上, and anything in between gives 下午. The
            // suffix is position / 8 + 1, so positions 0–7 get 1 and positions 8–15 get 2.
            timeHolder.endTimeText.setVisibility(View.GONE);
            // Keeps the first five characters, so "09:30:00" becomes "09:30"; a string shorter
            // than five characters throws.
            timeHolder.endTimeText.setText(item_info.getEndTime().substring(0, 5));
            if (underlined) {//下划线 设置
                // Nothing in this adapter clears the paint flag, so once it is set it stays on the
                // recycled view.
                timeHolder.startTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                timeHolder.endTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        } else if (holder instanceof CourseViewHolder) {
            CourseViewHolder courseHolder = (CourseViewHolder) holder;
            CourseEntityBean item_info = (CourseEntityBean) items.get(position);
            //课程名 设置
            courseHolder.courseNameText.setText(item_info.getCourseName());
            if (underlined) {//下划线 设置
                courseHolder.courseNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }

        }
    }

    /**
     * CourseTimeBean maps to 0 and CourseEntityBean maps to 1; any other object falls back to the
     * base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        //根据实体类来判定不同的viewType
        if (items.get(position) instanceof CourseTimeBean)
            return 0;
        else if (items.get(position) instanceof CourseEntityBean)
            return 1;
        else
            return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /*批量设置点击事件，根据不同的view，设置不同参数传递给点击处理函数*/
    public interface OnItemClickListener {
        /**
         * pos comes from getAdapterPosition; type is 0 for a tap on a time row and 1 for a tap on
         * a course row.
         */
        void onItemClick(int pos, int type);
    }

    /**
     * time_layout
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView numberText, startTimeText, endTimeText;

        public TimeViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.number_text);
            startTimeText = (TextView) view.findViewById(R.id.time_start);
            endTimeText = (TextView) view.findViewById(R.id.time_end);
            // Both time text views report their clicks through this holder's onClick.
            startTimeText.setOnClickListener(this);
            endTimeText.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is assigned.
            if (ScheduleAdapter.this.listener != null) {
                int id = view.getId();
                switch (id) {
                    case R.id.time_start:
                    case R.id.time_end:
                        // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is
                        // pending, and that value is passed on unchanged.
                        ScheduleAdapter.this.listener.onItemClick(getAdapterPosition(), 0);
                        break;
                }
            }
        }
    }

    /**
     * course_layout
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView courseNameText;

        public CourseViewHolder(View view) {
            super(view);
            courseNameText = (TextView) view.findViewById(R.id.course_name);
            courseNameText.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Same listener check as in the time row; course taps report type 1.
            if (ScheduleAdapter.this.listener != null) {
                int id = view.getId();
                switch (id) {
                    case R.id.course_name:
                        ScheduleAdapter.this.listener.onItemClick(getAdapterPosition(), 1);
                        break;
                }
            }
        }
    }

}
