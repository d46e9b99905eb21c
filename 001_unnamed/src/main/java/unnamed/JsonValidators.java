/*
 * Validates parsed org.json objects one field at a time. Each getter reads one key and checks its
 * runtime type, plus a range, blankness or pattern. On a bad value it calls Errors.fail with
 * "invalid_" plus the key. checkKeys compares an object's key set with an expected set, and
 * getStringList copies a JSON array only when every element is a string. The pattern constants
 * hold the text formats that callers check string values against.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValidators {
    public static final Set ROOT_KEYS = kotlin.collections.b.R(new String[]{"schemaVersion", "revision", "minimumLibraryVersion", "minimumAppVersionCode", "application", "fallback", "inHouse", "placements"});
    public static final List FAILURE_REASONS = DelayHelper.listOf(new String[]{"no_fill", "network", "timeout", "internal", "invalid_request", "consent_blocked", "provider_unavailable", "render_failure", "show_failure"});
    /**
     * Needs at least two dot-separated segments, each starting with a letter: "com.example"
     * matches, while "example" and "1a.b" do not.
     */
    public static final TextPattern PACKAGE_NAME_PATTERN = new TextPattern("^[A-Za-z][A-Za-z0-9_]*(?:\\.[A-Za-z][A-Za-z0-9_]*)+$");
    /**
     * Allows 1 to 100 characters, each a letter, digit, dot, underscore or hyphen.
     */
    public static final TextPattern IDENTIFIER_PATTERN = new TextPattern("^[A-Za-z0-9._-]{1,100}$");
    /**
     * Allows exactly three dot-separated digit groups such as "1.2.3", with no prefix or suffix.
     */
    public static final TextPattern VERSION_PATTERN = new TextPattern("^[0-9]+\\.[0-9]+\\.[0-9]+$");
    /**
     * Matches the fixed prefix, then 16 digits, a tilde and 10 digits; AD_UNIT_PATTERN differs
     * only in using a slash as the separator.
     */
    public static final TextPattern APP_ID_PATTERN = new TextPattern("^ca-app-pub-[0-9]{16}~[0-9]{10}$");
    public static final TextPattern AD_UNIT_PATTERN = new TextPattern("^ca-app-pub-[0-9]{16}/[0-9]{10}$");
    /**
     * The first character must be a lowercase letter, followed by 2 to 80 more, so the total
     * length is 3 to 81; KEBAB_CASE_PATTERN also allows hyphens.
     */
    public static final TextPattern SNAKE_CASE_PATTERN = new TextPattern("^[a-z][a-z0-9_]{2,80}$");
    public static final TextPattern KEBAB_CASE_PATTERN = new TextPattern("^[a-z][a-z0-9_-]{2,80}$");

    /**
     * Only a boxed Integer passes, so a Long, or a Double such as 5.0, goes to Errors.fail even
     * when in range. Both bounds are inclusive, and JSONObject.get throws JSONException for a
     * missing key.
     */
    public static int getIntInRange(final JSONObject jsonObject, final String s, final int n, final int n2) throws JSONException {
        final Object value = jsonObject.get(s);
        if (value instanceof Integer) {
            final Integer n4 = (Integer) value;
            if (n <= n4 && n4 <= n2) {
                return (int) n4;
            }
        }
        Errors.fail("invalid_" + s);
        return 0;
    }

    public static void checkKeys(final JSONObject jsonObject, final Set set, final boolean b) {
        final Iterator keys = jsonObject.keys();
        final OnceSequence sequence = new OnceSequence(new SequenceAdapter(keys, (byte)3));
        final Set empty = EmptySetHolder.INSTANCE;
        final Iterator iterator = sequence.iterator();
        Set set2;
        // Collects the keys in iteration order. An empty object maps to the shared empty set and a
        // single key to a singleton set.
        if (!iterator.hasNext()) {
            set2 = empty;
        }
        else {
            final Object next = iterator.next();
            if (!iterator.hasNext()) {
                set2 = DelayHelper.singletonSet(next);
            }
            else {
                final LinkedHashSet set3 = new LinkedHashSet();
                set3.add(next);
                while (iterator.hasNext()) {
                    set3.add(iterator.next());
                }
                set2 = set3;
            }
        }
        // With b true, extra keys are allowed: required {a,b} against keys {a,b,c} returns early.
        // With b false the sets must be equal, so the same input reaches the log call, and the
        // method still just returns.
        if (b) {
            if (set2.containsAll(set)) {
                return;
            }
        }
        else if (set2.equals(set)) {
            return;
        }
        Logger4.error("unexpected_object_keys");
    }

    /**
     * Accepts an Integer or a Long, widened to long, and checks it against inclusive bounds.
     */
    public static long getLongInRange(final JSONObject jsonObject, final String s, final long n, final long n2) throws JSONException {
        final Object value = jsonObject.get(s);
        long longValue2;
        if (value instanceof Integer) {
            longValue2 = ((Number)value).intValue();
        }
        else {
            if (!(value instanceof Long)) {
                // Any other type, such as a Double, throws IllegalStateException here, while an
                // out-of-range number goes to Errors.fail instead.
                throw new IllegalStateException(("invalid_" + s).toString());
            }
            longValue2 = ((Number)value).longValue();
        }
        if (n <= longValue2 && longValue2 <= n2) {
            return longValue2;
        }
        Errors.fail("invalid_" + s);
        return 0L;
    }

    public static String getStringMatching(final JSONObject jsonObject, final String s, final TextPattern pattern) throws JSONException {
        final Object value = jsonObject.get(s);
        // The value must be a non-blank String. A null pattern skips the format check, so any
        // non-blank string passes.
        if (value instanceof String && !TextUtils2.isBlank((CharSequence)value) && (pattern == null || pattern.matches((CharSequence)value))) {
            return (String)value;
        }
        Errors.fail("invalid_" + s);
        return null;
    }

    /**
     * Returns the strings in array order, and an empty array gives an empty list. The first
     * non-string element, including a number or JSONObject.NULL, logs and returns null, dropping
     * what was already collected.
     */
    public static ArrayList getStringList(final JSONArray jsonArray) throws JSONException {
        final int length = jsonArray.length();
        final ArrayList list = new ArrayList(length);
        int i = 0;
        while (i < length) {
            final Object value = jsonArray.get(i);
            if (!(value instanceof String)) {
                Logger4.error("invalid_string_array");
                return null;
            }
            list.add((String)value);
            ++i;
        }
        return list;
    }
}
