/*
 * Base for several pool-like objects that keep their state in one untyped value field. What that
 * field holds depends on kind and constructor: a recycle queue of up to 20 entries, a ServiceHost,
 * a list of frames, or a data opener. Each method casts value to the type it expects, so it must
 * only be called on an instance built for that type, or a ClassCastException follows. The service
 * accessors end in throw null, which raises a NullPointerException unless a subclass overrides
 * them.
 */
package app.evdetec.pool;

import android.content.Context;

import anim.AnimatedValue;

import checks.Checks;

import config.Config;

import draw.Surface;

import frames.Frame;

import loader.DataLoader;
import loader.DataOpener;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import runtime.EventLog;
import runtime.ServiceHost;
import runtime.ServiceScope;
import runtime.Worker;

import time.Clock;

import util.Utils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public abstract class BasePool implements LoaderFactory , ServiceScope , AnimatedValue {
    /**
     * Holds an ArrayDeque for recycle, a ServiceHost for release, a List for getValues, isConstant
     * and toString, and a DataOpener for build.
     */
    public Object value;
    public final int kind;

    public BasePool(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 3 leaves value null; any other kind gets an empty deque with initial capacity 20.
     */
    public BasePool(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                break;
            default:
                // Touches Utils so that its static initialiser runs
                char[] charArray = Utils.CHARS;
                this.value = new ArrayDeque(20);
                break;
        }
    }

    @Override
    public Worker getWorker() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public Config getConfig() {
        throw null;
    }

    @Override
    public List getValues() {
        return (List) this.value;
    }

    @Override
    public EventLog getEventLog() {
        throw null;
    }

    /**
     * Once 20 entries are queued, further entries are dropped and left for the garbage collector,
     * which caps the queue's memory; duplicates are not checked.
     */
    public void recycle(PoolEntry entry) {
        ArrayDeque arrayDeque = (ArrayDeque) this.value;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(entry);
        }
    }

    /**
     * Checks that the host's worker is set up and that the call runs on that worker's thread; it
     * changes no state of its own.
     */
    public void release() {
        ServiceHost host = (ServiceHost) this.value;
        Worker worker = host.worker;
        ServiceHost.checkInitialized(worker);
        worker.checkThread();
    }

    @Override
    public boolean isConstant() {
        List list = (List) this.value;
        // An empty list counts as constant, and a single frame counts only if that frame says so;
        // two or more frames never do. For example [f] with f constant gives true, while [f, g]
        // gives false.
        return list.isEmpty() || (list.size() == 1 && ((Frame) list.get(0)).isConstant());
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public String toString() {
        // Kind 4 prints "values=[...]" and returns an empty string for an empty list.
        switch (this.kind) {
            case 4:
                StringBuilder sb = new StringBuilder();
                List list = (List) this.value;
                if (!list.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(list.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public abstract void applyTo(Surface surface);

    public abstract String describe();

    /**
     * Sets kind 2 and stores a host that must not be null, because release reads its worker.
     */
    public BasePool(ServiceHost host) {
        this.kind = 2;
        Checks.checkNotNull(host);
        this.value = host;
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        // The loader is built from value, so this pool must have been created around a DataOpener.
        return new DataLoader(2, (DataOpener) this.value);
    }
}
