/*
 * Provides a one-shot cancellation flag with a reason and a set of Runnable listeners. cancel sets
 * the flag once and runs each registered listener a single time. addListener registers a listener,
 * or runs it at once if cancellation has already happened. Both methods lock on the instance, so a
 * listener is never both missed and never run twice. getAsBoolean reads the volatile flag without
 * locking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

public final class CancellationSignal implements BooleanSupplier {
    public volatile boolean cancelled;
    public final HashSet listeners = new HashSet();
    public volatile String reason = "cancelled";

    public final void cancel(String reason) {
        List list;
        synchronized (this) {
            // Only the first call has any effect, and the reasons passed to later calls are
            // dropped.
            if (this.cancelled) {
                return;
            }
            // reason is written before the volatile flag, so a thread that sees cancelled as true
            // also sees this reason.
            this.reason = reason;
            this.cancelled = true;
            HashSet hashSet = this.listeners;
            ArrayList arrayList = new ArrayList(hashSet.size());
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Objects.requireNonNull(next);
                arrayList.add(next);
            }
            list = Collections.unmodifiableList(arrayList);
            // Clearing the set keeps any listener from running again; a Runnable added twice was
            // stored only once by the HashSet.
            this.listeners.clear();
        }
        // Listeners run outside the lock; their failures are ignored.
        Iterator it2 = ((List) list).iterator();
        while (it2.hasNext()) {
            try {
                ((Runnable) it2.next()).run();
            } catch (RuntimeException unused) {
            }
        }
    }

    public final ListenerHandle addListener(Runnable runnable) {
        synchronized (this) {
            if (!this.cancelled) {
                this.listeners.add(runnable);
                return new RegisteredListenerHandle(this, runnable);
            }
        }
        // Already cancelled: the listener runs on the caller's thread, outside the lock, and gets
        // an EmptyListenerHandle because nothing was registered.
        runnable.run();
        return new EmptyListenerHandle();
    }

    @Override // java.util.function.BooleanSupplier
    public final boolean getAsBoolean() {
        return this.cancelled;
    }
}
