/*
 * Plays one video in a VideoView with standard media controls. The path comes from the intent: a
 * local path plays at once, while any other path is downloaded through the FileDownloader library.
 * That library's status listener hands success or failure to a main-thread Handler. On success the
 * Handler starts playback from the downloaded file and records that file in the message's database
 * row. The activity keeps the screen on and holds audio focus only between onResume and onPause,
 * and it rewinds a finished clip to zero. On destroy it stops playback and unregisters the
 * download listener.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.ui.chatui.util.LogUtil;
import com.melderio.mihome.util.AudioFocusManager;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class MediaPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Set to null in onDestroy, which is why every later use checks for null.
     */
    private VideoView videoView;
    private MediaController mediaController;
    /**
     * Assigned in pickImage. The lifecycle methods pass it to AudioFocusManager, so pickImage must
     * have run before onResume.
     */
    private Context context;
    private String videoPath;
    private int videoPathType = 0;
    /**
     * Row to update with the local file after a download; it stays null when the intent carries
     * none, and then nothing is saved.
     */
    private MessageBean messageBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mediaplayer;
    }

    @Override
    protected void initView() {
        // All setup happens in pickImage, which leaves initData empty.
        pickImage();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on and audio focus is held only while the activity is resumed; onPause
        // undoes both.
        getWindow().getDecorView().setKeepScreenOn(true);
        AudioFocusManager.getInstance(context).requestFocus();
        if (videoView != null) {
            // Restarts playback that onPause paused.
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().setKeepScreenOn(false);
        AudioFocusManager.getInstance(context).abandonFocus();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioFocusManager.getInstance(context).release();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        // Pairs with the registration in pickImage. Registration goes through a static call, so
        // without this line the listener would keep receiving events and keep this activity
        // reachable after destroy.
        org.wlf.filedownloader.FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false leaves the error unhandled, so the player's default error handling runs.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (videoView != null) {
            // Rewinds at the end so the next start, from the controller or from onResume, plays
            // from the beginning.
            videoView.seekTo(0);
        }
    }

    private void pickImage() {
        context = this;
        // The return value is ignored, so setup continues at once either way.
        PermissionUtils.requestStoragePermission((Activity) context, 1);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        // The focus listener is empty, so focus changes neither pause nor resume playback.
        AudioFocusManager.getInstance(context).setFocusListener(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
            }
        });
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Registered before any download begins, so the completion of the download started in
        // takePhoto cannot be missed.
        org.wlf.filedownloader.FileDownloader.registerDownloadStatusListener(downloadListener);
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("videoPath");
            videoPathType = intent.getIntExtra("videoPathType", 0);
            messageBean = intent.getParcelableExtra("messageBean");
        }
        // playable directly, otherwise download it first
        if (DurationFormatter.isLocalPath(videoPath)) {
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
        } else {
            takePhoto();
        }
    }

    public void takePhoto() {
        // Shows the loading indicator. Only the handler hides it, when a success or failure for
        // this same URL arrives.
        showLoading();
        org.wlf.filedownloader.FileDownloader.start(videoPath);
    }

    /**
     * Created on the activity's thread while the activity is constructed, so handleMessage runs on
     * the main thread even when download callbacks do not. what 1 means success and what 2 means
     * failure, and each carries the URL in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://成功
                    if (msg.obj != null) {
                        // The download listener hears every download, so results for other URLs
                        // are ignored by comparing against videoPath.
                        if (((String) msg.obj).equals(videoPath)) {
                            String localUrl = null;
                            // The local file name is the last path segment: a videoPath ending in
                            // /video/clip.mp4 plays FileUtils.getDownloaderPath() + "/clip.mp4". A
                            // path made only of slashes splits to an empty array, so localUrl
                            // stays null.
                            String[] key = videoPath.split("/");
                            if (key != null && key.length > 0) {
                                localUrl = key[key.length - 1];
                                localUrl = FileUtils.getDownloaderPath() + "/" + localUrl;
                                if (videoView != null) {
                                    videoView.setVideoURI(Uri.parse(localUrl));
                                    videoView.start();
                                }
                            }
                            if (messageBean != null) {
                                // Saving the local path lets the message's row point at the
                                // downloaded copy.
                                messageBean.setLocalityContent(localUrl);
                                DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().update(messageBean);
                            }
                            hideLoading();
                        }
                    }
                    break;
                case 2://失败
                    if (msg.obj != null) {
                        if (((String) msg.obj).equals(videoPath)) {
                            hideLoading();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Only the prepared, downloading, completed and failed events do anything; the rest are empty
     * overrides.
     */
    private OnFileDownloadStatusListener downloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            LogUtil.log("onFileDownloadStatusPrepared", downloadFileInfo.toString());
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            LogUtil.log("onFileDownloadStatusDownloading", downloadFileInfo.toString());
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            String filePath = downloadFileInfo.getUrl();
            filePath = downloadFileInfo.getUrl();
            LogUtil.log("onFileDownloadStatusCompleted", filePath);
            if (downloadFileInfo != null && downloadFileInfo.getUrl() != null) {
                Message message = Message.obtain();
                message.what = 1;
                // Posts the URL instead of acting here, leaving playback and database work to the
                // handler.
                message.obj = downloadFileInfo.getUrl();
                handler.sendMessage(message);

            }

        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            try {
                String failType = failReason.getType();
                // The handler compares this failure URL with videoPath, so a failure for this
                // video hides the loading indicator.
                String failUrl = failReason.getUrl();
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = failUrl;
                handler.sendMessage(msg);

                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载地址非法
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 内存卡空间不足
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 无网络权限
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 连接超时
                } else {
                    // 更多错误....
                }

                // 查看详细异常信息
                failReason.getCause();
                String failMsg = failReason.getMessage();

                LogUtil.log("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                LogUtil.log("onFileDownloadStatusFailed", "failMsg:" + failMsg);

            } catch (Exception e) {

            }
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int remainingCount) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }
    };
}
