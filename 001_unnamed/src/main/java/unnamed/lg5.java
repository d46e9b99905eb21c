/* The hashed device id a consent test-device list is matched against: MD5 of the Android id, upper-case hex. */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Reads the device's ANDROID_ID, or uses "emulator" when that is null, takes the MD5 digest of its
 * UTF-8 bytes and writes each of the 16 digest bytes as two upper-case hex digits, giving 32
 * characters. Masking with 0xff keeps negative bytes positive, so -1 becomes FF. Returns null only
 * when MD5 is unavailable.
 */
public final class lg5 {
    private lg5() {
    }

    public static String F(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "emulator";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte value : digest) {
                hex.append(String.format(Locale.US, "%02X", value & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
