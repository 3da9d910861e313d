package com.melderio.mihome.school.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.LeaveCancelResponse;
import com.melderio.mihome.school.classes.LeaveDeleteResponse;
import com.melderio.mihome.school.classes.LeaveListResponse;
import com.melderio.mihome.school.classes.LeaveStatusResponse;
import com.melderio.mihome.school.command.LeaveManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The leave tab of LeaveActivity: the current device's leave requests in the current class with
 * their approval state, from the local table first, then asked again (1072) and reloaded once
 * LeaveManager has stored the reply (1073). The parent asks leave for the child with the form
 * above the list (1070, answered by 1071) and withdraws a request the teacher has not answered
 * yet by a long press (1074, answered by 1075). The teacher's answer (push 1076, acked by
 * LeaveManager) asks the list again, so the new state shows.
 */
public class LeaveFragment extends LazyFragment {
    /** How the parent types the times; LeaveAdapter shows the first 16 characters of each. */
    private static final String INPUT_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Times go out with seconds. A typed time such as "08:00" is sent as "08:00:00", because the
     * parsed Date has zero seconds.
     */
    private static final String SEND_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private EditText startEt;
    private EditText endEt;
    private EditText reasonEt;
    private LeaveAdapter leaveAdapter;
    /**
     * Handed to LeaveAdapter when it is created. loadLeaves refills this same list and then
     * notifies the adapter, rather than assigning a new one.
     */
    private List<ClassLeaveBean> leaveList = new ArrayList<>();

