package com.melderio.mihome.soft.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.soft.protocol.SoftIdResponse;
import com.melderio.mihome.soft.repository.SoftRepository;
import com.melderio.mihome.soft.repository.SoftRepositoryImpl;
import com.melderio.mihome.ui.adapter.WeekPagerAdapter;
import com.melderio.mihome.ui.view.ClearEditText;
import com.melderio.mihome.ui.view.pickdatetime.PickTimeDialog;
import com.melderio.mihome.ui.view.pickdatetime.RangeSelectListener;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.DateUtils;
import com.melderio.mihome.util.FreqUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Creates (FROM_TYPE 1) or edits (FROM_TYPE 0) an app group: name, time window, daily minutes,
 * weekdays and the apps in it, picked in AddSoftActivity. The edit extras are the group's fields
 * (SOFT_GROUP_TITLE, SOFT_PAG, SOFT_TIME, SOFT_FRE, SOFT_STATUS, SOFT_RID, START_TIME, END_TIME).
 * The save is the rule request 452 (OP 0 add, 2 edit); on success the screen returns result 23,
 * on which the group lists reload.
 */
public class EditSoftGroupActivity extends BaseActivity {

    /** Result code the callers reload on. */
    public static final int RESULT_SAVED = 23;
    /**
     * The request code for AddSoftActivity; onActivityResult accepts only this.
     */
    private static final int REQUEST_ADD_SOFT = 1;

    ClearEditText mGroupNameEt;
    ClearEditText mGroupTimeEt;
    TextView mGroupTimeTv;
    TextView mGroupSoftTv;
    TabLayout mFreTab;
    ViewPager mFreVp;

    private WeekPagerAdapter freqAdapter;
    private SoftRepository softManager;
    private int fromType;
    private long rid;
    /**
     * A new group is sent with status 1. Edit mode takes SOFT_STATUS.
     */
    private int status = 1;
    private int fre;
    /**
     * A new group's window runs from now to 23:59. Both values are "HH:mm" text, the form the
     * picker writes.
     */
    private String startTime = DateUtils.getCurrentTime();
    private String endTime = "23:59";
    private ArrayList<String> packages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_soft_group;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        mGroupNameEt = findViewById(R.id.soft_group_name_et);
        mGroupTimeEt = findViewById(R.id.soft_group_minutes_et);
        mGroupTimeTv = findViewById(R.id.soft_group_time_tv);
        mGroupSoftTv = findViewById(R.id.soft_group_apps_tv);
        mFreTab = findViewById(R.id.soft_group_fre_tab);
        mFreVp = findViewById(R.id.soft_group_fre_vp);
        softManager = SoftRepositoryImpl.getInstance();

        Bundle data = getIntent().getExtras();
        // No extras means create mode. Edit mode is entered only when extras exist, so data is
        // non-null in that branch and in the apps click below.
        fromType = data == null ? 1 : data.getInt("FROM_TYPE", 1);
        // A new group starts on every day of the week, as a new lock time does.
        fre = 127;
        if (fromType == 0) {
            title.setText("编辑分组");
            mGroupNameEt.setText(data.getString("SOFT_GROUP_TITLE"));
            // A missing SOFT_TIME shows as 0.
            mGroupTimeEt.setText(String.valueOf(data.getInt("SOFT_TIME")));
            fre = data.getInt("SOFT_FRE");
            status = data.getInt("SOFT_STATUS");
            rid = data.getLong("SOFT_RID");
            // Edit mode needs both time extras, because showTimeRange parses them straight away.
            startTime = data.getString("START_TIME");
            endTime = data.getString("END_TIME");
            ArrayList<String> groupPackages = data.getStringArrayList("SOFT_PAG");
            if (groupPackages != null) {
                packages.addAll(groupPackages);
                // Drops an empty package name so it is not counted in the total. remove(Object)
                // takes out only the first one.
                packages.remove("");
            }
        } else {
            title.setText("添加分组");
        }
        showTimeRange();
        showPackages();

