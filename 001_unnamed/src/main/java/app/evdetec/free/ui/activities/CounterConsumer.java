/*
 * Adds the item count of each ItemGroup it receives to a shared AtomicInteger, and both modes do
 * the same. For example, passing groups of 3 and 2 items raises the counter by 5. A null group or
 * a null items array throws.
 */
package app.evdetec.free.ui.activities;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class CounterConsumer implements Consumer {
    public final AtomicInteger counter;

    public final int mode;

    public CounterConsumer(AtomicInteger atomicInteger, int i) {
        this.mode = i;
        this.counter = atomicInteger;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ItemGroup group = (ItemGroup) obj;
                int i = NewSchoolActivity.defaultMode;
                this.counter.addAndGet(group.items.length);
                return;
            default:
                ItemGroup it = (ItemGroup) obj;
                int i2 = NewSchoolActivity.defaultMode;
                this.counter.addAndGet(it.items.length);
                return;
        }
    }
}
