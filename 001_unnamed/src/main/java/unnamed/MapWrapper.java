/*
 * Subclass of CodedOutput that passes its map straight to the superclass constructor.
 */
package unnamed;

import java.util.Map;

public final class MapWrapper extends CodedOutput {
    public MapWrapper(Map map) {
        super(map);
    }
}
