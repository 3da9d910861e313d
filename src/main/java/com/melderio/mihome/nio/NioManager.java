/*
 * Keeps one TCP connection to the app server open and carries packets over it. A connect thread
 * looks up the server address, opens the socket and logs in in blocking mode. It then switches to
 * non-blocking mode and runs a selector loop. Read bytes go to a MessageResolver on its own
 * thread, and writes come from a bounded queue filled by send. send also arms a 15-second timeout;
 * two timeouts after a start trigger restart, which stops both threads, closes the socket and
 * starts everything again. closeSocket is the common path back to reconnecting, because clearing
 * isConnected ends the selector loop.
 */
package com.melderio.mihome.nio;

import android.text.TextUtils;
import android.util.Log;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.request.LoginRequest;
import com.melderio.mihome.login.request.ProfileReply;
import com.melderio.mihome.util.ClickUtil;
import com.melderio.mihome.util.PhoneUtils;
import com.melderio.mihome.util.ValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NioManager {
    private static NioManager instance;
    private ExecutorService connectService;
    private ExecutorService resolveService;
    /**
     * A connect loop keeps running only while this field still refers to its own runnable, so
     * replacing or clearing the field ends an older loop.
     */
    private volatile ConnectRunnable connectRunnable;
    private MessageResolver messageResolver;
    /**
     * Written by the connect thread and by closeSocket. send reads it and refuses data while it is
     * false.
     */
    private boolean isConnected = false;//是否连接服务器
    private volatile boolean isRunning = true;
    private SocketChannel socketChannel = null;
    private Selector selector;
    private HeartBeatManager heartbeatTask = new HeartBeatManager();
    /**
     * Outgoing packets waiting for the selector to report the channel writable. The queue holds at
     * most 2048 packets, and callers lock it on its own monitor.
     */
    private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>(2048);
    /**
     * Empty until fetchServerInfo fills it. Once both host and port are set, they are reused for
     * every reconnect.
     */
    private String APP_SERVER = "";
    private int APP_SERVER_PORT = 0;

    /**
     * Counts send timeouts since the last start2; the second one triggers restart.
     */
    private int connectCount = 0;

    /**
     * A single 1024-byte buffer reused for every read; its bytes are copied out before it is
     * cleared.
     */
    private ByteBuffer readBuffer = ByteBuffer.allocate(1024);
    /**
     * Holds a packet left partly written, so the next writable event can finish it before taking
     * new ones.
     */
    private ByteBuffer writeBuffer = null;

    /**
     * Construction starts the connect thread, the resolver thread and the heartbeat at once.
     */
    public NioManager() {
        start2();
    }

    public synchronized static NioManager getInstance() {
        if (instance == null)
            instance = new NioManager();
        return instance;
    }

    private boolean isNotEmpty(String str) {
        return str != null && !str.trim().equals("");
    }

    /**
     * Returns true at once if host and port are already known. Otherwise it opens a blocking
     * socket to port 6090 on the resolved host, writes an encoded ValueMessage and reads one reply
     * packet. The reply's name becomes the server host and its index becomes the port. An
     * exception or an empty reply gives false, so the connect loop tries again.
     */
    private boolean fetchServerInfo() {
        if (isNotEmpty(APP_SERVER) &&
                APP_SERVER_PORT != 0)
            return true;
        Socket sockt = null;
        try {
            String ip = ClickUtil.resolveHost(DaemonApplication.appContext, "http://school.server.example");
            sockt = new Socket(ip, 6090);
            OutputStream os = sockt.getOutputStream();
            InputStream is = sockt.getInputStream();
            ValueMessage vm = new ValueMessage();
            byte[] body = vm.encode();
            os.write(body);
            PacketBuffer bc = IndexedResultMessage.readFrom(is);
            if (bc == null) {
                return false;
            }
            IndexedResultMessage irm = (IndexedResultMessage) BaseMessage.decode(bc);
            APP_SERVER = irm.getName();
            APP_SERVER_PORT = irm.getIndex();
            os.close();
            is.close();
            Log.d("NioManager", "Get App Server Info is : " + APP_SERVER + " And port is"
                    + APP_SERVER_PORT + "  is valid");
            sockt.close();
            if (isNotEmpty(APP_SERVER) && APP_SERVER_PORT != 0)
                return true;
        } catch (Exception e) {
            Log.d("NioManager", "Exception " + e.getMessage() + " is valid");
            return false;
        } finally {
            if (sockt != null) {
                try {
                    sockt.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Exchanges the login packet synchronously: the channel is put in blocking mode so the reply
     * can be read straight from the socket stream before the selector is used. The reply is
     * handled and posted on the EventBus whatever its result, and any result code other than 0
     * gives false. A request whose user id is 0 is not sent.
     */
    private boolean login(UserBean user) {
        if (socketChannel == null) {
            return false;
        }
        String imei = PhoneUtils.getDeviceId(DaemonApplication.getAppContext());
        LoginRequest request = new LoginRequest(imei, user.getToken());
        if (request.getUserId() == 0)
            return false;

        try {
            byte[] bytes = request.encode();
            socketChannel.configureBlocking(true);
            Socket socket = socketChannel.socket();
            OutputStream os = socket.getOutputStream();
            InputStream is = socket.getInputStream();
            os.write(bytes);
            PacketBuffer bc = IndexedResultMessage.readFrom(is);
            if (bc == null) {
                return false;
            }
            ProfileReply reply = (ProfileReply) BaseMessage.decode(bc);
            reply.handle();
            EventBus.getDefault().post(reply);
            if (reply.getResultCode() != 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the timeout count and the running flag, then starts one single-thread executor for a
     * new connect loop and another for a new MessageResolver, and starts the heartbeat. restart
     * calls this after stopping the previous threads.
     */
    public void start2() {
        connectCount = 0;
        isRunning = true;
        connectService = Executors.newSingleThreadExecutor(NamedThreadFactory.create("NioClientIoCon"));
        connectRunnable = new ConnectRunnable();
        connectService.execute(connectRunnable);

        resolveService = Executors.newSingleThreadExecutor(NamedThreadFactory.create("NioClientIoResolve"));
        messageResolver = new MessageResolver();
        resolveService.execute(messageResolver);
        if (heartbeatTask == null)
            heartbeatTask = new HeartBeatManager();
        heartbeatTask.start();
    }

    /**
     * Posts ValueHolder(2) on the EventBus for each read, then passes the bytes to the resolver,
     * which copies them.
     */
    public void dispatchReceived(ByteBuffer bf, int count) {
        ValueHolder h = new ValueHolder(2);
        EventBus.getDefault().post(h);
        messageResolver.receive(bf, count);
    }

    /**
     * Requires a finished connection. For a stored user id other than 0 and -1, it logs in if that
     * user has a token. If the user or the token is missing, it posts a ProfileReply with code 16
     * and an empty token instead. Returns true only after a successful login.
     */
    private boolean authenticate() {
        try {
            if (!socketChannel.isConnected() || !socketChannel.finishConnect()) {
                return false;
            }
            long userId = DaemonApplication.getInstance().getLoginUserId();
            if(userId!=0&&userId!=-1) {
                UserBean user = LoginManager.getInstance().loadUser(userId);
                if (user != null && !TextUtils.isEmpty(user.getToken()))
                    return login(user);
                ProfileReply reply = new ProfileReply();
                reply.setCode(16);
                reply.setToken("");
                EventBus.getDefault().post(reply);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads until read returns 0, meaning nothing more is available, or -1, meaning the peer
     * closed. Each chunk of up to 1024 bytes is flipped so the resolver sees it from index 0, and
     * the buffer is then cleared for the next read. End of stream becomes an IOException, so the
     * caller closes the socket.
     */
    private void readFromChannel(SelectionKey key) throws IOException {
        SocketChannel socketChannel = (SocketChannel) key.channel();
        if (socketChannel == null || socketChannel.socket() == null) {
            throw new IOException();
        }
        int count = -1;
        while (socketChannel.socket().isConnected() && (count = socketChannel.read(readBuffer)) > 0) {
            readBuffer.flip();
            dispatchReceived(readBuffer, count);
            readBuffer.rewind();
            readBuffer.clear();
        }
        if (count == -1) {
            throw new IOException();
        }
    }

    /**
     * First finishes any packet left in writeBuffer, then drains the whole queue while holding its
     * lock, so send cannot add packets in between. A write of 0 or fewer bytes counts as a
     * failure. When everything is written, interest drops back to OP_READ so the selector stops
     * reporting the channel as writable.
     */
    private void writeToChannel(SelectionKey key) throws IOException {
        SocketChannel socketChannel = (SocketChannel) key.channel();
        if (writeBuffer != null && writeBuffer.hasRemaining()) {
            int count = -1;
            while (writeBuffer.hasRemaining()) {
                count = socketChannel.write(writeBuffer);
                Log.i("NioManager", "1 count= " + count);
                if (count <= 0) {
                    throw new IOException("Send Error");
                }
            }
        }
        synchronized (sendQueue) {
            while (!sendQueue.isEmpty()) {
                writeBuffer = ByteBuffer.wrap(sendQueue.poll());
                int c = -1;
                while (writeBuffer.hasRemaining()) {
                    c = socketChannel.write(writeBuffer);
                    Log.i("NioManager", "2 count= " + c);
                    if (c <= 0) {
                        throw new IOException("Send Error 2");
                    }
                }
            }
        }
        writeBuffer = null;
        key.interestOps(SelectionKey.OP_READ);
    }

    /**
     * The outer loop finds the server, connects, logs in and registers; the inner loop selects and
     * handles events until the connection fails. Failure paths pause before retrying: 200 ms while
     * finding or opening the server, and 2 s after a failed connection check or a registration
     * error.
     */
    private class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            while (isRunning && connectRunnable == this) {
                isConnected = false;
                Log.d("NioManager", "startConnect");
                try {
                    if (!fetchServerInfo() || connectRunnable != this) {
                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    // Drops any previous selector and channel before opening new ones, so only one
                    // connection is open at a time.
                    closeSocket();
                    selector = SelectorProvider.provider().openSelector();
                    // SocketChannel.open with an address connects in blocking mode, so the channel
                    // is either connected here or an exception is thrown.
                    socketChannel = SocketChannel.open(new InetSocketAddress(APP_SERVER, APP_SERVER_PORT));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    continue;
                }
                if (socketChannel.isConnected() && selector != null && selector.isOpen())
                    isConnected = true;

                if (!isConnected) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                    }
                    continue;
                }
                // Login runs while the channel is still blocking. Its result is not checked, so
                // the selector loop starts either way.
                authenticate();
                try {
                    // A channel must be in non-blocking mode before it can be registered with a
                    // selector.
                    socketChannel.configureBlocking(false);
                    socketChannel.socket().setSoTimeout(10000);
                    if (selector.isOpen()) {
                        socketChannel.register(selector, SelectionKey.OP_READ);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    closeSocket();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Packets already in the queue get OP_WRITE set here, so the first select flushes
                // them.
                synchronized (sendQueue) {
                    if (sendQueue.size() > 0) {
                        SelectionKey key = socketChannel.keyFor(selector);
                        if (key != null) {
                            key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                        }
                    }
                }
                // Discards partial bytes from the previous connection, so packet boundaries start
                // fresh on this stream.
                messageResolver.clearBuffer();
                while (isConnected && connectRunnable == this) {
                    Log.d("NioManager", "ProcessSelect");
                    try {
                        // A closed or disconnected channel or selector clears isConnected, which
                        // ends this loop and returns control to the reconnect steps.
                        if (socketChannel == null
                                || !socketChannel.isOpen()
                                || selector == null
                                || !selector.isOpen()
                                || socketChannel.socket() == null
                                || !socketChannel.socket().isConnected()) {
                            isConnected = false;
                            continue;
                        }
                        // Blocks until the channel is ready, or until send calls selector.wakeup
                        // after queueing data.
                        selector.select();
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeSocket();
                        Log.d("NioManager", "1");
                        continue;
                    }
                    try {
                        Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
                        while (iter.hasNext()) {
                            SelectionKey key = iter.next();
                            // Each key is removed from the selected set as it is handled; a key
                            // left there would be reported again by the next select.
                            iter.remove();
                            if (!key.isValid())
                                continue;
                            if (key.channel() != socketChannel)
                                continue;
                            if (key.isReadable()) {
                                try {
                                    readFromChannel(key);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    closeSocket();
                                    // After closeSocket the key set belongs to a closed selector,
                                    // so iteration stops. isConnected is now false, so the inner
                                    // loop ends as well.
                                    break;
                                }
                            } else if (key.isWritable()) {
                                try {
                                    writeToChannel(key);
                                } catch (IOException e) {
                                    closeSocket();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        closeSocket();
                    }
                }
            }
        }
    }

    public boolean send(byte[] data) {
        return send(data, callback);
    }

    /**
     * With shouldTimeout false, no timeout is armed and nothing is reported if the packet gets no
     * reply.
     */
    public boolean send(byte[] data, boolean shouldTimeout) {
        if (shouldTimeout)
            return send(data, callback);
        return send(data, null);
    }

    /**
     * Reads the command id at offset 30 and the sequence at offset 18 of the packet to key the
     * timeout. While offline, it runs the callback on a new thread rather than the caller's and
     * returns false. Otherwise it arms a 15-second timeout before queueing, so a reply handled by
     * MessageResolver can cancel it.
     */
    public boolean send(byte[] data, TimerManager.TimeoutCallback callback) {
        final PacketBuffer bcb = new PacketBuffer(data, data.length);
        final int commandId = bcb.peekInt(30);
        final int sequence = bcb.peekInt(18);
        Log.d("NioManager", "send commandId =" + commandId);
        if (!isConnected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTimeout(commandId, sequence);
                    }
                }
            }).start();
            return false;
        }
        if (callback != null) {
            TimerManager.getInstance().schedule(commandId, sequence, 15, callback);
        }
        try {
            synchronized (sendQueue) {
                // The packet is queued only when there is room and both a channel and a selector
                // exist. OP_WRITE is then added and the selector woken, so the connect thread
                // writes the packet.
                if (sendQueue.remainingCapacity() > 0) {
                    if (selector != null && socketChannel != null) {
                        sendQueue.put(data);
                        SelectionKey key = socketChannel.keyFor(selector);
                        if (key != null) {
                            key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                        }
                        selector.wakeup();
                    }
                }
            }
        } catch (InterruptedException e) {
        }
        return true;
    }

    /**
     * On a timeout, posts a DisconnectEvent, cancels every other pending timeout that uses this
     * callback so only this one is counted, and increments the count. Example: start2 sets the
     * count to 0; the first timeout makes it 1, and the second makes it 2 and calls restart, which
     * resets it.
     */
    TimerManager.TimeoutCallback callback = new TimerManager.TimeoutCallback() {
        @Override
        public void onTimeout(int commandId, int sequence) {
            DisconnectEvent event = new DisconnectEvent(commandId, sequence);
            EventBus.getDefault().post(event);
            TimerManager.getInstance().cancelCallback(this);
            connectCount++;
            if(connectCount==2){
                restart();
            }
        }
    };

    /**
     * Posts ValueHolder(4) and logs the current stack. It closes the selector and then the
     * channel, nulls both and clears isConnected, which ends the selector loop. It also sets
     * HeartBeatManager.needLogin.
     */
    private void closeSocket() {
        ValueHolder h = new ValueHolder(4);
        EventBus.getDefault().post(h);
        Log.d("NioManager", Log.getStackTraceString(new Throwable()));
        try {
            if (selector != null)
                selector.close();
            if (socketChannel != null)
                socketChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        isConnected = false;
        socketChannel = null;
        Log.i("NioManager", "Socket is closed!!!");
        selector = null;
        HeartBeatManager.needLogin = true;
    }

    /**
     * Stops the connect loop by clearing isRunning and shutting down its executor, waiting up to 1
     * s before forcing it. It stops the resolver the same way, with setRunning(false) waking its
     * wait. After closing the socket and pausing 2 s, start2 builds fresh executors, a new
     * runnable and a new resolver. This can run on a TimerManager timer thread through the timeout
     * callback.
     */
    public void restart() {
        isConnected = false;
        if (connectService != null) {
            connectService.shutdown();
        }
        isRunning = false;
        try {
            boolean ret = connectService.awaitTermination(1000, TimeUnit.MILLISECONDS);
            if (!ret) {
                if (connectService != null)
                    connectService.shutdownNow();
                connectService = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A shut-down executor and its runnable are dropped, so the old loop's connectRunnable ==
        // this check fails.
        if (connectService != null && connectService.isShutdown()) {
            connectService = null;
            connectRunnable = null;
        }
        if (messageResolver != null) {
            messageResolver.setRunning(false);
        }
        if (resolveService != null) {
            resolveService.shutdown();
        }

        try {
            boolean ret = false;
            if (resolveService != null)
                ret = resolveService.awaitTermination(1000, TimeUnit.MILLISECONDS);
            if (!ret) {
                if (resolveService != null)
                    resolveService.shutdownNow();
                resolveService = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (resolveService != null && resolveService.isShutdown()) {
            resolveService = null;
            messageResolver = null;
        }
        closeSocket();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        start2();
    }
}
