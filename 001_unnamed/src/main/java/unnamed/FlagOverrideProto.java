/*
 * One flag value as sent in a configuration: a name and one of five values. getValueCase is 0
 * when no value is set, then 1 long, 2 boolean, 3 double, 4 string, 5 bytes.
 */
package unnamed;

public final class FlagOverrideProto {
    private final String name;
    private final int valueCase;
    private final Object value;

    /**
     * The case is picked from the value's runtime type, tested in this order. A null value, or a
     * type not in the list (an Integer rather than a Long, say), gives case 0, and then every
     * typed getter returns its default.
     */
    public FlagOverrideProto(String name, Object value) {
        this.name = name;
        this.value = value;
        if (value instanceof Long) {
            this.valueCase = 1;
        } else if (value instanceof Boolean) {
            this.valueCase = 2;
        } else if (value instanceof Double) {
            this.valueCase = 3;
        } else if (value instanceof String) {
            this.valueCase = 4;
        } else if (value instanceof byte[]) {
            this.valueCase = 5;
        } else {
            this.valueCase = 0;
        }
    }

    public String getName() {
        return this.name;
    }

    public int getValueCase() {
        return this.valueCase;
    }

    public long getLongValue() {
        // Reading the wrong type returns a default instead of failing. For example, a proto built
        // from "x" has case 4, so this returns 0.
        return this.valueCase == 1 ? (Long) this.value : 0L;
    }

    public boolean getBooleanValue() {
        // Because && short-circuits, the Boolean cast runs only in case 2. Every other case
        // returns false.
        return this.valueCase == 2 && (Boolean) this.value;
    }

    public double getDoubleValue() {
        return this.valueCase == 3 ? (Double) this.value : 0.0;
    }

    public String getStringValue() {
        return this.valueCase == 4 ? (String) this.value : "";
    }

    public ByteBlock getBytesValue() {
        // Each call builds a new ByteBlock, around the stored array in case 5 and around a new
        // empty array otherwise.
        return new ByteBlock(this.valueCase == 5 ? (byte[]) this.value : new byte[0]);
    }
}
