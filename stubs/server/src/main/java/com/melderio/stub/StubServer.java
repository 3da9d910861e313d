package com.melderio.stub;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Stand-in for the company server (test support; the real one commands the child's devices and is
 * not rebuilt). A dispatcher on port 6090 answers 150 with 151 naming the app server (host
 * {@link #APP_HOST}, a free loopback port); the app server reads frames, one thread per
 * connection, and answers each flag with the handler registered for it. Unknown flags are logged
 * and get no answer. Host names reach loopback through stubs/hosts (-Djdk.net.hosts.file).
 * Also starts {@link StubHttp} on ports 80 and 443.
 */
public class StubServer {
    public static final int DISPATCH_PORT = 6090;
    /** The name 151 gives for the app server; the app resolves it through stubs/hosts. */
    public static final String APP_HOST = "school.server.example";

    /**
     * Every area's command file; each registers its flags in a static register(StubServer).
     * A new area adds its line here and keeps its handlers in its own file.
     */
    static final List<Consumer<StubServer>> AREAS = Arrays.asList(
            AccountCommands::register,
            DeviceCommands::register,
            SoftCommands::register,
            TimeEyeDayCommands::register,
            OtherSettingCommands::register,
            PhoneWebCommands::register,
            VipCommands::register,
            SchoolCommands::register,
            SafetyCommands::register,
            ChatCommands::register);

    /** Kept across instances in one JVM: NioManager caches the port 151 gave it. */
    private static int lastAppPort;

    public final Store store;
    public final StubHttp http = new StubHttp();
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, Frame> received = new ConcurrentHashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final AtomicInteger pushSeq = new AtomicInteger(1);
    private ServerSocket dispatcher;
    private ServerSocket appServer;
    private volatile boolean running;

    public StubServer() {
        this(Store.seeded());
    }

    public StubServer(Store store) {
        this.store = store;
        on(150, c -> c.reply(0, "", o -> o.putInt(appPort()).putString(APP_HOST)));
        for (Consumer<StubServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** Registers (or, from a test, replaces) the handler for a request flag. */
    public StubServer on(int flag, Handler handler) {
        handlers.put(flag, handler);
        return this;
    }

    /** The handler for a request flag, so a test that replaces one can put it back. */
    public Handler handler(int flag) {
        return handlers.get(flag);
    }

    public synchronized StubServer start() throws IOException {
        running = true;
        dispatcher = listen(DISPATCH_PORT);
        try {
            appServer = listen(lastAppPort);
        } catch (IOException e) {
            appServer = listen(0);
        }
        lastAppPort = appServer.getLocalPort();
        accept(dispatcher, "stub-dispatch");
        accept(appServer, "stub-app");
        http.start(80, 443);
        log("dispatcher :" + DISPATCH_PORT + ", app server " + APP_HOST + ":" + appPort());
        return this;
    }

    public synchronized void stop() {
        running = false;
        close(dispatcher);
        close(appServer);
        for (Conn c : conns) {
            close(c.socket);
        }
        conns.clear();
        http.stop();
    }

    public int appPort() {
        return appServer == null ? 0 : appServer.getLocalPort();
    }

    /** The last request received with this flag, or null. */
    public Frame received(int flag) {
        return received.get(flag);
    }

    /** Waits up to timeoutMs for a request with this flag (the last one, if already here). */
    public Frame await(int flag, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (!received.containsKey(flag) && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        return received.get(flag);
    }

    public void clearReceived() {
        received.clear();
    }

    /**
     * Sends what a child's device causes (SOS 630, fence 570, state 252/288/402...) to the app
     * connections of a user (0 = every connection); the header userId is toUserId. The body is
     * written whole, as the app's class for that flag reads it. Returns how many it reached.
     */
    public int push(long toUserId, int flag, Frame.Body body) throws IOException {
        return push(toUserId, Frame.of(flag, toUserId, body));
    }

    /** As push, with a frame whose header the test set (sequence and time are filled in). */
    public int push(long toUserId, Frame frame) {
        frame.seq = pushSeq.getAndIncrement();
        if (frame.time == 0) {
            frame.time = System.currentTimeMillis();
        }
        int n = 0;
        for (Conn c : conns) {
            if (c.app && (toUserId == 0 || c.userId == toUserId)) {
                try {
                    c.write(frame);
                    n++;
                } catch (IOException e) {
                    log("push " + frame.flag + " failed: " + e);
                }
            }
        }
        log("push " + frame.flag + " to user " + toUserId + ": " + n + " connection(s)");
        return n;
    }

    /** As push, to every parent bound to the device; returns how many connections it reached. */
    public int pushToParents(long devId, Frame frame) {
        List<Store.Binding> parents;
        synchronized (store) {
            parents = store.bindingsOfDevice(devId);
        }
        int n = 0;
        for (Store.Binding b : parents) {
            n += push(b.userId, frame);
        }
        return n;
    }

    private ServerSocket listen(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return s;
    }

    private void accept(ServerSocket server, String name) {
        Thread t = new Thread(() -> {
            while (running && !server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept(), server == appServer);
                    conns.add(c);
                    Thread reader = new Thread(() -> serve(c), name + "-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (running) {
                        log(name + " accept: " + e);
                    }
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Conn c) {
        try (Socket s = c.socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            Frame f;
            while ((f = Frame.read(in)) != null) {
                synchronized (received) {
                    received.put(f.flag, f);
                    received.notifyAll();
                }
                Handler h = handlers.get(f.flag);
                if (h == null) {
                    log("unknown command " + f + ": no answer");
                    continue;
                }
                try {
                    synchronized (store) {
                        h.handle(new Handler.Call(this, c, f));
                    }
                } catch (RuntimeException e) {
                    log("handler " + f.flag + " failed: " + e);
                }
            }
        } catch (IOException e) {
            if (running) {
                log("connection closed: " + e.getMessage());
            }
        } finally {
            conns.remove(c);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    /** One accepted connection; userId is set once it logs in, for pushes. */
    static final class Conn {
        final Socket socket;
        final boolean app;
        final OutputStream out;
        volatile long userId;

        Conn(Socket socket, boolean app) throws IOException {
            this.socket = socket;
            this.app = app;
            this.out = socket.getOutputStream();
        }

        void write(Frame f) throws IOException {
            byte[] b = f.encode();
            if (b.length > Frame.APP_MAX) {
                log("frame " + f.flag + " is " + b.length + " bytes, more than the app reads");
            }
            synchronized (out) {
                out.write(b);
                out.flush();
            }
        }
    }

    /** Runs alone: java -Djdk.net.hosts.file=stubs/hosts -cp ... com.melderio.stub.StubServer */
    public static void main(String[] args) throws Exception {
        new StubServer().start();
        Thread.currentThread().join();
    }
}
