/* Stand-in for Compose's DiagnosticComposeException (Compose is not served): carries composition diagnostics as its message. */
package androidx.compose.runtime.tooling;

public final class DiagnosticComposeException extends RuntimeException {
    public final Object diagnostics;

    public DiagnosticComposeException(Object diagnostics) {
        super(String.valueOf(diagnostics), null, false, false);
        this.diagnostics = diagnostics;
    }
}
