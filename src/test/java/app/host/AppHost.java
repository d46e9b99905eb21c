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
    /** Intents the app sent to other apps (a chooser, the store, the dialer, system settings), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * Starts the backend replacement (stubs/backend) on this machine and points the app at it through the setting
     * the app reads, the API_DOMAIN of the main MMKV store. Port: -Dbackend.port (default: any free port).
     */
    public AppHost startBackend() throws java.io.IOException {
        return startBackend(java.nio.file.Paths.get("stubs/backend/data"));
    }

    /** The same with the backend's data taken from another directory (other settings of the server). */
    public AppHost startBackend(java.nio.file.Path dataDir) throws java.io.IOException {
        server = backend.BackendServer.start(Integer.getInteger("backend.port", 0), dataDir);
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

    /** Installs another app on the device with the permissions it asks for (e.g. INTERNET), as the store does. */
    public AppHost installApp(String packageName, String label, String... permissions) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        java.util.Arrays.fill(info.requestedPermissionsFlags, android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED);
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        return this;
    }

    // The device is online: its active network (Wi-Fi) reaches the Internet, as a phone's network does.
    {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static int networkIds = 100;

    /** Another app's VPN comes up: the device lists a network with the VPN transport (no NOT_VPN). Returns it. */
    public android.net.Network addVpnNetwork() {
        return vpnNetwork(android.os.Process.INVALID_UID);
    }

    /**
     * A VPN network as the device lists it while a VPN is up. Its owner's uid is told only to the app that owns it
     * (other apps see INVALID_UID), as from API 30.
     */
    static android.net.Network vpnNetwork(int ownerUid) {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.Network vpn = org.robolectric.shadows.ShadowNetwork.newInstance(networkIds++);
        Shadows.shadowOf(cm).addNetwork(vpn, org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_VPN, 0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_VPN);
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(caps, "setOwnerUid",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, ownerUid));
        Shadows.shadowOf(cm).setNetworkCapabilities(vpn, caps);
        return vpn;
    }

    /** The network goes away (the other VPN app disconnects). */
    public void removeNetwork(android.net.Network network) {
        Shadows.shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).removeNetwork(network);
    }

    /** Launches the MAIN/LAUNCHER activity of the manifest, as the home screen does. */
    public Activity launch() {
        if (pacedFrames) {
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        }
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
        ActivityController<? extends Activity> running = runningFor(intent);
        if (running != null) return bringToFront(running, intent);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!activities.isEmpty()) activities.peek().windowFocusChanged(false).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            activities.push(c);
            show(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The running activity that a device hands this intent to instead of building a new one: an activity in the
     * stack whose launch mode is singleTask or singleInstance, or that a CLEAR_TOP intent names, or the one on top
     * for a SINGLE_TOP intent or the singleTop mode. Null when a new instance is built.
     */
    private ActivityController<? extends Activity> runningFor(Intent intent) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean anyInStack = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean onTop = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (ActivityController<? extends Activity> c : activities) {
            boolean same = c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing();
            if (same && (anyInStack || onTop && c == activities.peek())) return c;
        }
        return null;
    }

    /** Finishes the activities above the running one, brings it to the front and hands it the intent (onNewIntent). */
    private Activity bringToFront(ActivityController<? extends Activity> running, Intent intent) {
        if (running == activities.peek()) {
            running.pause().newIntent(intent).resume();
            return running.get();
        }
        activities.peek().windowFocusChanged(false).pause().stop();
        while (activities.peek() != running) {
            ActivityController<? extends Activity> above = activities.pop();
            above.get().finish();
            above.destroy();
        }
        running.restart().newIntent(intent).resume();
        show(running);
        return running.get();
    }

    {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity a, android.os.Bundle saved) { webViewsLoad(a.getWindow().getDecorView()); }
            @Override public void onActivityCreated(Activity a, android.os.Bundle saved) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle out) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }

    /** A device's WebView loads the pages it is given and tells its client when they finished (Robolectric's is silent). */
    private static void webViewsLoad(View v) {
        if (v instanceof android.webkit.WebView) Shadows.shadowOf((android.webkit.WebView) v).performSuccessfulPageLoadClientCallbacks();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViewsLoad(((ViewGroup) v).getChildAt(i));
    }

    /** The window manager shows the activity's window and gives it the focus (Robolectric leaves it hidden). */
    private void show(ActivityController<? extends Activity> c) {
        android.view.ViewRootImpl root = c.get().getWindow().getDecorView().getViewRootImpl();
        if (root == null || !showWindows) return; // the activity finished before its window came up
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(true);
        idleMain();
    }

    /**
     * Runs what is due on the main looper, as idle() does, but bounded: frames come at once while a view animates, and
     * one that animates until the person acts (the splash logo under a dialog or an update prompt) would never let
     * idle() end. At most 10 s of frames, as a display shows them.
     */
    private static void idleMain() {
        org.robolectric.shadows.ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long limit = android.os.SystemClock.uptimeMillis() + 10_000;
        while (!main.isIdle() && android.os.SystemClock.uptimeMillis() < limit) main.runOneTask();
    }

    /** Runs what the app asked the system for: activities and services started, finished activities. */
    public void pump() {
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        for (int round = 0; round < 20; round++) {
            idleMain();
            boolean acted = false;
            for (ActivityController<? extends Activity> c : activities) if (answerVpnConsent(c.get())) acted = true;
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : activities) {
                Intent fromActivity = Shadows.shadowOf(c.get()).getNextStartedActivity();
                if (fromActivity != null) next = fromActivity;
            }
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                acted = true;
            } else if (next != null) {
                outside.add(next);
                acted = true;
            }
            Intent service = shadowApp.getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                acted = true;
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) show(activities.peek().restart().resume());
                acted = true;
            }
            if (!acted) return;
        }
    }

    /** What the person answers in the system's VPN consent dialog (VpnService.prepare's intent). */
    public boolean acceptVpnConsent = true;

    /**
     * The display shows a frame every 16 ms as time passes, as a device does. Without it Robolectric runs frames back
     * to back, moving the clock on each one: quicker, but an endless animation (the connecting face on the main
     * screen) then never lets the main looper go idle. Set before launch().
     */
    public boolean pacedFrames = false;

    /** Tests of the service side may keep windows hidden: no frames are drawn, so endless animations stay idle. */
    public boolean showWindows = true;

    /**
     * The system's VPN consent dialog: when the activity started the intent that VpnService.prepare hands out, the
     * person answers it; accepting grants the permission (prepare returns null from then on), as on a device.
     */
    private boolean answerVpnConsent(Activity activity) {
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
        Intent consent = android.net.VpnService.prepare(app);
        if (asked == null || consent == null || !consent.filterEquals(asked.intent)) return false;
        shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        if (acceptVpnConsent) org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        shadow.receiveResult(asked.intent, acceptVpnConsent ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return true;
    }

    /**
     * Robolectric lists a bindService intent among the started services and binds a real instance of its own; on a
     * device a bind is no start, and a start reaches the one instance that the bind created. Returns that bound
     * instance (or null), and whether the intent is the bind itself.
     */
    private Object[] boundInstance(Intent intent) {
        try {
            Object instr = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            java.lang.reflect.Field rbs = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("realBoundServices");
            rbs.setAccessible(true);
            Object real = rbs.get(instr);
            if (real == null) return new Object[] {null, false};
            java.lang.reflect.Field records = real.getClass().getDeclaredField("records");
            records.setAccessible(true);
            Object record = ((Map<?, ?>) records.get(real)).get(intent.getComponent());
            if (record == null) return new Object[] {null, false};
            java.lang.reflect.Field binders = record.getClass().getDeclaredField("binders");
            java.lang.reflect.Field service = record.getClass().getDeclaredField("service");
            binders.setAccessible(true);
            service.setAccessible(true);
            boolean isBind = ((Map<?, ?>) binders.get(record)).containsKey(new Intent.FilterComparison(intent));
            return new Object[] {service.get(record), isBind};
        } catch (ReflectiveOperationException e) {
            return new Object[] {null, false};
        }
    }

    private int startIds;
    /** Services started through the instance that a bind created (not in services). */
    private final List<Service> startedBound = new ArrayList<>();

    // A device keeps the notification of a service in the foreground when the app cancels it.
    {
        ShadowForegroundNotifications.inForeground = this::inForeground;
    }

    private boolean inForeground(int id) {
        List<Service> running = new ArrayList<>(startedBound);
        for (ServiceController<? extends Service> c : services.values()) running.add(c.get());
        for (Service s : running) {
            org.robolectric.shadows.ShadowService shadow = Shadows.shadowOf(s);
            if (shadow.getLastForegroundNotificationId() == id && shadow.isLastForegroundNotificationAttached() && !shadow.isForegroundStopped()) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        Object[] bound = boundInstance(intent);
        if ((Boolean) bound[1]) return;
        if (bound[0] != null && !services.containsKey(name)) {
            if (!startedBound.contains(bound[0])) startedBound.add((Service) bound[0]);
            ((Service) bound[0]).onStartCommand(intent, 0, ++startIds);
            return;
        }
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

    private org.robolectric.shadows.ShadowActivity.PermissionsRequest answeredPermissions;

    /**
     * Answers the system dialog an activity of the app started for a result outside the app (the VPN consent dialog
     * of VpnService.prepare, for example) or the permission dialog it asked for, as a person taps OK or Cancel.
     * Returns false when no such dialog is open.
     */
    public boolean answerSystemDialog(boolean ok) {
        for (ActivityController<? extends Activity> c : activities) {
            org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(c.get());
            // The permission dialog of requestPermissions: allowing grants the permissions, as on a device.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answeredPermissions) {
                answeredPermissions = request;
                if (ok) Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, ok ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                pump();
                return true;
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            if (asked != null) {
                shadow.receiveResult(asked.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                pump();
                return true;
            }
        }
        return false;
    }

    /** Lets real time pass: background threads run, the main looper runs what is due. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawFrame();
            pump();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass, as waitMs does, until the condition holds; false if it still does not after ms. */
    public boolean waitFor(long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            waitMs(100);
        }
        return true;
    }

    /** The window of the dialog the app shows on top, if any (AlertDialog, DialogFragment). */
    public View dialogRoot() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    private Bitmap frame;

    /** Draws the current screen once, as the display does on every frame (views that animate as they draw). */
    private void drawFrame() {
        View root = current() == null ? null : current().getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /** A view by id name (the app's ids, or the platform's such as button1 of a dialog); a shown dialog first. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        View dialog = dialogRoot();
        View v = id == 0 ? null : dialog != null && dialog.findViewById(id) != null ? dialog.findViewById(id) : current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id '" + idName + "' on " + current().getClass().getSimpleName());
        return v;
    }

    public void tap(String idName) {
        View v = find(idName);
        if (v.hasOnClickListeners()) {
            if (!v.performClick()) v.callOnClick();
        } else {
            touch(v);
        }
        pump();
    }

    /** Taps the shown view that displays this text (a list row, a sheet entry): the nearest clickable view holding it. */
    public void tapText(String text) {
        View v = dialogRoot() == null ? null : withText(dialogRoot(), text);
        if (v == null) v = withText(current().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("no view showing '" + text + "' on " + current().getClass().getSimpleName());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        pump();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger down and up on the view's centre, for views that act on touch events rather than clicks. */
    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        e = android.view.MotionEvent.obtain(down, down + 60, android.view.MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The notifications the app shows in the notification shade. */
    public List<android.app.Notification> notifications() {
        return Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
    }

    /** Taps a notification the app posted by its title: its content intent is sent (auto-cancel removes it); false when none. */
    public boolean tapNotification(String title) throws android.app.PendingIntent.CanceledException {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification shown : nm.getActiveNotifications()) {
            android.app.Notification n = shown.getNotification();
            if (n.contentIntent != null && title.contentEquals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(shown.getTag(), shown.getId());
                n.contentIntent.send();
                pump();
                return true;
            }
        }
        return false;
    }

    /** Taps a button of a notification the app posted (in the notification shade) by its title; false when none. */
    public boolean tapNotificationAction(String title) throws android.app.PendingIntent.CanceledException {
        for (android.app.Notification n : notifications()) {
            if (n.actions == null) continue;
            for (android.app.Notification.Action action : n.actions) {
                if (title.contentEquals(action.title)) {
                    action.actionIntent.send();
                    pump();
                    return true;
                }
            }
        }
        return false;
    }

    /** Delivers a push message the way Firebase does: a started intent to the app's MESSAGING_EVENT service. */
    public void push(android.os.Bundle message) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) throw new AssertionError("no MESSAGING_EVENT service in the manifest");
        intent.setComponent(new ComponentName(app, found.get(0).serviceInfo.name)).putExtras(message);
        app.startService(intent);
        pump();
    }

    /** Types into a text field, or into a search field (its query changes as it does while a person types). */
    public void type(String idName, String text) {
        View v = find(idName);
        if (v instanceof androidx.appcompat.widget.SearchView) ((androidx.appcompat.widget.SearchView) v).setQuery(text, false);
        else ((EditText) v).setText(text);
        pump();
    }

    public void back() {
        current().onBackPressed();
        pump();
    }

    /** The texts shown on the current screen, in layout order, then those of a shown dialog after "[dialog]". */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        View dialog = dialogRoot();
        if (dialog != null) {
            out.add("[dialog]");
            collect(dialog, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Robolectric's WebView is laid out to no size (it has no page renderer); a device's fills its place.
        if (v instanceof android.webkit.WebView) {
            out.add(pageText((android.webkit.WebView) v));
            return;
        }
        // A view laid out to no size (a button's word while its button is gone) shows nothing.
        if (v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** What a shown WebView shows: the text of the page it was given (without its tags and styles), or the URL it loaded. */
    private static String pageText(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(web);
        String data = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
        if (data == null) return String.valueOf(shadow.getLastLoadedUrl());
        data = data.replaceAll("(?is)<(head|style|script)\\b.*?</\\1>", " ");
        return android.text.Html.fromHtml(data, android.text.Html.FROM_HTML_MODE_COMPACT).toString().trim();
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
