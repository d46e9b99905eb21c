/*
 * Turns a CrashReport into a RuntimeException whose message wraps the report's message and whose
 * stack trace is the report's own frames, in their listed order.
 */
package app.evdetec.common.helper;

import java.util.Collection;

import unnamed.CrashReport;
import unnamed.MiscUtils;

public final class GoNativeCrashDiagnostic extends RuntimeException {
    public static final int $stable = 8;

    public GoNativeCrashDiagnostic(final CrashReport report) {
        super(MiscUtils.concatThree("Go native crash diagnostic (", report.message, ")"));
        this.setStackTrace((StackTraceElement[]) ((Collection) report.stackTrace).toArray(new StackTraceElement[0]));
    }
}
