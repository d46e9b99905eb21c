/* Supplies the stored values that go with a consent request. */
package unnamed;

import java.util.Map;

public interface cb5 {
    Map a();
}
