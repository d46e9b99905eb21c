/* Stand-in for Cronet's JNI entry class internal.J.N (not served): the two notifications the
 * certificate code sends to the native network stack, counted here since there is no native stack. */
package internal.J;

public final class N {
    public static volatile int keyChainChanges;
    public static volatile int trustStoreChanges;

    private N() {
    }

    /* The key chain changed. */
    public static void MJdorYDE() {
        keyChainChanges++;
    }

    /* The trust store changed. */
    public static void M6C2IQIc() {
        trustStoreChanges++;
    }
}
