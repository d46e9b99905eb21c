/* Formats a byte count (or bytes per second) as a number and a unit, e.g. {"1.5", "MB"}. */
package unnamed;

import java.util.Locale;

public final class ByteFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private ByteFormatter() {
    }

    /** si picks steps of 1000 instead of 1024; values under 10 keep one decimal. */
    public static String[] format(long bytes, boolean si) {
        double step = si ? 1000.0 : 1024.0;
        double value = Math.max(0L, bytes);
        int unit = 0;
        while (value >= step && unit < UNITS.length - 1) {
            value /= step;
            unit++;
        }
        String number = unit == 0 || value >= 10.0 ? String.format(Locale.US, "%d", Math.round(value))
                : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }

    /** Parses JSON text into an editable tree (ConfigJson, JsonArrayWrapper, JsonScalar). */
    public static JsonElement parse(String json) {
        return JsonElement.parse(json);
    }
}
