/*
 * One flag: an id and/or a name, and a typed value. type 0 and 1 are boolean false and true,
 * 2 a long (in bits), 3 a double (raw long bits in bits), 4 a String and 5 bytes (both in object).
 */
package unnamed;

public final class FlagEntry {
    public final long id;
    public final String name;
    public final int type;
    public final long bits;
    public final Object object;

    public FlagEntry(long id, String name, int type, long bits, Object object) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.bits = bits;
        this.object = object;
    }

    /** The value boxed as its type: Boolean, Long, Double, String or byte[]. */
    public Object value() {
        switch (this.type) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            case 2:
                return this.bits;
            case 3:
                return Double.longBitsToDouble(this.bits);
            case 4:
            case 5:
                return this.object;
            default:
                throw new IllegalStateException("Unknown flag type " + this.type);
        }
    }
}
