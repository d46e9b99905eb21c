/* Stand-in for the ads SDK's gift event request (ads_mobile_sdk qd4): source, settings with its key. */
package ads_mobile_sdk;

public final class qd4 {
    public final Object a;
    public final Settings e;

    public qd4(Object a, Settings e) {
        this.a = a;
        this.e = e;
    }

    public static final class Settings {
        public final String q;

        public Settings(String q) {
            this.q = q;
        }
    }
}
