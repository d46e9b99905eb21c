/* One frame of composition diagnostics: a source location, or null when unknown. */
package unnamed;

public final class DiagnosticFrame {
    public final String name;
    public final Object location;

    public DiagnosticFrame(String name, Object location) {
        this.name = name;
        this.location = location;
    }
}
