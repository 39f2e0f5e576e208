package com.fenvetec.brainmatterlib;

import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;

/** Shared by the app's tests: the running edition and waiting for what its threads do. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static BrainMatterMemApp app() {
        return (BrainMatterMemApp) RuntimeEnvironment.getApplication();
    }

    /** Waits (at most 30 s) for the setup thread, running the main looper meanwhile. */
    public static BrainMatterMemApp awaitSetup() {
        BrainMatterMemApp app = app();
        long end = System.currentTimeMillis() + 30000;
        while (!app.isSetupComplete() && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertTrue("setup completes", app.isSetupComplete());
        return app;
    }

    /** Sleeps for ms, then runs what other threads posted to the main looper. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.shadowMainLooper().idle();
    }
}
