package com.ixmerex.fan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command: runs the app in Robolectric as a phone would. It starts the backend
 * stand-in over a data folder (-Dstart.data, or a copy of the sample), lets Robolectric create the
 * manifest's Application, launches the launcher activity and follows each activity the app starts
 * until one settles. Every screen it passes is printed (its visible text) and saved as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * How long a screen must start nothing new to count as settled.
     */
    private static final long SETTLE_MS = 3000;
    private static final long GIVE_UP_MS = 60000;
    /**
     * How long a screen keeps running after it starts the next one, before it is drawn.
     */
    private static final long HANDOVER_MS = 1000;

    /**
     * Numbers screens across the whole run, for the printout and the PNG names.
     */
    private int screens = 0;

    @Test
    public void start() throws Exception {
        String data = System.getProperty("start.data");
        // Without -Dstart.data the sample is copied into a fresh temp folder, so the run leaves
        // the sample as it was.
        Path folder = data != null ? Paths.get(data) : BackendStandIn.copySample(Files.createTempDirectory("backend-data"));
        BackendStandIn backend = new BackendStandIn(folder).start(0);
        // Set before the launcher activity is built, so the app's calls go to the backend just
        // started.
        System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, backend.baseUrl());
        System.out.println("Backend stand-in at " + backend.baseUrl() + " over " + folder);
        try {
            // The launcher activity is found through the manifest, so the run follows the app's
            // own entry point.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // found.get(0) throws when the manifest has no launcher activity; with several, the
            // first is used.
            Intent intent = launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            // Each screen returns the intent of the next one; null ends the run.
            while (intent != null) {
                intent = follow(intent);
            }
        } finally {
            // The backend is stopped even when a screen throws.
            backend.stop();
        }
    }

    /**
     * Shows the activity the intent names until it starts another (returned) or settles (null).
     */
    @SuppressWarnings("unchecked")
    private Intent follow(Intent intent) throws Exception {
        // Intents get here only with a component, as follow returns only those, so getComponent()
        // is not null.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as on launch.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long quietSince = System.currentTimeMillis();
        long started = quietSince;
        while (true) {
            step();
            // peek leaves the intent queued; it is taken off only once this screen has been shown.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Intents without a component, e.g. a browser link, are not followed; the loop carries
            // on with this screen.
            if (next != null && next.getComponent() != null) {
                // As on a phone, the screen stays a moment while the next one starts: its image
                // loads land.
                for (long handover = System.currentTimeMillis(); System.currentTimeMillis() - handover < HANDOVER_MS; ) {
                    step();
                }
                show(activity);
                shadowOf(activity).getNextStartedActivity();
                return next;
            }
            long now = System.currentTimeMillis();
            if (now - quietSince > SETTLE_MS || now - started > GIVE_UP_MS) {
                show(activity);
                return null;
            }
        }
    }

    /**
     * Runs the main looper for 50 ms, the clock moving with real time, so that delayed work
     * (Picasso's batched image deliveries among it) comes due as on a phone.
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The real sleep gives work on other threads the same 50 ms the looper's clock moved.
        Thread.sleep(50);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + (++screens) + ": " + name);
        printText(root);
        // Two digits keep files in run order: screen 3, SplashActivity, is 03-SplashActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", screens, name));
        // Does nothing once the folder exists.
        file.getParentFile().mkdirs();
        // A view not yet laid out is 0×0, and createBitmap rejects a zero size, so each side is at
        // least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality of 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void printText(View view) {
        // isShown is false for a hidden view and everything under it, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Checked before the TextView case, as an EditText is a TextView: an empty field prints
        // its hint in brackets, e.g. [Email].
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            System.out.println("   [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " / " so each view stays on one printed line.
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
