/*
 * A ListView adapter that shows each behaviour bean as a row with subject, date, student name,
 * rating word and comment. It holds the caller's list by reference, so the screen refreshes it by
 * changing that list and calling notifyDataSetChanged. Row views are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.melderio.mihome.school.schoolbehave.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.util.DateUtils;

import java.util.List;

/**
 * 学生在校表现列表的Adapter
 */

public class BehaveListAdapter extends BaseAdapter {

    private Context context;
    private List<SchoolBehaveBean> behaves;

    public BehaveListAdapter(Context context, List<SchoolBehaveBean> behaves) {
        this.context = context;
        this.behaves = behaves;
    }

    @Override
    public int getCount() {
        return behaves.size();
    }

    @Override
    public Object getItem(int position) {
        return behaves.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its five text views are looked up once; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.recyclerview_shcoolperformance_item, null);
            holder.courseView = (TextView) convertView.findViewById(R.id.course);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeValue);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameValue);
            holder.resultView = (TextView) convertView.findViewById(R.id.resultValue);
            holder.markView = (TextView) convertView.findViewById(R.id.markValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SchoolBehaveBean behave = behaves.get(position);
        String subject = behave.getSubject();
        holder.courseView.setText(subject);
        String date = behave.getDate();
        // Dates longer than 10 characters are treated as full timestamps and shortened. The date
        // must not be null, because length() is called on it.
        if (date.length() > 10) {
            date = DateUtils.formatDate(DateUtils.parseDate(date));
        }
        holder.timeView.setText(date);
        holder.nameView.setText(behave.getName());
        int result = behave.getBehave();
        String s;
        // Ratings 0 to 3 map to excellent, good, average and poor; any other value shows an empty
        // label.
        switch (result) {
            case 0:
                s = "优秀";
                break;
            case 1:
                s = "良好";
                break;
            case 2:
                s = "一般";
                break;
            case 3:
                s = "较差";
                break;
            default:
                s = "";
                break;
        }
        holder.resultView.setText(s);
        String mark = behave.getComment();
        // A null or empty comment is shown as "无".
        if (TextUtils.isEmpty(mark)) {
            mark = "无";
        }
        holder.markView.setText(mark);
        return convertView;
    }


    /**
     * Caches the row's text views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView courseView;
        private TextView timeView;
        private TextView nameView;
        private TextView resultView;
        private TextView markView;

    }

}
