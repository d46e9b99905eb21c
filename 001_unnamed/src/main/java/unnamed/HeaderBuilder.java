/*
 * Kotlin-style checks (null-safe equality, lateinit access, bounds) plus the values the API calls
 * send: the device id that goes into the ApiKey header, and the app typeface loaded at start.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;

public final class HeaderBuilder {
    /** Loaded from assets by NetApplication.onCreate; read by views that draw text. */
    public static Typeface appTypeface;

    private HeaderBuilder() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean c(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void missing(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** Checks that index lies within 0..length. */
    public static void checkBounds(int index, int length) {
        if (index < 0 || index > length) {
            throw new IndexOutOfBoundsException("index: " + index + ", length: " + length);
        }
    }

    /** The device's Settings.Secure.ANDROID_ID, sent as the ApiKey header of every API call. */
    @SuppressLint("HardwareIds")
    public static String deviceId() {
        Context context = AppContextHolder.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** ApiKey header value for the login and registration calls. */
    public static String build() {
        return deviceId();
    }

    /** ApiKey header value for the report calls. */
    public static String headerValue() {
        return deviceId();
    }

    /** Packs a text unit type and a value into one long (Compose's TextUnit packing). */
    public static long B(long unitType, float value) {
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
