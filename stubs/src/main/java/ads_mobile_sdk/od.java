/* Stand-in for the ads SDK's two-slot holder (ads_mobile_sdk od): a task and its state, or a session and its bridge. */
package ads_mobile_sdk;

public final class od {
    public final Object a;
    public final Object b;

    public od(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
