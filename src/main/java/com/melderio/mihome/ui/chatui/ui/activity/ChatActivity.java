/*
 * Runs a chat screen for one private or group conversation. It loads stored messages in pages from
 * ChatService and shows them through ChatAdapter. It sends text, voice, image, video and location
 * messages entered through EmotionKeyboard and ChatFunctionFragment, and media is uploaded with
 * FileUploader before the message goes out with the remote path. Each outgoing message gets a
 * number from the static sequence and is kept in messagesBySequence, so the EventBus acks and
 * timeouts that arrive later can update its send state in the greenDAO table and in the list.
 * Received voice, video and file items without a local copy are fetched with FileDownloader, and
 * completion is routed through the main-thread handler, which finds the item in pendingDownloads
 * by URL.
 */
package com.melderio.mihome.ui.chatui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melderio.mihome.R;
import com.melderio.mihome.chat.manager.ChatManager;
import com.melderio.mihome.chat.manager.ChatService;
import com.melderio.mihome.chat.protocol.GroupMessageRequest;
import com.melderio.mihome.chat.protocol.MessageSyncRequest;
import com.melderio.mihome.chat.protocol.PrivateMessageAck;
import com.melderio.mihome.chat.protocol.PrivateMessageRequest;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.ClassMemberBean;
import com.melderio.mihome.bean.GroupBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.greendao.gen.MessageBeanDao;
import com.melderio.mihome.nio.DisconnectEvent;
import com.melderio.mihome.ui.chatui.adapter.ChatAdapter;
import com.melderio.mihome.ui.chatui.adapter.FragmentListAdapter;
import com.melderio.mihome.ui.chatui.event.ImageLocationEvent;
import com.melderio.mihome.ui.chatui.factory.MessageFactory;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatEmotionFragment;
import com.melderio.mihome.ui.chatui.ui.fragment.ChatFunctionFragment;
import com.melderio.mihome.ui.chatui.util.AudioPlayer;
import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.ui.chatui.util.EmotionClickManager;
import com.melderio.mihome.ui.chatui.util.LogUtil;
import com.melderio.mihome.ui.chatui.widget.EmotionKeyboard;
import com.melderio.mihome.ui.chatui.widget.StateButton;
import com.melderio.mihome.ui.chatui.widget.NoScrollViewPager;
import com.melderio.mihome.util.AudioFocusManager;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.FileUtils;
import com.melderio.mihome.util.PermissionUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class ChatActivity extends BaseActivity {

    // 消息展示列表
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;

    // 控制表情和更多按钮
    @BindView(R.id.emotion_voice)
    ImageView emotionVoiceButton;

    // 输入框
    @BindView(R.id.edit_text)
    EditText editText;

    // 文本／语音控制按钮
    @BindView(R.id.voice_text)
    TextView voiceText;

    // 表情按钮
    @BindView(R.id.emotion_button)
    ImageView emotionButton;

    // 添加按钮
    @BindView(R.id.emotion_add)
    ImageView emotionAddButton;

    // 发送按钮
    @BindView(R.id.emotion_send)
    StateButton emotionSendButton;

    // 控制键盘解析的核心类
    private EmotionKeyboard emotionKeyboard;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.group_info_btn)
    ImageView mGroupInfoIv;

    /**
     * Request code 21 is the one onActivityResult handles. An OK result with no data closes this
     * screen, and one with data renames the title from the "groupName" extra.
     */
    public void startGroupInfoActivity() {
        Intent intent = new Intent(ChatActivity.this, GroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        startActivityForResult(intent, 21);
    }

    // 表情选择列表
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;

    // 用于盛放表情的容器
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;

    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment emotionFragment;
    private ChatFunctionFragment functionFragment;
    private FragmentListAdapter pagerAdapter;
    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    private final String TAG = "ChatActivity";
    /**
     * The drawables for the voice icon that is playing now. They are chosen per message in
     * onVoiceClick, and idleRes is what every stop path puts back on playingImage.
     */
    int playingRes = 0, idleRes = 0;
    // 语音只能播一个,所以维护播放中的语音位置
    private int playingPosition = -1;
    /**
     * The icon of the voice item that is animating now. onPause, onVoiceLongClick,
     * dispatchTouchEvent during recording and each playback completion reset it to idleRes.
     */
    private ImageView playingImage;
    /**
     * Taken from playingImage right after playingRes is set. It is started at once when a local
     * file exists, or later by the handler once the download completes.
     */
    AnimationDrawable animationDrawable = null;
    private Context context;
    private long userId;
    /**
     * For group chats this holds the group id, and for private chats the other member's id. It is
     * the filter both receive callbacks use and the peer passed to the paged loads.
     */
    private long groupId = 0;
    /**
     * The parcelable from the launching intent. It is handed to MessageFactory for every new
     * outgoing message, so the factory decides the addressing from it.
     */
    private Object chatObject;
    private ChatService chatService = ChatManager.getInstance();
    /**
     * Starts at page 0 for initData. Each pull-to-refresh increments it before loading, so the
     * first pull asks for page 1 with 10 per page.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private LayoutInflater inflater;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView deleteButton;
    /**
     * Maps the full download URL to the message waiting for its local file. The handler looks
     * entries up by DownloadFileInfo.getUrl(), so the key must be built the same way, as the media
     * prefix plus mcontent.
     */
    private HashMap<String, MessageBean> pendingDownloads = new HashMap<String, MessageBean>();
    private MessageBeanDao messageDao;
    /**
     * The sequence is shared by every chat screen of the process and goes up by one for every
     * send or resend, so replies can be matched to the message they answer, also after the
     * screen is reopened.
     */
    private static int sequence;
    /**
     * Holds only messages sent from this screen instance. Acks or timeouts for any other sequence
     * find null and are ignored.
     */
    private HashMap<Integer, MessageBean> messagesBySequence = new HashMap<Integer, MessageBean>();
    /**
     * Stays 0 when the intent object is none of the three handled types.
     */
    private int chatType;//0 群 1私聊


    /**
     * Registration is guarded because EventBus rejects a second register of the same subscriber.
     */
    @Override
    protected void initView() {
        context = this;
        PermissionUtils.checkPermissions(this, 11);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 初始化好toolbar
        setupToolbar(mToolbar);

        // The DAO must be set here, before initData and any callback that reads or writes rows.
        messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();

        AudioFocusManager.getInstance(context).setFocusListener(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {

            }
        });
        // 初始化控件
        initViews();
        // 初始化监听
        initListeners();
    }

    /**
     * Uses chatAdapter, which initView builds through initViews, so initView has to run first.
     */
    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        Intent intent = getIntent();
        chatObject = intent.getParcelableExtra("chat_object");
        String name = intent.getStringExtra("chat_name");
        mTitle.setText(name);
        // A ClassMemberBean opens a private chat with that member, and a GroupBean opens a group
        // chat. A MessageBean takes its chat type from the message and its peer from groupId or
        // reuserId.
        if (chatObject instanceof ClassMemberBean) {
            ClassMemberBean tChatUser = (ClassMemberBean) chatObject;
            groupId = tChatUser.getMemId();
            chatType = 1;
        } else if (chatObject instanceof GroupBean) {
            GroupBean groupBean = (GroupBean) chatObject;
            groupId = groupBean.getGrouId();
            chatType = 0;
            mGroupInfoIv.setVisibility(View.VISIBLE);
        } else if (chatObject instanceof MessageBean) {
            MessageBean msg = (MessageBean) chatObject;
            chatType = msg.getChatType();
            // Any chatType other than 0 or 1 leaves groupId at 0 and loads nothing.
            switch (chatType) {
                case 0:
                    groupId = msg.getGroupId();
                    mGroupInfoIv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    groupId = msg.getReuserId();
                    break;
            }
        }
        List<MessageBean> list = new ArrayList<MessageBean>();
        // After the first page loads, every unread row of this conversation is marked read. For a
        // private chat that means rows whose reuserId is the peer and whose groupId is 0.
        // updateInTx writes them in one transaction.
        if (chatType == 1) {
            list = chatService.loadPrivateMessages(userId, groupId, pageIndex, pageSize);
            // 设置消息为已读
            List<MessageBean> messageList = messageDao.queryBuilder()
                    .where(MessageBeanDao.Properties.reuserId.eq(groupId),
                            MessageBeanDao.Properties.groupId.eq(0),
                            MessageBeanDao.Properties.isRead.eq(0)
                    ).list();
            for (MessageBean messageBean : messageList) {
                messageBean.setIsRead(1);
            }
            messageDao.updateInTx(messageList);
        } else if (chatType == 0) {
            list = chatService.loadGroupMessages(userId, groupId, pageIndex, pageSize);
            // 设置消息为已读
            List<MessageBean> messageList = messageDao.queryBuilder()
                    .where(MessageBeanDao.Properties.groupId.eq(groupId),
                            MessageBeanDao.Properties.isRead.eq(0)
                    ).list();
            for (MessageBean messageBean : messageList) {
                messageBean.setIsRead(1);
            }
            messageDao.updateInTx(messageList);
        }

        // The refresh path also reverses each page. Whatever the service returns first ends up at
        // the bottom of the list, where the scroll goes.
        Collections.reverse(list);
        chatAdapter.addAll(list);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
        chatAdapter.notifyDataSetChanged();

        // Repeats the scroll 200 ms later, in case the immediate one ran before the new items were
        // laid out.
        chatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
            }
        }, 200);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        chatList = (EasyRecyclerView) findViewById(R.id.chat_list);
        emotionVoiceButton = (ImageView) findViewById(R.id.emotion_voice);
        editText = (EditText) findViewById(R.id.edit_text);
        voiceText = (TextView) findViewById(R.id.voice_text);
        emotionButton = (ImageView) findViewById(R.id.emotion_button);
        emotionAddButton = (ImageView) findViewById(R.id.emotion_add);
        emotionSendButton = (StateButton) findViewById(R.id.emotion_send);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);

        // emotionFragment is page 0 and functionFragment is page 1, and the pager starts on the
        // emotion page.
        fragments = new ArrayList<>();
        emotionFragment = new ChatEmotionFragment();
        fragments.add(emotionFragment);
        functionFragment = new ChatFunctionFragment();
        fragments.add(functionFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Hands every input control to EmotionKeyboard. From here on it owns switching between
        // soft keyboard, emotion panel, add panel and voice recording, and it reports sends
        // through inputListener.
        emotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionLayout(emotionLayout)//底部编辑布局
                .bindToViewPager(viewPager)//表情ViewPager
                .bindToContent(chatList)//chatList
                .bindToEditText(editText)//输入框，可以为 EditText
                .bindToEmotionButton(emotionButton)//表情按钮
                .bindToAddButton(emotionAddButton)//加号按钮
                .bindToSendButton(emotionSendButton)//发送按钮
                .bindToVoiceButton(emotionVoiceButton)//表情和加号切换按钮
                .bindToVoiceText(voiceText)//录音按钮
                .build();
        EmotionClickManager.getInstance(this)
                .attachToEditText(editText);

        // The adapter must exist before initListeners attaches itemListener and before initData
        // fills it.
        chatAdapter = new ChatAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
    }

    private void initListeners() {
        //for recyclerView
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:  //用户正在拖动
                        // Dragging clears pending callbacks on the adapter's handler and closes
                        // both the emotion panel and the soft keyboard. When scrolling stops, only
                        // the callbacks are cleared.
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        emotionKeyboard.hideEmotionLayout(false);
                        emotionKeyboard.hideSoftInput();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:  //滑动停止
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  //自由滚动

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        chatList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Incremented before loading, so the first pull goes from 0 to 1 and fetches the
                // page after the one initData showed.
                pageIndex++;
                List<MessageBean> list = new ArrayList<>();
                if (chatType == 1) {
                    list = chatService.loadPrivateMessages(userId, groupId, pageIndex, pageSize);
                } else if (chatType == 0) {
                    list = chatService.loadGroupMessages(userId, groupId, pageIndex, pageSize);
                }
                // A null or empty page ends the refresh indicator. A non-empty page is reversed
                // and inserted at position 0, so it sits above the messages already shown.
                if (list != null && list.size() > 0) {
                    Collections.reverse(list);
                    // 倒序插入
                    chatAdapter.insertAll(list, 0);
                    chatAdapter.notifyItemRangeChanged(0, list.size());
                } else {
                    chatList.setRefreshing(false);
                }
            }
        });
        //解决聊天框滑动遮挡最下一条

        chatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The bottom edge shrinks when the keyboard or emotion panel opens. Scrolling to
                // the last item after 100 ms keeps the newest message visible above the panel.
                if (bottom < oldBottom) {
                    //滚动到最后一个item
                    chatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatList.scrollToPosition(chatAdapter.getCount() - 1);
                        }
                    }, 100);

                }
            }
        });

        // The delete popup view is inflated once here and reused by every showDeletePopup call.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.delete_item_all_message, null);

        deleteButton = (TextView) popupView.findViewById(R.id.delete_message_item_TV);

        chatAdapter.setListener(itemListener);
        emotionKeyboard.setInputListener(inputListener);
        functionFragment.setCallback(functionListener);
    }

    private EmotionKeyboard.InputListener inputListener = new EmotionKeyboard.InputListener() {
        @Override
        public void onSendText(String content) {
            // Emoji content is rejected first, then content that is blank after trimming, so "   "
            // is refused.
            if (ClickUtil.containsEmoji(content)) {
                showToast("暂不支持Emoji表情");
                return;
            }
            if (TextUtils.isEmpty(content.trim())) {
                showToast("不能发送空白消息");
                return;
            }
            // The sequence is pre-incremented: if it is 4, this message gets 5 and is stored under
            // key 5. It is mapped and shown before dispatchMessage, so an ack arriving at once can
            // find it.
            MessageBean messageBean = MessageFactory.getInstance().createTextMessage(chatObject, content);
            messageBean.setSequence(++sequence);
            messagesBySequence.put(sequence, messageBean);

            chatAdapter.add(messageBean);
            chatList.scrollToPosition(chatAdapter.getCount() - 1);

            dispatchMessage(messageBean);
        }

        @Override
        public void onSendVoice(long voiceTime, String smallVoicePath) {
            // Voice goes through the upload path like every other media type, so the recording is
            // sent only after the file upload returns.
            MessageBean messageBean = MessageFactory.getInstance().createVoiceMessage(chatObject, voiceTime, smallVoicePath);
            sendMediaMessage(smallVoicePath, messageBean);
        }
    };


    private ChatFunctionFragment.ResultCallback functionListener = new ChatFunctionFragment.ResultCallback() {
        @Override
        public void onImageSelected(String oriLocalPath) {

            try {
                // The picked image is reduced to at most 1920x1080, JPEG quality 70, in the images
                // directory. The compressed copy is what gets uploaded and shown.
                String smallImagePath = new id.zelory.compressor.Compressor(ChatActivity.this)
                        .setMaxWidth(1920) //宽
                        .setMaxHeight(1080) //高
                        .setQuality(70) //品质
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) //图片格式
                        .setDestinationDirectoryPath(FileUtils.getImagesDir()) //存储路径
                        .compressToFile(new File(oriLocalPath)) //源图地址
                        .getAbsolutePath();
                MessageBean messageBean = MessageFactory.getInstance().createImageMessage(chatObject, smallImagePath);
                Log.e(TAG, "compressorPath= " + smallImagePath);
                sendMediaMessage(smallImagePath, messageBean);
            } catch (IOException e) {
                // On IOException nothing is sent and no item is added to the list.
                e.printStackTrace();
            }
        }

        @Override
        public void onCameraResult(String videoPath) {
            MessageBean messageBean = MessageFactory.getInstance().createVideoMessage(chatObject, videoPath);
            sendMediaMessage(videoPath, messageBean);

        }

        @Override
        public void onFileSelected(String locationMsg) {
            // The selected string serves both as the location message content and as the path
            // handed to the upload.
            MessageBean messageBean = MessageFactory.getInstance().createLocationMessage(chatObject, locationMsg);
            sendMediaMessage(locationMsg, messageBean);

        }
    };

    /**
     * Numbers the message and shows it at once, then uploads the file. Upload result 0 swaps the
     * content for the remote URL and dispatches it. Result 1 stores it through saveMessage, and
     * other codes change nothing. If getFileName returns null, the item stays in the list with no
     * upload and no stored row.
     */
    private void sendMediaMessage(final String fileAbsolutePath, final MessageBean messageBean) {
        messageBean.setSequence(++sequence);
        messagesBySequence.put(sequence, messageBean);
        chatAdapter.add(messageBean);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
        // 上传文件，成功后再发送消息
        String fileName = FileUtils.getFileName(fileAbsolutePath);
        if (fileName != null) {
            FileUploader.getInstance().upload(fileAbsolutePath, fileName, new FileUploader.UploadCallback() {
                @Override
                public void onResult(int resultCode, String remoteUrl, String message) {
                    switch (resultCode) {
                        case 0://上传读取完毕
                            messageBean.setMcontent(remoteUrl);
                            dispatchMessage(messageBean);
                            break;
                        case 1://上传失败
                            saveMessage(messageBean);
                            break;
                    }
                }
            });
        }

    }

    private ChatAdapter.ChatItemListener itemListener = new ChatAdapter.ChatItemListener() {
        @Override
        public void onHeaderClick(int position) {
            // The whole message bean is passed as "object", not a user id.
            MessageBean item = chatAdapter.getItem(position);
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("object", item);
            startActivity(intent);
        }

        @Override
        public void onImageClick(View view, int position) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // The sticky post keeps the image's screen position and size available after
            // FullImageActivity starts. Type 1 items use the media prefix plus mcontent, type 2
            // items use the local path, and other types leave the path unset.
            ImageLocationEvent imageLocationEvent = new ImageLocationEvent();
            imageLocationEvent.setX(location[0]);
            imageLocationEvent.setY(location[1]);
            imageLocationEvent.setWidth(view.getWidth());
            imageLocationEvent.setHeight(view.getHeight());
            MessageBean messageBean = chatAdapter.getItem(position);
            switch (messageBean.getType()) {
                case 1://接收的消息
                    imageLocationEvent.setImagePath("http://media.example" + messageBean.getMcontent());
                    break;
                case 2://发送的消息
                    imageLocationEvent.setImagePath(messageBean.getLocalityContent());
                    break;
            }
            EventBus.getDefault().postSticky(imageLocationEvent);
            //调用查看大图的Activity
            Intent intent = new Intent(ChatActivity.this, FullImageActivity.class);
            startActivity(intent);
            // Turns off the default window transition for the viewer.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            MessageBean messageBean = chatAdapter.getItem(position);
            // 语音小喇叭的动画,播放时需要
            if (AudioPlayer.isPlaying() && playingPosition == position) {
                AudioPlayer.stop();
                playingImage.setImageResource(idleRes);
                AudioFocusManager.getInstance(context).abandonFocus();
            } else {
                if (playingImage != null) {
                    playingImage.setImageResource(idleRes);
                    playingImage = null;
                }
                switch (messageBean.getType()) {
                    case 1://接收的语音
                        playingRes = R.drawable.voice_left;
                        idleRes = R.drawable.icon_voice_left3;
                        break;
                    case 2://发送的语音
                        playingRes = R.drawable.voice_right;
                        idleRes = R.drawable.icon_voice_right3;
                        break;
                }
                playingImage = imageView;
                playingImage.setImageResource(playingRes);
                animationDrawable = (AnimationDrawable) playingImage.getDrawable();
                String localityContent = messageBean.getLocalityContent();
                // A local path longer than 3 characters counts as present and is played at once. A
                // null or short value starts a download instead, and the handler plays the file
                // when it completes.
                if (localityContent != null && localityContent.length() > 3) {
                    animationDrawable.start();
                    ClickUtil.prepareAudioPlayback(context);
                    AudioFocusManager.getInstance(context).requestFocus();
                    AudioPlayer.setPlayingView(playingImage);
                    AudioPlayer.setIdleRes(idleRes);
                    AudioPlayer.play(messageBean.getLocalityContent(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            animationDrawable.stop();
                            playingImage.setImageResource(idleRes);
                            AudioFocusManager.getInstance(context).abandonFocus();

                        }
                    });
                } else {
                    String url = "http://media.example" + messageBean.getMcontent();
                    pendingDownloads.put(url, messageBean);
                    FileDownloader.start(url);
                }
            }
            // Runs in both branches, so the row is recorded as played and redrawn even when the
            // tap stopped playback.
            playingPosition = position;
            messageBean.setAudioIsPlay(1);
            messageDao.update(messageBean);
            chatAdapter.notifyItemChanged(position);
        }

        @Override
        public void onVideoClick(ImageView imageView, int position) {
            MessageBean messageBean = chatAdapter.getItem(position);
            String videoPath = messageBean.getLocalityContent();
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            switch (messageBean.getType()) {
                case 1://接收的视频
                    // A received video with no local copy opens the player on the remote URL, with
                    // videoPathType 1 and the bean. It is also registered in pendingDownloads, so
                    // a completed download of that URL updates its local path.
                    if (videoPath != null && videoPath.length() > 3) {
                        intent.putExtra("videoPath", videoPath);
                    } else {
                        String url = "http://media.example" + messageBean.getMcontent();
                        intent.putExtra("videoPath", url);
                        intent.putExtra("videoPathType", 1);
                        intent.putExtra("messageBean", messageBean);
                        pendingDownloads.put(url, messageBean);
                    }
                    startActivity(intent);
                    break;
                case 2://发送的视频
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onFileClick(ImageView imageView, int position) {
            MessageBean messageBean = chatAdapter.getItem(position);
            String localityContent = messageBean.getLocalityContent();
            switch (messageBean.getType()) {
                // Received files are downloaded on every tap, even if localityContent is already
                // set. The handler opens the file once the download completes.
                case 1://接收的文件，先下载
                    String url = "http://media.example" + messageBean.getMcontent();
                    pendingDownloads.put(url, messageBean);
                    FileDownloader.start(url);
                    break;
                case 2://发送的文件，直接打开
                    Intent intent = DurationFormatter.getOpenFileIntent(localityContent, context);
                    context.startActivity(intent);
                    break;
            }
        }

        @Override
        public void onTextLongClick(View v, int position) {
            showDeletePopup(position, v);
        }


        @Override
        public void onFailClick(int position) {
            // The failed item is deleted from the table and the list before being resent. Text is
            // renumbered and re-added here. Media types 1 to 4 go through sendMediaMessage, which
            // renumbers and re-adds from the local path. Any other messageType is removed without
            // a resend.
            MessageBean messageBean = chatAdapter.getItem(position);
            messageDao.delete(messageBean);
            chatAdapter.remove(messageBean);

            //重新发送
            messageBean.setIsSend(3);
            switch (messageBean.getMessageType()) {
                case 0://文本消息
                    messageBean.setSequence(++sequence);
                    messagesBySequence.put(sequence, messageBean);
                    chatAdapter.add(messageBean);
                    chatList.scrollToPosition(chatAdapter.getCount() - 1);
                    dispatchMessage(messageBean);
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    sendMediaMessage(messageBean.getLocalityContent(), messageBean);
                    break;
            }
        }

        @Override
        public void onImageLongClick(View v, int position) {
            showDeletePopup(position, v);
        }

        @Override
        public void onVoiceLongClick(View v, int position) {
            // Playback stops before the popup opens, so the deleted item cannot keep playing.
            AudioPlayer.stop();
            if (playingImage != null) {
                playingImage.setImageResource(idleRes);
            }
            showDeletePopup(position, v);
        }

        @Override
        public void onVideoLongClick(View v, int position) {
            showDeletePopup(position, v);
        }

        @Override
        public void onFileLongClick(View v, int position) {
            showDeletePopup(position, v);
        }

        @Override
        public void onItemLongClick(int position, View v) {
        }

    };

    /**
     * Creates the popup once, 400x125 and focusable, and reuses it until a delete drops it. Each
     * call replaces the click listener, so the delete acts on the position of the latest long
     * press.
     */
    private void showDeletePopup(int position, View view) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, 400, 125, true);
        }
        // A background drawable lets a focusable PopupWindow close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBean messageBean = chatAdapter.getItem(position);
                chatAdapter.remove(messageBean);
                messageDao.delete(messageBean);
                chatAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // Until the popup has been laid out, its measured size is 0, so the sizes it was created
        // with are used instead.
        int popupHeight = popupView.getHeight() != 0 ? popupView.getHeight() : 125;
        int popupWidth = popupView.getWidth() != 0 ? popupView.getWidth() : 400;

        // showAsDropDown anchors at the view's bottom-left corner. For a view 600 wide and 80
        // high, the x offset is (600-400)/2 = 100 and the y offset is -80-125 = -205, which
        // centres the popup just above the item.
        popupWindow.showAsDropDown(view, (view.getWidth() - popupWidth) / 2, -view.getHeight() - popupHeight);
    }

    @Override
    public void onBackPressed() {
        // 表情键盘未处理返回键时才退出
        if (!emotionKeyboard.interceptBackPress()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    if (data == null) {
                        finish();
                    } else {
                        String name = data.getStringExtra("groupName");
                        mTitle.setText(name);
                    }
                    break;
            }

        }
    }


    /**
     * 发送消息
     *
     * @param messageBean
     */
    private void dispatchMessage(MessageBean messageBean) {
        // A false return from either send call stores the message through saveMessage. A true
        // return leaves the send state to the later ack or timeout event. Any other chatType sends
        // nothing.
        switch (chatType) {
            case 0:
                if (!chatService.sendGroupMessage(messageBean)) {
                    saveMessage(messageBean);
                }
                break;
            case 1:
                if (!chatService.sendPrivateMessage(messageBean)) {
                    saveMessage(messageBean);
                }
                break;
        }
        chatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
            }
        }, 100);
    }

    /**
     * Sets isSend to 4, the value the failure branches also use, and writes the row. The refresh
     * is posted to the main looper so the adapter is touched on the UI thread whichever thread
     * calls this, such as the upload callback. Only the last row is redrawn.
     */
    private void saveMessage(MessageBean messageBean) {
        messageBean.setIsSend(4);
        messageDao.insertOrReplace(messageBean);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                chatAdapter.notifyItemChanged(chatAdapter.getCount() - 1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsgTimeOut(DisconnectEvent obj) {
        // The event's sequence is looked up among this screen's sends, and the message is stored
        // with isSend 4.
        MessageBean messageBean = messagesBySequence.get(obj.getSequence());
        if (messageBean != null) {
            messageBean.setIsSend(4);
            messageDao.insertOrReplace(messageBean);
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPrivateMsgCallBack(PrivateMessageAck obj) {
        MessageBean messageBean = messagesBySequence.get(obj.getSequence());
        if (messageBean == null) {
            return;
        }
        // Result 0 copies the server's message id and time and sets isSend 5. Any other result
        // sets 4 and shows the server's text. The row is written in both cases.
        if (obj.getResultCode() == 0) {
            messageBean.setMessageId(obj.getMessageId());
            messageBean.setCreateTime(obj.getTime3());
            messageBean.setIsSend(5);
        } else {
            messageBean.setIsSend(4);
            showToast(obj.getMessage());
        }
        messageDao.insertOrReplace(messageBean);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrivateMsgCallBack(PrivateMessageRequest obj) {
        MessageBean item = obj.getMessage();
        // Only messages with a server id whose reuserId matches the open peer are shown. They are
        // marked read and their row is updated at once.
        if (item.getMessageId() != 0 && item.getReuserId() == groupId) {
            chatAdapter.add(item);
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
            if (chatAdapter.getCount() < 2 || !item.getReuserPic().equals(chatAdapter.getItem(chatAdapter.getCount() - 2))) {
                chatAdapter.notifyDataSetChanged();
            }
            item.setIsRead(1);
            messageDao.update(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGroupMsgCallBack(MessageSyncRequest obj) {
        MessageBean messageBean = messagesBySequence.get(obj.getSequence());
        if (messageBean == null) {
            return;
        }
        // Same handling as the private ack, but the server time comes from getTime2.
        if (obj.getResultCode() == 0) {
            messageBean.setMessageId(obj.getMessageId());
            messageBean.setCreateTime(obj.getTime2());
            messageBean.setIsSend(5);
        } else {
            messageBean.setIsSend(4);
            showToast(obj.getMessage());
        }
        messageDao.insertOrReplace(messageBean);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGroupMsgCallBack(GroupMessageRequest obj) {
        // A batch can carry several messages. Each one with a server id for this group is
        // appended, marked read and updated.
        for (MessageBean item : obj.getMessages()) {
            if (item.getMessageId() != 0 && item.getGroupId() == groupId) {
                chatAdapter.add(item);
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                if (chatAdapter.getCount() < 2 || !item.getReuserPic().equals(chatAdapter.getItem(chatAdapter.getCount() - 2))) {
                    chatAdapter.notifyDataSetChanged();
                }
                item.setIsRead(1);
                messageDao.update(item);
            }
        }
    }

    // 重写dispatchTouchEvent，处理touch的逻辑
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a recording is running, any touch resets the playing voice icon. The event is
        // always passed on.
        if (emotionKeyboard.voiceRecorder != null && emotionKeyboard.voiceRecorder.isRecording()) {
            if (playingImage != null) {
                playingImage.setImageResource(idleRes);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only between onStart and onStop, so downloads that finish
        // while the screen is stopped never reach the handler.
        FileDownloader.registerDownloadStatusListener(downloadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and the icon goes back to
        // idle.
        AudioPlayer.stop();
        if (playingImage != null) {
            playingImage.setImageResource(idleRes);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A running recording is stopped when the screen stops.
        if (emotionKeyboard.voiceRecorder != null && emotionKeyboard.voiceRecorder.isRecording()) {
            emotionKeyboard.stopRecording();
        }
        FileDownloader.unregisterDownloadStatusListener(downloadListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also unregisters from EventBus and releases the audio focus helper once the screen is
        // destroyed.
        EventBus.getDefault().removeStickyEvent(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AudioFocusManager.getInstance(context).release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_chat;
    }

    /**
     * Only completion does work: it forwards the file info to the main-thread handler as what 7.
     * The other status callbacks just log or do nothing.
     */
    private OnFileDownloadStatusListener downloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            LogUtil.log("onFileDownloadStatusPrepared", downloadFileInfo.toString());
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed,
                      long remainingTime) {
            LogUtil.log("onFileDownloadStatusDownloading", downloadFileInfo.toString());
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            String key = downloadFileInfo.getUrl();
            LogUtil.debug(TAG, "wdh onFileDownloadStatusCompleted   " + downloadFileInfo);
            LogUtil.debug(TAG, "wdh onFileDownloadStatusCompleted" + downloadFileInfo.getUrl());
            // The file info is checked before a message is built, so the handler always receives a
            // non-null URL.
            if (downloadFileInfo != null && downloadFileInfo.getUrl() != null) {
                Message message = Message.obtain();
                message.what = 7;
                message.obj = downloadFileInfo;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int failStatus) {
        }

        @Override
        public void onFileDownloadStatusFailed(String downloadUrl, DownloadFileInfo downloadFileInfo,
                      FileDownloadStatusFailReason failReason) {
            // The branches classify the failure type, but none of them changes any state or the
            // list.
            try {
                // 下载失败的原因（这只是一个失败原因记录类，不一定是导致失败的原因，大部分情况下只是失败的现象）
                String failType = failReason.getType();
                String failUrl = failReason.getUrl(); // 下载失败的url

                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载failUrl时出现url错误
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 下载failUrl时出现超出存储空间错误
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 下载failUrl时出现连接被拒绝错误
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 下载failUrl时出现连接超时错误
                } else {
                    // 其它错误
                }
                failReason.getCause(); // 错误e
                failReason.getMessage(); // 错误m
            } catch (Exception e) {
            }

        }
    };
    /**
     * Created during construction on the main thread, so download results are handled there and
     * can touch views and the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7://文件下载完成
                    DownloadFileInfo downloadFileInfo = (DownloadFileInfo) msg.obj;
                    String itemKey = downloadFileInfo.getUrl();
                    String fileName = downloadFileInfo.getFileName();
                    // Takes the text after the last dot, so "a.amr" gives "amr". A name with no
                    // dot gives the whole name, because lastIndexOf returns -1.
                    String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    MessageBean messageBean = pendingDownloads.get(itemKey);
                    if (messageBean == null) {
                        break;
                    }
                    // Records the downloaded file's full path on the message and saves it, so the
                    // next tap finds a local copy.
                    messageBean.setLocalityContent(downloadFileInfo.getFileDir() + File.separator + fileName);
                    messageDao.update(messageBean);

                    String videoPath = messageBean.getLocalityContent();
                    AudioFocusManager.getInstance(context).requestFocus();
                    // wav and amr start the animation that onVoiceClick set up, then play. mp4 and
                    // 3gp need nothing more, because the player already has the URL. Any other
                    // type is opened with a file intent.
                    if (suffix.equals("wav") || suffix.equals("amr")) {
                        animationDrawable.start();
                        ClickUtil.prepareAudioPlayback(context);
                        AudioPlayer.play(videoPath, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                playingImage.setImageResource(idleRes);
                                AudioFocusManager.getInstance(context).abandonFocus();
                            }
                        });
                    } else if (suffix.equals("mp4") || suffix.equals("3gp")) {
                    } else {
                        Intent intent = DurationFormatter.getOpenFileIntent(videoPath, context);
                        context.startActivity(intent);
                    }
                    break;
            }
            // Runs for every message, including a URL that has no pending entry.
            chatAdapter.notifyDataSetChanged();
        }

    };
}
