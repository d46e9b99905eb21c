/* Adds each progress step's checkpoint count to a shared counter (tag 0 splash steps, 1 connect steps). */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class ProgressIndexer implements Consumer<ProgressStep> {
    public final AtomicInteger counter;
    public final byte tag;

    public ProgressIndexer(AtomicInteger counter, byte tag) {
        this.counter = counter;
        this.tag = tag;
    }

    @Override
    public final void accept(ProgressStep step) {
        counter.addAndGet(step.progressValues.length);
    }
}
