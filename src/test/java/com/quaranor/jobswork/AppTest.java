package com.quaranor.jobswork;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs in this JVM and OkGo's setting points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(OkGo.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        server.reset();
    }

    private static int inFlight() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount()
                + OkGo.getInstance().getOkHttpClient().dispatcher().queuedCallsCount();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (inFlight() == 0) return;
            }
            if (System.currentTimeMillis() > end) fail("requests still running");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
