/*
 * Runs one of four unrelated jobs on four untyped arguments, with taskId choosing both the job and
 * the types the arguments are cast to. Id 0 launches banner loading for an activity's view in the
 * owner's scope. Id 1 schedules a transport event on a registered backend and reports the outcome
 * through a callback. Id 11 loads an app icon in the background and id 2 delivers it to the
 * allowed-apps list. Any other id
 * persists session metadata. The arguments must match the types for the chosen id, or run throws
 * ClassCastException.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

public final class BackgroundTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final byte taskId;

    public BackgroundTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, byte b) {
        this.taskId = b;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public void run() {
        byte b = this.taskId;
        if (b == 0) {
            ScopeOwner owner = (ScopeOwner) this.firstArg;
            ViewGroup view = (ViewGroup) this.secondArg;
            NewSchoolActivity activity = (NewSchoolActivity) this.thirdArg;
            BannerRequest request = (BannerRequest) this.fourthArg;
            // The view, activity and request are handed to the scheduler job, which is launched in
            // the scope that AppServices resolves for the owner.
            CoroutineLauncher.launch(AppServices.scope(owner), null, null, new BannerLoader((android.widget.FrameLayout) view, activity, activity, request, null), 3);
        } else if (b == 1) {
            EventScheduler backend = (EventScheduler) this.firstArg;
            ExecutionRequest request = (ExecutionRequest) this.secondArg;
            String transportName = request.transportName;
            ScheduleCallback callback = (ScheduleCallback) this.thirdArg;
            TransportEvent event = (TransportEvent) this.fourthArg;
            Logger logger = EventScheduler.logger;
            try {
                // The backend is looked up by transport name. An unknown name is logged and
                // reported to the callback as an IllegalArgumentException rather than thrown.
                EventBackend backendInstance = backend.backendRegistry.get(transportName);
                if (backendInstance == null) {
                    String s = "Transport backend '" + transportName + "' is not registered";
                    logger.warning(s);
                    callback.onScheduled(new IllegalArgumentException(s));
                } else {
                    // The cast requires every registered backend to be a DecoratingBackend. The
                    // event is decorated before the guarded task is built, so the task carries the
                    // decorated copy.
                    TransportEvent transportEvent = ((DecoratingBackend)backendInstance).decorate(event);
                    backend.scheduler.runGuarded(new GuardedTask(backend, request, transportEvent, (byte)2));
                    // Success is reported only after runGuarded has returned without an exception.
                    callback.onScheduled(null);
                }
            } catch (Exception e1) {
                // Failures from the lookup, decoration or submission are logged and passed to the
                // callback, so this branch does not let them escape run.
                logger.warning("Error scheduling event " + e1.getMessage());
                callback.onScheduled(e1);
            }
        } else if (b == 11) {
            // Loads an app icon for the allowed-apps list off the main thread, scaled to the row's
            // icon size, and hands it to id 2 on the main thread.
            AllowedAppsAdapter adapter = (AllowedAppsAdapter) this.firstArg;
            ApplicationInfo info = (ApplicationInfo) this.secondArg;
            BitmapDrawable icon = null;
            if (!adapter.destroyed) {
                try {
                    Drawable drawable = info.loadIcon(adapter.packageManager);
                    Bitmap bitmap = Bitmap.createBitmap(adapter.iconSize, adapter.iconSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, adapter.iconSize, adapter.iconSize);
                    drawable.draw(canvas);
                    icon = new BitmapDrawable(adapter.inflater.getContext().getResources(), bitmap);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (!adapter.destroyed) {
                adapter.handler.post(new BackgroundTask(adapter, info, icon, this.fourthArg, (byte) 2));
            }
        } else if (b == 2) {
            AllowedAppsAdapter adapter = (AllowedAppsAdapter) this.firstArg;
            ApplicationInfo info = (ApplicationInfo) this.secondArg;
            BitmapDrawable bitmap = (BitmapDrawable) this.thirdArg;
            AppCompatImageView imageView = (AppCompatImageView) this.fourthArg;
            String packageName = info.packageName;
            // The pending entry for this package is cleared first, even when the bitmap is then
            // discarded.
            adapter.pendingIcons.remove(packageName);
            // Icons are neither cached nor shown while scanning is true or when the load produced
            // no bitmap.
            if (!adapter.scanning && bitmap != null) {
                adapter.iconCache.put(info.packageName, bitmap);
                // The image view's tag names the package it currently shows. If the view now shows
                // another app, the row still listing this package is found instead.
                if (info.packageName.equals(imageView.getTag())) {
                    imageView.setImageDrawable(bitmap);
                } else {
                    List list = adapter.itemsHolder.items;
                    for (int i = 0; i < list.size(); i++) {
                        if (((ApplicationInfo)list.get(i)).packageName.equals(info.packageName)) {
                            // Only the first matching position is notified, with the "icon"
                            // payload. If the package is no longer in the list, nothing is
                            // notified.
                            adapter.notifyItemChanged(i, "icon");
                            break;
                        }
                    }
                }
            }
        } else {
            ProxyState state = (ProxyState) this.firstArg;
            String sessionId = (String) this.secondArg;
            Map map = (Map) this.thirdArg;
            List rollouts = (List) this.fourthArg;
            // The user id, custom keys and rollouts for sessionId are each written only when
            // present, so empty data leaves any earlier file for that kind untouched.
            SessionMetadataWriter persister = (SessionMetadataWriter) state.persister;
            AtomicMarkableReference markableReference = (AtomicMarkableReference) state.userIdRef;
            if ((String) markableReference.getReference() != null) {
                persister.writeUserId(sessionId, (String) markableReference.getReference());
            }
            if (!map.isEmpty()) {
                persister.writeKeyData(sessionId, map, false);
            }
            if (!rollouts.isEmpty()) {
                // The rollouts are stored in a session file named "rollouts-state" under
                // sessionId.
                File rolloutsFile = persister.fileStore.getSessionFile(sessionId, "rollouts-state");
                if (rollouts.isEmpty()) {
                    SessionMetadataWriter.deleteWithReason(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                } else {
                    BufferedWriter writer = null;
                    try {
                        // The rollouts are serialized before the file is opened, so a
                        // serialization error never truncates an existing file.
                        String rolloutsState = SessionMetadataWriter.serializeRollouts(rollouts);
                        // FileOutputStream truncates the file. On any failure the file is deleted,
                        // so no partial state remains.
                        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), SessionMetadataWriter.CHARSET));
                        writer.write(rolloutsState);
                        writer.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        SessionMetadataWriter.deleteSafely(rolloutsFile);
                    } finally {
                        // The writer is still null when serializing or opening the file fails, and
                        // it is passed to closeOrLog in that case too.
                        CommonStrings.closeOrLog(writer, "Failed to close rollouts state file.");
                    }
                }
            }
        }
    }
}
