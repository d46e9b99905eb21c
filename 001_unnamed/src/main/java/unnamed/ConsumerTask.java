/* Answers a store write callback: kind 0 runs on the main thread to report a refused write (false); kind 1 is a callback that ignores the answer. */
package unnamed;

import java.util.function.Consumer;

public final class ConsumerTask implements Runnable, Consumer<Boolean> {
    public final Consumer<Boolean> consumer;
    public final byte kind;

    public ConsumerTask(Consumer<Boolean> consumer, byte kind) {
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (consumer != null) consumer.accept(false);
    }

    @Override
    public void accept(Boolean committed) {
        // Nothing waits on this write.
    }
}
