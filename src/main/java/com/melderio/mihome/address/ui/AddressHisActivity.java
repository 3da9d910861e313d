package com.melderio.mihome.address.ui;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.address.event.StatesPush;
import com.melderio.mihome.address.event.StatesResponse;
import com.melderio.mihome.address.manager.UrlSyncManager;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.UrlStateBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.UrlStateBeanDao;
import com.melderio.mihome.util.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 上网记录: the pages the child's device visited on one day, newest first. The day's list is
 * asked from the server (StateDateRequest 400 -> StatesResponse 401, stored by UrlSyncManager);
 * visits the device reports meanwhile arrive as StatesPush 398 and are shown at once.
 */
public class AddressHisActivity extends BaseActivity {
    private TextView dateTv;
    private TextView nextDayTv;
    private TextView emptyTv;
    private ListView hisListView;

    private long deviceId;
    /** Days before today of the shown date (0 = today). */
    private int daysBefore;
    /**
     * The day as DateUtils.getDateBefore returns it. Stored rows are matched to it by equality on
     * their date, so both must use the same format.
     */
    private String queryDate;
    /**
     * The adapter holds this very list, so it is cleared and refilled in place and never replaced.
     */
    private List<UrlStateBean> states = new ArrayList<>();
    private ArrayAdapter<UrlStateBean> adapter;
    private UrlStateBeanDao stateDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_his;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText("上网记录");
        dateTv = (TextView) findViewById(R.id.his_date_tv);
        nextDayTv = (TextView) findViewById(R.id.his_next_day_tv);
        emptyTv = (TextView) findViewById(R.id.his_empty_tv);
        hisListView = (ListView) findViewById(R.id.address_his_lv);
        // A recycled row is reused as it is, so both texts are set on every call and a reused row
        // shows nothing of its old item.
        adapter = new ArrayAdapter<UrlStateBean>(this, android.R.layout.simple_list_item_2, states) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                UrlStateBean state = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(state.getTitle());
                // length is the time spent on the page, in seconds
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                        state.getTime() + "  " + state.getUrl() + "  浏览" + state.getLength() + "秒");
                return convertView;
            }
        };
        hisListView.setAdapter(adapter);
        findViewById(R.id.his_prev_day_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing limits how far back the user can go.
                showDate(daysBefore + 1);
            }
        });
        nextDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled on today, so daysBefore does not go below 0 this way.
                showDate(daysBefore - 1);
            }
        });
    }

    @Override
    protected void initData() {
        stateDao = DatabaseManager.getInstance().getDaoSession().getUrlStateBeanDao();
        DeviceBean device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // With no current device, deviceId stays 0, and both the query and the request use device
        // 0.
        if (device != null) {
            deviceId = device.getDeviceId();
        }
        showDate(0);
    }

    /** Shows what is stored for the day, then asks the server for it; there is no day after today. */
    private void showDate(int days) {
        daysBefore = days;
        queryDate = DateUtils.getDateBefore(days);
        dateTv.setText(queryDate);
        nextDayTv.setEnabled(days > 0);
        // The stored rows show at once. The reply comes later and refreshes the list through
        // onStatesCallback.
        loadStates();
        UrlSyncManager.getInstance().requestStatesByDate(deviceId, queryDate);
    }

    /** The shown day's visits of this device from the database, newest first. */
    private void loadStates() {
        states.clear();
        states.addAll(stateDao.queryBuilder()
                .where(UrlStateBeanDao.Properties.deviceId.eq(deviceId), UrlStateBeanDao.Properties.date.eq(queryDate))
                .orderDesc(UrlStateBeanDao.Properties.time)
                .list());
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(states.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A page of the day's list; UrlSyncManager has stored the pages once the last (status 0) came. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatesCallback(StatesResponse response) {
        // A failed request leaves the list as it was loaded and only shows the message.
        if (response.getCode() != 0) {
            showToast(response.getMessage());
        } else if (response.getStatus() == 0) {
            loadStates();
        }
    }

    /** New visits reported by the device, already stored by UrlSyncManager. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatesPush(StatesPush push) {
        // The push may concern another device or day. loadStates filters by both, so the list
        // stays that of the shown day.
        loadStates();
    }
}
