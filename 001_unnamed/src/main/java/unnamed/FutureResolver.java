/* Adapts a request into a future-like result object that completes when the request does. */
package unnamed;

public interface FutureResolver {
    Object enqueue(retrofit2.Call request);
}
