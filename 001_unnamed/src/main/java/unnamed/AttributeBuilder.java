/*
 * Holds one HashMap, created empty in the constructor whatever byte is passed, plus a shared
 * EmptyInstance that is built once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class AttributeBuilder {
    public static final EmptyInstance DEFAULT_INSTANCE = new EmptyInstance((byte) 1);
    public final HashMap map;

    public AttributeBuilder(byte empty) {
        switch (empty) {
            case 1:
                this.map = new HashMap<>();
                return;
            default:
                this.map = new HashMap<>();
                return;
        }
    }
}
