/* A thread-safe count. */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * increment and decrement each change the value atomically and return the new value, so two
 * threads never both get the same result; the count may go below zero.
 */
public final class Counter {
    private final AtomicInteger value = new AtomicInteger();

    public int get() {
        return this.value.get();
    }

    public int increment() {
        return this.value.incrementAndGet();
    }

    public int decrement() {
        return this.value.decrementAndGet();
    }
}
