/*
 * Static helpers of three kinds: switch tables mapping small integer codes to other codes,
 * hash-combining steps of the form (hash + seed) times prime, and StringBuilder concatenation
 * shortcuts whose argument order often differs from output order. Codes missing from a table throw
 * NullPointerException through throw null. The remaining helpers pass a map or an exception on to
 * ads_mobile_sdk types.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class MiscUtils {
    /**
     * Maps 1–7 to 0–6, so 4 gives 3. An input of 8 calls rk1.a() and then throws, and any other
     * value throws NullPointerException.
     */
    public static final int toNumber(int type_key) {
        int result;
        if (type_key == 8) {
            ads_mobile_sdk.rk1.a();
            throw null;
        }
        switch (type_key) {
            case 1: result = 0; break;
            case 2: result = 1; break;
            case 3: result = 2; break;
            case 4: result = 3; break;
            case 5: result = 4; break;
            case 6: result = 5; break;
            case 7: result = 6; break;
            case 8: result = -1; break;
            default: throw null;
        }
        return result;
    }

    /**
     * Puts the key and value into map but wraps newMap, so the wrapper sees the new entry only
     * when both arguments are the same map.
     */
    public static ads_mobile_sdk.ux1 putAndWrap(LinkedHashMap map, String key, EntryValue value, LinkedHashMap newMap) {
        map.put(key, value);
        return new ads_mobile_sdk.ux1(newMap);
    }

    /**
     * Dereferences o first, so a null argument throws NullPointerException instead; the exception
     * is returned, not thrown, and has no message.
     */
    public static ClassCastException newClassCastException(Object o) {
        o.getClass();
        return new ClassCastException();
    }

    /**
     * Returns code + 1 for 0–12 and 0 for anything else. Example: 12 gives 13, while 13 and -1
     * give 0.
     */
    public static int incrementOrZero(int code) {
        switch (code) {
            case 0: return 0x1;
            case 1: return 0x2;
            case 2: return 0x3;
            case 3: return 0x4;
            case 4: return 0x5;
            case 5: return 0x6;
            case 6: return 0x7;
            case 7: return 0x8;
            case 8: return 0x9;
            case 9: return 0xa;
            case 10: return 0xb;
            case 11: return 0xc;
            case 12: return 0xd;
            default: return 0x0;
        }
    }

    /**
     * Maps 1–3 to 0–2 and 4 to -1; other values throw NullPointerException.
     */
    public static int toIndex(int ordinal) {
        switch (ordinal) {
            case 1: return 0x0;
            case 2: return 1;
            case 3: return 2;
            case 4: return -1;
            default: throw null;
        }
    }

    /**
     * Maps 1–13 to 0–12 as a byte; other values throw NullPointerException.
     */
    public static byte toZeroBasedByte(int type_key) {
        switch (type_key) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 6;
            case 8: return 7;
            case 9: return 8;
            case 10: return 9;
            case 11: return 10;
            case 12: return 11;
            case 13: return 12;
            default: throw null;
        }
    }

    /**
     * One step of a running hash: seed is added to the string's hashCode and the sum multiplied by
     * prime, wrapping on int overflow.
     */
    public static int combineStringHash(int seed, String str, int prime) {
        return (str.hashCode() + seed) * prime;
    }

    /**
     * Example: value 5, seed 0, prime 31 gives (5 + 0) times 31 = 155.
     */
    public static int combineIntHash(int value, int seed, int prime) {
        return (Integer.hashCode(value) + seed) * prime;
    }

    public static int combineFloatHash(float value, int seed, int prime) {
        return (Float.hashCode(value) + seed) * prime;
    }

    public static int combineLongHash(int seed, long value2, int prime) {
        return (Long.hashCode(value2) + seed) * prime;
    }

    /**
     * Appends to the caller's builder, so the returned string includes whatever the builder held
     * before.
     */
    public static String appendIntAndString(int value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Output order is prefix, first, middle, second, suffix, so (1, "a", 2, "b", "c") gives
     * "a1b2c".
     */
    public static StringBuilder buildMixed(int first, String prefix, int second, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildLongString(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String appendTwo(StringBuilder builder2, String value1, String value2) {
        builder2.append(value1);
        builder2.append(value2);
        return builder2.toString();
    }

    /**
     * Builds a, b, c, value, d in that order and returns the builder without calling toString.
     */
    public static StringBuilder buildWithInt(String a, String b, String c, int value, String d) {
        return new StringBuilder(a).append(b).append(c).append(value).append(d);
    }

    /**
     * Changes builder2 in place and returns nothing.
     */
    public static void appendMixed(StringBuilder builder2, int value1, String value2, int value3, String value4) {
        builder2.append(value1);
        builder2.append(value2);
        builder2.append(value3);
        builder2.append(value4);
    }

    public static String appendThree(StringBuilder builder2, String first, String second, String third) {
        builder2.append(first);
        builder2.append(second);
        builder2.append(third);
        return builder2.toString();
    }

    public static void appendFour(StringBuilder builder2, String value1, String value2, String value3, String value4) {
        builder2.append(value1);
        builder2.append(value2);
        builder2.append(value3);
        builder2.append(value4);
    }

    public static StringBuilder buildFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Passes the exception to the helper from p24.a() and returns that helper's e() result.
     */
    public static ads_mobile_sdk.dn2 fromException(Exception exception) {
        ads_mobile_sdk.z14 reportHelper = ads_mobile_sdk.p24.a();
        reportHelper.a(exception);
        return reportHelper.e();
    }

    /** new StringBuilder(a).append(b).append(c).append(d).append(e), as Kotlin string templates compile. */
    public static StringBuilder startBuilder(String a, String b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void appendIntPair(StringBuilder builder, int first, String middle, int second, String suffix) {
        builder.append(first).append(middle).append(second).append(suffix);
    }

    public static String appendAndFinish(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
