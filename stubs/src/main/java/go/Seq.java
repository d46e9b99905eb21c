/* Stand-in for the gomobile runtime class go.Seq (not served): it only keeps the Android context
 * that the native Go code would receive. */
package go;

public abstract class Seq {
    private static volatile Object context;

    private Seq() {
    }

    public static void setContext(Object ctx) {
        context = ctx;
    }

    public static Object getContext() {
        return context;
    }
}