        ArrayList<String> freqLabels = new ArrayList<>();
        freqLabels.add(getResources().getString(R.string.every_day_str));
        freqLabels.add(getResources().getString(R.string.school_day_str));
        freqLabels.add(getResources().getString(R.string.week_end_str));
        freqAdapter = new WeekPagerAdapter(this, freqLabels, fre);
        // A limit of 3 keeps all three frequency pages alive, so their day states survive
        // switching tabs.
        mFreVp.setOffscreenPageLimit(3);
        mFreVp.setAdapter(freqAdapter);
        mFreTab.setupWithViewPager(mFreVp);
        mFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                freqAdapter.refreshWeekState(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting runs the same call, so tapping the current tab again applies it once
                // more.
                freqAdapter.refreshWeekState(tab.getPosition());
            }
        });

        findViewById(R.id.soft_group_time_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickTimeDialog();
            }
        });
        findViewById(R.id.soft_group_apps_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditSoftGroupActivity.this, AddSoftActivity.class);
                intent.putStringArrayListExtra("SOFT_PAG_LIST", packages);
                // The original group name is passed only when editing; a new group passes null.
                intent.putExtra("SOFT_GROUP_NAME", fromType == 0 ? data.getString("SOFT_GROUP_TITLE") : null);
                startActivityForResult(intent, REQUEST_ADD_SOFT);
            }
        });
        toolbar.findViewById(R.id.soft_group_done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGroup();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void showTimeRange() {
        // A start at or after the end crosses midnight, as on the lock times.
        if (DateUtils.parseTime(startTime).getTime() >= DateUtils.parseTime(endTime).getTime()) {
            mGroupTimeTv.setText(startTime + "-次日" + endTime);
        } else {
            mGroupTimeTv.setText(startTime + "-" + endTime);
        }
    }

    private void showPackages() {
        mGroupSoftTv.setText(packages.isEmpty() ? "请添加应用" : "已选" + packages.size() + "个应用");
    }

    private void showPickTimeDialog() {
        new PickTimeDialog.Builder(3)
                .setStartDate(DateUtils.parseTime(startTime))
                .setEndDate(DateUtils.parseTime(endTime))
                .setRangeListener(new RangeSelectListener() {
                    @Override
                    public void onRangeSelected(Date startDate, Date endDate) {
                        String start = new SimpleDateFormat("HH:mm").format(startDate);
                        String end = new SimpleDateFormat("HH:mm").format(endDate);
                        // On equal times the previous range is kept.
                        if (start.equals(end)) {
                            showToast("开始时间与结束时间不能相同");
                            return;
                        }
                        startTime = start;
                        endTime = end;
                        showTimeRange();
                    }
                })
                .show2(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddSoftActivity answers with the literal result code 1.
        if (requestCode == REQUEST_ADD_SOFT && resultCode == 1 && data != null) {
            // The picker's result replaces the whole selection; it is not merged with it.
            packages.clear();
            packages.addAll(data.getStringArrayListExtra("SOFT_ADD_LIST"));
            showPackages();
        }
    }

    /** Checks the name, minutes, weekdays and apps in turn, then sends the rule. */
    public void saveGroup() {
        String name = mGroupNameEt.getText().toString().trim();
        String minutes = mGroupTimeEt.getText().toString().trim();
        // The value is read from the tabs at save time, so the extras' value only sets the
        // starting selection.
        fre = FreqUtils.sumPowers(freqAdapter.getSelectedDays());
        if (TextUtils.isEmpty(name)) {
            showToast("请填写分组名称");
        } else if (ClickUtil.containsEmoji(name)) {
            showToast("不支持表情,请重新输入");
        } else if (TextUtils.isEmpty(minutes)) {
            showToast("请填写每天可用时长");
        } else if (fre == 0) {
            showToast("请设置管理频率");
        } else if (packages.isEmpty()) {
            showToast("请添加应用");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("DID", DaemonApplication.getInstance().getDevId());
            params.put("OP", fromType == 0 ? 2 : 0);
            // A new group sends RID 0, the field's default.
            params.put("RID", rid);
            params.put("NAME", name);
            // Packages are joined by commas, so three packages give "a,b,c".
            params.put("PAG_NAME", TextUtils.join(",", packages));
            params.put("START_TIME", startTime);
            params.put("END_TIME", endTime);
            params.put("ALIA_MINUTES", Integer.parseInt(minutes));
            params.put("FRE", fre);
            params.put("STATUS", status);
            showLoadingMessage(getResources().getString(R.string.operation));
            // On false the loading is hidden here and the screen stays open. A true result leaves
            // it to onGroupSaved.
            if (!softManager.saveSoftRule(params)) {
                hideLoading();
                showToast("操作失败,请重试");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSaved(SoftIdResponse response) {
        hideLoading();
        // Any other result keeps the screen open and shows the server's message.
        if (response.getResultCode() == 0) {
            setResult(RESULT_SAVED);
            finish();
        } else {
            showToast(response.getResultMsg());
        }
    }
}
