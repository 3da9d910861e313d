package com.melderio.mihome;

import android.os.Looper;

import com.melderio.stub.Frame;
import com.melderio.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in company server for the whole test JVM (the dispatcher's port 6090 is fixed by the
 * app), and waits that let the app's network threads answer before the main looper is idled.
 */
public final class StubSupport {

    private static StubServer server;

    private StubSupport() {
    }

    /** The running stand-in, started on first use. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs what is queued on the main looper (replies are posted there through EventBus). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app has sent a request with this flag, then gives its reply time to arrive and be shown. */
    public static Frame request(int flag) {
        try {
            Frame frame = server().await(flag, 10000);
            if (frame == null) {
                throw new AssertionError("the app sent no " + flag);
            }
            Thread.sleep(300);
            idle();
            return frame;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
