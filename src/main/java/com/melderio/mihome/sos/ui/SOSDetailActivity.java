/*
 * Shows one SOS record passed in the Intent: a list of the contacts called, with a footer holding
 * the address, an audio clip and a video thumbnail. Media files are kept locally under the name
 * after the last slash of their URL. When the audio file is missing, FileDownloader fetches it,
 * and the shared download listener sets audioPath and the duration once it completes. Clicks on
 * the play text and the thumbnail both go through onClick, which first stops any audio that is
 * playing. The listener is registered only while storage permission is held, either in initView or
 * later from the permission result, and is unregistered in onDestroy.
 */
package com.melderio.mihome.sos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.bean.BullyPhoneBean;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mihome.ui.chatui.util.AudioPlayer;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.ui.chatui.util.LogUtil;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;
import com.melderio.mihome.util.ThumbnailLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class SOSDetailActivity extends BaseActivity implements View.OnClickListener {


    Toolbar toolbar;
    TextView mTitle;
    ListView mListView;

    private SosDetailAdapter mAdapter;
    private Context mContext;
    private BullyBean bully;
    private List<BullyPhoneBean> phoneBeans = new ArrayList<>();
    private TextView addressText;
    private LinearLayout audioLayout;
    private LinearLayout videoLayout;
    private ImageView videoThumb;
    private Drawable playIcon;
    private Drawable stopIcon;
    private TextView audioPlayText;
    private String audioPath;
    private TextView audioTimeText;
    /**
     * True only while a download started by initData is pending. The completion callback uses it
     * to decide whether to show the duration.
     */
    private boolean audioLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sos_detail_layout;
    }

    @Override
    protected void initView() {
        mContext = this;
        setupToolbar(toolbar);
        mTitle.setText(R.string.detail);
        // The address and media views live in a footer added below the contact rows, so they are
        // found through headerView rather than through the binding.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_sos_detail_footer_layout, null);
        addressText = (TextView) headerView.findViewById(R.id.sos_detail_address);
        audioLayout = (LinearLayout) headerView.findViewById(R.id.sos_detail_audio_ll);
        videoLayout = (LinearLayout) headerView.findViewById(R.id.sos_detail_video_ll);
        audioPlayText = (TextView) headerView.findViewById(R.id.sos_detail_audio_play);
        audioTimeText = (TextView) headerView.findViewById(R.id.sos_detail_audio_time);
        videoThumb = (ImageView) headerView.findViewById(R.id.sos_detail_video);
        mListView.addFooterView(headerView);

        videoThumb.setOnClickListener(this);
        audioPlayText.setOnClickListener(this);
        playIcon = getResources().getDrawable(R.mipmap.ic_blue_play);
        stopIcon = getResources().getDrawable(R.mipmap.ic_blue_stop);
        // The listener is registered here only when the permission call returns true; otherwise
        // the grant path in onRequestPermissionsResult registers it.
        if (PermissionUtils.requestStoragePermission((Activity) mContext, 1)) {
            FileDownloader.registerDownloadStatusListener(downloadListener);
        }

    }


    @Override
    protected void initData() {
        bully = getIntent().getParcelableExtra("bullyBean");
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        // A bean rebuilt from a parcel has no DAO session. Attaching one lets getBullyPhoneBeans
        // further down load the contact rows from the database.
        bully.__setDaoSession(daoSession);
        if (!TextUtils.isEmpty(bully.getAddress()))
            addressText.setText(bully.getAddress());

        if (TextUtils.isEmpty(bully.getAudioUrl())) {
            audioLayout.setVisibility(View.GONE);
        } else {
            audioLayout.setVisibility(View.VISIBLE);
            String audioUrl = bully.getAudioUrl();
            String path = buildLocalPath(audioUrl);
            // If the clip is already stored locally, its length is shown at once as whole seconds
            // followed by a double quote (12 seconds shows as 12") and audioPath is set for
            // playback.
            if (DurationFormatter.isFileAvailable(path)) {
                int duration = getAudioDuration(path);
                audioTimeText.setText(duration + "\"");
                audioPath = path;
            } else {
                // The duration is filled in later by onFileDownloadStatusCompleted, which checks
                // this flag.
                audioLoading = true;
                FileDownloader.start("http://media.example" + audioUrl);
            }
        }

        if (TextUtils.isEmpty(bully.getVideoUrl())) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            takePhoto();
        }

        phoneBeans.addAll(bully.getBullyPhoneBeans());
        mAdapter = new SosDetailAdapter(this, phoneBeans);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // While audio is playing, any click, including one on the thumbnail, only stops playback
        // and restores the play icon, so that click does not open the video.
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
            // to 65×65 before each swap.
            playIcon.setBounds(0, 0, 65, 65);
            audioPlayText.setCompoundDrawables(playIcon, null, null, null);
            return;
        }
        switch (view.getId()) {
            case R.id.sos_detail_audio_play:
                // audioPath is set only once a local file is known. Without one, the clip is
                // requested again and the user must tap again after it finishes.
                if (DurationFormatter.isFileAvailable(audioPath)) {
                    stopIcon.setBounds(0, 0, 65, 65);
                    audioPlayText.setCompoundDrawables(stopIcon, null, null, null);
                    ClickUtil.prepareAudioPlayback(mContext);
                    // When playback finishes, the play icon is restored so the next tap starts
                    // playback instead of stopping it.
                    AudioPlayer.play(audioPath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playIcon.setBounds(0, 0, 65, 65);
                            audioPlayText.setCompoundDrawables(playIcon, null, null, null);
                        }
                    });
                } else {
                    //音频需要下载
                    FileDownloader.start("http://media.example" + bully.getAudioUrl());
                }
                break;
            case R.id.sos_detail_video:
                String videoUrl = bully.getVideoUrl();
                String videoPath = buildLocalPath(videoUrl);
                // With no local copy, the player is handed the remote URL instead.
                if (!DurationFormatter.isFileAvailable(videoPath)) {
                    videoPath = "http://media.example" + videoUrl;
                }

                //播放视频
                Intent intent = new Intent(mContext, MediaPlayerActivity.class);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);

                break;
        }
    }


    private void takePhoto() {
        // The thumbnail cache path joins the images directory with the whole videoUrl, unlike
        // buildLocalPath, which keeps only the last path segment. If no cached image exists,
        // ThumbnailLoader grabs a frame from the remote video, keyed by videoUrl.
        File file = new File(FileUtils.getImagesDir() + bully.getVideoUrl());
        if (file.exists()) {
            Glide.with(mContext)
                    .load(FileUtils.getImagesDir() + bully.getVideoUrl())
                    .into(videoThumb);
        } else {
            ThumbnailLoader.getInstance(mContext).loadVideoFrameAsync("http://media.example" + bully.getVideoUrl(), bully.getVideoUrl(), 1, videoThumb);
        }
    }

    /**
     * Maps a remote path to the downloader directory by its last segment. For example,
     * "/sos/a/clip.amr" splits on "/" and becomes the downloader path + "/clip.amr". Because
     * String.split drops trailing empty pieces, "a/b/" maps to ".../b".
     */
    private String buildLocalPath(String networkPath) {
        String localPath = "";
        String urls[] = networkPath.split("/");
        if (urls != null && urls.length > 0) {
            String name = urls[urls.length - 1];
            localPath = FileUtils.getDownloaderPath() + "/" + name;
        }
        return localPath;
    }


    /**
     * Opens a throwaway MediaPlayer on the file only to read its length, releases it, and returns
     * whole seconds, truncated. For example, 12800 ms gives 12.
     */
    public int getAudioDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            FileDescriptor fileDescriptor = fileInputStream.getFD();
            mediaPlayer.setDataSource(fileDescriptor);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        LogUtil.debug("SOSDetailActivity", "duration " + duration);
        return duration / 1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, so the clip does not keep playing
        // behind another activity.
        AudioPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches either registration path. The listener writes to this activity's views and
        // fields, so it must not outlive the activity.
        FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }

    private OnFileDownloadStatusListener downloadListener = new OnFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {

        }

        @Override
        public void onFileDownloadStatusFailed(String downloadUrl, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {

        }

        // Download finished: remember the local file and show its duration if it was pending
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {
            // The finished file sits in the downloader directory under its own name, the same
            // place buildLocalPath looks. Later taps and later visits therefore find it locally.
            String fileName = fileInfo.getFileName();
            audioPath = FileUtils.getDownloaderPath() + "/" + fileName;
            if (audioLoading) {
                int duration = getAudioDuration(audioPath);
                audioTimeText.setText(duration + "\"");
                audioLoading = false;
            }
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the grant arrives only here, the download listener is registered now. A denial only
        // shows a toast asking the user to allow storage access.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> perms, boolean always) {
                FileDownloader.registerDownloadStatusListener(downloadListener);
            }

            @Override
            public void onDenied(int requestCode, List<String> perms, boolean always) {
                showToast("为了您更好的使用，建议开启读写SD卡权限");
            }
        });
    }
}
