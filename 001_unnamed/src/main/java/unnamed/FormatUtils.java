/*
 * Handles the two escapes used in format strings, %% for a literal percent and %n for a line
 * break, outside of real placeholders. The line separator is chosen once at class load,
 * appendUnescaped copies a span of text while resolving those escapes, and findFormatEnd finds
 * where the next real placeholder begins.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadp;

public abstract class FormatUtils {
    public static final String LINE_SEPARATOR;
    public static final int PLACEHOLDER_LEN = 2;

    static {
        String str = "\n";
        try {
            String property = System.getProperty("line.separator");
            // Only "\n", "\r" or "\r\n" are accepted; any other value, or a blocked property read,
            // leaves "\n".
            if (property.matches("\\n|\\r(?:\\n)?")) {
                str = property;
            }
        } catch (SecurityException e) {
            // Keep "\n" when the property cannot be read.
        }
        LINE_SEPARATOR = str;
    }

    /**
     * Example: "a%%b%nc" over its whole length appends "a%", then "b" and the separator, then "c";
     * a lone trailing % and a % before any other letter are copied unchanged.
     */
    public static void appendUnescaped(int start, int end, String format, StringBuilder builder) {
        int segmentStart = start;
        while (start < end) {
            int next = start + 1;
            if (format.charAt(start) == '%') {
                if (next == end) {
                    break;
                }
                char charAt = format.charAt(next);
                if (charAt == '%') {
                    // Appending up to next keeps the first % of the pair and drops the second.
                    builder.append(format, segmentStart, next);
                    segmentStart = start + PLACEHOLDER_LEN;
                    start = segmentStart;
                    continue;
                }
                if (charAt == 'n') {
                    builder.append(format, segmentStart, start);
                    builder.append(LINE_SEPARATOR);
                    segmentStart = start + PLACEHOLDER_LEN;
                    start = segmentStart;
                    continue;
                }
            }
            start = next;
        }
        if (segmentStart < end) {
            builder.append(format, segmentStart, end);
        }
    }

    /**
     * Returns the index of the first % that starts a placeholder other than %% or %n, or -1 when
     * none is left; for "x%%y%dz" from 0 it returns 4.
     */
    public static int findFormatEnd(int index, String format) {
        while (index < format.length()) {
            int next = index + 1;
            if (format.charAt(index) != '%') {
                index = next;
            } else if (next >= format.length()) {
                // A % as the last character cannot start anything, so the exception is built
                // through zzadp.c with the message and that index.
                throw new zzadp(zzadp.c("trailing unquoted '%' character", index, -1, format));
            } else {
                char charAt = format.charAt(next);
                if (charAt != '%' && charAt != 'n') {
                    return index;
                }
                index += PLACEHOLDER_LEN;
            }
        }
        return -1;
    }
}
