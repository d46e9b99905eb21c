/*
 * The app's host under Robolectric: what a device does for the app, and no more. It starts the manifest's
 * providers (Robolectric 4.18 does not), launches the launcher activity, starts the activities and services the
 * app asks for, binds real services (-Drobolectric.bindRealServices=true), lets time pass on the main looper, and
 * lets a person or a test tap, type, go back, read the screen and save it as PNG.
 */
package app.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public final class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private backend.BackendServer server;

    /**
     * Starts the backend replacement (stubs/backend) on this machine and points the app at it through the setting
     * the app reads, the API_DOMAIN of the main MMKV store. Port: -Dbackend.port (default: any free port).
     */
    public AppHost startBackend() throws java.io.IOException {
        server = backend.BackendServer.start(Integer.getInteger("backend.port", 0), java.nio.file.Paths.get("stubs/backend/data"));
        com.tencent.mmkv.MMKV.mmkvWithID("MAIN").encode("API_DOMAIN", "http://127.0.0.1:" + server.port());
        return this;
    }

    public backend.BackendServer backend() {
        return server;
    }

    /** Starts the manifest's providers, as the system does before the first component runs. */
    public AppHost startProviders() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        return this;
    }

    /** Launches the MAIN/LAUNCHER activity of the manifest, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        return start(main);
    }

    public Activity current() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!activities.isEmpty()) activities.peek().pause().stop();
            // The window on top gets the input focus, as on a device.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
            showWindow(c.get());
            activities.push(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The window manager makes the window of a started activity visible (its views see VISIBLE). */
    private static void showWindow(Activity a) {
        Object root = org.robolectric.util.ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView(), "getViewRootImpl");
        if (root != null) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs what the app asked the system for: activities and services started, finished activities. */
    public void pump() {
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        for (int round = 0; round < 20; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean acted = false;
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : activities) {
                Intent fromActivity = Shadows.shadowOf(c.get()).getNextStartedActivity();
                if (fromActivity != null) next = fromActivity;
            }
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                acted = true;
            }
            Intent service = shadowApp.getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                acted = true;
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) activities.peek().restart().resume().windowFocusChanged(true);
                acted = true;
            }
            if (!acted) return;
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets real time pass: background threads run, the main looper runs what is due. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pump();
            frame();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Renders one frame of the current screen, as the device's display does while time passes. */
    private void frame() {
        Activity a = current();
        if (a == null || a.isFinishing()) return;
        View root = a.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        if (frameBuffer == null || frameBuffer.getWidth() != root.getWidth() || frameBuffer.getHeight() != root.getHeight()) {
            frameBuffer = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frameBuffer));
    }

    private Bitmap frameBuffer;

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = id == 0 ? null : current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id '" + idName + "' on " + current().getClass().getSimpleName());
        return v;
    }

    public void tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) v.callOnClick();
        pump();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        pump();
    }

    public void back() {
        current().onBackPressed();
        pump();
    }

    /** The texts shown on the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public File screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
