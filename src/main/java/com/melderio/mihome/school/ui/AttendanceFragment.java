/*
 * Shows a list of attendance rows with a nonzero status for the current class and device, and asks
 * the server to refresh them. loadData reads the current device and class. It then fills the list
 * from the local greenDAO table and sends a query through AttendanceManager. When a successful
 * ClassAttendanceRsp arrives on EventBus, the same local query runs again and refills the list.
 * attendanceList is the one list shared with the adapter, so it is cleared and refilled in place.
 * The fragment registers on start and resume and unregisters on pause, so responses that arrive
 * while it is paused are not delivered to it.
 */
package com.melderio.mihome.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.base.LazyFragment;
import com.melderio.mihome.bean.ClassAttendanceBean;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassAttendanceBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.ClassAttendanceRsp;
import com.melderio.mihome.school.command.AttendanceManager;
import com.melderio.mihome.school.command.AttendanceSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    private AttendanceSender attendanceManager;
    private ClassAttendanceBeanDao attendanceDao;

    /**
     * Both ids are set in loadData and serve as filters for the local query and as fields of the
     * outgoing request; they stay 0 until a current device and class are found.
     */
    private long classId;
    private long deviceId;
    private DeviceBean device;

    /**
     * Request object reused across queries: created on first use, then overwritten field by field
     * each time.
     */
    private ClassAttendanceBean attendanceBean;

    /**
     * Backing list handed to attendanceAdapter; it must be changed in place because the adapter
     * holds this exact instance.
     */
    private List<ClassAttendanceBean> attendanceList;
    private List<ClassAttendanceBean> absenceList;
    private RecyclerView recyclerView;
    private AttendanceAdapter attendanceAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The list is created before the adapter so the adapter gets the same instance that
        // loadAbsenceList later refills.
        attendanceList = new ArrayList<ClassAttendanceBean>();
        attendanceAdapter = new AttendanceAdapter(activity, attendanceList);
        recyclerView = (RecyclerView) view.findViewById(R.id.attendance_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(attendanceAdapter);
        attendanceAdapter.setListener(new AttendanceAdapter.AttendanceListener() {
            @Override
            public void showAbsenceDetails(int position) {

            }
        });
    }

    @Override
    public void onRefresh() {
        Logger.d("onRefresh");

    }

    @Override
    protected void init() {
        Logger.d("refreshUI");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard is needed because both onStart and onResume register, and
        // EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("onPause：");
        // After this the fragment gets no events until onResume registers it again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.d("onDestroyView----");
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a LeaveActivity; any other host throws ClassCastException here.
        activity = (LeaveActivity) context;
    }

    @Override
    public void loadData() {
        // Nothing loads unless both a current device and a current class exist; with either
        // missing, the ids, manager and dao stay unset.
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
           ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
            if (currentClass != null) {
                classId = currentClass.getClassId();
                Logger.d("当前班级：" + currentClass.toString());
                // Manager and dao are fetched before loadAttendance and queryAttendanceData,
                // because both of those use them.
                attendanceManager = AttendanceManager.getInstance();
                attendanceDao = DatabaseManager.getInstance().getDaoSession().getClassAttendanceBeanDao();
                // Local rows are shown first, so the list has content while the server query is
                // outstanding.
                loadAttendance();
                queryAttendanceData();
            } else {
                Logger.d("currentClass == NULL");
            }
        }
    }

    private void loadAttendance() {
        loadAbsenceList();
    }

    private void loadAbsenceList() {
        // Selects rows for this class and device whose status is not 0; greenDAO joins the where
        // conditions with AND.
        absenceList = attendanceDao.queryBuilder().where(ClassAttendanceBeanDao.Properties.Cid.eq(classId),
                ClassAttendanceBeanDao.Properties.Did.eq(deviceId),
                ClassAttendanceBeanDao.Properties.Status.notEq(0)).
                list();
        Logger.d("mAbsenceList：" + absenceList.size() + "  mAttendanceList: " + attendanceList.size());
        // When the query returns no rows the list is left as it was, so earlier results stay
        // visible rather than being cleared.
        if (absenceList != null && absenceList.size() > 0) {
            attendanceList.clear();
            attendanceList.addAll(absenceList);
            attendanceAdapter.notifyDataSetChanged();
        }

    }

    private void queryAttendanceData() {
        if (attendanceBean == null) {
            attendanceBean = new ClassAttendanceBean();
        }
        // Each query sends the current class and device ids together with rid 0, index 0 and an
        // empty date.
        attendanceBean.setCid(classId);
        attendanceBean.setDid(deviceId);
        attendanceBean.setRid(0L);
        attendanceBean.setIndex(0);
        attendanceBean.setDate("");
        attendanceManager.sendAttendance(1, attendanceBean);
        Logger.d("queryAttendanceData：" + attendanceBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryAttendanceDataCallback(ClassAttendanceRsp attendanceRsp) {
        // Only a response whose result code and sub code are both 0 triggers a reload, and the
        // reload reads the local table again rather than the response itself.
        if (attendanceRsp.getResultCode() == 0 && attendanceRsp.getSubCode() == 0) {
            loadAttendance();
        }
    }

}
