/* Turns a page's Base64 value (PageContent) back into its HTML text. */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ContentDecoder {
    private ContentDecoder() {
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
