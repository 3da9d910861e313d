/*
 * Shows one class notice passed in through the launching intent and lets the user open its
 * attachments. After the layout is bound, initView reads the notice, and initData checks for a
 * current device and current class before it registers the download listener and fills the text
 * views and the attachment grid. Tapping an attachment opens a local copy under cacheDir if one
 * exists; otherwise it asks for storage permission and starts a download. Download results come
 * back through downloadListener, which posts to messageHandler so that opening the finished file
 * or showing the failure toast runs on the main thread.
 */
package com.melderio.mihome.school.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FilesEntity;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.command.ClassNoticeManager;
import com.melderio.mihome.school.command.NoticeSender;
import com.melderio.mihome.ui.view.MainFunGirdView;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class NoticeViewActivity extends BaseActivity {

    TextView noticeDateTv;
    TextView noticeCreateTv;
    TextView noticeClassTv;
    TextView noticeCourseTv;
    TextView noticeContent;
    MainFunGirdView contentGv;

    /**
     * Stays null when there is no intent or no such extra; showNotice then leaves the text views
     * untouched but still installs an empty attachment grid.
     */
    private ClassNoticeBean notice;
    private long classId;
    private ClassBean currentClass;
    private long deviceId;
    private DeviceBean currentDevice;
    private NoticeSender noticeService;
    private FileListAdapter filesAdapter;
    /**
     * Attachments parsed from the notice, in the order they appear; grid positions, permission
     * request codes and downloadFile all index into this list.
     */
    private List<FilesEntity> files = new ArrayList();

    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "DamiDownloader"; //下载的目录路径;
    /**
     * Local folder where an attachment is looked up by the last segment of its URL, both on tap
     * and after a download completes.
     */
    private static final String cacheDir = FileUtils.getDownloaderPath();//下载的目录路径;

    /**
     * Created on the activity's thread, so its messages are handled on the main thread; what 1
     * carries a download URL to open, what 2 shows the failure toast and what 0 does nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (msg.obj != null) {
                        String url = (String) msg.obj;
                        openDownloadedFile(url);
                    }
                    break;
                case 2:
                    // 下载失败
                    showToast(getResources().getString(R.string.files_download_fail));
                    break;
            }
        }
    };

    /**
     * Only completion and failure are acted on; both end by hiding the loading indicator that
     * downloadFile showed, and the other states are ignored.
     */
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
            task.getUrl();
            com.orhanobut.logger.Logger.d("onFileDownloadStatusCompleted" + task.getUrl());
            // The URL is passed on rather than a local path, because openDownloadedFile uses it to
            // find the matching attachment entry.
            if (task != null && task.getUrl() != null) {
                Message msgmsg = Message.obtain();
                msgmsg.what = 1;
                msgmsg.obj = task.getUrl();
                messageHandler.sendMessage(msgmsg);
            }
            hideLoading();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo task, FileDownloadStatusFailReason failReason) {
            // The type checks below have empty branches, so every failure type ends in the same
            // toast; an exception while reading the reason skips the toast, but the loading
            // indicator is still hidden after the catch.
            try {
                String type = failReason.getType();
                String errorUrl = failReason.getUrl();
                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(type)) {
                    // 非法URL
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(type)) {
                    // 存储空间不足
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)) {
                    // 网络不可用，没有开启可用的网络
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type)) {
                    // 网络超时
                }
                // 下载失败的异常信息
                Throwable throwable = failReason.getCause();
                // 下载失败的提示语
                String msg = failReason.getMessage();

                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failUrl:" + errorUrl);
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failMsg:" + msg);
                Message msgmsg = Message.obtain();
                msgmsg.what = 2;
                messageHandler.sendMessage(msgmsg);
            } catch (Exception e) {
            }
            hideLoading();
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo task, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo task, int progress) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_view;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        readNoticeFromIntent();
    }

    private void readNoticeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            notice = intent.getParcelableExtra("notice_entity");
        }
    }

    @Override
    protected void initData() {

        // Both a current device and a current class are required; if either is missing the method
        // returns before the listener is registered, and the notice is never shown.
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
        noticeService = new ClassNoticeManager();
        // The listener is removed again in onDestroy, so download callbacks reach this screen only
        // while it exists.
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(downloadListener);
        showNotice();
    }

    private void showNotice() {
        if (notice != null) {
            noticeDateTv.setText(notice.getDate());
            noticeCreateTv.setText(notice.getName());
            // currentClass is non-null here, because initData returns early without it.
            noticeClassTv.setText(currentClass.getClassName());
            noticeCourseTv.setText(notice.getCourse());
            noticeContent.setText(notice.getContent());
            String attach = notice.getAttach();
            com.orhanobut.logger.Logger.d("attach=" + attach);
            // attach holds entries separated by ';', and each entry is split on ',' into type,
            // name and path; for example "2,a.jpg,/up/a.jpg;0,b.txt,/up/b.txt" yields two entries
            // with types "2" and "0".
            if (attach != null && attach.length() > 0) {
                String[] filesone = attach.split(";");
                if (filesone != null && filesone.length > 0) {
                    for (String file : filesone) {
                        FilesEntity filesEntity = new FilesEntity();
                        if (file != null) {
                            String[] filestwo = file.split(",");
                            // An entry with fewer than three comma fields is still added, with no
                            // type, name or path set, so tapping it shows the not-found toast;
                            // fields past the third are ignored.
                            if (filestwo != null && filestwo.length > 2) {
                                filesEntity.setFileType(filestwo[0]);
                                filesEntity.setFileName(filestwo[1]);
                                // The stored path is appended to a fixed host prefix to form the
                                // download URL.
                                filesEntity.setFilePath("http://files.example" + filestwo[2]);
                            }
                        }
                        files.add(filesEntity);
                    }
                }
            }
        }
        // The grid is set up even when notice is null or has no attachments, giving an empty list.
        takePhoto();
    }

    /**
     * 显示附件列表，点击时打开或下载文件
     */
    public void takePhoto() {
        // The adapter is given the same files list, so the click position below indexes straight
        // into it.
        filesAdapter = new FileListAdapter(this, files);

        contentGv.setAdapter(filesAdapter);
        contentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FilesEntity entity = files.get(position);
                String fileType = entity.getFileType();
                String filePath = entity.getFilePath();
                if(entity != null && filePath != null && fileType != null) {
                    // The local copy is named after the last URL segment: a path ending in
                    // "/up/a.jpg" maps to cacheDir + "/a.jpg", so two attachments with the same
                    // last segment share one local file.
                    String[] thumb = filePath.split("/");
                    if (thumb != null && thumb.length > 0) {
                        File file = new File(cacheDir + "/" + thumb[thumb.length - 1]);
                        // A missing local copy leads to a download, and the file is opened later
                        // from the completion callback; an existing copy is opened at once.
                        if (!file.exists()) {
                            checkPermissionAndDownload(position);
                        } else {
                            openFile(cacheDir + "/" + thumb[thumb.length - 1], entity.fileType);
                        }
                    } else {
                        // 您指定的文件未找到
                        showToast(getResources().getString(R.string.files_not_exit));
                    }
                } else {
                    // 您指定的文件未找到
                    showToast(getResources().getString(R.string.files_not_exit));
                }
                com.orhanobut.logger.Logger.d("onItemClick:" + filePath);
            }
        });
    }

    /**
     * 根据路径打开文件
     *
     * @param fileType 根据文件类型帅选文件打开方式
     * @param path     文件路径
     */
    public void openFile(String path, String fileType) {
        com.orhanobut.logger.Logger.e("openFileByPath  path:" + path + ", fileType:" + fileType);
        // fileType codes map "0" to plain text, "1" to audio, "2" to JPEG and "3" to MP4; anything
        // else, including null, uses a wildcard type so that any viewer may be offered.
        String type = "*/*";
        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {
            type = "audio/x-mpeg";
        } else if (fileType != null && fileType.equals("2")) {
            type = "image/jpeg";
        } else if (fileType != null && fileType.equals("3")) {
            type = "video/mp4";
        } else {
            type = "*/*";
        }
        try {
            Intent intent = new Intent();
            // The read grant lets the receiving app read the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoURI = FileProvider.getUriForFile(this, "com.melderio.mihome.fileprovider", new File(path));
                intent.setDataAndType(photoURI, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), type);
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText(this, "打开文件失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The list position doubles as the permission request code, so onRequestPermissionsResult
     * knows which attachment to download once access is granted.
     */
    public void checkPermissionAndDownload(int postion) {
        // 申请存储权限

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, postion);
        } else {
            downloadFile(postion);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which occurs when the request is interrupted, counts as denied.
        boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDismiss = true;//如果有没有被允许的权限
                break;
            }
        }
        // On denial nothing is downloaded and no message is shown; the user has to tap the
        // attachment again.
        if (hasPermissionDismiss) {//如果有没有被允许的权限
        } else {
            downloadFile(requestCode);
        }
    }

    public void downloadFile(int postion) {
        // postion must be a valid index into files; an entry without a path is skipped, and the
        // loading indicator is not shown.
        if (files.get(postion) != null && !TextUtils.isEmpty(files.get(postion).filePath)) {
            // downloadListener hides this indicator on completion or failure.
            showLoading();
            com.orhanobut.logger.Logger.e("urlList", "URL:" + files.get(postion).filePath);
            org.wlf.filedownloader.FileDownloader.start(files.get(postion).filePath);
        }
    }

    public void openDownloadedFile(String url) {
        // Linear search by full URL; only the first matching entry is used, and the file opens
        // only if the local copy named after the URL's last segment now exists.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFilePath().equals(url)) {
                String[] thumb = files.get(i).filePath.split("/");
                if (thumb != null && thumb.length > 0) {
                    File file = new File(cacheDir + "/" + thumb[thumb.length - 1]);
                    if (file.exists()) {
                        openFile(cacheDir + "/" + thumb[thumb.length - 1], files.get(i).fileType);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops download callbacks from posting to a destroyed screen.
        org.wlf.filedownloader.FileDownloader
                .unregisterDownloadStatusListener(downloadListener);
    }
}
