/* Composition diagnostics for an error: the frames, and whether only frames with a location count. */
package unnamed;

import java.util.List;

public final class DiagnosticInfo {
    public final List frames;
    public final boolean requiresLocation;

    public DiagnosticInfo(List frames, boolean requiresLocation) {
        this.frames = frames;
        this.requiresLocation = requiresLocation;
    }

    @Override
    public String toString() {
        // Example: frame A has location L and frame B has none. With requiresLocation false, the
        // text is "Composition stack:", then "at A (L)", then "at B", each on its own indented
        // line. With it true, only A's line is added.
        StringBuilder out = new StringBuilder("Composition stack:");
        for (Object frame : this.frames) {
            // Every element must be a DiagnosticFrame; any other type throws a ClassCastException
            // here.
            DiagnosticFrame f = (DiagnosticFrame) frame;
            // With requiresLocation set, frames without a location are skipped. Otherwise they are
            // printed by name alone.
            if (this.requiresLocation && f.location == null) continue;
            out.append("\n  at ").append(f.name);
            if (f.location != null) {
                out.append(" (").append(f.location).append(')');
            }
        }
        return out.toString();
    }
}
