/*
 * Reassembles length-prefixed packets from raw socket bytes and routes each decoded message. Bytes
 * come in through receive, which copies them into a shared byte list and wakes this thread. run
 * then cuts complete packets off the front of that list, decodes them, cancels the matching send
 * timeout and posts each message on the EventBus. While the app is in the background it also turns
 * SOS, fence and chat messages into system notifications. The byte list is guarded by its own
 * monitor, while the wait/notify handshake and the pending flag use this object's monitor.
 */
package com.melderio.mihome.nio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;
import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.FenceOverStepBean;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.chat.protocol.GroupMessageRequest;
import com.melderio.mihome.chat.protocol.PrivateMessageRequest;
import com.melderio.mihome.fence.message.FenceOverStepPacket;
import com.melderio.mihome.fence.ui.FenceOverActivity;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.sos.model.SosPacket;
import com.melderio.mihome.sos.ui.SOSDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MessageResolver extends Thread {

    /**
     * Cleared by setRunning(false). It is volatile so the resolver thread sees the change once the
     * notify wakes it.
     */
    private volatile boolean running = true;

    /**
     * Unconsumed received bytes in arrival order. Every access holds this list's monitor, so an
     * append waits until the current resolution pass has finished.
     */
    private ArrayList<Byte> receiveBuffer = new ArrayList<>();

    /** Set when bytes arrive, so a notify sent while resolveMessages runs is not lost. */
    private boolean pending;

    /**
     * Notifies after setting the flag, so a resolver parked in wait() wakes, checks running again
     * and leaves its loop.
     */
    public void setRunning(boolean running) {
        this.running = running;
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void run() {
        super.run();
        // Each pass resolves whatever complete packets are buffered, then sleeps until appendBytes
        // signals new data or setRunning wakes it.
        while (running) {
            synchronized (receiveBuffer) {
                resolveMessages();
            }
            synchronized (this) {
                try {
                    // Bytes that arrived while resolveMessages ran are resolved at once.
                    if (!pending) {
                        wait();
                    }
                    // Reset after every wake-up, so the next pass waits again unless more bytes
                    // arrive in the meantime.
                    pending = false;
                } catch (InterruptedException e) {
                    // An interrupt, such as one from ExecutorService.shutdownNow, is only logged,
                    // and the loop goes on while running is true.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies count bytes by absolute index from 0 and leaves bf's position unchanged. Because the
     * bytes are copied here, the caller can clear and reuse its read buffer as soon as this
     * returns.
     */
    private void appendBytes(ByteBuffer bf, int count) {
        PacketBuffer cb = new PacketBuffer(bf, count);
        Logger.i("NetworkOnReceived:" + cb.toHexString());
        synchronized (receiveBuffer) {
            for (int i = 0; i < count; i++) {
                receiveBuffer.add(bf.get(i));
            }
        }
        // Setting pending before notify covers a resolver that is not yet waiting: it sees the
        // flag and skips wait().
        synchronized (this) {
            pending = true;
            notify();
        }
    }

    /**
     * Runs with receiveBuffer locked and loops while a header's worth of bytes is buffered. It
     * returns early when the next packet is incomplete, leaving the rest for later data. Example:
     * with 100 bytes buffered and a length of 60, the first 60 are decoded and removed; the
     * remaining 40 are still at least 38, so the next length is read.
     */
    private void resolveMessages() {
        while (canResolve()) {
            PacketBuffer psb = new PacketBuffer(receiveBuffer, receiveBuffer.size());
            // The int at offset 34 is taken as the length of the whole packet, header included.
            int cmdLen = psb.peekInt(34);
            // 包长度不合法，丢弃已缓存的数据
            if (cmdLen > 10240 || cmdLen < 42) {
                Logger.d("ResolveDataTask", "resolveMsgList.size()=" + receiveBuffer.size() + "cmdLen=" + cmdLen + " " + psb.toHexString());
                receiveBuffer.clear();
                break;
            }
            if (receiveBuffer.size() < cmdLen) {
                // 数据还不够一个完整的包，等待后续数据
                return;
            } else {
                // The PacketBuffer covers only the first cmdLen bytes, so decoding cannot read
                // into the following packet.
                PacketBuffer mPacketBuffer = new PacketBuffer(receiveBuffer, cmdLen);
                BaseMessage rpb = BaseMessage.decode(mPacketBuffer);
                // A null decode result is skipped, but its bytes are still removed below, so the
                // stream moves past that packet.
                if (rpb != null) {
                    rpb.handle();
                    // Cancels the timeout that NioManager.send armed for the request. It matches
                    // only when the request's command id equals this message's flag minus one and
                    // the sequences are equal.
                    TimerManager.getInstance().cancelTask(rpb.getFlag() - 1, rpb.getSequence());
                    Logger.d("Message Post for EventBus " + rpb.toString());
                    EventBus.getDefault().post(rpb);
                    // Notifications are raised only while the app is not in the foreground; in the
                    // foreground the EventBus post is the only delivery.
                    if (!DaemonApplication.getInstance().isForeground()) {
                        dispatchMessage(rpb);
                    }
                }
                // Removes exactly this packet's bytes from the front and keeps any bytes of the
                // following packets. The else branch empties the list when fewer than cmdLen bytes
                // are left.
                if (receiveBuffer.size() >= cmdLen) {
                    for (int i = 0; i < cmdLen; i++) {
                        receiveBuffer.remove(0);
                    }
                } else {
                    receiveBuffer.clear();
                }
            }
        }
    }

    /**
     * The 38-byte minimum is offset 34 plus the four bytes of the length int, so peekInt(34) stays
     * inside the buffer.
     */
    private boolean canResolve() {
        return receiveBuffer.size() >= 38; //至少要能读取到偏移34处的包长度
    }

    /**
     * Called by NioManager after each reconnect, so partial bytes from an old connection are not
     * joined to the new stream.
     */
    public void clearBuffer() {
        synchronized (receiveBuffer) {
            receiveBuffer.clear();
        }
    }

    public void receive(ByteBuffer bf, int count) {
        appendBytes(bf, count);
    }

    /**
     * Chooses the handler by the message flag and casts the message to the matching packet type;
     * flags without a case are ignored. A group message yields one notification per contained
     * MessageBean, each using its own sequence as the notification id.
     */
    private void dispatchMessage(BaseMessage message) {
        int flag = message.getFlag();
        switch (flag) {
            case 630://SOS
                handleSos((SosPacket) message);
                break;
            case 570://电子围栏
                handleFence((FenceOverStepPacket) message);
                break;
            case 850:
                PrivateMessageRequest request = (PrivateMessageRequest) message;
                handleChatMessage(request.getMessage(), request.getSequence());
                break;
            case 830:
                GroupMessageRequest groupMessageRequest = (GroupMessageRequest) message;
                List<MessageBean> messageBeans = groupMessageRequest.getMessages();
                for (MessageBean bean : messageBeans) {
                    handleChatMessage(bean, bean.getSequence());
                }
                break;
        }
    }

    /**
     * Loads the device named in the SOS payload and reads its alias directly for the title, so the
     * device row is expected to exist locally. It also records the device id on the application
     * and uses the packet sequence as the notification id.
     */
    private void handleSos(SosPacket sosPacket) {
        BullyBean bean = sosPacket.getBully();
        long deviceId = bean.getDeviceId();
        DeviceBean deviceBean = DatabaseManager.getInstance()
                .getDaoSession().getDeviceBeanDao().load(deviceId);
        int notiId = sosPacket.getSequence();
        String name = deviceBean.getMobileAlias();
        DaemonApplication.getInstance().setDevId(deviceId);
        Intent intent = new Intent(DaemonApplication.getAppContext(), SOSDetailActivity.class);
        intent.putExtra("bullyBean", bean);
        showNotification(notiId, name, "启动了求助,赶紧去看看吧!", intent);
    }

    /**
     * The overstep type chooses the title. Types 0 and 1 give the enter and leave texts, listing
     * child alias, fence name, time and address; any other type leaves title and content empty. A
     * rid of 0 then replaces the title whatever the type.
     */
    private void handleFence(FenceOverStepPacket fencePacket) {
        long userId = fencePacket.getUserId();
        DeviceBean deviceBean = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(userId);
        FenceOverStepBean bean = fencePacket.getOverStepBean();
        String content = "";
        String title = "";
        switch (bean.getType()) {
            case 0:
                title = "进入围栏提醒";
                content = "孩子名字:" + deviceBean.getMobileAlias() + " \n"
                        + "围栏名称:" + bean.getName() + " \n"
                        + "触发时间:" + bean.getOvertime() + "\n"
                        + "触发位置:" + bean.getAddress();
                break;
            case 1:
                title = "离开围栏提醒";
                content = "孩子名字:" + deviceBean.getMobileAlias() + " \n"
                        + "围栏名称:" + bean.getName() + " \n"
                        + "触发时间:" + bean.getOvertime() + " \n"
                        + "触发位置:" + bean.getAddress();
                break;
        }
        if (bean.getRid() == 0) {
            title = "家校守护";
        }
        Intent intent = new Intent(DaemonApplication.getAppContext(), FenceOverActivity.class);
        intent.putExtra("FenceOverStepBean", bean);
        showNotification(fencePacket.getSequence(), title, content, intent);
    }

    /**
     * Titles the notification with the sender name. Only type 0 shows the message text; types 1 to
     * 4 show a bracketed placeholder and any other type an empty line. Tapping it opens
     * MainActivity with no extras.
     */
    private void handleChatMessage(MessageBean bean, int notiId) {
        String title;
        String content;
        Intent intent;
        title = bean.getReuserName();
        switch (bean.getMessageType()) {
            case 0:
                content = bean.getMcontent();
                break;
            case 1:
                content = "[语音]";
                break;
            case 2:
                content = "[图片]";
                break;
            case 3:
                content = "[视频]";
                break;
            case 4:
                content = "[文件]";
                break;
            default:
                content = "";
                break;
        }
        intent = new Intent(DaemonApplication.getAppContext(), MainActivity.class);
        showNotification(notiId, title, content, intent);
    }

    /**
     * Uses notiId both as the notification id and as the PendingIntent request code, so a later
     * notification with the same id replaces the earlier one.
     */
    private void showNotification(int notiId, String title, String content, Intent
            intent) {
        Context context = DaemonApplication.getAppContext();
        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.app_icon);// 下拉通知啦时显示的大图标


        builder.setLargeIcon(largeIcon);
        // From API 21 a separate small icon is set together with a tint color; older versions
        // reuse the full app icon.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.mipmap.app_alpha_icon);
            builder.setColor(context.getResources().getColor(R.color.blue_01c3bc));// 小图标背景色
        } else {
            builder.setSmallIcon(R.mipmap.app_icon);
        }

        // From API 26 a notification needs a channel. The channel id is the package name, and
        // creating a channel that already exists leaves it in place.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(context.getPackageName());
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "信息", NotificationManager.IMPORTANCE_DEFAULT);
            notiManager.createNotificationChannel(channel);
        }

        builder.setContentTitle(title);// 设置通知标题
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        // The notification id as request code gives each notification its own PendingIntent, so
        // each opens with its own extras; targets from 31 on need an explicit mutability flag.
        PendingIntent pi = PendingIntent.getActivity(context, notiId, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        Notification build = builder.build();

        notiManager.notify(notiId, build);
    }
}
