/*
 * Base for the screen tests: before each test it starts a ContentServer and points
 * HttpClientProvider's server property at it, and after each test it drains the main looper, stops
 * the server and clears the property, which also undoes any repointing done mid-test.
 */
package com.evtazo.forum;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import modules.common.net.HttpClientProvider;
import stubhost.ContentServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh content server that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Public so tests can seed and read server.feeds and build urls from server.url().
     */
    public ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer();
        System.setProperty(HttpClientProvider.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // runs what the test left queued, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(HttpClientProvider.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to five seconds; the final assert checks once more, so a
        // condition met during the last sleep still passes.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
