/* The handlers registered with a back dispatcher, each once. */
package unnamed;

import java.util.LinkedHashSet;

public final class HandlerSet extends LinkedHashSet<NavigationEventHandler> {
}
