/* A source of ad request parameters; adds its entries to the map. */
package unnamed;

import java.util.HashMap;

public interface ParamSource {
    void addTo(HashMap params);
}
