/* Small checks on values the app passes around; subjectOf reads the subject of a session JWT. */
package unnamed;

import com.auth0.android.jwt.JWT;

public final class CheckUtils {
    private CheckUtils() {
    }

    /** The "sub" claim of a JWT, with or without a "Bearer " prefix; null if there is none. */
    public static String subjectOf(String token) {
        if (token == null) return null;
        String raw = token.regionMatches(true, 0, "Bearer ", 0, 7) ? token.substring(7).trim() : token.trim();
        if (raw.isEmpty()) return null;
        try {
            return new JWT(raw).getSubject();
        } catch (RuntimeException notAJwt) {
            return null;
        }
    }

    /** A new job with no parent (kotlinx.coroutines' Job()); cancelling it cancels what runs under it. */
    public static JobHandle createJob() {
        return new AppJob(null);
    }

    /** A state value for the composition (BooleanState), holding any value despite its name. */
    public static BooleanState createState(Object initial) {
        return new BooleanState(initial);
    }

    /** A new observable state holding the value, compared by equals. */
    public static ParcelableMutableState mutableStateOf(Object value) {
        return new ParcelableMutableState(value, SingletonHolder.structuralEqualityPolicy);
    }
}
