/*
 * Holds one immutable long value; a single shared counter is created when the class loads.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

public final class SharedCounterHandle {
    public static final NativeSharedCounter SHARED_COUNTER = new NativeSharedCounter();
    public final long value;

    public SharedCounterHandle(long value) {
        this.value = value;
    }
}
