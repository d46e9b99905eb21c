/*
 * An API call as the app's Retrofit interfaces return it (see CallHandleAdapterFactory): enqueue
 * hands the outcome to a ResultListener2, cancel stops it.
 */
package unnamed;

public interface CallHandle<T> {
    void enqueue(ResultListener2 listener);

    void cancel();

    boolean isCanceled();
}
