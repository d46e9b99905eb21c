/* Maps the proto output_prefix_type number to a PrefixType. */
package unnamed;

public final class PrefixTypes {
    private PrefixTypes() {
    }

    /**
     * Numbers 1 to 4 map to TINK, LEGACY, RAW and CRUNCHY in that order; 0, negative numbers and
     * anything above 4 fall to UNKNOWN, so no input throws.
     */
    public static PrefixType fromProto(int value) {
        switch (value) {
            case 1:
                return PrefixType.TINK;
            case 2:
                return PrefixType.LEGACY;
            case 3:
                return PrefixType.RAW;
            case 4:
                return PrefixType.CRUNCHY;
            default:
                return PrefixType.UNKNOWN;
        }
    }
}
