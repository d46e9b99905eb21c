/* The app's registered components, in registration order. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ComponentStore implements Component {
    public final List<Object> components = new ArrayList<>();
}
