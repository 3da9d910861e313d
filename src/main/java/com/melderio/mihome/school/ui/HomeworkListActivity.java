/*
 * Lists the homework of the current class. Rows already stored in the local greenDAO table are
 * shown first, then an update is requested from the server. Replies arrive as EventBus events on
 * the main thread: a successful HomeworkListResponse re-reads the table for classId and
 * repopulates the adapter, and a HomeworkSaveRequest triggers another fetch plus a toast. Tapping
 * a row opens HomeworkViewActivity with that row once storage permission is available. Without a
 * current device and class, initData stops early and pull-to-refresh does nothing.
 */
package com.melderio.mihome.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.HomeworkListResponse;
import com.melderio.mihome.school.classes.HomeworkSaveRequest;
import com.melderio.mihome.school.command.HomeworkManager;
import com.melderio.mihome.school.command.HomeworkSender;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.util.PermissionUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业列表
 */
public class HomeworkListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    EasyRecyclerView recyclerView;

    TextView toolbarTitle;

    private long deviceId;
    private DeviceBean device;
    private ClassBean currentClass;
    private long classId;

    private HomeworkAdapter adapter;
    /**
     * Replaced, not edited, on each database read; adapter click positions index into it, so it
     * has to match the rows last added to the adapter.
     */
    private List<ClassHomeworkBean> homeworks = new ArrayList<>();

    private HomeworkSender schoolApi;

    /**
     * Sent with every update request; initData sets it to 2.
     */
    private int pageType;
    private ClassHomeworkBeanDao dao;
    private ClassHomeworkBean selectedHomework;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list;
    }


    private HomeworkAdapter.HomeworkListener adapterListener = new HomeworkAdapter.HomeworkListener() {
    };

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        takePhoto();
    }

    public void takePhoto() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        com.jude.easyrecyclerview.decoration.DividerDecoration mItemDecoration = new com.jude.easyrecyclerview.decoration.DividerDecoration(this.getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), 0, 0);
        mItemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(mItemDecoration);

        adapter = new HomeworkAdapter(this, pageType);

        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes homeworks, which holds the same rows last added to the
                // adapter.
                selectedHomework = homeworks.get(position);
                if (selectedHomework != null) {
                    // Request code 1 comes back to onRequestPermissionsResult, whose grant
                    // callback opens the row selected here.
                    if (PermissionUtils.requestStoragePermission((Activity) context, 1)) {
                        pickImage();
                    }
                }
                Logger.d("onItemClick", "position:" + position);
            }
        });
        adapter.setListener(adapterListener);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * True only after initData found both a device and a class. It guards onRefresh because
     * schoolApi and classId are set only in that case.
     */
    private boolean hasCurrentClass = false;

    @Override
    public void onRefresh() {
        if (hasCurrentClass) {
            // Same request as the first fetch in initData: start sequence 0 and no uid list.
            fetchHomework(0, null);
        }

        Logger.d("onRefresh");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询已经发送的作业
     */
    @Override
    protected void initData() {
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (device != null) {
            deviceId = device.getDeviceId();
            currentClass = CurrentClassHolder.getInstance().findCurrentClass();
            if (currentClass != null) {
                classId = currentClass.getClassId();
                Logger.d("currentClass：" + currentClass.toString());
                hasCurrentClass = true;
            } else {
                hasCurrentClass = false;
                Logger.d("currentClass == NULL");
                return;
            }
        } else {
            hasCurrentClass = false;
            Logger.d("CurrentDevice == NULL");
            return;
        }

        // Reached only when a device and a class are present, so schoolApi and dao exist whenever
        // hasCurrentClass is true.
        schoolApi = new HomeworkManager();
        pageType = 2;

        dao = DatabaseManager.getInstance().getDaoSession().getClassHomeworkBeanDao();
        homeworks = dao.queryBuilder()
                .where(ClassHomeworkBeanDao.Properties.classId.eq(classId)).list();

        // Stored rows appear right away; the fetch below updates them once the server answers.
        if (homeworks.size() > 0) {
            adapter.clear();
            adapter.addAll(homeworks);
        } else {
            recyclerView.showEmpty();
        }
        fetchHomework(0, null);
    }


    public void fetchHomework(long startSeq, String uidArray) {
        // Nothing is returned here; the reply comes back as a HomeworkListResponse event, which
        // queryHomeworkListCallback handles.
        schoolApi.sendHomeworkUpdate(classId, startSeq, pageType, uidArray);
    }

    private void refreshList() {
        Logger.d("updateDataUI ClassId=" + classId);

        // Re-reading the table instead of using event data shows whatever the database holds for
        // this class at this moment.
        homeworks = dao.queryBuilder()
                .where(ClassHomeworkBeanDao.Properties.classId.eq(classId)).list();

        if (homeworks.size() > 0) {
            adapter.clear();
            adapter.addAll(homeworks);
            adapter.notifyDataSetChanged();
        } else if (homeworks.size() == 0) {
            recyclerView.showEmpty();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryHomeworkListCallback(HomeworkListResponse response) {
        // Only code 0 together with subCode 0 reloads the list and stops the refresh indicator;
        // any other reply changes neither.
        if (response.getCode() == 0 && response.getSubCode() == 0) {
            refreshList();
            recyclerView.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeworkCallback(HomeworkSaveRequest data) {
        // Does nothing when no class was found.
        onRefresh();

        ClassHomeworkBean homework = data.getHomework();

        String name = homework.getName();
        String course = homework.getCourse();

        // When both course and name are set, the name is formatted through the teacher_info
        // string; otherwise the plain name is used.
        if (!TextUtils.isEmpty(course) && !TextUtils.isEmpty(name)) {
            name = getString(R.string.teacher_info, course, name);
        }

        // type6 1 shows a "teacher deleted the homework" toast, 0 shows the name, and any other
        // value shows nothing.
        if (data.getType6() == 1) {
            showToast("老师删除了作业");
        } else if (data.getType6() == 0) {
            showToast(name + "");
        }

    }

    /**
     * Sends selectedHomework as the "homework_entity" extra, so a row click must have set it
     * before this runs.
     */
    public void pickImage() {
        Intent intent = new Intent(HomeworkListActivity.this, HomeworkViewActivity.class);
        intent.putExtra("homework_entity", selectedHomework);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request 200 and result 201 pair triggers a refresh.
        if (requestCode == 200 && resultCode == 201) {
            onRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any grant, whatever the request code, opens the last selected homework. A denial only
        // shows a toast suggesting the user enable SD card read/write permission.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> grantedPermissions, boolean all) {
                pickImage();

            }

            @Override
            public void onDenied(int requestCode, List<String> deniedPermissions, boolean never) {
                showToast("为了您更好的使用，建议开启读写SD卡权限");

            }
        });

    }

}
