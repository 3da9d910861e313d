/*
 * Binds the activity's school-work list to list rows. It reads straight from the list it was
 * given, so changes to that list appear after notifyDataSetChanged. Rows are recycled through a
 * holder stored in the view's tag. Each row shows the subject, date, name, a rating label derived
 * from the behave code, and the mark.
 */
package com.melderio.mihome.school.schoolwork.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.util.DateUtils;

import java.util.List;

public class SchoolWorkAdapter extends BaseAdapter {

    private Context context;
    private List<SchoolWorkBean> works;

    public SchoolWorkAdapter(Context context, List<SchoolWorkBean> works) {
        this.context = context;
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SchoolWorkViewHolder viewHolder;

        // Only new rows inflate the layout and look up their views; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            viewHolder = new SchoolWorkViewHolder();
            view = View.inflate(context, R.layout.recyclerview_homeworkresult_item, null);

            viewHolder.subjectView = (TextView) view.findViewById(R.id.course);
            viewHolder.dateView = (TextView) view.findViewById(R.id.timeValue);
            viewHolder.nameView = (TextView) view.findViewById(R.id.nameValue);
            viewHolder.resultView = (TextView) view.findViewById(R.id.resultValue);
            viewHolder.markView = (TextView) view.findViewById(R.id.markValue);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SchoolWorkViewHolder) view.getTag();
        }

        SchoolWorkBean work = works.get(position);
        viewHolder.subjectView.setText(work.getSubject());
        String date = work.getDate();
        // Values longer than 10 characters are reparsed and formatted by DateUtils, and shorter
        // ones are shown as stored; a null date fails here.
        if(date.length() > 10) {
            date = DateUtils.formatDate(DateUtils.parseDate(date));
        }
        viewHolder.dateView.setText(date);
        viewHolder.nameView.setText(work.getName());
        String res = "";
        // Codes 0 to 3 map to four labels; any other code leaves the text empty.
        switch (work.getBehave()) {
            case 0:
                res = "优秀";
                break;
            case 1:
                res = "良好";
                break;
            case 2:
                res = "一般";
                break;
            case 3:
                res = "较差";
                break;
        }
        viewHolder.resultView.setText(res);
        res = work.getMark();
        // A null or empty mark shows 无 instead.
        if(TextUtils.isEmpty(res)) {
            res = "无";
        }
        viewHolder.markView.setText(res);
        return view;
    }

    /**
     * Caches one row's five text views so getView avoids repeated findViewById calls.
     */
    private static class SchoolWorkViewHolder {
        private TextView subjectView;
        private TextView dateView;
        private TextView nameView;
        private TextView resultView;
        private TextView markView;
    }

}
