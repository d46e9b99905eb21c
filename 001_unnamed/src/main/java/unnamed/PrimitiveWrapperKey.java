/*
 * Map key that pairs a Class with the fixed AeadPrimitiveFactory class. Equality and hash depend
 * only on type, because the fixed part is always the same.
 */
package unnamed;

import java.util.Objects;

public final class PrimitiveWrapperKey {
    public final Class type;

    public PrimitiveWrapperKey(Class cls) {
        this.type = cls;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof PrimitiveWrapperKey) && ((PrimitiveWrapperKey) obj).type.equals(this.type) && AeadPrimitiveFactory.class.equals(AeadPrimitiveFactory.class);
    }

    public final int hashCode() {
        return Objects.hash(this.type, AeadPrimitiveFactory.class);
    }

    public final String toString() {
        // Builds the text from the type's simple name, a fixed separator and
        // AeadPrimitiveFactory's simple name.
        return MiscUtils.concatThree(this.type.getSimpleName(), " with primitive type: ", AeadPrimitiveFactory.class.getSimpleName());
    }
}
