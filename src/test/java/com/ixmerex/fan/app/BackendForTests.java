package com.ixmerex.fan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmerex.fan.backend.BackendStandIn;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in over a fresh copy of the sample data for one test, and points the app
 * at it.
 */
public class BackendForTests extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    public Path data;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = BackendStandIn.copySample(folder.getRoot().toPath());
        backend = new BackendStandIn(data).start(0);
        System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY);
        App.setMobileServicesKey(null);
        folder.delete();
    }

    /**
     * Runs the main looper until the condition holds, letting the backend's answers come in.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
