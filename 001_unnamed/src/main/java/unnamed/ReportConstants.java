/* Constants of the crash reporter. */
package unnamed;

public final class ReportConstants {
    public static final String DEFAULT_VALUE = "";

    private ReportConstants() {
    }
}
