/*
 * Holds two fixed alphabets and maps text from one to the other, one character at a time. The
 * static initializer assembles targetChars and sourceChars before decode can use them, and decode
 * replaces each character according to its position in sourceChars.
 */
package ads2;

import com.google.android.gms.internal.ads.oj0;

import strings.StringBuilderHelper;

public abstract class StringDecoder {
    /**
     * The lookup side of decode: a character's position here picks its replacement.
     */
    public static final String sourceChars;
    /**
     * The replacement side, indexed by the same positions as sourceChars.
     */
    public static final String targetChars;

    // Builds both substitution alphabets.
    static {
        StringBuilder builder = new StringBuilder();
        int[] firstCodes = {32, 32, 32, 32, 32, 32, 32, 32, 32, 32};
        String lastPart = "";
        int index = 0;
        String firstPart = "";
        // Each of the three loops turns ten integers into ten characters through a 16-bit rotation
        // and an added offset. oj0.m then combines the builder, that part and a literal tail.
        for (int i = 0; i < 10; i++) {
            int code = firstCodes[i];
            firstPart = StringBuilderHelper.builderOf(firstPart).append((char) (0xffff & (((code & 0xffff) >> 15 | code << 1) & 0xffff) + 1 + i)).toString();
        }
        StringBuilder targetBuilder = builder.append(firstPart);
        int[] secondCodes = {4736, 4799, 4862, 4925, 4988, 5051, 5114, 5177, 5240, 5303};
        String secondPart = "";
        for (int i = 0; i < 10; i++) {
            int code = secondCodes[i] + i;
            secondPart = StringBuilderHelper.builderOf(secondPart).append((char) ((((code & 0xffff) >> 6 | code << 10) & 0xffff) + 1 & 0xffff)).toString();
        }
        targetChars = oj0.m(targetBuilder, secondPart, "UVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        StringBuilder sourceBuilder = new StringBuilder("Q5AdefZWS0XIPpq1iju");
        int[] thirdCodes = {60532, 60564, 60596, 56916, 60116, 59316, 59284, 60340, 60212, 56884};
        for (; index < 10; index++) {
            int code = thirdCodes[index];
            lastPart = StringBuilderHelper.builderOf(lastPart).append((char) (((((code & 0xffff) >> 5 | code << 11) & 0xffff) + 52119 ^ 0x72bf) & 0xffff))
                    .toString();
        }
        sourceChars = oj0.m(sourceBuilder, lastPart, "LrstHm3JFVghT9Gy8avNU2bczBY4noMwx");
    }

    // Replaces every character found in sourceChars by the one at the same index in targetChars.
    public static String decode(String str) {
        StringBuilder sb = new StringBuilder();
        // Empty input returns an empty string, and a null str throws NullPointerException at
        // str.length(). Example: a character at index 3 of sourceChars is written as
        // targetChars.charAt(3), while a character absent from sourceChars is copied unchanged.
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            int indexOf = sourceChars.indexOf(charAt);
            if (indexOf != -1) {
                sb.append(targetChars.charAt(indexOf));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }
}
