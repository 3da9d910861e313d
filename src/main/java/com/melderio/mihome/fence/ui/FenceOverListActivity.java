/*
 * Shows the current device's fence crossing records from the local greenDAO database in a
 * RecyclerView, grouped by day. initData loads the device's FenceOverStepBean rows in descending
 * overtime order. groupByDate then flattens them into one list in which each date string is
 * followed by that day's beans, whose overtime has been cut down to the part after the date. The
 * adapter is attached only when that list has at least one entry.
 */
package com.melderio.mihome.fence.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.FenceOverStepBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.greendao.gen.FenceOverStepBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FenceOverListActivity extends BaseActivity {

    Toolbar toolbar;

    TextView mTitle;

    RecyclerView mRecyclerView;

    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_list_layout;
    }

    @Override
    protected void initView() {
        context = this;
        setupToolbar(toolbar);
        mTitle.setText("越界列表");
    }

    @Override
    protected void initData() {

        long deviceId = DaemonApplication.getInstance().getDevId();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        // Clearing the identity scopes makes the query build new entities from the stored rows
        // instead of reusing cached instances; this matters because groupByDate overwrites each
        // bean's overtime in memory.
        daoSession.clearAllIdentityScopes();
        QueryBuilder<FenceOverStepBean> queryBuilder = daoSession.getFenceOverStepBeanDao().queryBuilder();
        List<FenceOverStepBean> list = queryBuilder.where(FenceOverStepBeanDao.Properties.deviceId.eq(deviceId)).orderDesc(FenceOverStepBeanDao.Properties.overtime).list();
        //将数据归类
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The result mixes String headers and FenceOverStepBean items, e.g. [dateA, bean1, bean2,
        // dateB, bean3].
        List<Object> sList = groupByDate(list);

        // With no records no adapter is set, so the list stays empty.
        if (sList.size() > 0){
            FenceOverAdapter adapter = new FenceOverAdapter(context, sList);
            mRecyclerView.setAdapter(adapter);
        }

    }

    /**
     * 将数据安装日期归类
     * @param stepBeans
     * @return
     */
    private List<Object> groupByDate(List<FenceOverStepBean> stepBeans) {

        List<Object> itemLists = new ArrayList<>();
        // LinkedHashMap keeps groups in insertion order, so the days keep the query's descending
        // order.
        Map<FenceOverStepBean, List<FenceOverStepBean>> map = new LinkedHashMap<>();
        // The group key is a bean used only to carry the date string. A new key object is made
        // only when the date changes, so consecutive records with the same date share one key and
        // one list.
        FenceOverStepBean step = new FenceOverStepBean();

        for (int i = 0;i < stepBeans.size() ; i++){

            try {
                //获取时间中的 年月日
                String date = FenceOverListActivity.extractDate(stepBeans.get(i).getOvertime());

                // On the first record the key's overtime is still null, so the initial key object
                // is used for it.
                if (step.getOvertime() != null && !"".equals(step.getOvertime())
                        && !date.equals(step.getOvertime().toString())){
                    step = new FenceOverStepBean();
                }

                step.setOvertime(date);

                // While the key object is unchanged, this finds the list already built for the
                // current run of dates.
                List<FenceOverStepBean> beans = map.get(step);

                if (beans == null){
                    beans = new ArrayList<>();
                }

                //获取时分秒
                String time = FenceOverListActivity.extractTime(stepBeans.get(i).getOvertime());
                // The bean's overtime is replaced by everything after its first 10 characters, so
                // the adapter shows only that remainder under the date header.
                stepBeans.get(i).setOvertime(time);

                beans.add(stepBeans.get(i));
                // Putting the same key again only replaces its value and does not move it in the
                // LinkedHashMap order.
                map.put(step, beans);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Set<Map.Entry<FenceOverStepBean, List<FenceOverStepBean>>> entries = map.entrySet();

        for (Map.Entry<FenceOverStepBean, List<FenceOverStepBean>> entry : entries) {

            FenceOverStepBean stepBean = entry.getKey();

            // The header is the key's date string, followed by that day's beans.
            itemLists.add(stepBean.getOvertime());

            List<FenceOverStepBean> itemBeans = entry.getValue();

            for (FenceOverStepBean bean : itemBeans) {
                itemLists.add(bean);
            }
        }

        return itemLists;
    }


    /**
     *   获取时间戳中的年月日
     * @param date
     * @return String
     * @throws ParseException
     */
    public static String extractDate(String date) throws ParseException{

        // Only values longer than 10 characters are cut. A 19-character value yields characters
        // 0–9, and anything of 10 characters or fewer yields null.
        if(date != null && date.length() > 10){
            date = date.substring(0, 10);
            return date;
        }
        return null;
    }


    /**
     * 获取时间戳中的时分秒
     * @param date
     * @return String
     * @throws ParseException
     */
    public static String extractTime(String date) throws ParseException{

        if (date != null && date.length() > 10) {
            // Returns the characters from index 10 to the end, so a 19-character value yields the
            // last 9, including whatever sits at index 10.
            date = date.substring(10, date.length());
            return date;
        }
        return null;

    }
}
