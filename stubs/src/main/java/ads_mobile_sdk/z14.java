/* Stand-in for the ads SDK's error report builder (ads_mobile_sdk z14): a records the exception, e builds the report. */
package ads_mobile_sdk;

public final class z14 {
    private Exception exception;

    public final void a(Exception exception) {
        this.exception = exception;
    }

    public final dn2 e() {
        return new dn2(exception);
    }
}
