/*
 * Loads app labels in two steps chosen by mode: mode 0 fills the adapter's label maps, sorts the
 * apps and posts a mode 1 task to manager.handler, and any other mode publishes the sorted list
 * and runs the callback. Both steps stop once manager.scanning is true, and then the callback is
 * never run.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class AppLabelTask implements Runnable {
    public final AllowedAppsAdapter manager;
    public final ArrayList apps;
    public final byte mode;
    public final DoneCallback callback;

    public AppLabelTask(AllowedAppsAdapter allowedAppsAdapter, ArrayList arrayList, DoneCallback doneCallback, byte mode) {
        this.mode = mode;
        this.manager = allowedAppsAdapter;
        this.apps = arrayList;
        this.callback = doneCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AllowedAppsAdapter manager = this.manager;
                ArrayList apps = this.apps;
                DoneCallback callback = this.callback;
                for (Object obj : apps) {
                    ApplicationInfo info = (ApplicationInfo) obj;
                    if (manager.scanning) {
                        return;
                    }
                    String label;
                    try {
                        // A label that throws or is empty falls back to the package name, so every
                        // app gets a non-empty key.
                        label = info.loadLabel(manager.packageManager).toString();
                    } catch (RuntimeException e) {
                        label = info.packageName;
                    }
                    if (TextUtils.isEmpty(label)) {
                        label = info.packageName;
                    }
                    manager.labels.put(info.packageName, label);
                    // Locale.ROOT keeps the lowercased copy the same under every device locale.
                    manager.labelCache.put(info.packageName, label.toLowerCase(Locale.ROOT));
                }
                apps.sort(Comparator.comparing(new LabelKeyExtractor(manager, (byte) 2)));
                manager.handler.post(new AppLabelTask(manager, apps, callback, (byte) 1));
                return;
            }
            default: {
                AllowedAppsAdapter manager = this.manager;
                ArrayList apps = this.apps;
                DoneCallback callback = this.callback;
                if (manager.scanning) {
                    return;
                }
                ArrayList copy = new ArrayList(apps.size());
                for (Object obj : apps) {
                    // getClass() throws on a null element, so the published list holds no nulls.
                    obj.getClass();
                    copy.add(obj);
                }
                // items is replaced by an unmodifiable copy, while itemsHolder receives the apps
                // list itself.
                manager.items = Collections.unmodifiableList(copy);
                manager.itemsHolder.update(apps, null);
                callback.run();
                return;
            }
        }
    }
}
