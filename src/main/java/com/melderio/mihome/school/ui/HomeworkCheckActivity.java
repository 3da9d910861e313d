/*
 * Shows one submitted homework taken from the launching intent: its rating, submission time, text
 * and a grid of attachments. showHomework parses the attach string into FilesEntity rows, and
 * those rows back both the grid adapter and every later lookup by position or URL. Tapping an item
 * opens a local copy from downloadDir if one exists; otherwise it checks storage permission and
 * starts a FileDownloader job. The status listener posts completion or failure to handler, which
 * opens the file or shows a toast. The listener is registered once storage is available and
 * unregistered in onDestroy.
 */
package com.melderio.mihome.school.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.FilesEntity;
import com.melderio.mihome.bean.HomeworkSubmitBean;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.command.HomeworkManager;
import com.melderio.mihome.school.command.HomeworkSender;
import com.melderio.mihome.ui.view.MainFunGirdView;
import com.melderio.mihome.ui.view.ToastUtil;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class HomeworkCheckActivity extends BaseActivity {

    /**
     * HomeworkCheckActivity_ViewBinding assigns these view fields and sets them back to null on
     * unbind.
     */
    TextView mSaveTv ;
    RelativeLayout mScoreRL;
    TextView mDateTv;
    TextView mCreateTv;
    TextView mScoreTv;
    TextView mContentTv;
    MainFunGirdView mContentGv;
    TextView toolbarTitle;
    private ClassBean currentClass;
    private long classId;
    private FileListAdapter fileAdapter;
    private HomeworkSender schoolApi;
    private HomeworkSubmitBean homework;
    /**
     * Rating code copied from the homework in showHomework and mapped there to one of four labels.
     */
    private int result;
    /**
     * Parsed attachments in attach-string order; grid positions index straight into this list, and
     * openDownloadedFile searches it by URL.
     */
    private List<FilesEntity> files = new ArrayList<>();
    /**
     * Local directory where a downloaded attachment is looked up under the last path segment of
     * its URL.
     */
    private static final String downloadDir = FileUtils.getDownloaderPath();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_check;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Loads homework, which showHomework needs; showHomework draws nothing while it is still
        // null.
        takePhoto();
    }

    /**
     * homework stays null when there is no intent or no "homework_entity" extra.
     */
    public void takePhoto() {
       Intent intent=getIntent();
       if(intent!=null){
           homework=intent.getParcelableExtra("homework_entity");
       }

    }

    @Override
    protected void initData() {
        // Without a current class nothing is shown and no download listener is registered here.
        currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();

            schoolApi = new HomeworkManager();
            // If this returns false, registration waits for onRequestPermissionsResult, which only
            // registers the listener when it gets the STORAGE_ON_OPEN code.
            if(PermissionUtils.requestStoragePermission((Activity) context, PermissionUtils.STORAGE_ON_OPEN)){
                FileDownloader.registerDownloadStatusListener(downloadListener);
            }
           // Runs whatever the permission outcome; only downloads depend on storage access.
           showHomework();
          } else {
            Logger.d("currentClass == NULL");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initData and onRequestPermissionsResult, so download
        // events stop reaching this activity once it is destroyed.
        FileDownloader.unregisterDownloadStatusListener(downloadListener);

    }

    /**
     * 展示作业的各项数据
     */
    private void showHomework() {
        if (homework == null)
            return;
        // Codes 0 to 3 map to excellent, good, average and poor; any other value leaves the score
        // text as the layout set it.
        result=homework.getResult();
        // The same 0-3 scale as the behaviour and homework ratings (BehaveListAdapter).
        if (result == 0) {
            mScoreTv.setText("优秀");
        } else if (result == 1) {
            mScoreTv.setText("良好");
        } else if (result == 2) {
            mScoreTv.setText("一般");
        } else if(result==3){
            mScoreTv.setText("较差");
        }

         mDateTv.setText(homework.getSubTime());
         mContentTv.setText(homework.getContent());
       // Entries are separated by ";" and each has the form "type,name,path"; for example
       // "2,pic.jpg,/up/a.jpg" gives type "2", name "pic.jpg", and a path made of the fixed host
       // prefix plus "/up/a.jpg".
       String filesJson=homework.getAttach();

        Logger.d("attach="+filesJson);
        if(filesJson!=null &&filesJson.length()>0){
            String[] fileUrls=filesJson.split(";");
            if(fileUrls!=null && fileUrls.length>0){
                for(String fileUrl:fileUrls){
                    FilesEntity filesEntity=new FilesEntity();
                    if(fileUrl!=null){
                        String[] split=fileUrl.split(",");
                        // Any fields after the third are ignored. An entry with fewer than three
                        // fields is still added, but with no type or path, so tapping it shows the
                        // file-not-found toast.
                        if(split!=null && split.length>2){
                            filesEntity.setFileType(split[0]);
                            filesEntity.setFileName(split[1]);
                            filesEntity.setFilePath("http://school.example"+split[2]);
                        }
                    }
                    files.add(filesEntity);
                }
            }
        }
        // The adapter is built only after parsing, so it gets the full list; when homework is null
        // no adapter is set at all.
        pickImage();
    }

    /**
     * A tap either opens the copy already in downloadDir or asks requestDownload to fetch the item
     * at that position.
     */
    public void pickImage() {
        fileAdapter = new FileListAdapter(this, files);
        mContentGv.setAdapter(fileAdapter);
        mContentGv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                FilesEntity filesEntity = files.get(position);
                String fileType = filesEntity.getFileType();
                String downLoadUrl = filesEntity.getFilePath();
                if (filesEntity == null || downLoadUrl == null || fileType==null) {
                    showToast(getResources().getString(R.string.files_not_exit));
                } else {
                    String url = downLoadUrl;
                    // The local name is the URL's last "/" segment, so ".../up/a.jpg" is looked
                    // for as downloadDir + "/a.jpg". openDownloadedFile uses the same name after a
                    // download.
                    String[] split = url.split("/");
                    if (split != null && split.length > 0) {
                        File file = new File(downloadDir +"/"+ split[split.length - 1]);
                        if (file.exists()) { // 文件已经下载过
                            openFileByPath(downloadDir +"/"+ split[split.length - 1],filesEntity.fileType);
                        } else { // 文件还没有下载,请求下载
                            requestDownload(position);
                        }
                    } else {
                        showToast(getResources().getString(R.string.files_not_exit));
                    }
                }
                Logger.d("onItemClick:" + downLoadUrl);
            }
        });
    }

    public void openFileByPath(String filepath, String fileType) {
        Logger.e("openFileByPath","path:"+filepath+",fileType:"+fileType);
        String mimeType="*" + "/*";
        //依据文件容易区别文件的类型
        if (fileType!=null && fileType.equals("0")) {
            mimeType = "text/plain";
        } else if (fileType!=null &&fileType.equals("1")) {
            mimeType = "audio/x-mpeg";
        } else if (fileType!=null &&fileType.equals("2")) {
            mimeType = "image/jpeg";
        } else if (fileType!=null &&fileType.equals("3")) {
            mimeType = "video/mp4";
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, "com.melderio.mihome.fileprovider",new File(filepath));
                intent.setDataAndType(uri, mimeType);
                startActivity(intent);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filepath)),mimeType);
                startActivity(intent);
            }
        } catch (Exception exception) {
            ToastUtil.makeText(this, "打开文件失败",
                    Toast.LENGTH_LONG).show();
            exception.printStackTrace();
        }
    }

    /**
     * 判断SD卡权限，请求下载
     * @param itemPosition
     */
    public void requestDownload(int itemPosition) {
        // The grid position is reused as the permission request code, so that
        // onRequestPermissionsResult can resume the download for the same item.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //重新requestPermissions
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    itemPosition);
        } else {
            downloadFile(itemPosition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Access counts as granted only if at least one result came back and every result is
        // GRANTED; an empty array, as from a cancelled request, counts as denied.
        boolean requestResult = grantResults.length > 0;

        for (int ret : grantResults) {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                requestResult = false;
                break;
            }
        }

        if (requestResult) {
            // Downloads are listened to once storage is granted, whichever request asked for it.
            FileDownloader.registerDownloadStatusListener(downloadListener);
            // STORAGE_ON_OPEN is the request from initData and only needs the listener. Any other
            // code is a grid position from requestDownload, and that item is downloaded now.
            if (requestCode != PermissionUtils.STORAGE_ON_OPEN) {
                downloadFile(requestCode);
            }
        }
    }

    /**
     * 下载文件
     * @param position
     */
    public void downloadFile(int position) {
        // Items whose path is null or empty are skipped, with no loading indicator; otherwise the
        // listener hides the indicator again on completion or failure.
        if (files.get(position)!= null && !TextUtils.isEmpty(files.get(position).filePath)) {
            showLoading();
            Logger.e("urlList", "URL:" + files.get(position).filePath);
            // The listener reports back by URL, so this exact filePath string is what
            // openDownloadedFile later matches.
            FileDownloader.start(files.get(position).filePath);
        }
    }

    /**
     * Takes download outcomes from the listener. what 1 carries the finished URL in obj and opens
     * that file, what 2 shows the download-failed toast, and other codes do nothing. It is built
     * without a Looper argument, so messages run on the thread that constructed the activity.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    break;
                case 1:
                    if(message.obj!= null){
                        String successFilePath = (String) message.obj;
                        openDownloadedFile(successFilePath);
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
    /**
     * Finds the first attachment whose full URL equals the finished one and opens its local copy.
     * Nothing happens if no entry matches or the file is not on disk.
     */
    public void openDownloadedFile(String successFilePath) {
        for(int i=0;i<files.size();i++){
            if(successFilePath.equals(files.get(i).getFilePath())){
                String url = files.get(i).filePath;
                String[] split = url.split("/");
                if (split != null && split.length > 0) {
                    File file = new File(downloadDir +"/"+split[split.length - 1]);
                    if (file.exists()) {
                        openFileByPath(downloadDir +"/"+split[split.length - 1],files.get(i).fileType);
                    }
                }
                break;
            }
        }

    }

    /**
     * Only completion and failure are acted on. Each posts a message to handler instead of
     * touching views directly, then hides the loading indicator; progress, retry, preparing,
     * prepared, paused and waiting states are ignored.
     */
    private OnFileDownloadStatusListener downloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            downloadFileInfo.getUrl();
            Logger.d("onFileDownloadStatusCompleted"+downloadFileInfo.getUrl());
            if(downloadFileInfo!=null && downloadFileInfo.getUrl()!=null){
                Message message=Message.obtain();
                message.what=1;
                message.obj=downloadFileInfo.getUrl();
                handler.sendMessage(message);
            }
            hideLoading();
        }
        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            try {
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();
                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {  // 下载failUrl时出现url错误
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {  // 下载failUrl时出现本地存储空间不足
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {   // 下载failUrl时出现无可用网络
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {   // 下载failUrl时出现连接超时
                }
                failReason.getCause();
                String failMsg = failReason.getMessage();
                Logger.e("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                Logger.e("onFileDownloadStatusFailed", "failMsg:" + failMsg);
                // Message 2 is sent whatever the failure type, so handler shows the same toast for
                // all of them.
                Message message=Message.obtain();
                message.what=2;
                handler.sendMessage(message);
            } catch (Exception e) {
            }

            hideLoading();
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo fileInfo, int filePriority) {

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
        public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {

        }
    };
}