    /**
     * Stays null when loadData returns early. submitLeave and leaveStatusCallback test it for that
     * case, and queryLeaveCallback tests leaveDao.
     */
    private LeaveManager leaveManager;
    private ClassLeaveBeanDao leaveDao;
    private long classId;
    private long deviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave, container, false);
        startEt = (EditText) view.findViewById(R.id.leave_start_et);
        endEt = (EditText) view.findViewById(R.id.leave_end_et);
        reasonEt = (EditText) view.findViewById(R.id.leave_reason_et);
        view.findViewById(R.id.leave_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLeave();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.leave_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaveAdapter = new LeaveAdapter(getActivity(), leaveList);
        leaveAdapter.setLongClickListener(new LeaveAdapter.LeaveLongClickListener() {
            @Override
            public void onItemLongClick(int position, View target) {
                showCancelMenu(position, target);
            }
        });
        recyclerView.setAdapter(leaveAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every onStop. EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the fragment is stopped, replies and pushes are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both a current device and a current class are needed; without them the list stays empty and
     * nothing is sent.
     */
    @Override
    public void loadData() {
        DeviceBean device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (device == null || currentClass == null) {
            return;
        }
        // Every later query, send and reload uses these two cached ids.
        deviceId = device.getDeviceId();
        classId = currentClass.getClassId();
        leaveManager = LeaveManager.getInstance();
        leaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
        loadLeaves();
        // The stored rows show at once. The reply to this query reloads them through
        // queryLeaveCallback.
        queryLeaves();
    }

    /** Newest request first. */
    private void loadLeaves() {
        // startTime is text, so this sorts by its characters. That matches time order only while
        // every stored value keeps the same zero-padded layout.
        List<ClassLeaveBean> stored = leaveDao.queryBuilder().where(ClassLeaveBeanDao.Properties.cid.eq(classId),
                ClassLeaveBeanDao.Properties.did.eq(deviceId))
                .orderDesc(ClassLeaveBeanDao.Properties.startTime).list();
        leaveList.clear();
        leaveList.addAll(stored);
        leaveAdapter.notifyDataSetChanged();
    }

    /** Every request of the device in the class: no status, start time or record narrows it. */
    private void queryLeaves() {
        ClassLeaveBean query = new ClassLeaveBean();
        query.setCid(classId);
        query.setDid(deviceId);
        query.setStartTime("");
        leaveManager.sendLeaveUpdate(query);
    }

    private Date parseTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat(INPUT_FORMAT, Locale.CHINA);
        // Strict parsing refuses values such as month 13 or minute 60, instead of rolling them
        // into the next year or hour.
        format.setLenient(false);
        try {
            // parse(String) stops at the end of the pattern and ignores trailing text. So only
            // input exactly 16 characters long is taken, and a shorter one, such as a one-digit
            // hour, gives null.
            return text.length() == INPUT_FORMAT.length() ? format.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Checks the form in order: reason, the two times, then that the leave ends after it starts. */
    private void submitLeave() {
        // Null here means loadData found no current device or no current class.
        if (leaveManager == null) {
            showToast("该孩子设备未加入班级");
            return;
        }
        String reason = reasonEt.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("请输入请假原因");
            return;
        }
        Date start = parseTime(startEt.getText().toString().trim());
        Date end = parseTime(endEt.getText().toString().trim());
        if (start == null || end == null) {
            showToast("请按2024-09-01 08:00的格式输入起止时间");
            return;
        }
        // Equal start and end times are refused as well.
        if (!end.after(start)) {
            showToast("结束时间要晚于开始时间");
            return;
        }
        // A fixed locale keeps the sent text the same whatever language the device uses.
        SimpleDateFormat format = new SimpleDateFormat(SEND_FORMAT, Locale.CHINA);
        ClassLeaveBean leave = new ClassLeaveBean();
        leave.setCid(classId);
        leave.setDid(deviceId);
        leave.setStartTime(format.format(start));
        leave.setEndTime(format.format(end));
        leave.setParentId(DaemonApplication.getInstance().getLoginUserId());
        leave.setReason(reason);
        leaveManager.sendLeaveCreate(leave);
        // Only applyLeaveCallback hides this again.
        activity.showLoading();
    }

    /** Only a request still waiting for the teacher (status 0) can be withdrawn. */
    private void showCancelMenu(int position, View target) {
        // The adapter position indexes leaveList directly, so the list must be the one the adapter
        // shows.
        final ClassLeaveBean leave = leaveList.get(position);
        if (leave.getStatus() != 0) {
            showToast("老师已处理该请假，无法撤回");
            return;
        }
        PopupMenu menu = new PopupMenu(getActivity(), target);
        menu.getMenu().add("撤回请假");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Uses the rid of the row captured when the menu opened, not a position looked up
                // again.
                leaveManager.sendLeaveCancel(classId, leave.getRid());
                return true;
            }
        });
        menu.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryLeaveCallback(LeaveListResponse response) {
        // Needs both codes to be 0. leaveDao is null when loadData returned early, and the event
        // can still arrive then.
        if (response.getCode() == 0 && response.getSubCode() == 0 && leaveDao != null) {
            loadLeaves();
        }
    }

    /** 1071 answers the leave request sent by submitLeave. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyLeaveCallback(LeaveDeleteResponse response) {
        activity.hideLoading();
        if (response.getCode() == 0) {
            showToast("请假申请已提交，请等待老师审批");
            // Only the reason is cleared; the start and end fields keep their text.
            reasonEt.setText("");
            // The new row shows only after LeaveManager has stored the reply and
            // queryLeaveCallback reloads.
            queryLeaves();
        } else {
            showToast("提交失败:" + response.getMessage());
        }
    }

    /** 1075: LeaveManager has already removed the withdrawn row when this arrives. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelLeaveCallback(LeaveCancelResponse response) {
        if (response.getCode() == 0) {
            showToast("已撤回请假");
            // Reloads from the table only; the server is not asked again.
            loadLeaves();
        } else {
            showToast("撤回失败:" + response.getMessage());
        }
    }

    /** The teacher approved or refused a request (push 1076). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void leaveStatusCallback(LeaveStatusResponse push) {
        // Without a device and class there is nothing to ask for.
        if (leaveManager != null) {
            queryLeaves();
        }
    }
}
