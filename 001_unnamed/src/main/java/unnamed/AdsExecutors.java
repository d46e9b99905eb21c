/* The ads SDK's background executor. */
package unnamed;

public final class AdsExecutors {
    public static final AdsExecutor background = new AdsExecutor();

    private AdsExecutors() {
    }
}
