/* The filter used when a spec asks for none: no change. */
package unnamed;

public final class DefaultFilter {
    public static final DefaultFilter INSTANCE = new DefaultFilter();

    private DefaultFilter() {
    }
}
