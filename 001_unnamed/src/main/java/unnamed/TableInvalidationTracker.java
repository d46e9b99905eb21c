/*
 * Watches a database's tables through the room_table_modification_log table; TaskRunner case 11
 * refreshes it under the database's read lock, and collectInvalidatedIds reads the log.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TableInvalidationTracker {
    public final WorkDatabase workDatabase;
    /** Set when a write may have invalidated tables; a refresh clears it. */
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    private final Map<Object, ObserverWrapper> observerMap = new LinkedHashMap<>();
    /** The registered observers; lock on this object while iterating. */
    public final Iterable<Map.Entry<Object, ObserverWrapper>> observers = () -> new ObserverIterator(observerMap.entrySet().iterator());
    public final Notifier notifier = new Notifier();

    public TableInvalidationTracker(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    /** A refresh needs an open database. */
    public boolean canRefresh() {
        return workDatabase.isOpen();
    }

    /** Listeners told that at least one table was invalidated. */
    public static final class Notifier {
        private final List<Runnable> listeners = new ArrayList<>();

        public synchronized void addListener(Runnable listener) {
            listeners.add(listener);
        }

        public void notifyObservers() {
            List<Runnable> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (Runnable listener : copy) {
                listener.run();
            }
        }
    }
}
