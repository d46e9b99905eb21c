/*
 * Holds one CallHolder, built once when the class loads, from three strings.
 */
package unnamed;

public abstract class ReportDefaults {
    public static final CallHolder DEFAULT_INSTANCE = CallHolder.create("", "", "");
}
