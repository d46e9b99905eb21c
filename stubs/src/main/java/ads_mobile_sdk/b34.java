/* Stand-in for the ads SDK's error reporter holder (ads_mobile_sdk b34). */
package ads_mobile_sdk;

public final class b34 {
    public final ErrorSink a = new ErrorSink();

    /** Logs SDK errors (code, duration, cause) locally; the stand-in sends nothing. */
    public static final class ErrorSink {
        public void a(int code, long durationMs, Throwable cause, Object extra) {
            android.util.Log.w("AdsSdkStandIn", "sdk error " + code, cause);
        }
    }
}
