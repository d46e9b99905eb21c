/* Which banner request currently owns each ad placement. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PlacementRegistry {
    public static final PlacementRegistry INSTANCE = new PlacementRegistry();
    private static final Map<String, BannerRequest> owners = new HashMap<>();

    private PlacementRegistry() {
    }

    public static synchronized void claim(String placement, BannerRequest request) {
        owners.put(placement, request);
    }

    /** Frees the placement, but only if the given request still owns it. */
    public static synchronized void resetPlacement(String placement, BannerRequest request) {
        if (request.equals(owners.get(placement))) {
            owners.remove(placement);
        }
    }
}
