/*
 * Factory that builds an AbstractKeyFormat from an id, options and context.
 */
package unnamed;

public interface RequestFactory2 {
    AbstractKeyFormat create(long id, SessionOptions sessionOptions, ExecutorContext executorContext);
}
