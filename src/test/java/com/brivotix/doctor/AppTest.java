package com.brivotix.doctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivotix.doctor.utils.Constant;
import com.brivotix.doctor.utils.SPUtils;

import org.junit.After;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stub server started from its seed file, a logged-in doctor, and
 * waiting for the server's replies.
 */
public abstract class AppTest {

    protected StubServer server;

    protected void startServer() throws IOException {
        server = new StubServer(0, "stubs/seed.json");
        Constant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected static void login(String authentication, String personId) {
        SPUtils.setParam("authentication", authentication);
        SPUtils.setParam("personId", personId);
    }

    /**
     * Runs the main looper until the condition holds (the replies it waits for have come).
     */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
