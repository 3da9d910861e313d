/*
 * Binds score rows to list items for a ListView. It keeps the caller's list, so changes the owner
 * makes appear after notifyDataSetChanged. getView reuses inflated rows through a holder stored in
 * the view tag. It fills in the subject, a shortened date, a type label, the totals, the score,
 * and the class and grade ranks. It also fills in the class minimum, maximum and average, which
 * are rendered as colored HTML.
 */
package com.melderio.mihome.school.score.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.util.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    private Context context;

    /**
     * The same list object the caller passed in; the adapter never copies or changes it.
     */
    private List<SchoolScoreBean> scores;

    /**
     * At most two decimals and no trailing zeros: 87.5 shows as 87.5, 90.0 as 90 and 88.456 as
     * 88.46.
     */
    private NumberFormat decimalFormat = new DecimalFormat("#.##");

    public ScoreAdapter(Context context, List<SchoolScoreBean> scores) {
        this.context = context;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int i) {
        return scores.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position also serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.recyclerview_examresult_item, null);

            viewHolder.courseView = (TextView) convertView.findViewById(R.id.course);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeValue);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.typeValue);
            viewHolder.totalView = (TextView) convertView.findViewById(R.id.totalValue);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.nameValue);
            viewHolder.resultView = (TextView) convertView.findViewById(R.id.resultValue);
            viewHolder.rankingView = (TextView) convertView.findViewById(R.id.rankingValue);
            viewHolder.gradeRankingView = (TextView) convertView.findViewById(R.id.gradeRankingValue);
            viewHolder.lowestView = (TextView) convertView.findViewById(R.id.lowestValue);
            viewHolder.highestView = (TextView) convertView.findViewById(R.id.highestValue);
            viewHolder.averageView = (TextView) convertView.findViewById(R.id.averageValue);

            convertView.setTag(viewHolder);
        } else {
            // The holder was attached when this view was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SchoolScoreBean score = scores.get(position);

        String time = score.getDate();
        // Only strings longer than ten characters are parsed and reformatted; shorter ones are
        // shown as received.
        if (time.length() > 10) {
            Date date = DateUtils.parseDate(time);
            time = DateUtils.formatDate(date);
        }

        viewHolder.courseView.setText(score.getSubject());
        viewHolder.timeView.setText(time);

        // Types 0, 1 and 2 map to three fixed labels; other values set no text.
        switch (score.getType()) {
            case 0:
                viewHolder.typeView.setText("测验");
                break;
            case 1:
                viewHolder.typeView.setText("期中");
                break;
            case 2:
                viewHolder.typeView.setText("期末");
                break;
            default:
                break;
        }

        viewHolder.totalView.setText(String.format("%d", score.getExamTotal()));
        viewHolder.nameView.setText(score.getName());
        viewHolder.resultView.setText(decimalFormat.format(score.getScore()));
        // Ranks are ints, so the formatter prints them as whole numbers, for example 3 as 3.
        viewHolder.rankingView.setText(decimalFormat.format(score.getSort()));
        viewHolder.gradeRankingView.setText(decimalFormat.format(score.getGradeSort()));
        // Html.fromHtml turns the font tag from formatScoreHtml into a colored span after the
        // label.
        viewHolder.lowestView.setText(Html.fromHtml("班级最低分:" + formatScoreHtml(score.getMinScore())));
        viewHolder.highestView.setText(Html.fromHtml("班级最高分:" + formatScoreHtml(score.getMaxScore())));
        viewHolder.averageView.setText(Html.fromHtml("班级平均分:" + formatScoreHtml(score.getAveScore())));

        return convertView;
    }

    /**
     * Wraps the formatted score in a font tag with a fixed color, so 72.5 becomes the text 72.5
     * inside that tag.
     */
    private String formatScoreHtml(float score) {
        String end;
        end = "<font color= '#3acbb1'>" + decimalFormat.format(score) + "</font>";
        return end;
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        private TextView courseView;
        private TextView timeView;
        private TextView typeView;
        private TextView totalView;
        private TextView nameView;
        private TextView resultView;
        private TextView rankingView;
        private TextView gradeRankingView;
        private TextView lowestView;
        private TextView highestView;
        private TextView averageView;
    }

}
