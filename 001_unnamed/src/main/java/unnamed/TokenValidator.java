/*
 * Judges whether a cached token entry still needs refreshing, comparing its stored times against
 * the current wall clock in seconds.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenValidator {
    /**
     * Anchored at both ends: an A followed by exactly 38 word characters or hyphens, 39 characters
     * in all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static TokenValidator instance;
    public final bh3 clock;

    public TokenValidator(bh3 clock) {
        this.clock = clock;
    }

    public final boolean isExpired(dv entry) {
        // A token stays valid only if it outlives the next hour
        if (!TextUtils.isEmpty(entry.c) && entry.f + entry.e >= (System.currentTimeMillis() / 1000) + 3600) {
            return false;
        }
        return true;
    }
}
