/*
 * Wraps a MapHolder's map as its headers, keeping the same map instance rather than a copy.
 */
package unnamed;

import java.util.HashMap;

public final class HeaderMap {
   public final HashMap headers;

   public HeaderMap(MapHolder holder) {
      super();
      HashMap map = holder.map;
      this.headers = map;
   }
}
