/*
 * Watches a path for files moved into it and passes each event's path to every registered
 * listener.
 */
package unnamed;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileWatcher extends FileObserver {

    /**
     * A copy-on-write list lets listeners be added or removed while the observer thread is
     * iterating over it.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static final LinkedHashMap observers = new LinkedHashMap();
    public static final Object LOCK = new Object();

    public FileWatcher(String path) {
        // Only MOVED_TO is requested, so onEvent sees files renamed or moved into the watched
        // path.
        super(path, FileObserver.MOVED_TO);
    }

    @Override
    public final void onEvent(int event, String path) {
        Iterator itr = listeners.iterator();
        while (itr.hasNext()) {
            ((SuspendFunction1) itr.next()).invoke(path);
        }
    }
}
