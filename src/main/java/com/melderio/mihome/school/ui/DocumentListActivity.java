/*
 * Shows the files stored for the current class as a pull-to-refresh list, and opens a tapped entry
 * in DocumentViewActivity. initView builds the list and adapter. initData then resolves the
 * current device and class, fills the list from the local greenDAO table filtered by class id, and
 * asks the file service for fresh data. A successful ClassFileListResponse event reloads the list
 * from that table, and a ClassFileSaveRequest event starts another fetch and shows a toast.
 * Opening a file needs storage permission, which is either granted at once or arrives later
 * through onRequestPermissionsResult.
 */
package com.melderio.mihome.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.ClassFileBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.ClassFileListResponse;
import com.melderio.mihome.school.classes.ClassFileSaveRequest;
import com.melderio.mihome.school.command.FileManager;
import com.melderio.mihome.school.command.FileSender;
import com.melderio.mihome.util.DensityUtil;
import com.melderio.mihome.util.PermissionUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by DocumentListActivity_ViewBinding from the document_list view; it is null until that
     * binding runs.
     */
    EasyRecyclerView recyclerView;

    private ClassBean currentClass;
    private DeviceBean currentDevice;
    private FileSender classFileService;
    /**
     * Holds the last result read from the local table. onItemClick indexes into it by adapter
     * position, so it must hold the same items, in the same order, as the adapter.
     */
    private List<ClassFileBean> fileList;
    private ClassFileBeanDao fileDao;

    /**
     * The file chosen by the last tap. pickImage passes it to the viewer, including when
     * permission is granted later through onRequestPermissionsResult.
     */
    private ClassFileBean selectedFile;

    private FileAdapter adapter;
    private long deviceId;
    private long classId;
    private int mode;

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        takePhoto();
    }

    /**
     * Sets up the recycler view: a vertical layout, a 0.5 dp divider in the content background
     * colour that skips the last row, the file adapter, and this activity as the refresh listener.
     * initData uses adapter, so this must run first.
     */
    public void takePhoto() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        com.jude.easyrecyclerview.decoration.DividerDecoration divider = new com.jude.easyrecyclerview.decoration.DividerDecoration(getResources().getColor(R.color.bg_content),
                DensityUtil.dpToPx(this, 0.5f), 0, 0);
        divider.setDrawLastItem(false);
        recyclerView.addItemDecoration(divider);
        adapter = new FileAdapter(this, mode);
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                selectedFile = fileList.get(position);
                if (selectedFile != null) {
                    // Request code 1 ties the outcome to onRequestPermissionsResult below. When
                    // this call returns true the viewer opens at once; otherwise it opens only
                    // after a grant.
                    if (PermissionUtils.requestStoragePermission((Activity) context, 1)) {
                        pickImage();
                    }
                }
                com.orhanobut.logger.Logger.d("onItemClick", "position:" + position);
            }
        });
        adapter.setListener(adapterListener);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_list;
    }

    @Override
    public void onRefresh() {
        // classFileService is set only when initData found both a current device and a current
        // class, so a pull to refresh does nothing until then.
        if (classFileService != null) {
            // The 0 and null become the second and third arguments of sendFileUpload; the current
            // class id field is always sent first.
            queryData(0, null);
        }
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Both holders must return a value. If the device or the class is missing the method
        // returns early, leaving classFileService null and the list unfilled.
        currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            deviceId = currentDevice.getDeviceId();
        } else {
            com.orhanobut.logger.Logger.d("CurrentDevice == NULL");
            return;
        }
        currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
            return;
        }
        com.orhanobut.logger.Logger.d("currentClass：" + currentClass.toString());

        classFileService = FileManager.getInstance();

        fileDao = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();

        // Cached rows are shown first so the list is not blank while the remote query started by
        // queryData is pending.
        fileList = fileDao.queryBuilder().where(ClassFileBeanDao.Properties.classId.eq(classId)).list();

        if (fileList.size() > 0) {
            adapter.clear();
            adapter.addAll(fileList);
        } else {
            recyclerView.showEmpty();
        }
        queryData(0l, null);
    }

    public void queryData(long classId, String folderName) {

        // No result comes back here. The list changes only when a successful ClassFileListResponse
        // arrives and refreshFileList rereads the table.
        classFileService.sendFileUpload(this.classId, classId, folderName);
        com.orhanobut.logger.Logger.d("queryData  mCurClassId=" + this.classId + "" + classId + " data=" + folderName);
    }

    /**
     * Rereads the local table for the current class, so it shows whatever was stored when the
     * response was handled. An empty result switches to the empty view.
     */
    private void refreshFileList() {

        com.orhanobut.logger.Logger.d("updateDataUI ClassId=" + classId);
        fileList = fileDao.queryBuilder().where(ClassFileBeanDao.Properties.classId.eq(classId)).list();

        if (fileList.size() > 0) {
            adapter.clear();
            adapter.addAll(fileList);
        } else if (fileList.size() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryDocumentListCallback(ClassFileListResponse event) {
        // Only a response with code 0 and subCode 0 reloads the list and stops the refresh
        // indicator; any other pair is ignored.
        if (event.getCode() == 0 && event.getSubCode() == 0) {
            refreshFileList();
            recyclerView.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDocumentCallback(ClassFileSaveRequest event) {
        // Every save event starts a fresh query before the toast text is built.
        onRefresh();
        ClassFileBean file = event.getFile();
        String name = file.getName();
        String course = file.getCourse();
        // The formatted teacher_info text replaces the plain name only when both name and course
        // are non-empty. With both set the combined string is shown; with an empty course the bare
        // name is kept.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(course)) {
            name = getString(R.string.teacher_info, course, name);
        }

        // A type5 of 1 shows the deletion message, 0 shows the name built above, and any other
        // value shows no toast.
        if (event.getType5() == 1) {
            showToast("老师删除了课件");
        } else if (event.getType5() == 0) {
            showToast(name+"");
        }
    }

    /**
     * Starts DocumentViewActivity with the selected file as the document_entity extra, which that
     * activity reads back as a Parcelable in its takePhoto method.
     */
    public void pickImage() {
        Intent intent = new Intent(this, DocumentViewActivity.class);
        intent.putExtra("document_entity", selectedFile);
        startActivity(intent);

    }

    private FileAdapter.FileListener adapterListener = new FileAdapter.FileListener() {

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the exact pair of request code 101 and result code 100 triggers a refresh; every
        // other result is ignored.
        if (requestCode == 101 && resultCode == 100) {
            onRefresh();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtils decides between grant and denial. A grant opens the viewer for
        // selectedFile, and a denial only shows a toast asking the user to allow storage access.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> goodPermissions, boolean deniedPermissions) {
                pickImage();
            }

            @Override
            public void onDenied(int requestCode, List<String> badPermissions, boolean alwaysDenied) {
                showToast("为了您更好的使用，建议开启读写SD卡权限");
            }
        });

    }
}
