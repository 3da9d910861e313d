/*
 * Shows one homework item passed in the launching intent and lets the user open its attachments.
 * initView reads the item. initData then resolves the current device and class, opens the
 * submission table and fills the screen. Attachments parsed from the item's attach string feed a
 * grid, and a click either opens a cached copy or starts a download. Download callbacks post to a
 * Handler that opens the finished file or shows a failure toast; the download listener is
 * registered once storage permission is held and removed in onDestroy.
 */
package com.melderio.mihome.school.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FilesEntity;
import com.melderio.mihome.bean.HomeworkSubmitBean;
import com.melderio.mihome.cache.CurrentDeviceHolder;
import com.melderio.mihome.greendao.gen.HomeworkSubmitBeanDao;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.classes.HomeworkSubmitListResponse;
import com.melderio.mihome.school.command.HomeworkManager;
import com.melderio.mihome.school.command.HomeworkSender;
import com.melderio.mihome.ui.view.MainFunGirdView;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class HomeworkViewActivity extends BaseActivity {

    /**
     * These view fields are assigned by HomeworkViewActivity_ViewBinding from layout ids and set
     * back to null by its unbind.
     */
    TextView toolbarTitle;
    TextView mCheckTv;
    TextView homeworkDateTv, homeworkCreateTv, homeworkClassTv, homeworkCourseTv, homeworkContent;

    MainFunGirdView contentGv;

    private HomeworkSubmitBeanDao homeworkSubmitDao;
    private HomeworkSender homeworkPresenter;

    private ClassHomeworkBean homework;
    /**
     * Local submission record for this class, device and homework; while it is null, checkHomework
     * only shows a toast and goes no further.
     */
    private HomeworkSubmitBean homeworkSubmit;

    private FileListAdapter filesAdapter;
    /**
     * Attachment entries in the order they appear in the attach string; grid positions index
     * straight into this list.
     */
    private List<FilesEntity> files = new ArrayList<>();

    private DeviceBean device;

    /**
     * classId and deviceId keep their default of 0 if initData returns early.
     */
    private long classId;
    private long deviceId;
    private ClassBean currentClass;

    /**
     * A value of 0 shows the check view under the homework_online title and 1 hides it under
     * homework_offline; any other value leaves both as the layout set them.
     */
    private int homeworkType;
    /**
     * Computed once when the class loads and shared by every instance; both the cached-file check
     * on click and openDownloadedFile build paths under it.
     */
    private static final String downloadDir = FileUtils.getDownloaderPath();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_view;
    }

    @Override
    protected void initView() {
        setupToolbar( (Toolbar) findViewById(R.id.toolbar) );
        loadHomeworkFromIntent();
    }

    /**
     * Leaves homework null when there is no intent or no homework_entity extra, in which case
     * showHomework draws nothing.
     */
    public void loadHomeworkFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            homework = intent.getParcelableExtra("homework_entity");
        }
    }

    @Override
    protected void initData() {
        device = CurrentDeviceHolder.getInstance().getCurrentDevice();
        // A missing device or class stops here, before the sender and DAO are created, so
        // showHomework never runs and the screen stays unfilled.
        if (device != null) {
            deviceId = device.getDeviceId();
            currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        } else {
            Logger.d("CurrentDevice == NULL");
            return;
        }
        if (currentClass != null) {
            classId = currentClass.getClassId();
        } else {
            Logger.d("currentClass == NULL");
            return;
        }

        homeworkPresenter = new HomeworkManager();
        homeworkSubmitDao = DatabaseManager.getInstance().getDaoSession().getHomeworkSubmitBeanDao();
        // When permission is not yet held, the listener is registered later in
        // onRequestPermissionsResult under the STORAGE_ON_OPEN request code.
        if (PermissionUtils.requestStoragePermission((Activity) context, PermissionUtils.STORAGE_ON_OPEN)) {
            org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(mDownloadListener);
        }
        showHomework();
    }

    private void showHomework() {
        if(null == homework) {
            return;
        }
        homeworkType = homework.getType();
        if(homeworkType == 0) {
            toolbarTitle.setText( getResources().getString(R.string.homework_online) );
            mCheckTv.setVisibility(View.VISIBLE);
        } else if(homeworkType == 1) {
            toolbarTitle.setText( getResources().getString(R.string.homework_offline) );
            mCheckTv.setVisibility(View.GONE);
        }
        homeworkDateTv.setText(homework.getEndTime());
        homeworkCreateTv.setText(homework.getName());
        // currentClass is non-null here because initData returns before calling showHomework when
        // it is missing.
        homeworkClassTv.setText(currentClass.getClassName());
        homeworkCourseTv.setText(homework.getCourse());
        homeworkContent.setText(homework.getContent());

        String attach = homework.getAttach();
        Logger.d("attach=" + attach);
        if(attach != null && attach.length() >0) {
            // Attachments are separated by ';', and each one holds type, name and path separated
            // by ','. For "0,a.txt,/x/a.txt;2,b.jpg,/y/b.jpg" two entries result; the first gets
            // type "0", name "a.txt", and the fixed host prefix joined to "/x/a.txt".
            String[] fileList = attach.split(";");
            if(fileList != null && fileList.length > 0) {
                for(String file : fileList) {
                    FilesEntity filesEntity = new FilesEntity();
                    if(file != null) {
                        String[] fileStr = file.split(",");// 类型,文件名,路径
                        if(fileStr != null && fileStr.length > 2) {
                            filesEntity.setFileType( fileStr[0] );
                            filesEntity.setFileName( fileStr[1] );
                            filesEntity.setFilePath( "http://homework.example" + fileStr[2] );
                        }
                    }
                    // An entry with fewer than three parts is still added, without the fields set
                    // above, so grid positions keep matching the order in the attach string.
                    files.add( filesEntity );
                }
            }
        }
        setupFileList();

        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so at most one submission per class, device and homework is expected.
        homeworkSubmit = homeworkSubmitDao.queryBuilder().where(HomeworkSubmitBeanDao.Properties.classId.eq(classId),
                HomeworkSubmitBeanDao.Properties.did.eq(deviceId),
                HomeworkSubmitBeanDao.Properties.hwid.eq(homework.getRid())).unique();

        homeworkPresenter.sendHomeworkCreate(classId, deviceId, homework.getRid(), 0L, null);
    }

    /**
     * The adapter and the click listener share the files list, so it must be filled before this
     * runs.
     */
    public void setupFileList() {
        filesAdapter = new FileListAdapter(this, files);
        contentGv.setAdapter(filesAdapter);

        contentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilesEntity entity = files.get(position);
                String fileType = entity.getFileType();
                String filePath = entity.getFilePath();
                if (entity == null || filePath == null || fileType == null) {
                    showToast(getResources().getString(R.string.files_not_exit));
                } else {
                    // The cached copy is named after the URL's last path segment, so a path ending
                    // in "/y/b.jpg" maps to downloadDir + "/b.jpg". openDownloadedFile applies the
                    // same rule, so the two must change together.
                    String[] fileArray = filePath.split("/");
                    if (fileArray == null || fileArray.length <= 0) {
                        showToast(getResources().getString(R.string.files_not_exit));
                    } else {
                        File file = new File(downloadDir + "/" + fileArray[fileArray.length - 1]);
                        if (file.exists()) {
                            openFile(downloadDir + "/" + fileArray[fileArray.length - 1], entity.fileType);
                        } else {
                            // Passes the grid position along so the chosen file can be downloaded
                            // once permission is settled.
                            checkPermissionAndDownload(position);
                        }
                    }
                }
                Logger.d("onItemClick:" + filePath);
            }
        });
    }

    /**
     * Maps the attachment type code to a MIME type, with a null or unknown code falling back to a
     * wildcard, then hands the file to another app through ACTION_VIEW.
     */
    public void openFile(String filePath, String fileType) {
        Logger.e("openFileByPath path:" + filePath + ",fileType:" + fileType);
        String type;
        if (fileType != null && fileType.equals("0")) {//打开文本
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {//打开音频
            type = "audio/x-mpeg";
        } else if (fileType != null && fileType.equals("2")) {//打开图片
            type = "image/jpeg";
        } else if (fileType != null && fileType.equals("3")) {//打开视频
            type = "video/mp4";
        } else {
            type = "*/*";
        }
        try {
            Intent intent = new Intent();
            // Lets the receiving app read the content URI built from FileProvider below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.melderio.mihome.fileprovider", new File(filePath)), type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
            }

            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText(this, "打开文件失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * The grid position doubles as the permission request code, and onRequestPermissionsResult
     * reads it back to know which file to download.
     */
    public void checkPermissionAndDownload(int position) {
        int permissioncheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissioncheck != PackageManager.PERMISSION_GRANTED) {
			//最后一个参数是文件位置，在onRequestPermissionsResult中使用到
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, position);
		}else{
            downloadFile(position);//如果已经授权，直接下载
		}
	}

    //处理权限申请回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// Starting from length > 0 makes an empty result, as delivered when the request is
		// interrupted, count as denied.
		boolean isAllGranted = grantResults.length > 0;
		
		//判断是否所有的权限都已经授予了
		for (int grant : grantResults) {
			if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
			}
		}


		if (isAllGranted) {
            // Downloads are listened to once storage is granted, whichever request asked for it.
            org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(mDownloadListener);
            // Any other code is a grid position sent by checkPermissionAndDownload, so that file
            // is downloaded now.
            if (requestCode != PermissionUtils.STORAGE_ON_OPEN) {
                //如果所有的权限都授予了, 直接下载文件
                downloadFile(requestCode);
            }
		}
	}

    /**
     * Starts the download by URL and shows the loading view, which the listener hides on
     * completion or failure; an empty path returns without showing it. position must be a valid
     * index into files.
     */
    public void downloadFile(int position) {
        if(files.get(position) != null) {
            if(TextUtils.isEmpty(files.get(position).filePath)) {
                return;
            }
            showLoading();
            Logger.e("urlList", "URL:" + files.get(position).filePath);
            org.wlf.filedownloader.FileDownloader.start(files.get(position).filePath);
        } else {
            return;
        }
    }

    /**
     * Finds the first attachment whose path equals the finished download's URL and opens its
     * cached copy, named by the last path segment. If nothing matches or no file is on disk,
     * nothing happens.
     */
    public void openDownloadedFile(String fileUrl) {
        for(int i = 0; i < files.size(); i++) {
            if( files.get(i).getFilePath().equals(fileUrl) ){
                String[] fileArray = files.get(i).filePath.split("/");
                if(fileArray != null && fileArray.length > 0) {
                    File file = new File(downloadDir + "/" + fileArray[fileArray.length - 1]);
                    if(file.exists()){
                        openFile(downloadDir + "/" + fileArray[fileArray.length - 1],files.get(i).fileType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Created during construction on the main thread, so its messages run there. what 1 carries a
     * finished URL to open, 2 reports a failed download, and 0 or any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (msg.obj != null) {
                        String fileUrl = (String) msg.obj;
                        openDownloadedFile(fileUrl);
                    }
                    break;
                case 2:
                    showToast(getResources().getString(R.string.files_download_fail));
                    break;
                default:
                    break;
            }
        }
    };

    private OnFileDownloadStatusListener mDownloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int count) {
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            Logger.d( "onFileDownloadStatusCompleted" + downloadFileInfo.getUrl());
            if(downloadFileInfo != null && downloadFileInfo.getUrl() != null) {
                // The URL goes through the handler rather than being opened here, so openFile and
                // startActivity run on the main thread.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = downloadFileInfo.getUrl();
                handler.sendMessage(message);
            }
            // Hides the loading view even when there is no URL to open.
            hideLoading();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            // 下载失败
            try {
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();// 错误的下载URL

                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载失败的原因：下载URL不合法
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 下载失败的原因：存储空间已满
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 下载失败的原因：网络异常
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 下载失败的原因：网络超时
                }

                // Only the failing URL and message are logged; every failure type ends in the same
                // what 2 message and toast.
                Throwable cause = failReason.getCause();
                String failMsg = failReason.getMessage();
                Logger.e("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                Logger.e("onFileDownloadStatusFailed", "failMsg:" + failMsg);
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            } catch (Exception e) {
            }
            // Sits outside the try, so the loading view is hidden even if reading the fail reason
            // throws.
            hideLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps download callbacks from reaching this finished activity and its handler.
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(mDownloadListener);
    }

    /**
     * On a response whose code and subCode are both 0, re-reads the stored submission with the
     * same class, device and homework keys used in showHomework, so checkHomework sees the latest
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryHomeworkSubjectListCallback(HomeworkSubmitListResponse response) {
        if (response.getCode() == 0 && response.getSubCode() == 0) {
            homeworkSubmit = homeworkSubmitDao.queryBuilder()
                    .where(HomeworkSubmitBeanDao.Properties.classId.eq(classId),
                            HomeworkSubmitBeanDao.Properties.did.eq(deviceId),
                            HomeworkSubmitBeanDao.Properties.hwid.eq(homework.getRid())).unique();
        }
    }

    /**
     * Opens HomeworkCheckActivity with the stored submission under the homework_entity key;
     * without a stored submission it only shows a toast.
     */
    public void checkHomework() {
        if(homeworkSubmit == null) {
            showToast("作业还未提交");
            return;
        }
        Intent intent = new Intent(HomeworkViewActivity.this, HomeworkCheckActivity.class);
        intent.putExtra("homework_entity", homeworkSubmit);
        startActivity(intent);
    }
}
