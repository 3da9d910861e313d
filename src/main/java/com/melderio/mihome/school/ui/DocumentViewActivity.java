/*
 * Shows one class file's details and its attachments, and opens an attachment in an external
 * viewer, downloading it first when no cached copy exists. takePhoto reads the ClassFileBean from
 * the launching intent. initData checks the current device and class, then bindFileInfo fills the
 * text views and parses the attach string into list entries. Tapping an entry either opens the
 * cached file or asks for storage permission, and the request code carries the entry's position on
 * to startDownload. Completion comes back through downloadStatusListener, is posted to
 * messageHandler, and ends in openDownloadedFile.
 */
package com.melderio.mihome.school.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FilesEntity;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.command.FileManager;
import com.melderio.mihome.school.command.FileSender;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class DocumentViewActivity extends BaseActivity {

    TextView fileDate;
    TextView fileCreater;
    TextView fileName;
    TextView fileInfo;
    TextView courseTv;
    RecyclerView fileListView;

    private DeviceBean currentDevice;
    private ClassBean classBean;
    private long deviceId;
    private long classId;

    private FileSender classFileService;
    /**
     * Attachment entries parsed from classFile. The positions used as permission request codes,
     * and by startDownload, index into this list.
     */
    private List<FilesEntity> files = new ArrayList<>();
    private ClassFileBean classFile;
    private FileRecyclerAdapter filesAdapter;


    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        takePhoto();
    }

    /**
     * Reads the document_entity extra put there by DocumentListActivity.pickImage. If the extra is
     * absent, classFile stays null and bindFileInfo shows nothing.
     */
    public void takePhoto() {

        Intent intent = getIntent();
        if (intent != null) {
            classFile = (ClassFileBean) intent.getParcelableExtra("document_entity");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_view;
    }

    @Override
    protected void initData() {
        // A missing device or class ends setup early: no listener is registered and no file
        // details are shown.
        currentDevice = CurrentDeviceHolder.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            deviceId = currentDevice.getDeviceId();
        } else {
            com.orhanobut.logger.Logger.d("CurrentDevice == NULL");
            return;
        }
        classBean = CurrentClassHolder.getInstance().findCurrentClass();
        if (classBean != null) {
            classId = classBean.getClassId();
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
            return;
        }
        classFileService = new FileManager();

        // STORAGE_ON_OPEN marks this request, so that onRequestPermissionsResult registers the
        // listener without starting a download. When this call returns true, the listener is
        // registered here instead.
        if (PermissionUtils.requestStoragePermission((Activity) context, PermissionUtils.STORAGE_ON_OPEN)) {
            org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(downloadStatusListener);
        }

        bindFileInfo();
    }

    private void bindFileInfo() {
        if (classFile == null) {
            return;
        }

        fileDate.setText(classFile.getCreateTime());
        fileCreater.setText(classFile.getName());
        fileName.setText(classFile.getFolder());
        fileInfo.setText(classFile.getContent());
        courseTv.setText(classFile.getCourse());
        String attach = classFile.getAttach();
        com.orhanobut.logger.Logger.d("attach=" + attach);
        // attach holds entries separated by ';', each of the form type,name,path. For example,
        // 2,a.jpg,/up/a.jpg;0,b.txt,/up/b.txt yields two entries, image a.jpg and text b.txt, each
        // path prefixed with the fixed base address.
        if (attach != null && attach.length() > 0) {
            String[] attachs = attach.split(";");
            if (attachs != null && attachs.length > 0) {
                for (String file : attachs) {
                    FilesEntity f = new FilesEntity();
                    if (file != null) {
                        String[] fileInfo = file.split(",");
                        // An entry with fewer than three comma fields is still added to files, but
                        // with none of its fields set here.
                        if (fileInfo != null && fileInfo.length > 2) {
                            f.setFileType(fileInfo[0]);
                            f.setFileName(fileInfo[1]);
                            f.setFilePath("http://files.example" + fileInfo[2]);
                            f.setDate(classFile.getCreateTime());
                        }
                    }
                    files.add(f);
                }
            }
        }

        // The adapter is built only after parsing, so it starts with the full list.
        pickImage();
    }

    /**
     * Action 0 is the only action handled; it opens the tapped entry.
     */
    public void pickImage() {
        filesAdapter = new FileRecyclerAdapter(this, files);
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        fileListView.setItemAnimator(new DefaultItemAnimator());
        fileListView.setAdapter(filesAdapter);
        filesAdapter.setListener(new FileRecyclerAdapter.FileClickListener() {
            @Override
            public void onAction(int position, int action) {
                if (action == 0) {
                    FilesEntity f = (FilesEntity) files.get(position);
                    onFileClicked(f, position);
                }
            }
        });

    }

    /**
     * Chooses between opening a cached copy and downloading. The cached name is the URL's last '/'
     * segment under cacheDir, so a path ending in /docs/lesson1.pdf looks for
     * cacheDir/lesson1.pdf.
     */
    private void onFileClicked(FilesEntity f, int position) {
        String fileType = f.getFileType();
        String url = f.getFilePath();

        if (f == null || url == null || fileType == null) {
            showToast(getResources().getString(R.string.files_not_exit));
        } else {
            String[] tmp = url.split("/");
            if (tmp == null || tmp.length <= 0) {
                showToast(getResources().getString(R.string.files_not_exit));
            } else {
                File cachedFile = new File(cacheDir + "/" + tmp[tmp.length - 1]);
                if (!cachedFile.exists()) {
                    // The list position is passed as the permission request code.
                    // onRequestPermissionsResult later uses that code as the index for
                    // startDownload.
                    requestStoragePermission(position);
                } else {
                    openFileByPath(cacheDir + "/" + tmp[tmp.length - 1], f.getFileType());
                }
            }
        }
        com.orhanobut.logger.Logger.d("onItemClick:" + url);
    }

    public void openFileByPath(String path, String fileType) {
        com.orhanobut.logger.Logger.e("openFileByPath path:" + path + ",fileType:" + fileType);
        String type = "*/*";

        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {
            type = "audio/x-mpeg";
        } else if (fileType != null && fileType.equals("2")) {
            type = "image/jpeg";
        } else if (fileType != null && fileType.equals("3")) {
            type = "video/mp4";
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                Uri contentUri = FileProvider.getUriForFile(this, "com.melderio.mihome.fileprovider", file);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), type);
            }

            startActivity(intent);

        } catch (Exception e) {
            // Any exception, such as no app for the MIME type or a path outside the provider's
            // configured roots, shows a failure toast instead of ending the activity.
            ToastUtil.makeText(this, "打开文件失败"
                    , 1).show();

            e.printStackTrace();
        }
    }

    /**
     * 申请读写SD卡权限
     */
    public void requestStoragePermission(int requestCode) {
        // The code passed in is a list position. With permission already held the download starts
        // at once; otherwise the dialog's result returns to onRequestPermissionsResult with the
        // same code.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有WRITE_EXTERNAL_STORAGE 权限，去申请
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, requestCode
            );
        } else {
            startDownload(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which occurs when the request is interrupted, counts as not
        // granted.
        boolean areAllGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                areAllGranted = false;
                break;
            }
        }

        if (areAllGranted) {
            // Downloads are listened to once storage is granted, whichever request asked for it.
            org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(downloadStatusListener);
            // STORAGE_ON_OPEN comes from initData and carries no position. The other code,
            // requested in requestStoragePermission, is a list position from onFileClicked.
            if (requestCode != PermissionUtils.STORAGE_ON_OPEN) {
                //申请成功，进行文件下载
                startDownload(requestCode);
            }
        }
    }

    /**
     * Starts the library download for the entry's path and shows the loading indicator, which the
     * status listener hides on completion or failure. Entries that are null or have an empty path
     * are skipped.
     */
    public void startDownload(int position) {
        if (files.get(position) == null || TextUtils.isEmpty(files.get(position).getFilePath())) {
            return;
        }
        showLoading();
        com.orhanobut.logger.Logger.e("startDownLoad: URL=" + files.get(position).getFilePath());
        org.wlf.filedownloader.FileDownloader.start(files.get(position).getFilePath());

    }

    /**
     * Finds the entry whose path equals the completed download's URL and opens the cached copy
     * named by that URL's last segment. If no entry matches or the file is absent, nothing is
     * opened.
     */
    public void openDownloadedFile(String path) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFilePath().equals(path)) {

                String url = files.get(i).getFilePath();

                String[] tmp = url.split("/");
                if (tmp == null || tmp.length <= 0) {

                } else {
                    File cachedFile = new File(cacheDir + "/" + tmp[tmp.length - 1]);
                    if (!cachedFile.exists()) {

                    } else {
                        openFileByPath(cacheDir + "/" + tmp[tmp.length - 1], files.get(i).getFileType());
                    }
                }

                break;
            }
        }
    }

    //监听文件下载状态
    private OnFileDownloadStatusListener downloadStatusListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {

        // Hands the URL to messageHandler with what 1 instead of opening the file here. The
        // handler was created with the activity on its thread, so openDownloadedFile runs there.
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {
            //下载完成
            fileInfo.getUrl();
            com.orhanobut.logger.Logger.d("onFileDownloadStatusCompleted:" + fileInfo.getUrl());
            if (fileInfo != null && fileInfo.getUrl() != null) {
                //发送事件
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = fileInfo.getUrl();
                messageHandler.sendMessage(msg);

            }
            hideLoading();
        }

        // The failure-type branches take no action. After logging, what 2 is sent, which shows the
        // download-failed toast, and hideLoading runs even if reading failReason throws.
        @Override
        public void onFileDownloadStatusFailed(String downloadIdOrUrl, DownloadFileInfo fileInfo, FileDownloadStatusFailReason failReason) {
            try {
                //下载失败
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();

                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载failUrl时出现url错误
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 下载failUrl时出现本地存储空间不足
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 下载failUrl时出现无法访问网络
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 下载failUrl时出现连接超时

                } else {
                    //其它错误
                }

                Throwable failCause = failReason.getCause();
                String failMsg = failReason.getMessage();
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failMsg:" + failMsg);

                Message msg = Message.obtain();
                msg.what = 2;
                messageHandler.sendMessage(msg);

            } catch (Exception e) {

            }
            hideLoading();
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float speed, long remainingTime) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo fileInfo, int addResult) {
        }

    };

    //监听下载队列变化
    private OnDownloadFileChangeListener downloadChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileBeanAdd) {
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileBeanRemove, Type beanRemoveType) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileBeanUpdate) {
        }

    };

    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AppDownloader";
    /**
     * A message with what 1 carries the downloaded URL to openDownloadedFile, and what 2 shows the
     * failure toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                case 1:
                    //下载成功
                    if (msg.obj != null) {
                        String path = (String) msg.obj;
                        openDownloadedFile(path);
                    }
                    break;
                case 2:
                    showToast(getResources().getString(R.string.files_download_fail));
                    break;
            }

        }
    };

    /**
     * Resolved once when the class loads. Both the cache check in onFileClicked and
     * openDownloadedFile build their file paths from it.
     */
    private static final String cacheDir = FileUtils.getDownloaderPath();

    /**
     * Unregisters the status listener that initData or onRequestPermissionsResult registered, so
     * later download events no longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(downloadStatusListener);
    }
}
